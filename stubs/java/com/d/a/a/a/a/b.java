// Short names of Universal Image Loader 1.9.5 (com.nostra13.universalimageloader), handing on to the served library.
package com.d.a.a.a.a;

import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;

import java.io.File;

/** UnlimitedDiskCache(cacheDir). */
public class b extends UnlimitedDiskCache {
    public b(File cacheDir) {
        super(cacheDir);
    }
}
