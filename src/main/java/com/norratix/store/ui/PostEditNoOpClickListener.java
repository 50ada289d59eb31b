/*
 * Click listener for PostEditActivity views whose onClick body is empty, so setting it on a view
 * makes the view clickable while taps change nothing.
 */
package com.norratix.store.ui;

import android.view.View;

/**
 * Click listener that ignores every click.
 */
class PostEditNoOpClickListener implements View.OnClickListener {
	final PostEditActivity activity;

    PostEditNoOpClickListener(PostEditActivity activity) {
        this.activity = activity;
    }

	@Override
	public void onClick(View v) {
	}
	
}
