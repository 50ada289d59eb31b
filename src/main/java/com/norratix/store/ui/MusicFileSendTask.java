/*
 * Streams one file to connected wearables as a series of Wearable Data API items at path "/music".
 * Each item carries one Base64-encoded chunk together with the music id, the file name, the
 * display name, the position, the length, a transfer uuid and the chunk count. The background step
 * looks up the file's ConfigInfo through the activity and then reads the file chunk by chunk with
 * FileChunkReader. The ackReceived flag paces the loop: it is cleared before each put,
 * MusicFileSendAckListener sets it again when the put's result arrives, and the loop polls every
 * millisecond in between. Progress and early exits are reported to the activity's handler as empty
 * messages.
 */
package com.norratix.store.ui;

import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Base64;

import com.norratix.store.model.ConfigInfo;
import com.norratix.store.utils.FileChunk;
import com.norratix.store.utils.FileChunkReader;
import com.google.android.gms.wearable.Asset;
import com.google.android.gms.wearable.PutDataMapRequest;
import com.google.android.gms.wearable.PutDataRequest;
import com.google.android.gms.wearable.Wearable;
import com.orhanobut.logger.Logger;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.UUID;

public class MusicFileSendTask extends AsyncTask {
    final MusicListActivity activity;

    /**
     * Path of the file to send, given by the constructor. It also serves as the key for the
     * activity's item lookup.
     */
    String filePath = null;
    int musicId = 0;
    int chunkIndex = 0;
    /**
     * Written by the ack callback and read by the background loop. It starts each send as true.
     */
    Boolean ackReceived = false;

    public MusicFileSendTask(MusicListActivity activityVar, String filePath) {
        activity = activityVar;
        this.filePath = filePath;
    }

    /**
     * Returns null after sending message 2 when the path is empty. Otherwise it returns "", even
     * when the client is disconnected (nothing is sent) or the transfer stopped on an exception.
     */
    protected String sendMusicFile(String... arg) {
        if (TextUtils.isEmpty(filePath)) {
            activity.handler.sendEmptyMessage(2);
            return null;
        }


        ConfigInfo music = activity.findItemByKey(filePath);
        if (activity.apiClient.isConnected()) {
            PutDataMapRequest x = PutDataMapRequest.create("/music");
            String suffix = filePath.lastIndexOf(".") < 0 ? "" : this.filePath.substring(filePath.lastIndexOf("."));
            // The file name is the last segment after "/". For example, "/sdcard/m/song.mp3" gives
            // "song.mp3".
            String[] arr = filePath.split("/");
            String fileName = arr[arr.length - 1];
            Logger.e("MusicListActivity send music fileName:" + fileName, "SAMPLESTORE");
            musicId = music.getId();
            activity.currentMusicName = music.getName();
            // Message 4 goes to the handler before any chunk is read, after currentMusicName has
            // been set for it to use.
            activity.handler.sendEmptyMessage(4);
            try {
                FileChunkReader chunkReader = new FileChunkReader(filePath, 0L);
                long filePos = 0L;
                long fileLength = chunkReader.getLength();
                long readBytes = 0L;
                byte[] dataChunk = new byte[activity.chunkSize];
                // The chunk count is the file length divided by chunkSize, rounded up. For
                // example, a length of 10 and a chunkSize of 4 give 10 / 4 + 1 = 3, and a length
                // of 8 gives 2.
                int sum_count = (int) ((fileLength % activity.chunkSize == 0) ? (fileLength / activity.chunkSize) : (fileLength / activity.chunkSize + 1));
                chunkIndex = 0;
                // Starting as true lets the first chunk go out without waiting for a callback.
                ackReceived = true;
                // The same uuid goes on every chunk of this transfer, and each call makes a new
                // one.
                String uuid = UUID.randomUUID().toString();

                // the next chunk is sent only after the previous one has been acknowledged
                while (filePos < fileLength) {
                    if (ackReceived) {
                        ackReceived = false;
                        FileChunk fileChunk = chunkReader.readChunk(filePos);
                        readBytes = fileChunk.bytesRead;
                        dataChunk = fileChunk.data;
                        String data = Base64.encodeToString(dataChunk, Base64.DEFAULT);

                        Asset.createFromBytes(dataChunk);
                        // The one PutDataMapRequest is reused for every chunk, so each put
                        // overwrites all keys. The file name is URL-encoded before it is stored.
                        x.getDataMap().putInt("key_music_id", music.getId());
                        x.getDataMap().putString("key_music_file_name", URLEncoder.encode(fileName));
                        x.getDataMap().putString("key_music_name", music.getName());
                        x.getDataMap().putLong("key_music_file_pos", filePos);
                        x.getDataMap().putLong("key_music_file_length", fileLength);
                        x.getDataMap().putString("key_music_uuid", uuid);
                        x.getDataMap().putInt("key_music_total_count", sum_count);
                        x.getDataMap().putString("key_music_sync", data);

                        PutDataRequest request = x.asPutDataRequest();
                        // putDataItem returns at once. The flag is raised later by the callback,
                        // so this loop does not send again until that happens.
                        Wearable.DataApi.putDataItem(activity.apiClient, request)
                                .setResultCallback(new MusicFileSendAckListener(this));

                        // The position advances by the bytes actually read, so a short last chunk
                        // brings filePos to fileLength and ends the loop.
                        filePos += readBytes;
                    } else {
                        Thread.sleep(1L);
                    }
                }
            } catch (IOException e) {
                // An IO error or an interrupt ends the transfer part-way. Chunks already put stay
                // sent.
                e.printStackTrace();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        return "";
    }

    @Override
    protected Object doInBackground(Object[] arg) {
        // The params are cast to String[] and passed through, but sendMusicFile works only from
        // the task's own fields.
        return sendMusicFile((String[]) arg);
    }
}
