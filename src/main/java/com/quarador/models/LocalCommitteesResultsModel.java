/*
 * One results entry of committees/{id}/members, holding that committee's member list.
 */
package com.quarador.models;

import java.util.List;

public class LocalCommitteesResultsModel {

    private List<LocalCommitteeMembersModel> members;

    public List<LocalCommitteeMembersModel> getMembers() {
        return members;
    }
}
