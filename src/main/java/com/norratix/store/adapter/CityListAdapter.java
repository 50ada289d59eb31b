package com.norratix.store.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.norratix.store.R;
import com.norratix.store.model.ValueItem;
import com.norratix.store.ui.ChooseLocationActivity;
import com.norratix.store.utils.StoreUtils;
import com.norratix.store.utils.ViewUtils;

import java.util.ArrayList;

/**
 * The cities the search found (each ValueItem's key is its name), in the rows of the region list;
 * the saved city is checked, and a click on one goes through PathClickListener, which saves that
 * city, tells its users and closes the chooser.
 */
public class CityListAdapter extends LocationAdapter {

    public CityListAdapter(ChooseLocationActivity activity, ArrayList items) {
        super(activity, items);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.list_item_city, parent, false);
        }
        TextView cityName = (TextView) ViewUtils.findCachedView(convertView, R.id.city_name);
        ImageView check = (ImageView) ViewUtils.findCachedView(convertView, R.id.check);
        ValueItem item = (ValueItem) getItem(position);
        cityName.setText(item.getKey());
        check.setVisibility(item.getKey().equals(StoreUtils.getSavedCity()) ? View.VISIBLE : View.GONE);
        convertView.setOnClickListener(new PathClickListener(this, item.getKey()));
        return convertView;
    }
}
