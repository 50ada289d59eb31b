// Short names of Universal Image Loader 1.9.5 (com.nostra13.universalimageloader), handing on to the served library.
package com.d.a.b.c;

import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

/** FadeInBitmapDisplayer(durationMillis). */
public class b extends FadeInBitmapDisplayer {
    public b(int durationMillis) {
        super(durationMillis);
    }
}
