/*
 * Click handler for one row of a single-choice list. It clears every stored checked flag and
 * toggles this row's RadioButton. It then stores the button's new state under the row position and
 * passes the row's category value to StoreUtils.deleteLocalAppRow.
 */
package com.norratix.store.adapter;

import android.view.View;
import android.widget.RadioButton;

import com.norratix.store.model.AppCategory;
import com.norratix.store.utils.StoreUtils;

import java.util.Iterator;

class RadioItemClickListener implements View.OnClickListener {
   final RadioButton radioButton;
   final int position;
   final ChoiceListAdapter adapter;

   RadioItemClickListener(ChoiceListAdapter adapter, RadioButton radioButton, int position) {
      this.adapter = adapter;
      this.radioButton = radioButton;
      this.position = position;
   }

   public void onClick(View view) {
      Iterator keys = this.adapter.checkedStates.keySet().iterator();

      // only one item may stay checked
      while(keys.hasNext()) {
         this.adapter.checkedStates.put((String)keys.next(), Boolean.valueOf(false));
      }

      this.adapter.notifyDataSetChanged();
      this.radioButton.setChecked(!this.radioButton.isChecked());
      // Keys are positions as strings, e.g. row 3 is stored under "3"; tapping a row that was
      // checked unchecks it, which leaves no row checked.
      this.adapter.checkedStates.put(String.valueOf(this.position), Boolean.valueOf(this.radioButton.isChecked()));
      StoreUtils.deleteLocalAppRow(this.adapter.context, ((AppCategory)this.adapter.items.get(this.position)).getValue());
   }
}
