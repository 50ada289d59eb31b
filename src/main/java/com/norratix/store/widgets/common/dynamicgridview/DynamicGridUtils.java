/*
 * Static helper that reorders a raw List in place by moving one element.
 */
package com.norratix.store.widgets.common.dynamicgridview;

import java.util.List;

public class DynamicGridUtils {

    /**
     * Takes the element at from out of the list and puts it back at to; those between shift by
     * one. Example: [a, b, c, d] moving 0 to 2 gives [b, c, a, d].
     */
    @SuppressWarnings("unchecked")
    public static void move(List list, int from, int to) {
        // to indexes the list after the removal, so it can be at most size - 1.
        list.add(to, list.remove(from));
    }
}
