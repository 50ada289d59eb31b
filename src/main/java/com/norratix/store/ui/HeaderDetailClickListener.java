/*
 * On any sticky header click, opens TopicDetailActivity with no extras, whichever header or
 * position was clicked. TopicListFragment registers it just before HeaderTypeClickListener on the
 * same list.
 */
package com.norratix.store.ui;

import android.content.Intent;
import android.view.View;

import com.norratix.store.widgets.common.stickylistheaders.OnHeaderClickListener;
import com.norratix.store.widgets.common.stickylistheaders.StickyListHeadersListView;

class HeaderDetailClickListener implements OnHeaderClickListener {
    final TopicListFragment fragment;
    HeaderDetailClickListener(TopicListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onHeaderClick(StickyListHeadersListView listView, View header, int position, long l, boolean sticky) {
        // The intent is built from fragment.i() but started through the fragment itself.
        Intent intent = new Intent(fragment.i(), com.norratix.store.ui.TopicDetailActivity.class);
        fragment.startActivity(intent);
    }
}
