package com.norratix.store.ui;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.ResultCallback;

class PlayClientConnectionCallback implements ResultCallback
{
    final MusicListActivity activity;

    PlayClientConnectionCallback(MusicListActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onResult(Result result) {
        // Each result is cast to DataApi.DataItemResult before being passed on; other types throw.
        onClientReady((com.google.android.gms.wearable.DataApi.DataItemResult) result);
    }

    public void onClientReady(com.google.android.gms.wearable.DataApi.DataItemResult client) {
    }
}
