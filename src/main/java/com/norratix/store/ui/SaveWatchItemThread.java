/*
 * Builds and packages the watch face off the UI thread after RenameClickListener confirms a name.
 * It disables every layer, waits one second and writes the layer JSON and fonts. It then zips the
 * face under the activity's randomId and fills a new currentWatch with the title, zip path,
 * captured preview, shape and size. The handler message lets EditorHandler upload or store that
 * watch, and any failure dismisses messageDialog and shows the saving error.
 */
package com.norratix.store.ui;

import android.text.TextUtils;

import com.norratix.store.R;
import com.norratix.store.model.ElementInfo;
import com.norratix.store.model.FaceInfo;
import com.norratix.store.utils.BitmapUtils;
import com.norratix.store.utils.FileUtils2;
import com.norratix.store.utils.WatchFaceFileUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.UUID;

class SaveWatchItemThread extends Thread {
    final RenameClickListener clickListener;

    SaveWatchItemThread(RenameClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void run() {
        super.run();
        try {
            // Every layer is disabled before clockView is captured for the preview below, and the
            // sleep delays that capture by one second.
            for (int i = 0; i < clickListener.activity.faceLayout.getChildCount(); i++) {
                ElementInfo item = (ElementInfo) clickListener.activity.layerData.b().get(i);
                item.setEnabled(false);
            }
            Thread.sleep(1000);

            boolean saved = WatchFaceFileUtils.toJson(clickListener.activity.layerData.b());
            WatchFaceFileUtils.copyFonts(clickListener.activity, clickListener.activity.layerData.b());

            // The preview image gets a random UUID name, while the zip and the watch path use the
            // activity's randomId.
            String previewUrl = UUID.randomUUID().toString();
            String fileName = String.valueOf(clickListener.activity.randomId());
            if (saved) {
                String path = WatchFaceFileUtils.zipWatchFace(fileName);
                if (!TextUtils.isEmpty(path)) {
                    clickListener.activity.currentWatch = new FaceInfo();
                    clickListener.activity.currentWatch.setTitle(clickListener.activity.previewPath);
                    clickListener.activity.currentWatch.setZipUrl(path);
                    // The preview is clockView drawn for watchShape and saved as a picture, and
                    // the returned path becomes the preview URL.
                    clickListener.activity.currentWatch.setPreviewUrl(FileUtils2.saveBitmapToPictures(previewUrl, BitmapUtils.captureView(clickListener.activity.clockView, clickListener.activity.watchShape)));
                    clickListener.activity.currentWatch.setPath(fileName);
                    clickListener.activity.currentWatch.setShape(clickListener.activity.watchShape);
                    // The file size is taken from the available() count of a stream opened on the
                    // zip.
                    clickListener.activity.currentWatch.setFileSize(new FileInputStream(new File(path)).available());
                    clickListener.activity.currentWatch.setVisible(false);
                    // EditorHandler ignores the message code, so 1 only serves to post the
                    // message.
                    clickListener.activity.handler.sendEmptyMessage(1);
                } else {
                    // An empty zip path counts as a failure, just as an IO error does below.
                    showError();
                }
            } else {
                clickListener.activity.messageDialog.dismiss();
                cn.a.a.a.a.d.a(clickListener.activity, clickListener.activity.getString(R.string.saving_error));
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            showError();
        } catch (IOException e) {
            e.printStackTrace();
            showError();
        }
    }

    // A toast needs the UI thread, so the error is shown there.
    private void showError() {
        clickListener.activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                clickListener.activity.messageDialog.dismiss();
                cn.a.a.a.a.d.a(clickListener.activity, clickListener.activity.getString(R.string.saving_error));
            }
        });
    }
}
