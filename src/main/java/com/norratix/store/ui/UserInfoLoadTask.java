/*
 * Converts the user-info reply into a UserInfo off the UI thread. Back on the UI thread it hides
 * the loading view and then either reports load_failed or stores the profile in preferences,
 * starts NotifyService, refreshes the activity and broadcasts login success. The stored "userid"
 * is the value MyFacesFragment reads to build its list request.
 */
package com.norratix.store.ui;

import android.content.Intent;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.norratix.store.R;
import com.norratix.store.model.UserInfo;
import com.norratix.store.utils.PrefUtils;
import com.norratix.store.utils.StoreUtils;
import com.norratix.store.utils.signalR.NotifyService;

import org.json.JSONException;
import org.json.JSONObject;

class UserInfoLoadTask extends AsyncTask<JSONObject,Void,UserInfo> {
	final UserCenterDetailActivity activity;

	UserInfoLoadTask(UserCenterDetailActivity activity) {
		this.activity = activity;
	}


	@Override
	protected UserInfo doInBackground(JSONObject... params) {
		JSONObject json = params[0];
		if (json == null) {
			Log.e("LoadTask", "--------------- json object is null");
			return null;
		}
		JSONObject dataObj = null;
		try {
			// getInt and getString throw when "code" or "message" is missing, which leaves dataObj
			// null for parseUserInfo. A nonzero code returns null at once.
			int resultNo = json.getInt("code");
			json.getString("message");
			if (resultNo != 0) {
				return null;
			}
			dataObj = json.getJSONObject("data");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		UserInfo userInfo = UserInfo.parseUserInfo(dataObj);
		// Only a user with a positive id is returned, so onPostExecute receives either null or a
		// user whose id is above 0.
		if(userInfo != null && userInfo.getUserId() > 0){
			return userInfo;
		}
		return null;
	}

	@Override
	protected void onPostExecute(UserInfo userInfo) {
		activity.loadingView.setVisibility(View.GONE);
		if (userInfo == null) {
			Toast.makeText(activity, activity.getString(R.string.load_failed),
					Toast.LENGTH_SHORT).show();
		} else {
			PrefUtils.putString(activity.context, "userid",
					String.valueOf(userInfo.getUserId()));
			// "emailhistory" falls back to the trimmed username when the email is blank, while
			// "email" keeps the raw value.
			String email = userInfo.getEmail().trim();
			if (email.length() < 1) {
				email = userInfo.getUsername().trim();
			}
			PrefUtils.putString(activity.context, "nickname", userInfo.getNickname()
					.trim());
			PrefUtils.putString(activity.context, "email", userInfo.getEmail());
			PrefUtils.putString(activity.context, "emailhistory", email);
			PrefUtils.putString(activity.context, "headpic", userInfo.getHeadPic());
			PrefUtils.putString(activity.context, "mobile", userInfo.getMobile());
			PrefUtils.putString(activity.context, "gender",
					String.valueOf(userInfo.getGender()));
			PrefUtils.putString(activity.context, "username", userInfo.getUsername());

			// 启动signalR 服务推送 消息
			if(userInfo.getUserId() > 0){
				// The enclosing id check always passes here, since doInBackground returns only
				// users with a positive id.
				Intent service = new Intent(activity.context, NotifyService.class);
				activity.startService(service);
			}

			activity.refreshUserInfo();

			// 发送登录成功的广播
			StoreUtils.broadcastLoginSuccess(activity.context);
		}
	}
}
