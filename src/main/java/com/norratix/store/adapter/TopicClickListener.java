/*
 * Opens the topic detail for a post row, passing the post's key, thread id and poster id along
 * with the adapter's title. The stored user id arrives as a string: empty becomes 0, and anything
 * else goes through Integer.parseInt, which throws NumberFormatException on non-digits.
 */
package com.norratix.store.adapter;

import android.text.TextUtils;
import android.view.View;

import com.norratix.store.model.community.CommentUser;

class TopicClickListener implements View.OnClickListener {
    final CommunityAdapter owner;
    final CommentUser item;
    final String userId;

    TopicClickListener(CommunityAdapter millapparentadapter, CommentUser commentuser,
                       String s) {
        this.owner = millapparentadapter;
        this.item = commentuser;
        this.userId = s;
    }

    @Override
    public void onClick(View view) {
        owner.openDetail(item.getKey(),
                TextUtils.isEmpty(userId) ? 0 : Integer
                        .parseInt(userId), item.getTid(),
                item.getPosterId(), owner.title);
    }
}
