/*
 * Stand-in for AndroidPdfViewer (not served by any registry): the scroll handle type that
 * PDFView.Configurator.scrollHandle accepts. The stand-in PDFView does not scroll.
 */
package com.github.barteksc.pdfviewer.scroll;

public interface ScrollHandle {
}
