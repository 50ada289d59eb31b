/*
 * Reports the tapped emoji to the ResultCallback held by IconGridAdapter, reading the adapter's
 * package-private listener field at click time.
 */
package com.norratix.store.adapter;

import android.view.View;

import com.norratix.store.model.emoji.EmojiItem;

class IconClickListener implements View.OnClickListener {
    final IconGridAdapter owner;
    final EmojiItem item;

    IconClickListener(IconGridAdapter icongridadapter, EmojiItem emojiitem) {
        this.owner = icongridadapter;
        this.item = emojiitem;
    }

    @Override
    public void onClick(View view) {
        owner.listener.onResult(item);
    }
}
