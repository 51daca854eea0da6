/*
 * Each download call starts its own thread. The thread opens an HttpURLConnection to the URL,
 * redirected when stub.url is set, copies the body to the destination file in 8 KB chunks, and
 * posts progress and then success to the listener through the Handler. An exception anywhere in
 * that chain deletes the destination file and posts onFailure instead.
 */
package com.quarador.utils;

import android.content.Context;
import android.os.Handler;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads on a background thread with HttpURLConnection. Every Listener call is posted to the
 * given Handler. A failed download leaves no file at the destination.
 */
public class DownloadPdfFileUrlConnectionImpl implements DownloadPdfFile {

    private static final String HTTPS = "https://";

    private final Handler mHandler;
    /**
     * Listener methods are only ever invoked from Runnables posted to mHandler, so they run on the
     * handler's thread, not the download thread.
     */
    private final Listener mListener;

    public DownloadPdfFileUrlConnectionImpl(Context context, Handler handler, Listener listener) {
        mHandler = handler;
        mListener = listener;
    }

    @Override
    public void download(final String url, final String destinationPath) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(connectionUrl(url)).openConnection();
                    // getContentLength gives -1 when the server sends no length, which turns
                    // progress reporting off in the loop.
                    final int total = connection.getContentLength();
                    InputStream input = connection.getInputStream();
                    OutputStream output = new FileOutputStream(destinationPath);
                    byte[] buffer = new byte[8192];
                    int downloaded = 0;
                    int count;
                    while ((count = input.read(buffer)) != -1) {
                        output.write(buffer, 0, count);
                        downloaded += count;
                        // Progress is reported only when the length is known.
                        if (total > 0) {
                            // The running count is copied into a final local because the posted
                            // Runnable runs later, when the loop may already have added more
                            // bytes.
                            final int progress = downloaded;
                            mHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    mListener.onProgressUpdate(progress, total);
                                }
                            });
                        }
                    }
                    // Both streams close before onSuccess is posted, so the file is fully written
                    // when the listener hears of it.
                    output.close();
                    input.close();
                    connection.disconnect();
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            mListener.onSuccess(url, destinationPath);
                        }
                    });
                } catch (final Exception e) {
                    // An HTTP error status makes getInputStream throw before the file is opened.
                    // The delete also removes any file already at that path.
                    new File(destinationPath).delete();
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            mListener.onFailure(e);
                        }
                    });
                }
            }
        }).start();
    }

    /**
     * With the system property stub.url set, "https://host/path?q" becomes "{stub.url}/host/path?q".
     */
    private static String connectionUrl(String url) {
        String stubUrl = System.getProperty("stub.url");
        // Only https URLs are rewritten, so an http URL goes out unchanged even when stub.url is
        // set. The property is read on every call, so a change takes effect from the next
        // download.
        if (stubUrl != null && url.startsWith(HTTPS)) {
            return stubUrl + "/" + url.substring(HTTPS.length());
        }
        return url;
    }
}
