// Stand-in for Google Play services (the link to the watch, a device; not rebuilt): see README.
package com.google.android.gms.common.api;

/** The status of a call: the stand-in watch takes everything, so every call succeeds. */
public class Status {
    public static final Status SUCCESS = new Status(0);
    final int code;

    public Status(int code) {
        this.code = code;
    }

    public boolean isSuccess() {
        // Only code 0 counts as success here; the real Status also treats negative codes as
        // success.
        return code == 0;
    }

    @Override
    public String toString() {
        return "Status{statusCode=" + (code == 0 ? "SUCCESS" : String.valueOf(code)) + "}";
    }
}
