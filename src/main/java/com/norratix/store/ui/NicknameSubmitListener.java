/*
 * Reads the nickname field from the dialog view on click. An empty value only shows a toast and
 * sends nothing. Otherwise the activity's progress view appears and updateNickName receives the
 * text.
 */
package com.norratix.store.ui;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.norratix.store.R;

class NicknameSubmitListener implements View.OnClickListener {
    final CommunityDetailActivity activity;
    final View dialogView;
    NicknameSubmitListener(CommunityDetailActivity activity, View dialogView){
        this.activity = activity;
        this.dialogView = dialogView;
    }

    @Override
    public void onClick(View v) {
        // The field is looked up in dialogView at click time, so the value is whatever was typed
        // last.
        String nickname = String.valueOf(((EditText)dialogView.findViewById(R.id.edit_nick_name)).getText());
        if(TextUtils.isEmpty(nickname)) {
            Toast.makeText(activity, "请输入昵称!", Toast.LENGTH_SHORT).show();
        }else {
            activity.nicknameProgress.setVisibility(View.VISIBLE);
            activity.updateNickName(nickname);
        }
    }
}
