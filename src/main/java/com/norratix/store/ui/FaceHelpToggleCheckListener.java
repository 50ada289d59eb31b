/*
 * Switches between the emoji panel and the normal layout: checked shows loadingView and emojiPanel
 * and hides scrollView, unchecked hides loadingView and emojiPanel and leaves scrollView as it is.
 */
package com.norratix.store.ui;

import android.view.View;
import android.widget.CompoundButton;

class FaceHelpToggleCheckListener implements CompoundButton.OnCheckedChangeListener {

    final FaceHelpActivity activity;

    FaceHelpToggleCheckListener(FaceHelpActivity paramFaceHelpActivity) {
        this.activity = paramFaceHelpActivity;
    }

    @Override
    public void onCheckedChanged(CompoundButton paramCompoundButton,
            boolean paramBoolean) {
        if (paramBoolean) {
            activity.loadingView.setVisibility(View.VISIBLE);
            activity.scrollView.setVisibility(View.GONE);
            activity.emojiPanel.setVisibility(View.VISIBLE);
        } else {
            activity.loadingView.setVisibility(View.GONE);
            activity.emojiPanel.setVisibility(View.GONE);
        }
    }

}
