/*
 * Stand-in for AndroidPdfViewer (not served by any registry): called once PDFView has counted the
 * pages of its file.
 */
package com.github.barteksc.pdfviewer.listener;

public interface OnLoadCompleteListener {

    void loadComplete(int nbPages);
}
