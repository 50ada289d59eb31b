/*
 * Opens the image picker only while fewer than 10 images are attached; with 9 it picks, with 10 it
 * passes the help_max_image_tip string instead.
 */
package com.norratix.store.ui;

import android.view.View;

import com.norratix.store.R;

class FaceHelpAddClickListener implements View.OnClickListener {
    final FaceHelpActivity activity;

    FaceHelpAddClickListener(FaceHelpActivity paramFaceHelpActivity) {
        this.activity = paramFaceHelpActivity;
    }

    @Override
    public void onClick(View paramView) {
        if (activity.imageFiles.size() < 10) {
            activity.pickImage();
            return;
        }
        cn.a.a.a.a.d.a(activity, R.string.help_max_image_tip);
    }
}
