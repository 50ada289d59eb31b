/*
 * On tap, passes the post's key, the user id stored in PrefUtils, the topic id, the poster id and
 * an empty string to MyPostListAdapter.openPostDetail.
 */
package com.norratix.store.adapter;

import android.view.View;

import com.norratix.store.model.community.CommentUser;
import com.norratix.store.utils.PrefUtils;

class PostClickListener implements View.OnClickListener {

	final CommentUser post;
	final MyPostListAdapter adapter;

	PostClickListener(MyPostListAdapter adapter, CommentUser post) {
		this.adapter = adapter;
		this.post = post;
	}

	@Override
	public void onClick(View v) {
		adapter.openPostDetail(post.getKey(),PrefUtils.getUserId(adapter.context),post.getTopicId(),post.getPosterId(), "");
	}
}
