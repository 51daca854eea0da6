/*
 * A committee entry reduced to its name, filled by Gson.
 */
package com.quarador.models;

public class CommitteesModel {

    private String name;

    public String getName() {
        return name;
    }
}
