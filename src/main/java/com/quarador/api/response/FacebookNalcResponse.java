/*
 * Holds the data array of the facebook_posts answer as FbData items.
 */
package com.quarador.api.response;

import com.quarador.models.fbModels.FbData;

import java.util.List;

public class FacebookNalcResponse {

    private List<FbData> data;

    public List<FbData> getData() {
        return data;
    }
}
