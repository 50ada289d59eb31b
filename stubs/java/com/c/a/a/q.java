// Short names of android-async-http 1.4.6 (com.loopj.android.http), handing on to the served library.
package com.c.a.a;

import com.loopj.android.http.FileAsyncHttpResponseHandler;

import java.io.File;

import org.apache.http.Header;

/**
 * FileAsyncHttpResponseHandler (saves the body to a file): a(int) onRetry, a(int, int) onProgress,
 * a(status, headers, file) onSuccess, a(status, headers, error, file) onFailure.
 */
public abstract class q extends FileAsyncHttpResponseHandler {

    public q(File file, boolean append) {
        super(file, append);
    }

    public void a(int retryNo) {
    }

    public void a(int bytesWritten, int totalSize) {
    }

    public abstract void a(int statusCode, Header[] headers, File file);

    public abstract void a(int statusCode, Header[] headers, Throwable error, File file);

    @Override
    public final void onRetry(int retryNo) {
        a(retryNo);
    }

    @Override
    public final void onProgress(int bytesWritten, int totalSize) {
        a(bytesWritten, totalSize);
    }

    @Override
    public final void onSuccess(int statusCode, Header[] headers, File file) {
        a(statusCode, headers, file);
    }

    @Override
    public final void onFailure(int statusCode, Header[] headers, Throwable error, File file) {
        a(statusCode, headers, error, file);
    }
}
