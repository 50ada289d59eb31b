/*
 * Binds a caller-owned list of TextItem entries to single-TextView rows, reusing recycled rows and
 * finding the text view through ViewUtils.findCachedView. getItem and getItemId both go through
 * getEntry, which casts each element to TextItem. Item ids come from each entry's own id rather
 * than its position.
 */
package com.norratix.store.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.norratix.store.R;
import com.norratix.store.model.community.TextItem;
import com.norratix.store.utils.ViewUtils;

import java.util.ArrayList;

/**
 * 文本列表适配器
 * 
 * 
 */
public class TextListAdapter extends BaseAdapter {

    @SuppressWarnings("rawtypes")
    ArrayList      items;
    Context        context;

    @SuppressWarnings("rawtypes")
    public TextListAdapter(ArrayList items, Context context) {
        this.items = items;
        this.context = context;
    }

    public TextItem getEntry(int position) {
        return (TextItem) items.get(position);
    }

    public int getCount() {
        return items.size();
    }

    public Object getItem(int position) {
        return getEntry(position);
    }

    public long getItemId(int position) {
        return getEntry(position).getId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // The row layout is inflated only when no recycled view is offered; otherwise the existing
        // row is rebound with new text.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.item_text_view, null);
        }

        // found reference of views
        TextView tvText = (TextView) ViewUtils.findCachedView(convertView, R.id.tvText);

        // bind data to views
        final TextItem item = getEntry(position);
        tvText.setText(item.getText());

        return convertView;
    }
}
