/*
 * JSON body for getLegislatorBills, holding only the legislator's bioguide id.
 */
package com.quarador.api.request;

public class LegislatorBillsRequest {

    private String bioguideId;

    public LegislatorBillsRequest(String bioguideId) {
        this.bioguideId = bioguideId;
    }
}
