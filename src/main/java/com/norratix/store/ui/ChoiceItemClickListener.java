/*
 * Applies a tapped list choice to a TextItem. The tapped position picks a display name and a
 * stored value from two parallel arrays, then the item is broadcast, finish() runs on owner.i()
 * and the dialog closes.
 */
package com.norratix.store.ui;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;

import com.norratix.store.model.TextItem;
import com.norratix.store.utils.StoreUtils;

class ChoiceItemClickListener implements AdapterView.OnItemClickListener {

	final WidgetSectionFragment owner;
	final String[] names;
	final String[] values;
	final TextItem item;
	final AlertDialog dialog;

	ChoiceItemClickListener(WidgetSectionFragment owner, String[] names, String[] values, TextItem item,
			AlertDialog dialog) {
		this.owner = owner;
		this.names = names;
		this.values = values;
		this.item = item;
		this.dialog = dialog;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int which, long id) {
		// which indexes both arrays, so each array needs an entry for every row in the list.
		String text = names[which];
		String value = values[which];

		item.setText(text);
		item.setValue(value);

		StoreUtils.broadcastTextItemUpdated(owner.i(), item);
		owner.i().finish();
		dialog.dismiss();
	}
}
