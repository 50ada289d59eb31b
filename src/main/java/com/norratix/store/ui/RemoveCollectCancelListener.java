/*
 * Cancel listener tied to a FacerListFragment. Its onCancel body is empty, so cancelling the
 * dialog it is set on changes no state.
 */
package com.norratix.store.ui;

import android.content.DialogInterface;

class RemoveCollectCancelListener implements DialogInterface.OnCancelListener {
	final FacerListFragment fragment;

	RemoveCollectCancelListener(FacerListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onCancel(DialogInterface dialogInterface) {
	}
}
