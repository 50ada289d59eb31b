package com.norratix.store.ui;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.norratix.store.DownloadActivity;
import com.norratix.store.R;
import com.norratix.store.utils.ActivityHolder;

public class TopicDetailActivity extends DownloadActivity implements
		View.OnClickListener {

	private WebView webView;
	private View backButton;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bt_back:
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_topic_details);

		String url = getIntent().getStringExtra("url");
		backButton = findViewById(R.id.bt_back);
		backButton.setOnClickListener(this);
		webView = (WebView) findViewById(R.id.wv_topic_details);
		WebSettings settings = webView.getSettings();
		settings.setJavaScriptEnabled(true);
		webView.addJavascriptInterface(new ActivityHolder(this), "norratix");
		webView.setVerticalScrollBarEnabled(false);
		webView.loadUrl(url);
		webView.setWebViewClient(new TopicDetailWebViewClient(this));
		overridePendingTransition(R.anim.left_in, R.anim.left_out);
	}

}
