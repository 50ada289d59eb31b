/*
 * Opens the picture viewer at index 2 when a post's third thumbnail is tapped, but only if the
 * post has at least three images. The count and list come from CommunityAdapter.getPostView.
 */
package com.norratix.store.adapter;

import android.view.View;

import java.util.ArrayList;

class ThirdImageClickListener implements View.OnClickListener {
    final CommunityAdapter owner;
    final int count;
    final ArrayList list;

    ThirdImageClickListener(CommunityAdapter millapparentadapter, int i,
                            ArrayList arraylist) {
        this.owner = millapparentadapter;
        this.count = i;
        this.list = arraylist;
    }

    @Override
    public void onClick(View view) {
        if (count >= 3)
            owner.openPicture(2, list);
    }
}
