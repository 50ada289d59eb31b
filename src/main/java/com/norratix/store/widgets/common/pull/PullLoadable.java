package com.norratix.store.widgets.common.pull;

/**
 * A list parent that can say whether a pull it started is still loading. Adapters skip binding
 * rows while it is.
 */
public interface PullLoadable {
    boolean isLoading();
}
