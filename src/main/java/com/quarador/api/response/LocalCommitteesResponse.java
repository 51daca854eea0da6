/*
 * One committees array that serves both committees/relevant and legislators/{id}/committees.
 */
package com.quarador.api.response;

import com.quarador.models.LocalCommitteesModel;

import java.util.ArrayList;

public class LocalCommitteesResponse {

    private ArrayList<LocalCommitteesModel> committees;

    public ArrayList<LocalCommitteesModel> getCommittees() {
        return committees;
    }
}
