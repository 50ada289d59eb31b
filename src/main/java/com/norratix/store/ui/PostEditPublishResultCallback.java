/*
 * Handles the server reply to publishing a post. Code 0 closes the editor and refreshes the
 * community list. Code 99 shows tipDialog. Any other code reports failure.
 */
package com.norratix.store.ui;

import com.norratix.store.R;
import org.json.JSONObject;

import com.norratix.store.c.JsonCallback;

import cn.a.a.a.a.d;

class PostEditPublishResultCallback implements JsonCallback {
	final PostEditActivity activity;

    PostEditPublishResultCallback(PostEditActivity activity) {
        this.activity = activity;
    }

	@Override
	public void onEmpty() {
		activity.loadingDialog.dismiss();
		d.a(activity, R.string.publish_failed);
	}

	@Override
	public void onJson(JSONObject json) {
		if(json!=null){
            int code = json.optInt("Code");

			// optInt returns 0 when "Code" is missing, which is treated as success.
			if (code == 0) {
				d.a(activity, R.string.publish_done);
			    activity.finish();
			    // finish() only schedules the close, so the refresh click and the cleanup below
			    // still run.
			    CommunityMainActivity.refreshButton.callOnClick();
			} else if(code == 99){
				activity.tipDialog.show();
			} else {
				d.a(activity, R.string.publish_failed);
			}

			// The cleanup runs for every non-null reply, so the photos, uploaded URLs and
			// thumbnails are cleared even after a failure.
			activity.photoFiles.clear();
			activity.uploadedUrls.clear();
			activity.photoContainer.removeAllViews();
			activity.loadingDialog.dismiss();
		}
	}
}
