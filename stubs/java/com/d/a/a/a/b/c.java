// Short names of Universal Image Loader 1.9.5 (com.nostra13.universalimageloader), handing on to the served library.
package com.d.a.a.a.b;

import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;

/** Md5FileNameGenerator. */
public class c extends Md5FileNameGenerator {
}
