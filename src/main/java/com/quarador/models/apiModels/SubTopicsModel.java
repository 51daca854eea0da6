/*
 * A subtopic inside a TopicModel, with an int selection flag that setIsSelected can change after
 * parsing.
 */
package com.quarador.models.apiModels;

public class SubTopicsModel {

    private String id;
    private String name;
    private int isSelected;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getIsSelected() {
        return isSelected;
    }

    public void setIsSelected(int isSelected) {
        this.isSelected = isSelected;
    }
}
