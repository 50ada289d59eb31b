// Short names of android-async-http 1.4.6 (com.loopj.android.http), handing on to the served library.
package com.c.a.a;

import com.loopj.android.http.RequestParams;

import java.io.File;
import java.io.FileNotFoundException;

/** RequestParams: a(key, value) is put (a File goes up as a multipart file part). */
public class x extends RequestParams {

    public void a(String key, String value) {
        put(key, value);
    }

    public void a(String key, int value) {
        put(key, value);
    }

    public void a(String key, Object value) {
        put(key, value);
    }

    public void a(String key, File file) throws FileNotFoundException {
        put(key, file);
    }
}
