/*
 * Lists the edges a pull view answers. allowsStart and allowsEnd fold BOTH into each single-edge
 * check, so callers test one edge at a time.
 */
package com.norratix.store.widgets.common.pull;

/**
 * Which edges of a pull-to-refresh view answer a pull: the start (pull down to refresh), the end
 * (pull up to load more) or both.
 */
public enum Mode {
    PULL_FROM_START,
    PULL_FROM_END,
    BOTH;

    boolean allowsStart() {
        return this == PULL_FROM_START || this == BOTH;
    }

    boolean allowsEnd() {
        return this == PULL_FROM_END || this == BOTH;
    }
}
