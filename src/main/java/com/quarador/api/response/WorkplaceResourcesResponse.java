/*
 * Answer of workplace_resources: the workplaceResources array, each entry with a title, an image
 * URL and a link URL.
 */
package com.quarador.api.response;

import com.quarador.models.WorkplaceResourcesModel;

import java.util.ArrayList;

public class WorkplaceResourcesResponse {

    private ArrayList<WorkplaceResourcesModel> workplaceResources;

    public ArrayList<WorkplaceResourcesModel> getWorkplaceResources() {
        return workplaceResources;
    }
}
