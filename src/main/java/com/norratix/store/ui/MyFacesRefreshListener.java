/*
 * Loads the next page of faces when the grid is pulled up, as long as the local and server totals
 * together exceed what is already listed. Pulling down does nothing.
 */
package com.norratix.store.ui;

import com.norratix.store.R;
import com.norratix.store.utils.ToastUtils;
import com.norratix.store.widgets.common.pull.PullEvent;
import com.norratix.store.widgets.common.pull.PullListener;

final class MyFacesRefreshListener implements PullListener {
    final MyFacesFragment myFacesFragment;

    public MyFacesRefreshListener(MyFacesFragment myFacesFragment) {
        this.myFacesFragment = myFacesFragment;
    }

    @Override
    public void onPullDownToRefresh(PullEvent event) {

    }

    @Override
    public void onPullUpToRefresh(PullEvent event) {
        // The pull indicator is reset first, whichever branch follows.
        myFacesFragment.gridView.onRefreshComplete();
        // Example: 3 local and 20 on the server with 23 already listed means there are no more
        // pages, and the toast shows.
        if (myFacesFragment.localFaceCount + myFacesFragment.totalCount > myFacesFragment.faces.size()) {
            myFacesFragment.pageIndex++;
            myFacesFragment.loadFaces();
            myFacesFragment.adapter.notifyDataSetChanged();
        } else {
            ToastUtils.showToast(myFacesFragment.i(), R.string.face_no_more_face);
        }
    }
}
