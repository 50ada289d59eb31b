/*
 * Adapts a list of PrivateLetter messages to chat-style rows. Each row layout holds two
 * containers, each with its own avatar, name, time and content views. getView compares the
 * message's user id, as a string, with the "userid" preference. It then shows one container, hides
 * the other and fills only the matching group of views. Avatars load through the app's image
 * manager, and times are formatted by StoreUtils.formatRelativeTimeWithUnits.
 */
package com.norratix.store.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.norratix.store.AppContext;
import com.norratix.store.R;
import com.norratix.store.model.message.PrivateLetter;
import com.norratix.store.utils.PrefUtils;
import com.norratix.store.utils.StoreUtils;
import com.norratix.store.utils.ViewUtils;

import java.util.ArrayList;

public class CommentAdapter extends BaseAdapter {
    private Context context;
    private ArrayList items;
    private String userId;
    public CommentAdapter(Context context, ArrayList items) {
        this.context = context; 
        this.items = items;
        this.userId = PrefUtils.getString(context, "userid", "");
    }

    /**
     * There are no bounds or null checks: the list must be non-null and the position in range, or
     * get throws.
     */
    public PrivateLetter getEntry(int position) {
        return (PrivateLetter)this.items.get(position);
    }
    
    public int getCount() {
        return this.items.size();
    }

    public Object getItem(int position) {
        return (Object)getEntry(position);
    }

    public long getItemId(int position) {
        return (long)position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView imgOther;
        TextView tvOtherName;
        TextView tvOtherTime;
        TextView tvOtherContent;
        ImageView imgSelf;
        TextView tvSelfName;
        TextView tvSelfTime;
        TextView tvSelfContent;
        if (null == convertView) {
            convertView = LayoutInflater.from(this.context).inflate(R.layout.layout_comment_list_item, parent, false);
        }
        
        PrivateLetter item = getEntry(position);
        // The container found under letter_list_item_other is held in owner, and the one under
        // letter_list_item_self is held in other. The branches below toggle them by these variable
        // names.
        View owner = ViewUtils.findCachedView(convertView, R.id.letter_list_item_other);
        View other = ViewUtils.findCachedView(convertView, R.id.letter_list_item_self);
        imgOther = (ImageView) ViewUtils.findCachedView(convertView, R.id.letter_list_item_user_icon);
        tvOtherName = (TextView) ViewUtils.findCachedView(convertView, R.id.letter_list_item_user_name);
        tvOtherTime = (TextView) ViewUtils.findCachedView(convertView, R.id.letter_list_item_time);
        tvOtherContent = (TextView) ViewUtils.findCachedView(convertView, R.id.letter_list_item_content);
        imgSelf = (ImageView) ViewUtils.findCachedView(convertView, R.id.letter_list_item_user_icon2);
        tvSelfName = (TextView) ViewUtils.findCachedView(convertView, R.id.letter_list_item_user_name2);
        tvSelfTime = (TextView) ViewUtils.findCachedView(convertView, R.id.letter_list_item_time2);
        tvSelfContent = (TextView) ViewUtils.findCachedView(convertView, R.id.letter_list_item_content2);
        // Messages of the signed-in user use the second group of views
        String myUserId = PrefUtils.getString(this.context, "userid", "");
        // The numeric user id becomes a string before the comparison. For example, id 1024 matches
        // only the stored text "1024", not "01024" or " 1024".
        if (!myUserId.equals(String.valueOf(item.getUserId()))) {
            // Both branches set both groups, so a recycled row never keeps the group from its last use.
            owner.setVisibility(View.GONE);
            other.setVisibility(View.VISIBLE);
            AppContext.getInstance().getImageManager().displayAvatar(item.getAvatarUrl(), imgOther);
            tvOtherName.setText(item.getUserName());
            tvOtherContent.setText(item.getContent());
            tvOtherTime.setText(StoreUtils.formatRelativeTimeWithUnits(context, item.getTime()));
        } else {
            other.setVisibility(View.GONE);
            owner.setVisibility(View.VISIBLE);
            AppContext.getInstance().getImageManager().displayAvatar(item.getAvatarUrl(), imgSelf);
            tvSelfName.setText(item.getUserName());
            tvSelfContent.setText(item.getContent());
            tvSelfTime.setText(StoreUtils.formatRelativeTimeWithUnits(context, item.getTime()));
        }
        
        return convertView;
    }
}
