/*
 * Receives the tapped child view itself, not its index.
 */
package com.norratix.store.widgets.common.dynamicgridview;

import android.view.View;

/**
 * Told which child of a DynamicLinearLayout was tapped.
 */
public interface ItemSelectCallback {
    void onItemSelected(View selectedView);
}
