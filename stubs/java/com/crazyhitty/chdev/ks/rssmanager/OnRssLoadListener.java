/*
 * Stand-in for the rss-manager library (not served by any registry): the callback of RssReader,
 * called on the main thread.
 */
package com.crazyhitty.chdev.ks.rssmanager;

import java.util.List;

public interface OnRssLoadListener {

    void onSuccess(List<RssItem> rssItems);

    void onFailure(String message);
}
