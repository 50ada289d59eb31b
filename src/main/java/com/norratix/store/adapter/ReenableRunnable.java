/*
 * Turns the DelayedClickListener's button back on when the delayed post runs.
 */
package com.norratix.store.adapter;

class ReenableRunnable implements Runnable {

	final DelayedClickListener listener;

	ReenableRunnable(DelayedClickListener listener) {
		this.listener = listener;
	}

	@Override
	public void run() {
		listener.button.setEnabled(true);
	}

}
