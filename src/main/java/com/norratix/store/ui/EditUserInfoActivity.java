/*
 * onCreate reads the three extras, fills the title and the text field, and attaches
 * CloseClickListener and SaveClickListener, both given this activity. saveUserInfo turns the
 * edited text into the result and finishes.
 */
package com.norratix.store.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.norratix.store.R;

/**
 * Edits one field of the profile: the extra "type" picks it (0 nickname, 1 email, 2 mobile),
 * "title" and "content" show it. Saving answers result code 100 + type with the new text under
 * extraKeys[type]; the profile screen posts it when its own save button is pressed.
 */
public class EditUserInfoActivity extends Activity {
	public static final String[] extraKeys = {"nickname", "email", "mobile"};

	int type;
	EditText contentEdit;

	void saveUserInfo() {
		// Surrounding spaces are dropped, so "  abc " is saved as "abc" and an entry of only
		// spaces counts as empty and keeps the screen open.
		String content = contentEdit.getText().toString().trim();
		if (content.length() == 0) {
			Toast.makeText(this, getString(R.string.text_empty), Toast.LENGTH_SHORT).show();
			return;
		}
		Intent data = new Intent();
		// type must be 0, 1 or 2 because it indexes extraKeys directly. For example, type 2 stores
		// the text under "mobile" and answers result code 102.
		data.putExtra(extraKeys[type], content);
		setResult(100 + type, data);
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.edit_user_info_activity);
		// A missing type extra falls back to 0.
		type = getIntent().getIntExtra("type", 0);
		((TextView) findViewById(R.id.tvTitle)).setText(getIntent().getStringExtra("title"));
		contentEdit = (EditText) findViewById(R.id.content_text);
		contentEdit.setText(getIntent().getStringExtra("content"));
		findViewById(R.id.title_back).setOnClickListener(new CloseClickListener(this));
		findViewById(R.id.saveBtn).setOnClickListener(new SaveClickListener(this));
	}
}
