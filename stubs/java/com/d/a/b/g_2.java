// Short names of Universal Image Loader 1.9.5 (com.nostra13.universalimageloader), handing on to the served library.
package com.d.a.b;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * ImageLoader: static a() getInstance, a(config) init, a(url) loadImageSync, a(url, view, options)
 * displayImage, b() clearMemoryCache, e() stop.
 */
public class g_2 extends ImageLoader {
    private static volatile g_2 instance;

    public static g_2 a() {
        if (instance == null) {
            synchronized (g_2.class) {
                if (instance == null) {
                    instance = new g_2();
                }
            }
        }
        return instance;
    }

    public void a(j configuration) {
        init(configuration.configuration);
    }

    public Bitmap a(String uri) {
        return loadImageSync(uri);
    }

    public void a(String uri, ImageView imageView, d_2 options) {
        displayImage(uri, imageView, options.options);
    }

    public void b() {
        clearMemoryCache();
    }

    public void e() {
        stop();
    }
}
