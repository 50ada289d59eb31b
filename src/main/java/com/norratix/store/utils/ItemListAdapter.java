/*
 * Backs an adapter view with a list of AppEntry items, inflating appinfo_item rows and filling
 * each with the entry's icon and name. setItems swaps the list reference without notifying, so
 * callers call notifyDataSetChanged afterwards for the view to refresh.
 */
package com.norratix.store.utils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.norratix.store.R;
import com.norratix.store.model.AppEntry;

import java.util.ArrayList;
import java.util.List;

public class ItemListAdapter extends BaseAdapter {
    private Context context = null;
    private List<AppEntry> items = new ArrayList<AppEntry>();

    public ItemListAdapter(Context c) {
        this.context = c;
    }

    public void setItems(List<AppEntry> items)
    {
        // Stores the caller's list itself, not a copy, so later edits to it are read by getCount
        // and getView.
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int index) {
        return items.get(index);
    }

    @Override
    public long getItemId(int index) {
        // The position doubles as the id, so ids change when items move.
        return index;
    }

    @Override
    public View getView(int index, View view, ViewGroup parent) {
        ImageView icon;
        TextView label;

        // Reuses a recycled row when one is passed and inflates a new one only otherwise.
        view = (view == null)
                ? LayoutInflater.from(context).inflate(R.layout.appinfo_item, null)
                : view;

        AppEntry entry = items.get(index);
        icon = (ImageView) ViewUtils.findCachedView(view, R.id.iv_appinfo_icon);
        label = (TextView) ViewUtils.findCachedView(view, R.id.tv_appinfo_title);
        icon.setImageDrawable(entry.getIcon());
        label.setText(entry.getName());
        return view;
    }

}
