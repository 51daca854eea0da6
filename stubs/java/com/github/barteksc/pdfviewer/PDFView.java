/*
 * Stand-in for AndroidPdfViewer's PDFView (not served by any registry; a renderer, not rebuilt):
 * load() reads the file the Uri names, counts its pages ("/Type /Page" objects), draws
 * "Page x of N" on white and reports loadComplete and onPageChanged. A file without a "%PDF-"
 * header is not loaded and reports nothing.
 */
package com.github.barteksc.pdfviewer;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;
import com.github.barteksc.pdfviewer.scroll.ScrollHandle;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PDFView extends View {

    private static final String TAG = "PDFView";
    private static final Pattern PAGE = Pattern.compile("/Type\\s*/Page\\b");

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int mPage;
    private int mPageCount;

    public PDFView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setColor(Color.BLACK);
        mPaint.setTextAlign(Paint.Align.CENTER);
        mPaint.setTextSize(16 * getResources().getDisplayMetrics().scaledDensity);
    }

    public Configurator fromUri(Uri uri) {
        return new Configurator(uri);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Only a caption is drawn on white; AndroidPdfViewer renders the pages themselves with
        // Pdfium.
        canvas.drawColor(Color.WHITE);
        if (mPageCount > 0) {
            canvas.drawText("Page " + (mPage + 1) + " of " + mPageCount, getWidth() / 2f, getHeight() / 2f, mPaint);
        }
    }

    /** Counts the page objects of a PDF, or returns -1 when the bytes have no "%PDF-" header. */
    static int countPages(byte[] bytes) {
        String text = new String(bytes, StandardCharsets.ISO_8859_1);
        if (!text.startsWith("%PDF-")) {
            return -1;
        }
        int pages = 0;
        for (Matcher matcher = PAGE.matcher(text); matcher.find(); ) {
            pages++;
        }
        return pages;
    }

    private byte[] read(Uri uri) throws IOException {
        InputStream in = "file".equals(uri.getScheme()) ? new FileInputStream(uri.getPath())
                : getContext().getContentResolver().openInputStream(uri);
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        } finally {
            in.close();
        }
    }

    public class Configurator {

        private final Uri mUri;
        private int mDefaultPage;
        private OnPageChangeListener mOnPageChangeListener;
        private OnLoadCompleteListener mOnLoadCompleteListener;

        private Configurator(Uri uri) {
            mUri = uri;
        }

        public Configurator defaultPage(int defaultPage) {
            mDefaultPage = defaultPage;
            return this;
        }

        public Configurator onPageChange(OnPageChangeListener listener) {
            mOnPageChangeListener = listener;
            return this;
        }

        /**
         * The flag is ignored; in AndroidPdfViewer it turns on drawing of annotations such as
         * comments and form fields.
         */
        public Configurator enableAnnotationRendering(boolean enable) {
            return this;
        }

        public Configurator onLoad(OnLoadCompleteListener listener) {
            mOnLoadCompleteListener = listener;
            return this;
        }

        /**
         * The handle is dropped; AndroidPdfViewer attaches it to the view so the user can drag
         * through the pages.
         */
        public Configurator scrollHandle(ScrollHandle scrollHandle) {
            return this;
        }

        /**
         * Reads and counts on the calling thread and returns only after the listeners ran, whereas
         * AndroidPdfViewer decodes the document in a background task and calls onLoad later.
         */
        public void load() {
            mPageCount = 0;
            invalidate();
            int pages;
            try {
                pages = countPages(read(mUri));
            } catch (IOException e) {
                Log.e(TAG, "cannot read " + mUri, e);
                return;
            }
            if (pages < 0) {
                Log.e(TAG, "not a PDF: " + mUri);
                return;
            }
            mPageCount = pages;
            mPage = Math.max(0, Math.min(mDefaultPage, pages - 1));
            if (mOnLoadCompleteListener != null) {
                mOnLoadCompleteListener.loadComplete(pages);
            }
            if (mOnPageChangeListener != null) {
                mOnPageChangeListener.onPageChanged(mPage, pages);
            }
        }
    }
}
