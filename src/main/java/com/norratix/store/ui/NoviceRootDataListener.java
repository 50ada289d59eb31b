package com.norratix.store.ui;

import android.os.Handler;

import com.google.android.gms.common.api.ResultCallback;

/**
 * When the result's getNodes() list has at least one entry, the pager jumps to page 3 and the connected
 * panel hides two seconds later.
 */
class NoviceRootDataListener implements ResultCallback<com.google.android.gms.wearable.NodeApi.GetConnectedNodesResult> {
    final NoviceWithRootActivityV2 activity;

    NoviceRootDataListener(NoviceWithRootActivityV2 activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(com.google.android.gms.wearable.NodeApi.GetConnectedNodesResult result) {
        if (result.getNodes().size() >= 1) {
            activity.pager.setCurrentItem(3);
            new Handler().postDelayed(new NoviceRootHideRunnable(this), 2000);
        }
    }
}
