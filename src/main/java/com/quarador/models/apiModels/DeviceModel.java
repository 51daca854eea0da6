package com.quarador.models.apiModels;

/**
 * A device record of the app's API; the server answers a registration with its id.
 */
public class DeviceModel {

    private Long id;
    private String zipCode;

    public Long getId() {
        return id;
    }

    public void setZipCode(String zipCode) {
        this.zipCode = zipCode;
    }
}
