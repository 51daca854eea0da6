/*
 * A single mores array, shared by the three mores endpoints.
 */
package com.quarador.api.response;

import com.quarador.models.MoresModel;

import java.util.ArrayList;

public class MoresResponse {

    private ArrayList<MoresModel> mores;

    public ArrayList<MoresModel> getMores() {
        return mores;
    }
}
