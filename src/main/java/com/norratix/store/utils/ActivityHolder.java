/*
 * Holds a Context and the same reference cast to Activity; a non-Activity c throws
 * ClassCastException.
 */
package com.norratix.store.utils;

import android.app.Activity;
import android.content.Context;

public class ActivityHolder {
    Activity activity;
    private Context context;

    public ActivityHolder(Context c)
    {
        this.context = c;
        activity = (Activity) c;
    }
}
