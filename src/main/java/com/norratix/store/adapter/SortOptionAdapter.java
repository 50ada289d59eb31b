/*
 * Adapter for Integer preview sizes shown inside an AlertDialog. Each row shows a size followed by
 * the dial_preview_unit string, plus a checkbox that is checked when the size equals
 * StoreUtils.getPreviewSize. A checkbox click goes to SortOptionClickListener, which stores the
 * size and dismisses this adapter's dialog.
 */
package com.norratix.store.adapter;

import android.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.norratix.store.R;
import com.norratix.store.utils.StoreUtils;
import com.norratix.store.utils.ViewUtils;

import java.util.ArrayList;

/**
 * 排序数据，尺寸适配器
 */
public class SortOptionAdapter extends BaseAdapter {

    AlertDialog dialog;

    /**
     * Elements must be Integer, because getView unboxes each one.
     */
    private ArrayList options;

    public SortOptionAdapter(AlertDialog dialog, ArrayList sizes) {
        this.dialog = dialog;
        this.options = sizes;
    }

    public int getCount() {
        return this.options.size();
    }

    public Object getItem(int position) {
        return this.options.get(position);
    }

    public long getItemId(int position) {
        return (long) position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflation and string lookups use the dialog's context, so the dialog must be set
            // before rows are drawn.
            convertView = LayoutInflater.from(this.dialog.getContext()).inflate(R.layout.option_list_item, null);
        }
        TextView name = (TextView) ViewUtils.findCachedView(convertView, R.id.local_sort_item_size_text);
        CheckBox checkBox = (CheckBox) ViewUtils.findCachedView(convertView, R.id.local_sort_item_size_checkbox);
        int currentPosition = ((Integer) this.options.get(position)).intValue();
        name.setText(new StringBuilder(String.valueOf(currentPosition)).append(this.dialog.getContext().getString(R.string.dial_preview_unit)).toString());
        if (currentPosition == StoreUtils.getPreviewSize()) {
        	checkBox.setChecked(true);
        } else {
        	checkBox.setChecked(false);
        }
        // A new listener is attached on every bind, so a recycled checkbox acts on the size it now
        // shows.
        checkBox.setOnClickListener(new SortOptionClickListener(this, currentPosition));
        return convertView;
    }
}
