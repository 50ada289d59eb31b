/*
 * Handler for the first-connection dialog's first button: it shows only the second of the three
 * layouts.
 */
package com.norratix.store.ui;

import android.view.View;
import android.widget.RelativeLayout;

class LayoutSwitchTwoListener implements View.OnClickListener {
	final FacerListFragment fragment;
	final RelativeLayout layoutOne;
	final RelativeLayout layoutTwo;
	final RelativeLayout layoutThree;

	LayoutSwitchTwoListener(FacerListFragment fragment, RelativeLayout layoutOne, RelativeLayout layoutTwo, RelativeLayout layoutThree) {
		this.fragment = fragment;
		this.layoutOne = layoutOne;
		this.layoutTwo = layoutTwo;
		this.layoutThree = layoutThree;
	}

	@Override
	public void onClick(View view) {
		// Setting all three, not just the two involved, leaves exactly one layout visible whatever
		// the earlier state.
		layoutOne.setVisibility(View.GONE);
		layoutTwo.setVisibility(View.VISIBLE);
		layoutThree.setVisibility(View.GONE);
	}
}
