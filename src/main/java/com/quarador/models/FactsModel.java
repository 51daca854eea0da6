/*
 * One fact-sheet issue with its list of fact strings, read from issuesAndFacts.
 */
package com.quarador.models;

import java.util.List;

public class FactsModel {

    private String issue;
    private List<String> facts;

    public String getIssue() {
        return issue;
    }

    public List<String> getFacts() {
        return facts;
    }
}
