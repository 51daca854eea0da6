/*
 * One topic of the devices/{id}/topics answer, with an int selection flag and its nested
 * subtopics. The flag can be changed after parsing through setIsSelected.
 */
package com.quarador.models.apiModels;

import java.util.List;

public class TopicModel {

    private String id;
    private String name;
    private int isSelected;
    private List<SubTopicsModel> subTopics;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getIsSelected() {
        return isSelected;
    }

    public List<SubTopicsModel> getSubTopics() {
        return subTopics;
    }

    public void setIsSelected(int isSelected) {
        this.isSelected = isSelected;
    }
}
