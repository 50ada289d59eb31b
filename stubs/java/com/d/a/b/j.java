// Short names of Universal Image Loader 1.9.5 (com.nostra13.universalimageloader), handing on to the served library.
package com.d.a.b;

import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/** ImageLoaderConfiguration (a final class there, so held here). */
public class j {
    final ImageLoaderConfiguration configuration;

    j(ImageLoaderConfiguration configuration) {
        this.configuration = configuration;
    }
}
