/*
 * Shows a fixed String array as single-text rows and uses the position as the item id.
 */
package com.norratix.store.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.norratix.store.R;
import com.norratix.store.utils.ViewUtils;

public class StringArrayAdapter extends BaseAdapter {
    private Context context;
    private String[] items;
    
    public StringArrayAdapter(Context context, String[] items) {
        this.context = context;
        this.items = items;
    }

    /**
     * The array must be non-null; a null array throws here.
     */
    public int getCount() {
        return items.length;
    }

    public Object getItem(int position) {
        return items[position];
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        // Only a missing view is inflated. The text is set on every call, so a recycled row always
        // shows the string at its new position.
        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(context);
            convertView = inflater.inflate(R.layout.layout_category_list_item, null);
        }

        TextView tvTitle = (TextView) ViewUtils.findCachedView(convertView, R.id.tv_content);
        String item = items[position];
        tvTitle.setText(item);
        return convertView;
    }
}
