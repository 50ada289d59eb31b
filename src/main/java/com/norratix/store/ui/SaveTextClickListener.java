/*
 * Saves typed text from a dialog into a TextItem. Input that is blank after trimming is rejected
 * and the dialog stays open. Otherwise the text becomes both the item's display text and its
 * value, the item is broadcast, and finish() runs on owner.i() before the dialog closes.
 */
package com.norratix.store.ui;

import android.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.norratix.store.R;
import com.norratix.store.model.TextItem;
import com.norratix.store.utils.StoreUtils;

class SaveTextClickListener implements View.OnClickListener {

	final WidgetSectionFragment owner;
	final EditText input;
	final TextItem item;
	final AlertDialog dialog;

	SaveTextClickListener(WidgetSectionFragment owner, EditText text, TextItem item, AlertDialog dialog) {
		this.owner = owner;
		this.input = text;
		this.item = item;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		String text = input.getText().toString().trim();
		if (TextUtils.isEmpty(text)) {
			cn.a.a.a.a.d.a(owner.i(), owner.getString(R.string.text_not_empty));
		} else {
			item.setText(text);
			item.setValue(text);
			StoreUtils.broadcastTextItemUpdated(owner.i(), item);
			owner.i().finish();
			dialog.dismiss();
		}
	}
}
