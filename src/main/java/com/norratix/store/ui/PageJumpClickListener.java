/*
 * Handles the confirm button of the page jump dialog. It rejects input that is empty, not a number
 * or not positive, and refuses when all replies fit on one page of 12. Otherwise it reloads the
 * replies from the chosen page and closes the dialog.
 */
package com.norratix.store.ui;

import com.norratix.store.R;
import android.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import cn.common.android.widget.toast.ToastUtil;

class PageJumpClickListener implements View.OnClickListener {
    final AlertDialog dialog;
    final EditText pageInput;
    final CommunityDetailActivity activity;

    PageJumpClickListener(CommunityDetailActivity activity, EditText pageInput, AlertDialog dialog) {
        this.activity = activity;
        this.pageInput = pageInput;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (TextUtils.isEmpty(this.pageInput.getText().toString().trim())) {
            ToastUtil.showToast(this.activity, this.activity.getString(R.string.page_number_empty));
            return;
        }
        try {
            // Input is trimmed first, so " 3 " becomes 3; text such as "abc" or a number beyond
            // int range throws and is reported as invalid.
            this.activity.jumpPage = Integer.valueOf(this.pageInput.getText().toString().trim());
        } catch (NumberFormatException e) {
            ToastUtil.showToast(this.activity, this.activity.getString(R.string.page_number_invalid));
            return;
        }
        if (this.activity.jumpPage <= 0) {
            ToastUtil.showToast(this.activity, this.activity.getString(R.string.page_number_invalid));
        } else if (this.activity.replyCount <= 12) {
            ToastUtil.showToast(this.activity, this.activity.getString(R.string.page_single));
        } else {
            this.activity.currentPage = this.activity.jumpPage;
            // The list restarts with only the topic header before loadReplies fills in the chosen
            // page.
            if (this.activity.replies != null) {
                this.activity.replies.clear();
                this.activity.replies.add(this.activity.topicHeader);
            }
            this.activity.loadReplies();
            // The dialog closes only on a successful jump; every error keeps it open.
            this.dialog.dismiss();
        }
    }
}
