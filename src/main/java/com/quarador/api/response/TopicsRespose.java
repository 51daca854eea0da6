/*
 * Answer of devices/{id}/topics: the topics with their int selection flags and their subtopics.
 */
package com.quarador.api.response;

import com.quarador.models.apiModels.TopicModel;

import java.util.ArrayList;

public class TopicsRespose {

    private ArrayList<TopicModel> topics;

    public ArrayList<TopicModel> getTopics() {
        return topics;
    }
}
