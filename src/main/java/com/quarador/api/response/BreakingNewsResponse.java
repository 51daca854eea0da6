/*
 * Gson target for breaking_news; the list stays null when its key is absent.
 */
package com.quarador.api.response;

import com.quarador.models.BreakingNewsModel;

import java.util.List;

public class BreakingNewsResponse {

    private List<BreakingNewsModel> breakingNews;

    public List<BreakingNewsModel> getBreakingNews() {
        return breakingNews;
    }
}
