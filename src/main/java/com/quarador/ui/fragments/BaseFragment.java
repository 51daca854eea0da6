package com.quarador.ui.fragments;

import android.app.ProgressDialog;
import android.content.Context;
import android.support.v4.app.Fragment;

import com.crazyhitty.chdev.ks.rssmanager.OnRssLoadListener;
import com.crazyhitty.chdev.ks.rssmanager.RssItem;
import com.crazyhitty.chdev.ks.rssmanager.RssReader;

import java.util.List;

/**
 * Gives every fragment a progress dialog and RSS loading. The RSS callbacks do nothing here;
 * fragments that load feeds override them.
 */
public class BaseFragment extends Fragment implements OnRssLoadListener {

    protected ProgressDialog mProgressDialog;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mProgressDialog = new ProgressDialog(context);
    }

    /**
     * Reads one feed. The result arrives later on the main thread through onSuccess or onFailure.
     * The caller shows and dismisses mProgressDialog itself.
     */
    protected void loadFeeds(String url) {
        new RssReader(url).parse(this);
    }

    @Override
    public void onSuccess(List<RssItem> rssItems) {
    }

    @Override
    public void onFailure(String message) {
    }
}
