/*
 * Answer of regions: a regions array of RegionsModel entries.
 */
package com.quarador.api.response;

import com.quarador.models.RegionsModel;

import java.util.ArrayList;

public class RegionsResponse {

    private ArrayList<RegionsModel> regions;

    public ArrayList<RegionsModel> getRegions() {
        return regions;
    }
}
