/*
 * Wraps the bills array answered by both getBills and getLegislatorBills.
 */
package com.quarador.api.response;

import com.quarador.models.BillsModel;

import java.util.ArrayList;

public class BillsResponse {

    private ArrayList<BillsModel> bills;

    public ArrayList<BillsModel> getBills() {
        return bills;
    }
}
