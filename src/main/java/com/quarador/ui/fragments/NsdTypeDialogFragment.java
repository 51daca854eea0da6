/*
 * The first step of a two-dialog flow. This dialog cannot be cancelled and shows two buttons. Each
 * button saves the PREF_FIXED preference as true or false, records the same value in isFixed, then
 * closes this dialog and opens NsdDayDialogFragment with that flag. Each handler sets isFixed
 * before calling showDaySelectDialog, because that method reads the field.
 */
package com.quarador.ui.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.quarador.R;
import com.quarador.utils.SharedPreferenceManager;

public class NsdTypeDialogFragment extends DialogFragment {


    @Bind(R.id.fixed_button)
    Button mFixedBtn;
    @Bind(R.id.rotating_button)
    Button mRotatingBtn;

    /**
     * Set only by the two button handlers, and read by showDaySelectDialog to build the next
     * dialog.
     */
    private boolean isFixed;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.dialog_nsd_edit_1, container, false);
        // The title feature must be requested before the dialog content is set, and that happens
        // after this method returns.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        // Back presses and outside taps do not close the dialog, so the user has to pick one of
        // the two types.
        setCancelable(false);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this,view);

    }

    @OnClick (R.id.fixed_button)
    public void onFixedBtnClicked(){
        isFixed=true;
        SharedPreferenceManager.setPreferences("PREF_FIXED",true,getActivity());
        showDaySelectDialog();
    }

    @OnClick (R.id.rotating_button)
    public void onRotatingBtnClicked(){
        isFixed =false;
        SharedPreferenceManager.setPreferences("PREF_FIXED",false,getActivity());
        showDaySelectDialog();
    }

    /**
     * The flag reaches the day dialog through the argument bundle that newInstance fills. The day
     * dialog is shown under the tag NSD_EDIT_FRAGMENT.
     */
    public void showDaySelectDialog(){
        dismiss();
        FragmentManager fm = getActivity().getSupportFragmentManager();
        NsdDayDialogFragment.newInstance(isFixed).show(fm, "NSD_EDIT_FRAGMENT");
    }
}
