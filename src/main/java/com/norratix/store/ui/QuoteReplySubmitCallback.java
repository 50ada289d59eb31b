/*
 * Handles the server answer to a quote reply. Code 0 clears the input, hides the keyboard and
 * extra views, broadcasts a community update, sends reply notices to the topic poster and the
 * replied-to user, and finishes the activity. Code 99 shows the login dialog, and other codes
 * report a load failure. Whenever a JSON body arrives, the attached images, tags and image views
 * are cleared and the progress dialog is dismissed. An empty answer only dismisses the dialog and
 * reports failure.
 */
package com.norratix.store.ui;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.norratix.store.R;
import com.norratix.store.c.JsonCallback;
import com.norratix.store.model.message.NotificationModel;
import com.norratix.store.utils.PrefUtils;
import com.norratix.store.utils.StoreUtils;

import org.json.JSONObject;

class QuoteReplySubmitCallback implements JsonCallback {

	final CommunityQuoteReplyActivity activity;

	QuoteReplySubmitCallback(CommunityQuoteReplyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onJson(final JSONObject json) {
		// A null json does nothing at all, so the progress dialog stays open in that case.
		if (json != null) {
			// A missing "Code" reads as 0 through optInt, the same as success.
			int Code = json.optInt("Code");
			if (Code == 0) {
				cn.a.a.a.a.d.a(activity, R.string.publish_success);

				activity.contentInput.setText("");

				InputMethodManager imm = (InputMethodManager)activity.getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(activity.contentInput.getWindowToken(), 0);

				activity.hintView.setVisibility(View.GONE);
				activity.emojiPanel.setVisibility(View.GONE);
				activity.imagePreviewScroll.setVisibility(View.GONE);

				StoreUtils.broadcastCommunityUpdate(activity);

				String user = PrefUtils.getString(activity, "userid", "0");

				// activity.posterId is notified unless it is the signed-in user. The stored "userid"
				// falls back to "0" when missing.
				if (!user.equals(String.valueOf(activity.posterId))) {
					NotificationModel notification = new NotificationModel();
					notification.setKind(0);
					notification.setCategory(2);
					notification.setSourceId(activity.posterId);
					notification.setContent("你的主题“" + activity.topicTitle + "”收到了一条回复信息。");
					notification.setTitle("系统通知");
					notification.setRead(0);
					// The service is null before it binds or after it disconnects; the notice is then skipped.
					if (activity.service != null)
						activity.service.sendNotify(notification.build());
				}

				// The replied-to user is notified only when they are neither the signed-in user
				// nor activity.posterId, so nobody receives both notices.
				if (!user.equals(String.valueOf(activity.replyUserId))) {
					// Example: with posterId 5, replyUserId 5 and signed-in user "7", only the
					// poster notice goes out, because this check skips the second one.
					if (activity.replyUserId != activity.posterId) {
						NotificationModel notification = new NotificationModel();
						notification.setKind(0);
						notification.setCategory(2);
						notification.setSourceId(activity.replyUserId);
						notification.setContent("你在主题“" + activity.topicTitle + "”中的帖子收到了一条回复信息。");
						notification.setTitle("系统通知");
						notification.setRead(0);
						if (activity.service != null)
							activity.service.sendNotify(notification.build());
					}
				}
				// The cleanup after this branch still runs after finish is called.
				activity.finish();
			}
			else if (Code == 99) {
				activity.loginDialog.show();
			}
			else {
				cn.a.a.a.a.d.a(activity, R.string.data_load_failed);
			}

			// This cleanup runs for every code, so after a failure the attached images and tags
			// are gone as well.
			activity.imageFiles.clear();
			activity.tagList.clear();
			activity.imageContainer.removeAllViews();

			activity.progressDialog.dismiss();
		}
	}

	@Override
	public void onEmpty() {
		activity.progressDialog.dismiss();
		cn.a.a.a.a.d.a(activity, R.string.data_load_failed);
	}
}
