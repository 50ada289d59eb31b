/*
 * Lists a user's posts, each row showing the post name and a relative creation time. Each bind
 * attaches a PostClickListener holding that row's post. openPostDetail starts
 * CommunityDetailActivity with a post's key, ids and title as extras.
 */
package com.norratix.store.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.norratix.store.R;
import com.norratix.store.model.community.CommentUser;
import com.norratix.store.ui.CommunityDetailActivity;
import com.norratix.store.utils.StoreUtils;
import com.norratix.store.utils.ViewUtils;

import java.util.ArrayList;

/**
 * Adapter over CommentUser posts. The list is held by reference and must be non-null, because
 * getCount calls size() on it.
 */
public class MyPostListAdapter extends BaseAdapter {

	Context context;
	/**
	 * Raw list whose entries must all be CommentUser, since getPost casts each one.
	 */
	ArrayList items;

	public MyPostListAdapter(Context context, ArrayList list) {
		super();
		this.context = context;
		this.items = list;
	}

	/**
	 * Does nothing for a null or empty key. The postId argument is sent under the "posterId"
	 * extra.
	 */
	final void openPostDetail(String postKey, int userId, int tId, int postId,
			String postTitle) {
		if (!TextUtils.isEmpty(postKey)) {
			Intent in = new Intent(context, CommunityDetailActivity.class);
			in.putExtra("key", postKey);
			in.putExtra("userId", userId);
			in.putExtra("tId", tId);
			in.putExtra("posterId", postId);
			in.putExtra("title", postTitle);
			// context must be able to start activities; from a non-Activity context this needs
			// FLAG_ACTIVITY_NEW_TASK, which is not set here.
			context.startActivity(in);
		}
	}

	public CommentUser getPost(int position) {
		// An out-of-range position throws IndexOutOfBoundsException, and an entry that is not a
		// CommentUser throws ClassCastException.
		return (CommentUser) items.get(position);
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return getPost(position);
	}

	@Override
	public long getItemId(int position) {

		// Ids are positions, so they change when posts are added or removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		View view = convertView;
		if (view == null) {
			// Inflated with a null root, so layout_ attributes on the row's root element are
			// ignored.
			view = LayoutInflater.from(context).inflate(R.layout.row_post, null);
		}

		final TextView title = (TextView) ViewUtils.findCachedView(view,
				R.id.title);

		final TextView time = (TextView) ViewUtils.findCachedView(view,
				R.id.time);
		CommentUser post = getPost(position);
		// The row's title is the post's name.
		title.setText(post.getName());

		// The post's create time goes through StoreUtils.formatRelativeTimeWithUnits with this
		// context.
		time.setText(StoreUtils.formatRelativeTimeWithUnits(context, post
				.getCreateTime()));

		// The listener is rebuilt on each bind so a recycled row opens the post it now shows.
		view.setOnClickListener(new PostClickListener(this, post));

		return view;
	}
}
