/*
 * Callbacks a download reports through: byte progress, completion with an id and file, or failure
 * with HTTP details.
 */
package com.norratix.store.utils;

import java.io.File;

import org.apache.http.Header;

public interface ApkDownloadListener {
    void onProgress(int currentProgress, int totalProgress);
    void onDownloadComplete(int jid, File file);
    void onDownloadFailed(int statusCode, Header[] headers, Throwable e, File file);
}
