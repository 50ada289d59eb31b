/*
 * Takes row taps in IndexedListAdapter without acting on them. The adapter reference is stored but
 * never read here.
 */
package com.norratix.store.adapter;

import android.view.View;

class EmptyClickListener implements View.OnClickListener {

	final IndexedListAdapter adapter;

	EmptyClickListener(IndexedListAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		// do nothing
	}

}
