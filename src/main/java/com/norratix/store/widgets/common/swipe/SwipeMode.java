/*
 * Selects which edges SwipeRefreshLayout answers. The layout tests it directly in allowsStart and
 * allowsEnd.
 */
package com.norratix.store.widgets.common.swipe;

/**
 * Which swipes a SwipeRefreshLayout answers: down at the top (refresh), up at the bottom (load
 * more), or both.
 */
public enum SwipeMode {
    PULL_FROM_START,
    PULL_FROM_END,
    BOTH
}
