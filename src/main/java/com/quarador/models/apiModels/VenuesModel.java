/*
 * Only a venue's id and name are kept; Gson ignores the other venue keys.
 */
package com.quarador.models.apiModels;

/**
 * A Foursquare v2 venue.
 */
public class VenuesModel {

    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
