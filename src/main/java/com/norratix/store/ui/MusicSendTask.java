/*
 * Sends each ConfigInfo in the activity's sendList to wearables, one after another, using the same
 * chunked "/music" data item protocol as the single-file task. Each item's file path comes from
 * getCity(). Each file gets its own uuid and chunk count, and MusicSendAckListener paces the
 * chunks through the shared ackReceived flag. A missing file stops the whole batch, and message 2
 * is sent to the handler in that case and when the list is empty.
 */
package com.norratix.store.ui;

import android.os.AsyncTask;
import android.util.Base64;

import com.norratix.store.model.ConfigInfo;
import com.norratix.store.utils.FileChunk;
import com.norratix.store.utils.FileChunkReader;
import com.google.android.gms.wearable.Asset;
import com.google.android.gms.wearable.PutDataMapRequest;
import com.google.android.gms.wearable.PutDataRequest;
import com.google.android.gms.wearable.Wearable;

import java.io.File;
import java.io.IOException;
import java.net.URLEncoder;
import java.util.UUID;

public class MusicSendTask extends AsyncTask {
    final MusicListActivity activity;

    String filePath = null;
    int musicId = 0;
    /**
     * Shared between the background loop and the put callbacks. It is reset to true at the start
     * of each file.
     */
    Boolean ackReceived = false;

    Asset asset = null;
    /**
     * Reset to 0 for each file.
     */
    int progress = 0;

    public MusicSendTask(MusicListActivity activityVar) {
        activity = activityVar;
    }

    protected String sendMusicFiles(String... arg) {
        // An empty list makes the method send message 2 and return null without touching the
        // client.
        if (activity.sendList.size() == 0 || activity.sendList == null) {
            activity.handler.sendEmptyMessage(2);
            return null;
        }

        if (activity.apiClient.isConnected()) {
            // The list size is read once, so items added to sendList during the send are not
            // included.
            int total = activity.sendList.size();
            for (int j = 0; j < total; j++) {
                // Message 4 is sent once per item, after currentMusicName has been set on the next
                // line.
                activity.handler.sendEmptyMessage(4);
                ConfigInfo music = (ConfigInfo) activity.sendList.get(j);
                activity.currentMusicName = music.getName();
                filePath = music.getCity();
                PutDataMapRequest x = PutDataMapRequest.create("/music");
                String suffix = filePath.substring(filePath.lastIndexOf("."));
                String[] arr = filePath.split("/");
                String fileName = arr[arr.length - 1];
                File file = new File(filePath);
                // Returning here also skips every later item in the list, not just this one.
                if (!file.exists()) {
                    activity.handler.sendEmptyMessage(2);
                    return null;
                }
                try {
                    FileChunkReader chunkReader = new FileChunkReader(filePath, 0L);
                    long filePos = 0L;
                    long fileLength = chunkReader.getLength();
                    long readBytes;
                    byte[] dataChunk = new byte[activity.chunkSize];

                    // Rounds up. For example, a length of 9 and a chunkSize of 4 give 3 chunks.
                    int sum_count = (int) ((fileLength % activity.chunkSize == 0) ? (fileLength / activity.chunkSize) : (fileLength / activity.chunkSize + 1));
                    ackReceived = true;
                    progress = 0;
                    // Each file gets a new uuid, so the chunks of different files in one batch
                    // carry different uuids.
                    String uuid = UUID.randomUUID().toString();

                    // the next chunk is sent only after the previous one has been acknowledged
                    while (filePos < fileLength) {
                        if (ackReceived) {
                            ackReceived = false;
                            FileChunk fileChunk = chunkReader.readChunk(filePos);
                            readBytes = fileChunk.bytesRead;
                            dataChunk = fileChunk.data;
                            Asset.createFromBytes(dataChunk);
                            String data = Base64.encodeToString(dataChunk, Base64.DEFAULT);

                            // Every key is rewritten for each chunk because the request object is
                            // reused across the whole file.
                            x.getDataMap().putInt("key_music_id", music.getId());
                            x.getDataMap().putString("key_music_file_name", URLEncoder.encode(fileName));
                            x.getDataMap().putString("key_music_name", music.getName());
                            x.getDataMap().putLong("key_music_file_pos", filePos);
                            x.getDataMap().putLong("key_music_file_length", fileLength);
                            x.getDataMap().putString("key_music_uuid", uuid);
                            x.getDataMap().putInt("key_music_total_count", sum_count);
                            x.getDataMap().putString("key_music_sync", data);
                            PutDataRequest request = x.asPutDataRequest();
                            Wearable.DataApi.putDataItem(activity.apiClient, request)
                                    .setResultCallback(new MusicSendAckListener(this));
                            // Adding the bytes actually read lets a short final chunk end the loop
                            // at fileLength.
                            filePos += readBytes;
                        } else {
                            Thread.sleep(1L);
                        }
                    }
                } catch (IOException e) {
                    // The catch is inside the for loop, so an exception ends only the current file
                    // and the batch continues with the next item.
                    e.printStackTrace();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
        return "";
    }

    @Override
    protected Object doInBackground(Object[] arg) {
        return sendMusicFiles((String[]) arg);
    }
}
