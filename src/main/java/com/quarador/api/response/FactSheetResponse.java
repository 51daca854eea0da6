/*
 * Answer of fact_sheet: the issuesAndFacts array, in which each issue carries its own list of
 * facts.
 */
package com.quarador.api.response;

import com.quarador.models.FactsModel;

import java.util.ArrayList;

public class FactSheetResponse {

    private ArrayList<FactsModel> issuesAndFacts;

    public ArrayList<FactsModel> getIssuesAndFacts() {
        return issuesAndFacts;
    }
}
