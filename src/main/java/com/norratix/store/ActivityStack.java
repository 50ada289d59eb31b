package com.norratix.store;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's open download screens, so that "exit" can close them all.
 */
public class ActivityStack {
    private static ActivityStack instance;
    private final List<Activity> activities = new ArrayList<Activity>();

    public static synchronized ActivityStack getInstance() {
        if (instance == null) {
            instance = new ActivityStack();
        }
        return instance;
    }

    public void add(Activity activity) {
        if (!activities.contains(activity)) {
            activities.add(activity);
        }
    }

    public void addActivity(Activity activity) {
        add(activity);
    }

    public void push(Activity activity) {
        add(activity);
    }

    public void remove(Activity activity) {
        activities.remove(activity);
    }

    public void removeActivity(Activity activity) {
        remove(activity);
    }

    public void pop(Activity activity) {
        remove(activity);
    }

    // Finishes every open screen in the stack, the newest first.
    public void finishAll(Context context) {
        for (int i = activities.size() - 1; i >= 0; i--) {
            Activity activity = activities.get(i);
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        activities.clear();
    }
}
