/*
 * Opens the conversation for a tapped letter unless the letter's user id equals the stored
 * "userid". The ids are compared as strings. With no stored id, the default "" never equals
 * String.valueOf of an int, so the screen opens.
 */
package com.norratix.store.adapter;

import com.norratix.store.R;
import android.view.View;

import com.norratix.store.model.message.PrivateLetter;
import com.norratix.store.utils.PrefUtils;

class PrivateLetterClickListener implements View.OnClickListener {
    final PrivateLetterAdapter owner;
    final PrivateLetter item;

    PrivateLetterClickListener(PrivateLetterAdapter privateletteradapter,
                               PrivateLetter privateletter) {
        this.owner = privateletteradapter;
        this.item = privateletter;
    }

    @Override
    public void onClick(View view) {
        if (!PrefUtils.getString(owner.context,
                "userid", "").equals(
                String.valueOf(item.getUserId())))
            owner.openPrivateLetter(item.getUserId(),
                    item.getNickName(), item.getHeadPic());
        else
            cn.a.a.a.a.d.a(owner.context,
                    owner.context.getString(R.string.letter_self));
    }
}
