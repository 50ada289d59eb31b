/*
 * Shows a static screen: the activity only inflates its layout and has no behaviour of its own.
 */
package com.norratix.store.ui;

import android.app.Activity;
import android.os.Bundle;

import com.norratix.store.R;

public class MysteryStoreActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.yh_ms_activity);
	}

}
