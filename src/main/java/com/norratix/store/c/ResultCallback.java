/*
 * Hands a single EmojiItem result back to the caller.
 */
package com.norratix.store.c;

import com.norratix.store.model.emoji.EmojiItem;

public interface ResultCallback {
    public void onResult(EmojiItem item);
}
