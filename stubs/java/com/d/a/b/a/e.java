// Short names of Universal Image Loader 1.9.5 (com.nostra13.universalimageloader), handing on to the served library.
package com.d.a.b.a;

import com.nostra13.universalimageloader.core.assist.ImageScaleType;

/** ImageScaleType's values (an enum there, so named here). */
public final class e {
    public static final ImageScaleType EXACTLY = ImageScaleType.EXACTLY;
    public static final ImageScaleType EXACTLY_STRETCHED = ImageScaleType.EXACTLY_STRETCHED;
}
