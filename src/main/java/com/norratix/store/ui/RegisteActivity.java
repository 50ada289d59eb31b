/*
 * Registration screen. onCreate binds the email and password fields and routes the back and submit
 * clicks to onClick, which calls register for the submit button. register validates the input,
 * then disables the submit button and shows the loading view before posting the request tagged
 * "Register", so the button cannot start a second request while the first is pending. loginAccount
 * posts the same credentials to the login URL with a RegisterSendCodeCallback.
 */
package com.norratix.store.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.norratix.store.R;
import com.norratix.store.http.ApiRequests;

import java.util.HashMap;

/**
 * Creates an account (email and password; the nickname starts as the account name).
 * RegisterCallback then signs the new user in
 * through loginAccount, whose answer RegisterTask stores before it closes this screen.
 */
public class RegisteActivity extends Activity implements View.OnClickListener {
	/**
	 * Set to this in onCreate, so it is null only before onCreate runs.
	 */
	public Context context = null;
	View loadingView;
	Button submitButton;
	EditText emailEdit;
	EditText passwordEdit;

	void loginAccount(String email, String password) {
		HashMap<String, String> params = new HashMap<String, String>();
		// The login request sends the email under the key "username", while register sends it
		// under "email".
		params.put("username", email);
		params.put("password", password);
		ApiRequests.postRequest(LoginActivity.getLoginUrl(), params, "Login", new RegisterSendCodeCallback(this));
	}

	private void register() {
		// Only the email is trimmed. The password is sent exactly as typed, so a password made
		// only of spaces passes the empty check below.
		String email = emailEdit.getText().toString().trim();
		String password = passwordEdit.getText().toString();
		if (TextUtils.isEmpty(email) || TextUtils.isEmpty(password)) {
			Toast.makeText(this, getString(R.string.login_empty), Toast.LENGTH_SHORT).show();
			return;
		}
		submitButton.setEnabled(false);
		loadingView.setVisibility(View.VISIBLE);
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("email", email);
		params.put("password", password);
		ApiRequests.postRequest("http://api.appstore.example/api/Register", params, "Register", new RegisterCallback(this, email, password));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_back:
			finish();
			break;
		case R.id.register_btn:
			register();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		setContentView(R.layout.register_activity);
		((TextView) findViewById(R.id.tvTitle)).setText(getString(R.string.register_title));
		loadingView = findViewById(R.id.main_loading);
		emailEdit = (EditText) findViewById(R.id.emailText);
		passwordEdit = (EditText) findViewById(R.id.password_text);
		submitButton = (Button) findViewById(R.id.register_btn);
		findViewById(R.id.title_back).setOnClickListener(this);
		submitButton.setOnClickListener(this);
	}
}
