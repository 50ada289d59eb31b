/*
 * Keeps publicFlag and the device info view in step with the check box: checked sets 1 and shows
 * the view, unchecked sets 0 and hides it.
 */
package com.norratix.store.ui;

import android.view.View;
import android.widget.CompoundButton;

class FaceHelpRecordCheckListener implements CompoundButton.OnCheckedChangeListener {

    final FaceHelpActivity activity;

    FaceHelpRecordCheckListener(FaceHelpActivity paramFaceHelpActivity) {
        this.activity = paramFaceHelpActivity;
    }

    @Override
    public void onCheckedChanged(CompoundButton paramCompoundButton,
            boolean paramBoolean) {
        if (paramBoolean) {
            activity.publicFlag = 1;
            activity.deviceInfoView.setVisibility(View.VISIBLE);
            return;
        }
        activity.publicFlag = 0;
        activity.deviceInfoView.setVisibility(View.GONE);
    }

}
