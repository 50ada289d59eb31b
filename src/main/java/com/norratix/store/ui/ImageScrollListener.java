/*
 * Drives the grid's scroll feedback. While flinging, it shows a time-line label with the date of
 * the image just after the first visible one. It pauses Picasso requests tagged with the activity
 * during a fling and resumes them when the scroll is idle or touch-driven.
 */
package com.norratix.store.ui;

import android.view.View;
import android.widget.AbsListView;

import com.norratix.store.model.ContentBlock;
import com.norratix.store.utils.DateUtils;
import com.squareup.picasso.Picasso;

class ImageScrollListener implements AbsListView.OnScrollListener {
    final ImageSelectFragment owner;

    ImageScrollListener(ImageSelectFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (owner.timeLineText.getVisibility() == View.VISIBLE) {
            // Reads the item after the first visible one, falling back to the last item: with 10
            // items and first visible 9, the index is 9, not 10.
            int index = firstVisibleItem + 1 == view.getAdapter().getCount() ? view.getAdapter().getCount() - 1 : firstVisibleItem + 1;
            ContentBlock image = (ContentBlock) view.getAdapter().getItem(index);
            if (image != null) {
                owner.timeLineText.setText(DateUtils.getFileDate(image.path));
            }
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        Picasso picasso = Picasso.with(owner.getActivity());
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE || scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
            picasso.resumeTag(owner.getActivity());
        } else {
            picasso.pauseTag(owner.getActivity());
        }
        // The label appears only on fling and hides on idle; touch scrolling leaves it as it was.
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
            owner.timeLineText.setVisibility(View.GONE);
        } else if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_FLING) {
            owner.timeLineText.setVisibility(View.VISIBLE);
        }
    }
}
