/*
 * Makes one layer the active one when it is picked in the layer grid. Grid children and
 * layerFragments are matched by index. Every other layer is deselected and disabled, while the
 * picked one is enabled, stored in selectedIndex and handed to rectView as its selector item. Both
 * views are then redrawn, and a single fragment transaction hides every layer fragment except the
 * picked one.
 */
package com.norratix.store.ui;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;

import com.norratix.store.R;
import com.norratix.store.model.ElementInfo;
import com.norratix.store.widgets.common.dynamicgridview.ItemSelectCallback;

class ItemSelectListener implements ItemSelectCallback {
    final WatchFaceEditActivity activity;

    ItemSelectListener(WatchFaceEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(View selectedView) {
        ImageView imageCheck = (ImageView) selectedView.findViewById(R.id.item_select_button);
        imageCheck.setSelected(true);

        for (int i = 0; i < activity.faceLayout.getChildCount(); i++) {
            if (!selectedView.equals(activity.faceLayout.getChildAt(i))) {
                activity.faceLayout.getChildAt(i).setSelected(false);
                activity.faceLayout.getChildAt(i).findViewById(R.id.item_select_button).setSelected(false);
                WatchFaceFragment fragment = (WatchFaceFragment) activity.layerFragments.get(i);
                fragment.getModel().setEnabled(false);
            } else {
                // If selectedView is not a child of faceLayout, selectedIndex keeps its old value,
                // and the fragment shown below comes from that old value.
                activity.selectedIndex = i;
                WatchFaceFragment fragment = (WatchFaceFragment) activity.layerFragments.get(activity.selectedIndex);
                ElementInfo item = fragment.getModel();
                item.setEnabled(true);
                activity.rectView.setSelectorItem(item);
                activity.rectView.setFragment((WatchFaceFragment) activity.layerFragments.get(activity.selectedIndex));
            }
        }
        activity.clockView.invalidate();
        activity.rectView.invalidate();

        activity.currentFragment = (Fragment) activity.layerFragments.get(activity.selectedIndex);
        android.support.v4.app.FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < activity.layerFragments.size(); i++) {
            // equals compares the fragment objects themselves, so only the current fragment stays
            // visible.
            if (!activity.layerFragments.get(i).equals(activity.currentFragment)) {
                transaction.hide((Fragment) activity.layerFragments.get(i));
            }
        }
        transaction.show(activity.currentFragment);
        transaction.commit();
    }
}
