/*
 * Puts the PDF view from the layout into mPdfView when bind runs and clears it when unbind runs.
 * No click handlers are attached.
 */
package com.quarador.ui.fragments;

import android.view.View;

import butterknife.ButterKnife;

import com.github.barteksc.pdfviewer.PDFView;
import com.quarador.R;

public class PdfFragment$$ViewBinder<T extends PdfFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.pdfView, "field 'mPdfView'");
    target.mPdfView = finder.castView(view, R.id.pdfView, "field 'mPdfView'");
  }

  @Override public void unbind(T target) {
    target.mPdfView = null;
  }
}
