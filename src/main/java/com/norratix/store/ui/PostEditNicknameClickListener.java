/*
 * Reads the nickname from the dialog's R.id.nickname field. It shows a fixed toast if the field is
 * empty; otherwise it shows loadingView and passes the text to saveNickname.
 */
package com.norratix.store.ui;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.norratix.store.R;

class PostEditNicknameClickListener implements View.OnClickListener {
	final PostEditActivity activity;
	final View dialogView;
	
	PostEditNicknameClickListener(PostEditActivity activity, View dialogView) {
		this.activity = activity;
		this.dialogView = dialogView;
	}

	@Override
	public void onClick(View v) {
		EditText nicknameEdit = (EditText) dialogView.findViewById(R.id.nickname);
		// String.valueOf turns the Editable into a plain String before the emptiness check.
		String nickname = String.valueOf(nicknameEdit.getText());
		if (TextUtils.isEmpty(nickname)) {
			Toast.makeText(activity, "请输入昵称!", 0).show();
		} else {
			// The loading view is shown before the request, and the reply callback is expected to
			// hide it again.
			activity.loadingView.setVisibility(View.VISIBLE);
			activity.saveNickname(nickname);
		}
	}
}
