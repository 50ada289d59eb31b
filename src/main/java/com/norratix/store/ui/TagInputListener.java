/*
 * Checks the text typed into the category footer; when it is valid, creates the category and
 * removes the footer.
 */
package com.norratix.store.ui;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.norratix.store.R;

class TagInputListener implements View.OnClickListener {

	final CollectWatchDialog dialog;
	final View footerView;
	final EditText editText;

	TagInputListener(CollectWatchDialog dialog, EditText editText,
			View footerView) {
		this.dialog = dialog;
		this.editText = editText;
		this.footerView = footerView;
	}

	@Override
	public void onClick(View v) {
		String value = editText.getText().toString().trim();
		// Input is trimmed first, so spaces alone count as empty; more than 4 characters is
		// rejected, so abcd passes and abcde fails.
		if (TextUtils.isEmpty(value)) {
			cn.a.a.a.a.d.a(dialog, dialog.getString(R.string.category_name_not_null));
		} else if (value.length() > 4) {
			cn.a.a.a.a.d.a(dialog, dialog.getString(R.string.category_max));
		} else {
			dialog.createCategory(value);
			dialog.categoryList.removeFooterView(footerView);
		}
	}

}
