/*
 * Hosts a WebView under a toolbar, with back and forward buttons. onCreate sets the title, wires
 * the buttons to onClick, installs HelpWebViewClient and HelpChromeClient with this activity, and
 * loads either the help URL or the url extra. The toolbar's up arrow finishes the activity.
 */
package com.norratix.store.ui;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.ProgressBar;

import com.norratix.store.R;
import com.norratix.store.http.AppUrls;

/**
 * Shows a web page: the help site ("type" 0 from the drawer, 1 from the settings) or the page given as
 * "url" ("type" 3: banners, links, the points shop), titled by "title" when one is given.
 */
public class HelpActivity extends DownloadNotificationActivity implements View.OnClickListener {
	WebView webView;
	ProgressBar progressBar;
	ImageButton backButton;
	ImageButton forwardButton;

	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		setContentView(R.layout.activity_help);
		Toolbar toolbar = (Toolbar) findViewById(R.id.mainToolbar);
		String title = getIntent().getStringExtra("title");
		// A null or empty title extra falls back to the title_help string.
		toolbar.setTitle(TextUtils.isEmpty(title) ? getString(R.string.title_help) : title);
		setSupportActionBar(toolbar);
		// getSupportActionBar is only non-null here because setSupportActionBar ran first.
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		progressBar = (ProgressBar) findViewById(R.id.help_progress);
		backButton = (ImageButton) findViewById(R.id.help_back);
		forwardButton = (ImageButton) findViewById(R.id.help_forward);
		backButton.setOnClickListener(this);
		forwardButton.setOnClickListener(this);
		webView = (WebView) findViewById(R.id.help_web);
		// JavaScript is turned on before the first loadUrl, so the first page already runs its
		// scripts.
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new HelpWebViewClient(this));
		webView.setWebChromeClient(new HelpChromeClient(this));
		// Only type 3 reads the url extra. Types 0 and 1, a missing extra or any other value load
		// AppUrls.getHelpUrl().
		String url = getIntent().getIntExtra("type", 0) == 3 ? getIntent().getStringExtra("url") : AppUrls.getHelpUrl();
		webView.loadUrl(url);
	}

	@Override
	public void onClick(View view) {
		// A press with no page in that direction does nothing.
		if (view == backButton && webView.canGoBack()) {
			webView.goBack();
		} else if (view == forwardButton && webView.canGoForward()) {
			webView.goForward();
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			finish();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
}
