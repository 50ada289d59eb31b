/*
 * Click handler that adds an inline category-entry footer to the collect dialog's list, adding it
 * at most once and refusing when a size limit is passed.
 */
package com.norratix.store.ui;

import android.view.LayoutInflater;
import android.view.View;

import com.norratix.store.AppData;
import com.norratix.store.R;

class AddFooterListener implements View.OnClickListener {

	final CollectWatchDialog dialog;

	AddFooterListener(CollectWatchDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		// The limit is checked against AppData's updatingTasks list: 11 or more entries block the
		// footer, while 10 still allow it.
		if (AppData.getInstance().updatingTasks.size() > 10) {
			cn.a.a.a.a.d.a(dialog, dialog.getString(R.string.max_category));
		} else {
			// Only one footer is ever added, so repeated clicks while it is shown do nothing.
			if (dialog.categoryList.getFooterViewsCount() <= 0) {
				dialog.contentView = LayoutInflater.from(dialog).inflate(
						R.layout.row_collect_add_category, null);
				dialog.bindSearchView(dialog.contentView);
				dialog.categoryList.addFooterView(dialog.contentView);
				// Scrolls to the position equal to the updatingTasks count.
				dialog.categoryList.setSelection(AppData.getInstance().updatingTasks
						.size());
			}
		}
	}

}
