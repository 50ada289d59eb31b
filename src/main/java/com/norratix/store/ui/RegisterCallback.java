/*
 * Handles the server reply to registration. On code 0 it logs in with the same email and password.
 * On any other code it hides the loading view, shows the server's "Message" and clears the email
 * field.
 */
package com.norratix.store.ui;

import android.view.View;
import android.widget.Toast;

import org.json.JSONObject;

import com.norratix.store.c.JsonCallback;

class RegisterCallback implements JsonCallback {
	final RegisteActivity activity;

    final String email;
    
    final String password;

    RegisterCallback(RegisteActivity activity, String email,  String password) {
        this.activity = activity;
		this.email = email;
		this.password = password;
    }

	@Override
	public void onEmpty() {
		
	}

	@Override
	public void onJson(JSONObject json) {
		// The submit button is re-enabled first, whatever the outcome.
		activity.submitButton.setEnabled(true);
		
		int code = json.optInt("Code");
		if(code == 0) {
			// loadingView stays visible on success, because the login follows on directly.
			activity.loginAccount(email, password);
		} else {
			activity.loadingView.setVisibility(View.GONE);
			
			String msg = json.optString("Message");
			Toast.makeText(activity, msg, Toast.LENGTH_LONG).show();
			activity.emailEdit.setText("");
		}
		
	}

}
