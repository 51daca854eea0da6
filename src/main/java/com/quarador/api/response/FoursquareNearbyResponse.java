/*
 * Two nested Gson targets, so a caller reaches the list through getResponse().getVenues(). Either
 * level is null when its key is missing from the JSON.
 */
package com.quarador.api.response;

import com.quarador.models.apiModels.VenuesModel;

import java.util.List;

/**
 * Foursquare v2 venue search: response.venues[].
 */
public class FoursquareNearbyResponse {

    private Venues response;

    public Venues getResponse() {
        return response;
    }

    public static class Venues {

        private List<VenuesModel> venues;

        public List<VenuesModel> getVenues() {
            return venues;
        }
    }
}
