/*
 * Builds a view from an inflater, context and host view, reporting readiness.
 */
package com.norratix.store.c;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

public interface ViewFactory {
	public View  createView(LayoutInflater inflater,Context context,View homeView);
	public boolean isReady();
 
}
