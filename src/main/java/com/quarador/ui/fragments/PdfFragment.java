/*
 * Shows a PDF named by the URL argument. The file is downloaded into the app cache directory the
 * first time and read from there afterwards. onViewCreated picks one path: show the cached file,
 * start a download with a progress dialog, or show a warning dialog. The download listener's
 * onSuccess and onFailure close the progress dialog, and onSuccess also displays the saved file.
 * During viewing, page changes update MainActivity's toolbar title. pageNumber remembers the
 * current page and is used as the starting page for any later load.
 */
package com.quarador.ui.fragments;

import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;
import com.github.barteksc.pdfviewer.scroll.DefaultScrollHandle;
import com.quarador.R;
import com.quarador.busEvents.BaseEvents;
import com.quarador.ui.activities.MainActivity;
import com.quarador.utils.DialogUtil;
import com.quarador.utils.DownloadPdfFile;
import com.quarador.utils.DownloadPdfFileUrlConnectionImpl;
import com.quarador.utils.FileUtil;
import com.quarador.utils.Helper;
import com.quarador.utils.NalcEventBus;
import com.shockwave.pdfium.PdfDocument;

import java.io.File;
import java.util.List;

public class PdfFragment extends BaseFragment implements DownloadPdfFile.Listener, OnPageChangeListener, OnLoadCompleteListener {


    private static final String ARGS_URL = "ARGS_URL";
    private static final String TAG = PdfFragment.class.getSimpleName();

    @Bind(R.id.pdfView)
    PDFView mPdfView;

    private String mPdfUrl;
    /**
     * Assigned only in showProgress, so it stays null until a download starts, which is why
     * dismissProgress checks for null.
     */
    private ProgressDialogFragment mDialogFragment;

    /**
     * Starts as the name taken from the URL, which is used for the toolbar and the cache file.
     * displayFromUri then replaces it with the name resolved from the file URI.
     */
    private String pdfFileName;
    /**
     * The zero-based page last reported by onPageChanged, passed as defaultPage. It is not written
     * to the saved state.
     */
    private Integer pageNumber = 0;


    public static PdfFragment newInstance(String pdfUrl) {
        PdfFragment fragment = new PdfFragment();
        Bundle args = new Bundle();
        args.putString(ARGS_URL, pdfUrl);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        return inflater.inflate(R.layout.fragment_pdf, container, false);


    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);

        // A null or empty URL skips everything and shows the same no-internet warning used when
        // the device is offline.
        mPdfUrl = getArguments().getString(ARGS_URL);
        if (!TextUtils.isEmpty(mPdfUrl)) {
            pdfFileName = FileUtil.extractFileNameFromURL(mPdfUrl);
            setUpToolbarAndTab();
            // A cached copy is enough to show the PDF while offline, so the network check applies
            // only when the file has not been downloaded.
            if (Helper.isDeviceConnected(getActivity()) || new File(getActivity().getCacheDir(), pdfFileName).exists()){
                // Whether the cache file exists decides between downloading it and showing it
                // directly.
                if(!(new File(getActivity().getCacheDir(), pdfFileName).exists())){
                    init(mPdfUrl);
                }else {
                    displayFromUri(Uri.fromFile(new File(getActivity().getCacheDir(), FileUtil.extractFileNameFromURL(mPdfUrl))));

                }
            }else{
                DialogUtil.newMessageDialog(getActivity(), getString(R.string.warning_text),
                        getString(R.string.no_internet_connection_text)).show();
            }
        } else{
            DialogUtil.newMessageDialog(getActivity(), getString(R.string.warning_text),
                    getString(R.string.no_internet_connection_text)).show();
        }

    }

    @Override
    public void onSuccess(String url, String destinationPath) {
       // The download can finish after the fragment has been detached. In that case getActivity()
       // is null, and the method returns without touching the dialog or the view.
       if (getActivity() == null)
           return;
       dismissProgress();
        // destinationPath is the cache file path that init passed to download.
        Uri pdfUri = Uri.fromFile(new File(destinationPath));
        displayFromUri(pdfUri);
    }

    @Override
    public void onFailure(Exception e) {
        // A failure only closes the progress dialog, and no message is shown.
        if (getActivity() == null)
            return;
        dismissProgress();
    }

    @Override
    public void onProgressUpdate(int progress, int total) {
        // The percentage uses integer division, for example 512 of 2048 gives 25. The result is
        // posted on the event bus instead of being shown here.
        NalcEventBus.getInstance().post(new BaseEvents(9,progress*100/total));
    }

    /**
     * Empty, but required because displayFromUri registers this fragment through onLoad.
     */
    @Override
    public void loadComplete(int nbPages) {
    }

    @Override
    public void onPageChanged(int page, int pageCount) {
        // The toolbar shows the page one-based, for example page 0 of 12 appears as "1 / 12".
        pageNumber = page;
        ((MainActivity)getActivity()).setToolbar(String.format("%s / %s", page + 1, pageCount),true);
    }

    /**
     * The cast requires the hosting activity to be a MainActivity.
     */
    private void setUpToolbarAndTab() {
        ((MainActivity)getActivity()).setToolbar(pdfFileName,true);
    }

    /**
     * The progress dialog is shown first, and the listener callbacks later close it. The target
     * path is the cache file that onViewCreated checks, so later views skip the download.
     */
    private void init(String pdfUrl) {
        showProgress();
        DownloadPdfFile downloadFile = new DownloadPdfFileUrlConnectionImpl(getActivity(), new Handler(), this);
        downloadFile.download(pdfUrl, new File(getActivity().getCacheDir(), FileUtil.extractFileNameFromURL(pdfUrl)).getAbsolutePath());
    }

    /**
     * The builder calls configure the view, and load() starts rendering at pageNumber. This
     * fragment receives the page-change and load callbacks.
     */
    private void displayFromUri(Uri uri) {

        pdfFileName = FileUtil.getFileName(getActivity(), uri);
        mPdfView.fromUri(uri)
                .defaultPage(pageNumber)
                .onPageChange(this)
                .enableAnnotationRendering(true)
                .onLoad(this)
                .scrollHandle(new DefaultScrollHandle(getActivity()))
                .load();
    }

    /**
     * Logs the bookmark tree depth-first at error level, with one more "-" added to the prefix at
     * each level. For example, children of "-" are logged with "--".
     */
    public void printBookmarksTree(List<PdfDocument.Bookmark> tree, String sep) {
        for (PdfDocument.Bookmark b : tree) {

            Log.e(TAG, String.format("%s %s, p %d", sep, b.getTitle(), b.getPageIdx()));

            if (b.hasChildren()) {
                printBookmarksTree(b.getChildren(), sep + "-");
            }
        }
    }

    /**
     * Each call creates a new progress dialog and replaces the reference, so dismissProgress
     * closes only the latest one.
     */
    public void showProgress() {
        FragmentManager fm = getActivity().getSupportFragmentManager();
        mDialogFragment = ProgressDialogFragment.newInstance();
        mDialogFragment.show(fm,"PROGRESS_FRAGMENT");
    }
    /**
     * dismissAllowingStateLoss avoids the exception dismiss() would throw if the download ends
     * after the activity has saved its state.
     */
    public void dismissProgress(){
        if (mDialogFragment!=null) {
            mDialogFragment.dismissAllowingStateLoss();
        }
    }

}
