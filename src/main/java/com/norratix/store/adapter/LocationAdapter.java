/*
 * Shows one row per ValueItem from a list owned by the caller, with the item's name and a check
 * mark only when it is selected. Each bound row gets a LocationClickListener, which stores the
 * choice and finishes the ChooseLocationActivity held here.
 */
package com.norratix.store.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.norratix.store.R;
import com.norratix.store.model.ValueItem;
import com.norratix.store.ui.ChooseLocationActivity;
import com.norratix.store.utils.ViewUtils;

import java.util.ArrayList;

public class LocationAdapter extends BaseAdapter {

    private ArrayList items;
    ChooseLocationActivity activity;

    public LocationAdapter(ChooseLocationActivity activity, ArrayList items) {
        this.items = items;
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflated against parent without attaching, so the parent's layout params apply; a
        // recycled row is reused as given.
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.list_item_city, parent, false);
        }
        TextView cityName = (TextView) ViewUtils.findCachedView(convertView, R.id.city_name);
        ImageView check = (ImageView) ViewUtils.findCachedView(convertView, R.id.check);
        ValueItem item = (ValueItem) items.get(position);
        // A null element is skipped and the view is returned unchanged.
        if (item != null) {
            cityName.setText(item.getName());
            if (item.isSelected()) {
                check.setVisibility(View.VISIBLE);
            } else {
                check.setVisibility(View.GONE);
            }
            // A new listener on each bind, so a recycled row acts on the item it now shows.
            convertView.setOnClickListener(new LocationClickListener(this, item));
        }
        return convertView;
    }
}
