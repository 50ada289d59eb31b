// Stand-in for ShareSDK (cn.sharesdk, sharing to other services; not rebuilt): see README.
package cn.sharesdk.framework;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Reaches no service: it offers one platform and records each share (its fields) in shares,
 * where a run or a test reads it.
 */
public class ShareSDK {
    /** Every share made, oldest first. */
    public static final List<HashMap<String, Object>> shares = new ArrayList<HashMap<String, Object>>();
    static boolean initialised;

    public static void initSDK(Context context) {
        initialised = true;
    }

    public static Platform[] getPlatformList() {
        return new Platform[] {new Platform("ShortMessage")};
    }

    /** Records a share; true when it is done. */
    public static boolean share(HashMap<String, Object> fields) {
        synchronized (shares) {
            shares.add(fields);
        }
        return true;
    }
}
