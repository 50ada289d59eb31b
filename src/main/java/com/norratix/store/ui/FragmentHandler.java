/*
 * Handler for the letter list fragment that swaps the loading view for the empty view when message
 * 1 arrives, as sent by parseItems.
 */
package com.norratix.store.ui;

import android.view.View;
import android.os.Handler;
import android.os.Message;

class FragmentHandler extends Handler {
    final ReplyListFragment fragment;

    FragmentHandler(ReplyListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void dispatchMessage(Message msg) {
        // The base dispatch runs first, so any message callback or handleMessage runs before the
        // switch below.
        super.dispatchMessage(msg);
        switch (msg.what) {
            case 1:
                this.fragment.loadingView.setVisibility(View.GONE);
                this.fragment.emptyView.setVisibility(View.VISIBLE);
                return;
            // Any other message code is ignored.
            default:
                return;
        }
    }
}
