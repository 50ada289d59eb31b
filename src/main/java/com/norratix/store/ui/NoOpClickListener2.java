package com.norratix.store.ui;

import android.view.View;

/**
 * Click listener that ignores every click.
 */
class NoOpClickListener2 implements View.OnClickListener {
	final PostEditActivity activity;

    NoOpClickListener2(PostEditActivity activity) {
        this.activity = activity;
    }

	@Override
	public void onClick(View v) {
	}
	
}
