/*
 * Lets an adapter ask its parent whether a pull load is running. isBusy only forwards to
 * isLoading, so implementers override isLoading alone.
 */
package com.norratix.store.widgets.common.pull;

/**
 * A list parent that can say whether a pull it started is still loading. Adapters skip binding
 * rows while it is; the parent binds them again when the load completes.
 */
public interface PullLoadable {
    boolean isLoading();

    /** The same as isLoading, under the name some adapters use. */
    default boolean isBusy() {
        return isLoading();
    }
}
