package com.quarador.ui.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.quarador.busEvents.BaseEvents;
import com.quarador.models.congressApiModels.CongressLegislatorsModel;
import com.quarador.ui.adapters.GovtAffairsRecyclerViewAdapter;
import com.quarador.utils.NalcEventBus;

import java.util.ArrayList;

/**
 * Lists the house members of a zip code that spans several districts. A tapped row posts event 7
 * with the member (GovtAffairsRecyclerViewAdapter), which also closes this dialog.
 */
public class HouseDialogFragment extends DialogFragment {
    private static final String ARGS_ITEMS = "ARGS_ITEMS";

    public static HouseDialogFragment newInstance(ArrayList<CongressLegislatorsModel> items) {
        HouseDialogFragment fragment = new HouseDialogFragment();
        Bundle args = new Bundle();
        args.putParcelableArrayList(ARGS_ITEMS, items);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        NalcEventBus.getInstance().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ArrayList<CongressLegislatorsModel> items = getArguments().getParcelableArrayList(ARGS_ITEMS);
        RecyclerView recyclerView = new RecyclerView(getContext());
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(new GovtAffairsRecyclerViewAdapter(items, getContext(), false));
        // The list is filled only once a member is picked, so the dialog can't be dismissed.
        setCancelable(false);
        return recyclerView;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        NalcEventBus.getInstance().unregister(this);
    }

    public void onEvent(BaseEvents events) {
        if (events.getmEventType() == 7) {
            dismiss();
        }
    }
}
