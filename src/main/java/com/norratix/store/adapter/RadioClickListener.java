/*
 * Handles a tap on a row's radio button in ChoiceListAdapter. It makes that row the only one that
 * can be marked in the adapter's shared map and redraws the list. It then passes the row's
 * category id to StoreUtils.deleteLocalAppRow.
 */
package com.norratix.store.adapter;

import android.view.View;
import android.widget.RadioButton;

import com.norratix.store.model.AppCategory;
import com.norratix.store.utils.StoreUtils;

import java.util.Iterator;

class RadioClickListener implements View.OnClickListener
{
    final ChoiceListAdapter adapter;
    final int position;
    final RadioButton button;
    
    RadioClickListener(ChoiceListAdapter adapter, int position,
        RadioButton button)
    {
        this.adapter = adapter;
        this.position = position;
        this.button = button;
    }
    
    
    public void onClick(View view)
    {
        // Every known position is cleared first, so at most one entry is true. The button's own
        // checked state then decides whether this row is set.
        Iterator iterator = adapter.checkedStates.keySet().iterator();
        
        while (iterator.hasNext())
        {
            String key = (String)iterator.next();
            adapter.checkedStates.put(key, false);
        }
        
        adapter.checkedStates.put(String.valueOf(position),
            button.isChecked());
        adapter.notifyDataSetChanged();
        StoreUtils.deleteLocalAppRow(adapter.context,
            ((AppCategory)adapter.items.get(position)).getCategoryId());
    }
    
}
