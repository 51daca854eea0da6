/*
 * A horizontal progress dialog with a maximum of 100. While attached, it listens on the app's
 * event bus and moves its bar to the Integer carried by each type 9 event.
 */
package com.quarador.ui.fragments;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

import com.quarador.busEvents.BaseEvents;
import com.quarador.utils.NalcEventBus;

/**
 * Shows the PDF download progress that PdfFragment posts as event 9 (percent).
 */
public class ProgressDialogFragment extends DialogFragment {

    public static ProgressDialogFragment newInstance() {
        return new ProgressDialogFragment();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Registering here and unregistering in onDetach keep onEvent live only while the fragment
        // is attached.
        NalcEventBus.getInstance().register(this);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        ProgressDialog dialog = new ProgressDialog(getActivity());
        dialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        dialog.setMax(100);
        return dialog;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        NalcEventBus.getInstance().unregister(this);
    }

    public void onEvent(BaseEvents events) {
        // getDialog is null until onCreateDialog has run, so events posted before then are
        // dropped. The event's object must be an Integer for the cast below.
        if (events.getmEventType() == 9 && getDialog() != null) {
            ((ProgressDialog) getDialog()).setProgress((Integer) events.getmObject());
        }
    }
}
