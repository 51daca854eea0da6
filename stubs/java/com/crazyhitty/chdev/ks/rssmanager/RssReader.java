/*
 * Stand-in for the rss-manager library (not served by any registry): fetches one RSS 2.0 feed over
 * HTTP on a background thread, parses its items with jsoup and reports them on the main thread.
 * When the system property stub.url is set, https://host/path?q is fetched from
 * {stub.url}/host/path?q instead.
 */
package com.crazyhitty.chdev.ks.rssmanager;

import android.os.Handler;
import android.os.Looper;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.parser.Parser;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

public class RssReader {

    private final String mUrl;

    public RssReader(String url) {
        mUrl = url;
    }

    public void parse(final OnRssLoadListener listener) {
        final Handler handler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    final ArrayList<RssItem> items = readItems(fetch(mUrl));
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onSuccess(items);
                        }
                    });
                } catch (final Exception e) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onFailure(e.toString());
                        }
                    });
                }
            }
        }).start();
    }

    private static Document fetch(String url) throws IOException {
        String stubUrl = System.getProperty("stub.url");
        if (stubUrl != null && url.startsWith("https://")) {
            url = stubUrl + "/" + url.substring("https://".length());
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(15000);
        connection.setReadTimeout(15000);
        try {
            int code = connection.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + code + " for " + url);
            }
            InputStream in = connection.getInputStream();
            try {
                return Jsoup.parse(in, null, url, Parser.xmlParser());
            } finally {
                in.close();
            }
        } finally {
            connection.disconnect();
        }
    }

    /**
     * Reads the items of an RSS 2.0 document. The image is the url of the item's enclosure,
     * media:content or media:thumbnail, else the first img src in its description.
     */
    static ArrayList<RssItem> readItems(Document doc) throws IOException {
        if (doc.getElementsByTag("channel").isEmpty()) {
            throw new IOException("Not an RSS 2.0 feed");
        }
        ArrayList<RssItem> items = new ArrayList<>();
        for (Element element : doc.getElementsByTag("item")) {
            RssItem item = new RssItem();
            item.setTitle(childText(element, "title"));
            item.setLink(childText(element, "link"));
            item.setPubDate(childText(element, "pubDate"));
            item.setDescription(childText(element, "description"));
            for (String tag : new String[]{"enclosure", "media:content", "media:thumbnail"}) {
                Element media = element.getElementsByTag(tag).first();
                if (item.getImageUrl() == null && media != null && !media.attr("url").isEmpty()) {
                    item.setImageUrl(media.attr("url"));
                }
            }
            if (item.getImageUrl() == null) {
                Element img = Jsoup.parse(item.getDescription()).select("img[src]").first();
                if (img != null) {
                    item.setImageUrl(img.attr("src"));
                }
            }
            items.add(item);
        }
        return items;
    }

    private static String childText(Element element, String tag) {
        Element child = element.getElementsByTag(tag).first();
        return child != null ? child.text() : "";
    }
}
