/*
 * Opens the picture viewer at index 1 when a post's second thumbnail is tapped, but only if the
 * post has at least two images. The count and list come from CommunityAdapter.getPostView.
 */
package com.norratix.store.adapter;

import android.view.View;

import java.util.ArrayList;

class SecondImageClickListener implements View.OnClickListener {
    final CommunityAdapter owner;
    final int count;
    final ArrayList list;

    SecondImageClickListener(CommunityAdapter millapparentadapter, int i,
                             ArrayList arraylist) {
        this.owner = millapparentadapter;
        this.count = i;
        this.list = arraylist;
    }

    @Override
    public void onClick(View view) {
        if (count >= 2)
            owner.openPicture(1, list);
    }
}
