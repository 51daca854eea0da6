/*
 * Stand-in for AndroidPdfViewer (not served by any registry): called with the shown page (0-based)
 * and the page count.
 */
package com.github.barteksc.pdfviewer.listener;

public interface OnPageChangeListener {

    void onPageChanged(int page, int pageCount);
}
