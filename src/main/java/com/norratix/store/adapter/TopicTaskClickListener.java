/*
 * Opens the topic detail from a header row. Unlike TopicClickListener, it takes the user id from
 * the UserInfo of the ForumHeader at position 0, captured when the row was bound, not from stored
 * preferences.
 */
package com.norratix.store.adapter;

import android.view.View;

import com.norratix.store.model.UserInfo;
import com.norratix.store.model.community.CommentUser;

class TopicTaskClickListener implements View.OnClickListener {
    final CommunityAdapter owner;
    final CommentUser item;
    final UserInfo task;

    TopicTaskClickListener(CommunityAdapter millapparentadapter, CommentUser commentuser,
                           UserInfo userinfo) {
        this.owner = millapparentadapter;
        this.item = commentuser;
        this.task = userinfo;
    }

    @Override
    public void onClick(View view) {
        owner.openDetail(item.getKey(), task.getUserId(), item.getTid(),
                item.getPosterId(), owner.title);
    }
}
