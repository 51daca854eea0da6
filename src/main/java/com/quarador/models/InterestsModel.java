/*
 * Carries the selected interest ids inside an InterestRequest; it is only set, never read here.
 */
package com.quarador.models;

import java.util.ArrayList;

public class InterestsModel {

    private ArrayList<Integer> ids;

    public void setIds(ArrayList<Integer> ids) {
        this.ids = ids;
    }
}
