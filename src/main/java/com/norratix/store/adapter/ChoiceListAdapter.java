/*
 * Shows a list of AppCategory rows in an Android list view, each row a name with a radio button,
 * and tracks which row is checked. The checked flags live in the shared checkedStates map, keyed
 * by the row position written as a decimal string. Each time getView binds a row it attaches a
 * fresh RadioClickListener to the button and a RadioItemClickListener to the row. Those listeners
 * rewrite the map and call notifyDataSetChanged, and getView then redraws every button from the
 * map.
 */
package com.norratix.store.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RadioButton;
import android.widget.TextView;

import com.norratix.store.R;
import com.norratix.store.model.AppCategory;
import com.norratix.store.utils.ViewUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class ChoiceListAdapter extends BaseAdapter
{
    ArrayList items;
    /**
     * Maps String.valueOf(position) to a Boolean. A row gets a false entry the first time it is
     * bound, and RadioClickListener sets every entry to false before it marks one.
     */
    HashMap checkedStates = new HashMap();
    Context context;
    
    public ChoiceListAdapter(Context context, ArrayList items)
    {
        this.items = items;
        this.context = context;
    }
    
    @Override
    public int getCount()
    {
        return items.size();
    }
    
    @Override
    public Object getItem(int position)
    {
        return items.get(position);
    }
    
    @Override
    public long getItemId(int position)
    {
        // The id is the position itself, not the category id.
        return position;
    }
    
    @Override
    public View getView(final int position, View convertView,
        ViewGroup parent)
    {
        // Only a fresh row is inflated; a recycled row is reused, so each field below must be
        // reset on every bind.
        if (convertView == null)
            convertView = LayoutInflater.from(context).inflate(
                R.layout.category_item_view, null);
            
        AppCategory category = (AppCategory)items.get(position);
        
        TextView title = (TextView)ViewUtils.findCachedView(
            convertView, R.id.text);
        final RadioButton btn = (RadioButton)ViewUtils.findCachedView(
            convertView, R.id.radio);
            
        title.setText(category.getName());
        boolean checked = false;
        
        // A new listener is built on each bind so it captures the current position, because a
        // recycled row may have shown another category before.
        btn.setOnClickListener(new RadioClickListener(this, position,
            btn));
            
        // A position seen for the first time is stored as unchecked, and a stored true checks the
        // button. Because every bind sets the checked state again, a recycled row never keeps an
        // old mark.
        if (null == checkedStates.get(String.valueOf(position)))
        {
            checkedStates.put(String.valueOf(position), false);
        }
        else
        {
            if ((Boolean)checkedStates.get(String.valueOf(position)))
            {
                checked = true;
            }
        }
        
        btn.setChecked(checked);
        convertView.setOnClickListener(new RadioItemClickListener(
            this, btn, position));
            
        return convertView;
    }

}
