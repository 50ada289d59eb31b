// Stand-in for a package helper library (cn.lib.android.app.util.PackageUtils): opens an installed app.
package cn.lib.android.app.util;

import android.content.Context;
import android.content.Intent;

public final class PackageUtils {
    /** Starts the package's launcher activity; does nothing when it has none or is not installed. */
    public static void openPackage(Context context, String packageName) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent != null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }
}
