/*
 * One entry of the districts answer: a state abbreviation and a district number, both strings. The
 * number can be replaced through setDistNumber.
 */
package com.quarador.models.apiModels;

public class CongressionalData {

    private String stateAbbr;
    private String distNumber;

    public String getStateAbbr() {
        return stateAbbr;
    }

    public String getDistNumber() {
        return distNumber;
    }

    public void setDistNumber(String distNumber) {
        this.distNumber = distNumber;
    }
}
