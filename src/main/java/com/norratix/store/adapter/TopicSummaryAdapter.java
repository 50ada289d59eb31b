/*
 * Binds community post summaries to list rows that show a title, a relative time and the content.
 * The adapter also owns the edit-mode flag and the detail launch. Each bind attaches a
 * CommunityItemClickListener built with this adapter and the row's TopicSummary, which gives the
 * row access to both.
 */
package com.norratix.store.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.norratix.store.R;
import com.norratix.store.model.community.TopicSummary;
import com.norratix.store.ui.CommunityDetailActivity;
import com.norratix.store.utils.StoreUtils;
import com.norratix.store.utils.ViewUtils;

import java.util.ArrayList;

/**
 * Lists community posts; tapping a row opens its detail unless edit mode is on.
 */
public class TopicSummaryAdapter extends BaseAdapter {
    private Context context;
    /**
     * Held by reference and read on every call; getCount, getEntry and getView all dereference it,
     * so it must not be null.
     */
    private ArrayList items;
    private boolean editMode;

    public TopicSummaryAdapter(Context context, ArrayList items) {
        this.context = context; 
        this.items = items;
        this.editMode = false;
    }
    
    /**
     * Starts the detail screen with the post key as the "key" extra.
     */
    void openDetail(String key) {
        Intent detailIntent = new Intent(context, CommunityDetailActivity.class);
        detailIntent.putExtra("key", key);
        context.startActivity(detailIntent);
    }
    
    public TopicSummary getEntry(int position) {
        // Each element is cast to TopicSummary, so the list must hold only those objects or this
        // throws ClassCastException.
        return (TopicSummary)this.items.get(position);
    }
    
    /**
     * Only later clicks are affected; rows need no redraw because the listener reads the flag at
     * click time.
     */
    public void setEditMode(boolean editMode) {
    	this.editMode = editMode;
    }
    
    public boolean isEditMode() {
    	return this.editMode;
    }
    
    public int getCount() {
        return this.items.size();
    }

    public Object getItem(int position) {
        return (Object)getEntry(position);
    }

    public long getItemId(int position) {
        // Positions double as ids, so ids shift when items are inserted or removed.
        return (long)position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(context);
            // Inflated without a parent, so layout params on the root of the row layout are
            // ignored.
            convertView = inflater.inflate(R.layout.layout_community_list_item, null);
        }

        TextView tvTitle = (TextView) ViewUtils.findCachedView(convertView, R.id.community_list_title);
        TextView tvTime = (TextView) ViewUtils.findCachedView(convertView, R.id.community_list_content_1);
        TextView tvContent = (TextView) ViewUtils.findCachedView(convertView, R.id.community_list_content_2);
        TopicSummary item = getEntry(position);
        tvTitle.setText(item.getTitle());
        // The stored post time is handed to StoreUtils with the context, and the returned text is
        // shown as is.
        tvTime.setText(StoreUtils.formatRelativeTimeWithUnits(context, item.getTime()));
        tvContent.setText(item.getContent());
        // A new listener on every bind keeps a recycled row from opening the post it showed
        // before.
        convertView.setOnClickListener(new CommunityItemClickListener(this, item));
        return convertView;
    }
}
