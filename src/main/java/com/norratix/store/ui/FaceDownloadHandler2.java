package com.norratix.store.ui;

import android.content.Context;

import com.norratix.store.model.FaceInfo;
import com.norratix.store.utils.WatchDatabase;
import com.norratix.store.utils.WatchFaceFileUtils;
import com.c.a.a.i;

import org.apache.http.Header;

class FaceDownloadHandler2 extends i {

    final FaceActionReceiver2 receiver;
    final int faceId;
    final Context context;
    final FaceInfo face;
    final FaceInfo downloadedFace;

    FaceDownloadHandler2(FaceActionReceiver2 actionReceiver2, int faceId, Context context, FaceInfo face, FaceInfo downloadedFace) {
        this.receiver = actionReceiver2;
        this.faceId = faceId;
        this.context = context;
        this.face = face;
        this.downloadedFace = downloadedFace;
    }

    @Override
    public void a() {
        super.a();
        downloadedFace.setDownloading(true);
    }

    @Override
    public void a(int progress, int total) {
        super.a(progress, total);
        downloadedFace.setCurProgress((int) (((float) progress / (float) total) * 100));
        receiver.fragment.adapter.notifyDataSetChanged();
    }

    @Override
    public void a(int i, Header[] headers, byte[] data) {
        WatchFaceFileUtils.saveImage(faceId, data);
        if (!WatchDatabase.hasLocalWatch(context, faceId))
            WatchDatabase.insertLocalWatch(context, face);
    }


    @Override
    public void a(int i, Header[] headers, byte[] bytes, Throwable throwable) {

    }

    @Override
    public void b() {
        super.b();
        downloadedFace.setDownloading(false);
        receiver.fragment.adapter.notifyDataSetChanged();
    }

}
