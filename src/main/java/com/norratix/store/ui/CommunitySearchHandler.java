/*
 * Applies view changes that CommunitySearchFragment posts as messages: what 1 hides the loading
 * view and shows the empty view; other values only get the default dispatch.
 */
package com.norratix.store.ui;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class CommunitySearchHandler extends Handler
{
        CommunitySearchHandler(CommunitySearchFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void dispatchMessage(Message message)
    {
        super.dispatchMessage(message);
        switch (message.what)
        {
            case 1:
                fragment.loadingView.setVisibility(View.GONE);
                fragment.emptyView.setVisibility(View.VISIBLE);
        }
    }

    final CommunitySearchFragment fragment;
}
