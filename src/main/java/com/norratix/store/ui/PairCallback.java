/*
 * Callback that receives a pair of int values through onPair.
 */
package com.norratix.store.ui;

public interface PairCallback {
    public abstract void onPair(int i, int j);
}
