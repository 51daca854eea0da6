/*
 * Answer of the districts call: a data list of state and district pairs.
 */
package com.quarador.models.apiModels;

import java.util.List;

public class CongressionalDistrictResponse {

    private List<CongressionalData> data;

    public List<CongressionalData> getData() {
        return data;
    }
}
