/*
 * Avoids repeated findViewById calls by storing a SparseArray of child views, keyed by view id, as
 * the container's tag.
 */
package com.norratix.store.utils;

import android.util.SparseArray;
import android.view.View;

/**
 * Caches looked-up child views in the container's tag.
 */
public class ViewUtils {
    public static View findCachedView(View container, int viewId) {
        // The tag must be null or this SparseArray; any other tag object fails the cast.
        SparseArray<View> viewSparseArray = (SparseArray<View>) container
                .getTag();
        if (viewSparseArray == null) {
            viewSparseArray = new SparseArray<View>();
            container.setTag(viewSparseArray);
        }
        View targetView = viewSparseArray.get(viewId);
        if (targetView == null) {
            targetView = container.findViewById(viewId);
            // A null result is stored too, but get returns null for it, so the lookup repeats on
            // the next call.
            viewSparseArray.put(viewId, targetView);
        }
        return targetView;
    }
}
