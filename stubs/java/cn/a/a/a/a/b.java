// Stand-in for a shortened device helper library (cn.a.a.a.a.b): tells whether the device is rooted.
package cn.a.a.a.a;

import java.io.File;

/** a(): true when an su binary is on the device. */
public final class b {
    private static final String[] SU_PATHS = {"/system/bin/su", "/system/xbin/su", "/sbin/su", "/su/bin/su"};

    public static boolean a() {
        for (String path : SU_PATHS) {
            if (new File(path).exists()) {
                return true;
            }
        }
        return false;
    }
}
