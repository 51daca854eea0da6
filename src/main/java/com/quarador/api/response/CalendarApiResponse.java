/*
 * Holds the items array of a calendar events answer, and each item becomes a CalendarModel.
 */
package com.quarador.api.response;

import com.quarador.models.apiModels.CalendarModel;

import java.util.ArrayList;

public class CalendarApiResponse {

    private ArrayList<CalendarModel> items;

    public ArrayList<CalendarModel> getItems() {
        return items;
    }
}
