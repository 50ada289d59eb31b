/*
 * Runs 1.5 seconds after FaceUnzipTask finishes. It clears forceDownload and created on the
 * activity and re-enables the overlay view for further clicks.
 */
package com.norratix.store.ui;

class ResetStateRunnable implements Runnable {
	final FaceUnzipTask task;
	
	ResetStateRunnable(FaceUnzipTask task) {
		this.task = task;
	}

	@Override
	public void run() {
		if (task.activity.forceDownload) {
			task.activity.forceDownload = false;
		}
		task.activity.created = false;
		task.activity.overlayView.setEnabled(true);
	}
}
