/*
 * Collects a user name or email and a password, checks that neither is empty and posts them to the
 * login endpoint through ApiRequests. While the request runs the loading view is shown and the
 * submit button disabled; LoginCallback undoes both and, on success, saves the user so the screen
 * closes.
 */
package com.norratix.store.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.norratix.store.R;
import com.norratix.store.http.ApiRequests;
import com.norratix.store.utils.PrefUtils;

import java.util.HashMap;

/**
 * Signs in with a user name or email and a password. LoginCallback stores the user and sends the
 * login broadcast; the screen closes then, and also when it comes back after a registration that
 * signed the new user in.
 */
public class LoginActivity extends Activity implements View.OnClickListener {
	/**
	 * Set in onCreate and read by LoginCallback when it saves the user.
	 */
	public Context context = null;
	View loadingView;
	EditText emailEdit;
	EditText passwordEdit;
	Button submitButton;

	static String getLoginUrl() {
		return "http://api.appstore.example/api/Login";
	}

	void loginAccount(String name, String password) {
		loadingView.setVisibility(View.VISIBLE);
		// Disabling the button stops a second request from being sent while one is pending.
		submitButton.setEnabled(false);
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("username", name);
		params.put("password", password);
		ApiRequests.postRequest(getLoginUrl(), params, "Login", new LoginCallback(this));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_back:
			finish();
			break;
		case R.id.register_text:
			startActivity(new Intent(this, RegisteActivity.class));
			break;
		case R.id.login_btn:
			// Only the name is trimmed, so a name of spaces counts as empty while spaces in a
			// password are sent as typed.
			String name = emailEdit.getText().toString().trim();
			String password = passwordEdit.getText().toString();
			// Both fields must be filled; otherwise a toast is shown and no request starts.
			if (TextUtils.isEmpty(name) || TextUtils.isEmpty(password)) {
				Toast.makeText(this, getString(R.string.login_empty), Toast.LENGTH_SHORT).show();
				return;
			}
			loginAccount(name, password);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		setContentView(R.layout.login_activity);
		((TextView) findViewById(R.id.tvTitle)).setText(getString(R.string.login_title));
		loadingView = findViewById(R.id.main_loading);
		emailEdit = (EditText) findViewById(R.id.emailText);
		passwordEdit = (EditText) findViewById(R.id.password_text);
		submitButton = (Button) findViewById(R.id.login_btn);
		// the last account that signed in is offered again
		emailEdit.setText(PrefUtils.getString(this, "emailhistory", ""));
		findViewById(R.id.title_back).setOnClickListener(this);
		findViewById(R.id.register_text).setOnClickListener(this);
		submitButton.setOnClickListener(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (PrefUtils.isLoggedIn(this)) finish();
	}
}
