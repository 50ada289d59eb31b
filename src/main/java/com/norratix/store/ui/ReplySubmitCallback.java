/*
 * Handles the server's answer to posting a reply on a topic. Code 0 clears the input and hides the
 * keyboard and bottom panel. It may also notify the topic author through the activity's service,
 * and it reloads the replies from the start. Code 99 opens the nickname dialog, and any other code
 * shows a failure toast. Any non-null response then drops the chosen images and their uploaded
 * URLs and closes the progress dialog.
 */
package com.norratix.store.ui;

import android.view.View;
import com.norratix.store.R;
import android.view.inputmethod.InputMethodManager;

import com.norratix.store.AppData;
import com.norratix.store.c.JsonCallback;
import com.norratix.store.model.message.NotificationModel;
import com.norratix.store.utils.PrefUtils;

import cn.common.android.widget.toast.ToastUtil;

import org.json.JSONObject;

class ReplySubmitCallback implements JsonCallback {
    final CommunityDetailActivity activity;

    ReplySubmitCallback(CommunityDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onEmpty() {
        // Unlike onJson, this leaves selectedImages and imageUrls untouched.
        this.activity.progressDialog.dismiss();
        ToastUtil.showToast(this.activity, R.string.publish_failed);
    }

    @Override
    public void onJson(JSONObject json) {
        if (json != null) {
            // optInt without a fallback gives 0 when Code is missing, so such a response takes the
            // success path.
            int ret = json.optInt("Code");
            if (ret == 0) {
                ToastUtil.showToast(this.activity, R.string.publish_done);
                this.activity.replyInput.setText("");
                ((InputMethodManager) this.activity.getSystemService("input_method")).hideSoftInputFromWindow(this.activity.replyInput.getWindowToken(), 0);
                this.activity.bottomPanel.setVisibility(View.GONE);
                // Notify the topic author unless the reply is on one's own topic
                if (!String.valueOf(this.activity.authorId).equals(PrefUtils.getString(this.activity, "userid", "0"))) {
                    // The author id is compared as text with the stored userid, whose fallback is
                    // 0. The model is built from the activity's topic fields; setContent is called
                    // twice, and the later call sets the text that names the topic title.
                    NotificationModel model = new NotificationModel();
                    model.setContent(this.activity.topicContent);
                    model.setTitle(this.activity.topicTitle);
                    model.setSubtitle(this.activity.topicSubtitle);
                    model.setSourceType(0);
                    model.setCategory(2);
                    model.setImageUrl(this.activity.topicImageUrl);
                    model.setTargetId(this.activity.authorId);
                    model.setContent("你的主题“" + this.activity.topicTitle + "”收到了一条回复信息。");
                    model.setHeader("回复通知");
                    model.setStatus(0);
                    // The service is null before it binds or after it disconnects; the notice is then
                    // skipped.
                    if (this.activity.service != null)
                        this.activity.service.sendNotify(model.build());
                }
                // This reset matches the update broadcast in CommunityReceiver: with repliesLoaded
                // false, ReplyFetchTask parses a first load into the emptied list.
                AppData.getInstance().pendingTasks.clear();
                this.activity.replies.clear();
                this.activity.repliesLoaded = false;
                this.activity.loadReplies();
            } else if (ret == 99) {
                this.activity.nicknameDialog.show();
            } else {
                ToastUtil.showToast(this.activity, R.string.publish_failed);
            }
            // Runs for every non-null response, success or not, so after a failed post the images
            // have to be chosen again.
            this.activity.selectedImages.clear();
            this.activity.imageUrls.clear();
            this.activity.imageContainer.removeAllViews();
            this.activity.progressDialog.dismiss();
        }
    }
}
