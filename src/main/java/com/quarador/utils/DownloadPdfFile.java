package com.quarador.utils;

/**
 * Downloads a file from a URL to a local path and reports to a Listener.
 */
public interface DownloadPdfFile {

    void download(String url, String destinationPath);

    interface Listener {

        void onSuccess(String url, String destinationPath);

        void onFailure(Exception e);

        /**
         * progress and total are in bytes; total is the content length.
         */
        void onProgressUpdate(int progress, int total);
    }
}
