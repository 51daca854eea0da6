/*
 * Body for updateZipcode: the device's record id plus a DeviceModel carrying the new zip code.
 */
package com.quarador.api.request;

import com.quarador.models.apiModels.DeviceModel;

public class UpdateZipRequest {

    private Long deviceRecordId;
    private DeviceModel device;

    public void setDeviceRecordId(Long deviceRecordId) {
        this.deviceRecordId = deviceRecordId;
    }

    public void setDevice(DeviceModel device) {
        this.device = device;
    }
}
