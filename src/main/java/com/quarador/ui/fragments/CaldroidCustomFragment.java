package com.quarador.ui.fragments;

import com.quarador.ui.adapters.CaldroidCustomAdapter;
import com.roomorama.caldroid.CaldroidFragment;
import com.roomorama.caldroid.CaldroidGridAdapter;

/**
 * A Caldroid calendar whose month grids are built by CaldroidCustomAdapter.
 */
public class CaldroidCustomFragment extends CaldroidFragment{
    @Override
    public CaldroidGridAdapter getNewDatesGridAdapter(int month, int year) {
        // The flag is put into extraData before every adapter is built, so each month's grid
        // receives it.
        extraData.put("squareTextViewCell", true);
        return new CaldroidCustomAdapter(getActivity(), month, year,
                getCaldroidData(), extraData);
    }
}
