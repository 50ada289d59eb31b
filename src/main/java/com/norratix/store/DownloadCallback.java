/*
 * HTTP response handler for one download: on success the whole response body, already held in
 * memory as a byte array, is written to the file path carried by the DownloadRequest.
 */
package com.norratix.store;

import com.norratix.store.model.DownloadRequest;
import com.norratix.store.utils.WatchFaceFileUtils;

import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;

class DownloadCallback extends AsyncHttpResponseHandler {
   final MainActivity activity;
   final DownloadRequest request;

   DownloadCallback(MainActivity activity, DownloadRequest request) {
      this.activity = activity;
      this.request = request;
   }

   public void onSuccess(int statusCode, Header[] headers, byte[] body) {
      WatchFaceFileUtils.writeBytes(body, "", this.request.getFilePath());
   }

   /**
    * A failed request writes nothing and reports nothing here.
    */
   public void onFailure(int statusCode, Header[] headers, byte[] body, Throwable error) {
   }
}
