/*
 * Posted with a delay by FaceDetailV2UnzipTask. It clears downloadRunning and re-enables the
 * action button on the activity.
 */
package com.norratix.store.ui;

class ResetStateRunnableV2 implements Runnable {
	final FaceDetailV2UnzipTask task;
	
	ResetStateRunnableV2(FaceDetailV2UnzipTask task) {
		this.task = task;
	}

	@Override
	public void run() {
		if (task.activity.downloadRunning) {
			task.activity.downloadRunning = false;
		}
		task.activity.actionButton.setEnabled(true);
	}
}
