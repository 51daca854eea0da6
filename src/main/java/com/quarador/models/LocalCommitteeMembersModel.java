/*
 * One committee member entry, wrapping its legislator as a nested CongressLegislatorsModel object.
 */
package com.quarador.models;

import com.quarador.models.congressApiModels.CongressLegislatorsModel;

public class LocalCommitteeMembersModel {

    private CongressLegislatorsModel legislator;

    public CongressLegislatorsModel getLegislator() {
        return legislator;
    }
}
