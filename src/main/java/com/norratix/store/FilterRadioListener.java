/*
 * Turns a radio choice in the filter popup into a watch face shape filter. Each of the three radio
 * ids maps to "all", "round" or "rect". When that differs from the current filter, the list
 * fragment is refiltered, the choice is saved under "filter_type" and the options menu is rebuilt.
 * Picking the filter already in use changes nothing, but the popup still closes.
 */
package com.norratix.store;

import android.widget.PopupWindow;
import android.widget.RadioGroup;

import com.norratix.store.ui.FacerListFragment;
import com.norratix.store.utils.StoreUtils;

class FilterRadioListener implements RadioGroup.OnCheckedChangeListener {
    final MainActivity activity;
    final PopupWindow popup;

    FilterRadioListener(MainActivity activity, PopupWindow popup) {
        this.activity = activity;
        this.popup = popup;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        if (checkedId == R.id.all) {
            if (FacerListFragment.getFilterType() != "all") {
                // The second argument (the order) is null for every shape.
                activity.facerFragment.applyFilter("all", null);
                StoreUtils.saveFaceType(activity, "filter_type", "all");
                activity.invalidateOptionsMenu();
            }
        } else if (checkedId == R.id.round) {
            if (FacerListFragment.getFilterType() != "round") {
                activity.facerFragment.applyFilter("round", null);
                StoreUtils.saveFaceType(activity, "filter_type", "round");
                activity.invalidateOptionsMenu();
            }
        } else if (checkedId == R.id.rect) {
            if (FacerListFragment.getFilterType() != "rect") {
                activity.facerFragment.applyFilter("rect", null);
                StoreUtils.saveFaceType(activity, "filter_type", "rect");
                activity.invalidateOptionsMenu();
            }
        }

        // Runs for every checked id, including ids that match none of the branches.
        popup.dismiss();
    }
}
