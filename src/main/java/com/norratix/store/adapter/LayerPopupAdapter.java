/*
 * Adapter for a popup list that builds each row as a plain TextView. The row shows the title at
 * its position, the matching icon, and padding scaled by screen density.
 */
package com.norratix.store.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

/**
 * Rows of a popup menu: each title with its icon on the left, icons taken by the same position.
 */
public class LayerPopupAdapter extends BaseAdapter {
    private Context context;
    private String[] titles;
    /**
     * May be null or shorter than titles; rows without a matching icon show none.
     */
    private int[] icons;

    public LayerPopupAdapter(Context context, String[] titles, int[] icons) {
        this.context = context;
        this.titles = titles;
        this.icons = icons;
    }

    @Override
    public int getCount() {
        return titles.length;
    }

    @Override
    public Object getItem(int position) {
        return titles[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled view is reused only if it is already a TextView; anything else is replaced by
        // a new one.
        TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        // 12 dp converted to pixels and truncated: density 1.5 gives 18 and density 2.75 gives 33.
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        view.setPadding(pad, pad, pad, pad);
        view.setCompoundDrawablePadding(pad);
        view.setText(titles[position]);
        view.setCompoundDrawablesWithIntrinsicBounds(icons != null && position < icons.length ? icons[position] : 0, 0, 0, 0);
        return view;
    }
}
