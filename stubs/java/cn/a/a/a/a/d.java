// Stand-in for a shortened toast helper library (cn.a.a.a.a.d): shows a real Android toast.
package cn.a.a.a.a;

import android.content.Context;
import android.widget.Toast;

/** a(context, text or string id): a short toast. */
public final class d {
    public static void a(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public static void a(Context context, int messageRes) {
        Toast.makeText(context, messageRes, Toast.LENGTH_SHORT).show();
    }
}
