/*
 * Stand-in for AndroidPdfViewer (not served by any registry): the default scroll handle, accepted
 * and unused by the stand-in PDFView.
 */
package com.github.barteksc.pdfviewer.scroll;

import android.content.Context;

public class DefaultScrollHandle implements ScrollHandle {

    public DefaultScrollHandle(Context context) {
    }
}
