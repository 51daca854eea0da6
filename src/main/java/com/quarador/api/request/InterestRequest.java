/*
 * Request body for updateInterests: a device record id plus an InterestsModel holding the chosen
 * interest ids, both set before the call.
 */
package com.quarador.api.request;

import com.quarador.models.InterestsModel;

public class InterestRequest {

    private Long deviceRecordId;
    private InterestsModel interest;

    public void setDeviceRecordId(Long deviceRecordId) {
        this.deviceRecordId = deviceRecordId;
    }

    public void setInterest(InterestsModel interest) {
        this.interest = interest;
    }
}
