// Short names of android-async-http 1.4.6 (com.loopj.android.http), handing on to the served library.
package com.c.a.a;

import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;

/**
 * AsyncHttpResponseHandler: a() onStart, b() onFinish, a(int, int) onProgress, a(int) onRetry,
 * a(status, headers, body) onSuccess, a(status, headers, body, error) onFailure.
 */
public abstract class i extends AsyncHttpResponseHandler {

    public void a() {
    }

    public void b() {
    }

    public void a(int bytesWritten, int totalSize) {
    }

    public void a(int retryNo) {
    }

    public abstract void a(int statusCode, Header[] headers, byte[] responseBody);

    public abstract void a(int statusCode, Header[] headers, byte[] responseBody, Throwable error);

    @Override
    public final void onStart() {
        a();
    }

    @Override
    public final void onFinish() {
        b();
    }

    @Override
    public final void onProgress(int bytesWritten, int totalSize) {
        a(bytesWritten, totalSize);
    }

    @Override
    public final void onRetry(int retryNo) {
        a(retryNo);
    }

    @Override
    public final void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        a(statusCode, headers, responseBody);
    }

    @Override
    public final void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        a(statusCode, headers, responseBody, error);
    }
}
