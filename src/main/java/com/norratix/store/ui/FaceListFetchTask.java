/*
 * Background task that turns one JSON reply into a FaceListResponse off the main thread, then
 * applies it to a FacerListFragment's tab pages. doInBackground chooses item parsing or category
 * parsing from the fragment's flags. onPostExecute then creates pages or merges faces into
 * existing ones, binds the pager once, and hides the loading view. Fragment fields are read and
 * written directly, including refreshing from the background thread.
 */
package com.norratix.store.ui;

import android.os.AsyncTask;
import android.view.View;

import com.norratix.store.model.FaceInfo;
import com.norratix.store.model.FaceListResponse;

import java.util.List;

import org.json.JSONObject;

class FaceListFetchTask extends AsyncTask<JSONObject, Integer, FaceListResponse> {

    final FacerListFragment fragment;

    FaceListFetchTask(FacerListFragment listFragment) {
        fragment = listFragment;
    }

    @Override
    protected FaceListResponse doInBackground(JSONObject... params) {
        return fetchPage(params);
    }

    private FaceListResponse fetchPage(JSONObject... jsonArray) {
        FaceListResponse response = new FaceListResponse();

        // A null reply yields an empty response, not null, so applyResponse still gets past its
        // null check.
        if (jsonArray[0] == null) return response;

        // Items are parsed only for an added fragment with neither refreshing nor forceNetwork
        // set. Otherwise categories are parsed and refreshing is cleared, so the next fetch takes
        // the item path unless forceNetwork is set.
        if (fragment.isAdded() && !fragment.refreshing && !fragment.forceNetwork) {
            response = fragment.parseItems(jsonArray[0]);
        } else {
            response = fragment.parseCategories(jsonArray[0]);
            fragment.refreshing = false;
        }
        return response;
    }

    @Override
    protected void onPostExecute(FaceListResponse response) {
        applyResponse(response);
    }

    private void applyResponse(FaceListResponse response) {

        if (response == null) return;

        fragment.categories = response.getCategories();

        List<List<FaceInfo>> faceGroup = response.getFaceGroups();

        if (fragment.tabPages == null) {
            fragment.createPages(faceGroup);
        } else {
            // Index i pairs each face group with a sorted page, so tabPages must hold at least as
            // many pages as there are groups.
            int size = faceGroup.size();

            // sort first
            fragment.sortPages(fragment.tabPages);

            // update pages
            for (int i = 0; i < size; i++) {
                FaceGridFragment page = (FaceGridFragment) fragment.tabPages.get(i);
                // A group is merged only when its page has a non-null item list that lacks some of
                // the group's faces.
                if (page.getItems() != null && !page.getItems().containsAll(faceGroup.get(i))) {
                    page.getItems().addAll(faceGroup.get(i));
                }
                page.refreshAdapter();
                int lastSize = faceGroup.get(i).size();
                // Only the page for the fragment's current categoryId is set loading, and only
                // when its group has fewer than 10 faces; a group of 4 sets it, a group of 12 does
                // not.
                if (lastSize < 10 && fragment.categoryId == page.getCategoryId()) {
                    page.setLoading(true);
                }
            }
        }

        if (fragment.pagerAdapter == null) {
            fragment.bindPager();
        }

        // Every page is marked as having more, whatever the group sizes just received.
        for (int i = 0; i < fragment.tabPages.size(); i++) {
            ((FaceGridFragment) fragment.tabPages.get(i)).setHasMore(true);
        }

        fragment.loadingView.setVisibility(View.GONE);
        FacerListFragment.needsRefresh = false;
        fragment.getActivity().invalidateOptionsMenu();
    }


}
