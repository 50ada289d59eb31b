/*
 * Click listener holding a UserCenterDetailActivity; its onClick has no body, so a click routed
 * here does nothing.
 */
package com.norratix.store.ui;

import android.view.View;

/**
 * 个人信息点击事件监听器
 */
class UserCenterClickListener implements View.OnClickListener {
    final UserCenterDetailActivity activity;

    UserCenterClickListener(UserCenterDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
    }
}
