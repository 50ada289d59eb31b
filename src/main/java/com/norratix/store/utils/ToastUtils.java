/*
 * Shows a string resource as a long toast.
 */
package com.norratix.store.utils;

import android.content.Context;
import android.widget.Toast;

public class ToastUtils {
	public static void showToast(Context context, int messageRes){
		Toast.makeText(context, messageRes, Toast.LENGTH_LONG).show();
	}
}
