/*
 * Toggles an item's VIP flag from its checkbox, with a cap of five VIP items in the adapter. Below
 * the cap a tap flips the flag. At five or more only unchecking works, and a new check is undone
 * with a toast. Active items always end unchecked, whichever branch ran.
 */
package com.norratix.store.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.Toast;

import com.norratix.store.R;
import com.norratix.store.model.ConfigInfo;

class SelectClickListener implements View.OnClickListener {

	final IndexedListAdapter adapter;
	final ConfigInfo item;
	final CheckBox checkBox;

	SelectClickListener(IndexedListAdapter adapter, ConfigInfo item,
			CheckBox checkBox) {
		this.adapter = adapter;
		this.item = item;
		this.checkBox = checkBox;
	}

	@Override
	public void onClick(View view) {
		if (adapter.countChecked() < 5) {
			if (item.isVip()) {
				item.setVip(false);
			} else {
				item.setVip(true);
			}
		} else {
			if (item.isVip()) {
				item.setVip(false);
			} else {
				checkBox.setChecked(false);
				Toast.makeText(adapter.context,
						adapter.context.getString(R.string.msg_5_ppl_only),
						Toast.LENGTH_SHORT).show();
				item.setVip(false);
			}
		}

		if (item.isActive()) {
			checkBox.setChecked(false);
			item.setVip(false);
		}

	}

}
