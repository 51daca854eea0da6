/*
 * Answer of committees/{id}/members: a results list, and each entry holds a committee's members.
 */
package com.quarador.api.response;

import com.quarador.models.LocalCommitteesResultsModel;

import java.util.List;

public class LegislatorCommiteesResponse {

    private List<LocalCommitteesResultsModel> results;

    public List<LocalCommitteesResultsModel> getResults() {
        return results;
    }
}
