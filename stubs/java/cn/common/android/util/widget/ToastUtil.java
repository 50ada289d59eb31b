// Stand-in for a toast helper library (cn.common.android.util.widget.ToastUtil): shows a real Android toast through cn.a.a.a.a.d.
package cn.common.android.util.widget;

import android.content.Context;

public final class ToastUtil {
    public static void show(Context context, String message) {
        cn.a.a.a.a.d.a(context, message);
    }

    public static void show(Context context, int messageRes) {
        cn.a.a.a.a.d.a(context, messageRes);
    }
}
