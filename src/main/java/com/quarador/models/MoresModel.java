/*
 * A titled link from one of the mores endpoints.
 */
package com.quarador.models;

public class MoresModel {

    private String title;
    private String url;

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }
}
