/*
 * One workplace resource: a title, an image URL and a target URL, filled by Gson.
 */
package com.quarador.models;

public class WorkplaceResourcesModel {

    private String title;
    private String imageUrl;
    private String url;

    public String getTitle() {
        return title;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getUrl() {
        return url;
    }
}
