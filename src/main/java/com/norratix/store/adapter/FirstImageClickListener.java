/*
 * Opens the picture viewer at index 0 when a post's first thumbnail is tapped, but only if the
 * post has at least one image. The count and list come from CommunityAdapter.getPostView.
 */
package com.norratix.store.adapter;

import android.view.View;

import java.util.ArrayList;

class FirstImageClickListener implements View.OnClickListener {
    final CommunityAdapter owner;
    final int count;
    final ArrayList list;

    FirstImageClickListener(CommunityAdapter millapparentadapter, int i,
                            ArrayList arraylist) {
        this.owner = millapparentadapter;
        this.count = i;
        this.list = arraylist;
    }

    @Override
    public void onClick(View view) {
        if (count >= 1)
            owner.openPicture(0, list);
    }
}
