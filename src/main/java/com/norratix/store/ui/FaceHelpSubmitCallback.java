/*
 * Handles the reply to a help submission: shows a success or failure string, and on success sends
 * message 1 to activity.handler.
 */
package com.norratix.store.ui;

import android.util.Log;
import android.view.inputmethod.InputMethodManager;

import com.norratix.store.R;
import com.norratix.store.c.JsonCallback;

import org.json.JSONObject;

class FaceHelpSubmitCallback implements
		JsonCallback {
	
	final FaceHelpActivity activity;

	FaceHelpSubmitCallback(FaceHelpActivity paramFaceHelpActivity) {
		activity = paramFaceHelpActivity;
	}

	@Override
	public void onEmpty() {
		activity.loadingPopup.dismiss();
		cn.a.a.a.a.d.a(activity, R.string.help_failed);
	}

	@Override
	public void onJson(JSONObject paramJSONObject) {
		Log.e("", " ----- json="
				+ paramJSONObject.toString());
		if (paramJSONObject != null) {
			// optInt returns 0 when "Code" is missing, so such a reply counts as success.
			int i = paramJSONObject.optInt("Code");
			if (i == 0) {
				cn.a.a.a.a.d.a(activity,
						R.string.help_success);
				activity.handler.sendEmptyMessage(1);
			} else {
				cn.a.a.a.a.d.a(activity,
						R.string.help_failed);
			}

			// Whatever the code, the keyboard is hidden from both inputs, the attached files,
			// paths and image rows are cleared, and the loading popup is dismissed.
			InputMethodManager localInputMethodManager = (InputMethodManager) activity
					.getSystemService("input_method");
			localInputMethodManager.hideSoftInputFromWindow(
					activity.titleInput.getWindowToken(), 0);
			localInputMethodManager.hideSoftInputFromWindow(
					activity.contentInput.getWindowToken(), 0);

			activity.imageFiles.clear();
			activity.imagePaths.clear();
			activity.imageContainer.removeAllViews();
			activity.loadingPopup.dismiss();
		}
	}

}
