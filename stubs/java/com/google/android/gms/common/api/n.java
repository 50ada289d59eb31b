// Stand-in for Google Play services (the link to the watch, a device; not rebuilt): see README.
package com.google.android.gms.common.api;

/** Short name of ResultCallback: a(result) is onResult. */
public interface n<R extends m> {
    void a(R result);
}
