/*
 * Passes a non-null JSON reply on to RegisterTask, run on the thread pool executor. A null or
 * empty reply does nothing.
 */
package com.norratix.store.ui;

import android.os.AsyncTask;

import org.json.JSONObject;

import com.norratix.store.c.JsonCallback;

class RegisterSendCodeCallback implements JsonCallback {
	final RegisteActivity activity;

    RegisterSendCodeCallback(RegisteActivity activity) {
        this.activity = activity;
    }

	@Override
	public void onEmpty() {
		
	}

	@Override
	public void onJson(JSONObject json) {
		if(json!=null){
			new RegisterTask(activity).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, json);
		}
	}

}
