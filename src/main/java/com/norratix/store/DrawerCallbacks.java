/*
 * Callbacks a drawer host provides: readiness check, view refresh and data reload.
 */
package com.norratix.store;

public abstract interface DrawerCallbacks
{
  public abstract boolean isReady();
  
  public abstract void refreshView();
  
  public abstract void reloadData();
}
