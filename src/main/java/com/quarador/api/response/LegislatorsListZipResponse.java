/*
 * Shared answer of getLegislatorsList and getStatesLegislators; each results entry is parsed into
 * a CongressLegislatorsModel.
 */
package com.quarador.api.response;

import com.quarador.models.congressApiModels.CongressLegislatorsModel;

import java.util.ArrayList;

public class LegislatorsListZipResponse {

    private ArrayList<CongressLegislatorsModel> results;

    public ArrayList<CongressLegislatorsModel> getResults() {
        return results;
    }
}
