// Short names of Universal Image Loader 1.9.5 (com.nostra13.universalimageloader), handing on to the served library.
package com.d.a.b.a;

import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

/** QueueProcessingType's values (an enum there, so named here). */
public final class h {
    public static final QueueProcessingType LIFO = QueueProcessingType.LIFO;
}
