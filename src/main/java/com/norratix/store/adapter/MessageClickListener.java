/*
 * Handles a tap on a PostListAdapter popup that opens a private letter to the author of a
 * ReplyEntry. Guests are sent to the login screen. Logged-in users open the letter screen unless
 * the reply is their own, and the popup is then dismissed.
 */
package com.norratix.store.adapter;

import com.norratix.store.R;
import android.content.Intent;
import android.view.View;

import com.norratix.store.model.community.ReplyEntry;
import com.norratix.store.ui.LoginActivity;
import com.norratix.store.utils.PrefUtils;

class MessageClickListener implements View.OnClickListener {
    final PostListAdapter owner;
    final ReplyEntry item;

    MessageClickListener(PostListAdapter owner, ReplyEntry item) {
        this.owner = owner;
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        if (!PrefUtils.isLogin(owner.context)) {
            owner.context.startActivity(new Intent(owner.context,
                    LoginActivity.class));
            cn.a.a.a.a.d.a(owner.context,
                    owner.context.getString(R.string.login_required));
        } else {
            // The stored "userid" is compared as a string with the reply's numeric id. A missing
            // id ("") never matches, so the letter opens.
            if (!PrefUtils.getString(owner.context, "userid", "").equals(
                    String.valueOf(item.getUserId())))
                owner.openPrivateLetter(item.getUserId(), item.getNickName(), item.getHeadPic());
            else
                cn.a.a.a.a.d.a(owner.context,
                        owner.context.getString(R.string.letter_self));
            owner.popupWindow.dismiss();
        }
    }
}
