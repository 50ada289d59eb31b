// Short names of android-async-http 1.4.6 (com.loopj.android.http), handing on to the served library.
package com.c.a.a;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestHandle;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.ResponseHandlerInterface;

/**
 * AsyncHttpClient: static a(class) allowRetryExceptionClass, a(name, value) addHeader, a(int)
 * setTimeout, a(agent) setUserAgent, a(url, handler) and a(url, params, handler) get.
 */
public class b extends AsyncHttpClient {

    public static void a(Class<?> retryException) {
        allowRetryExceptionClass(retryException);
    }

    public void a(String header, String value) {
        addHeader(header, value);
    }

    public void a(int timeout) {
        setTimeout(timeout);
    }

    public void a(String userAgent) {
        setUserAgent(userAgent);
    }

    public RequestHandle a(String url, ResponseHandlerInterface handler) {
        return get(url, handler);
    }

    public RequestHandle a(String url, RequestParams params, ResponseHandlerInterface handler) {
        return get(url, params, handler);
    }
}
