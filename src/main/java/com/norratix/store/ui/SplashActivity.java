package com.norratix.store.ui;

import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.norratix.store.R;
import com.norratix.store.http.ApiRequests;
import com.norratix.store.http.DownloadTracker;
import com.norratix.store.widgets.common.ScrollLayout;
import com.norratix.store.widgets.common.guidscrollview.pager.adapter.GuidePageData;
import com.norratix.store.widgets.common.guidscrollview.pager.adapter.GuidePagerAdapter;
import com.norratix.store.widgets.common.guidscrollview.springindicator.SpringIndicator;

import java.util.ArrayList;
import java.util.List;

public class SplashActivity extends FragmentActivity implements View.OnClickListener {
	private ViewPager viewPager;
	Button skipButton = null;
	Button startButton = null;
	ScrollLayout scrollLayout = null;
	ImageView swipeHintView;
	TextView loadingText;

	private List createPageTags() {
		List list = new ArrayList();
		list.add("1");
		list.add("2");
		list.add("3");
		list.add("4");
		return list;
	}

	private void enterAfterDelay(int delayMillis) {
		new Handler().postDelayed(new SplashLaunchRunnable(this), delayMillis);
	}

	private ArrayList getGuideImageIds() {
		ArrayList localArrayList = new ArrayList();
		localArrayList.add(Integer.valueOf(R.drawable.guide_style_new_1));
		localArrayList.add(Integer.valueOf(R.drawable.guide_style_new_2));
		localArrayList.add(Integer.valueOf(R.drawable.guide_style_new_3));
		localArrayList.add(Integer.valueOf(R.drawable.guide_style_new_4));
		return localArrayList;
	}

	private void setupGuideOrEnter() {
		if ((!isFirstLaunch()) && (!isVersionChanged())) {
			enterAfterDelay(2000);
			return;
		}
		if (this.loadingText != null) {
			this.loadingText.setVisibility(View.GONE);
		}
		this.viewPager = ((ViewPager) findViewById(R.id.view_pager));
		SpringIndicator localSpringIndicator = (SpringIndicator) findViewById(R.id.indicator);
		this.viewPager.setVisibility(View.VISIBLE);
		localSpringIndicator.setVisibility(View.VISIBLE);
		GuidePageData pages = new GuidePageData();
		pages.setTags(createPageTags());
		pages.setImageIds(getGuideImageIds());
		pages.setFragment(new ResourceImageFragment(), 0);
		pages.setFragment(new ResourceImageFragment(), 1);
		pages.setFragment(new ResourceImageFragment(), 2);
		pages.setFragment(new ResourceImageFragment(), 3);
		GuidePagerAdapter pagerAdapter = new GuidePagerAdapter(getSupportFragmentManager(), pages);
		this.viewPager.setAdapter(pagerAdapter);
		localSpringIndicator.setViewPager(this.viewPager);
		
		this.startButton = (Button) findViewById(R.id.bt_enterNow);
		this.startButton.setOnClickListener(this);
		this.startButton.setVisibility(View.VISIBLE);
		
		this.skipButton = ((Button) findViewById(R.id.bt_skip));
		this.skipButton.setOnClickListener(this);
		this.skipButton.setVisibility(View.INVISIBLE);
		
		localSpringIndicator.setOnPageChangeListener(new SplashPageChangeListener(this));
	}

	private boolean isFirstLaunch() {
		PackageInfo localPackageInfo = null;
		try {
			localPackageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		SharedPreferences localSharedPreferences = getSharedPreferences("splash", 0);
		boolean isFirst = localSharedPreferences.getBoolean("isFirst", true);
		if (isFirst) {
			SharedPreferences.Editor localEditor = localSharedPreferences.edit();
			localEditor.putBoolean("isFirst", false);
			localEditor.putInt("version", localPackageInfo.versionCode);
			localEditor.commit();
		}
		return isFirst;
	}

	private boolean isVersionChanged() {
		boolean changed = true;
		int versionCode = 0;

		SharedPreferences sharedPreferences = getSharedPreferences("splash", 0);
		int version = sharedPreferences.getInt("version", 1);
		try {
			PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
			versionCode = packageInfo.versionCode;
			if (version == versionCode) {	
				changed = false;
			}
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			changed = false;
		}
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putInt("version", versionCode);
		editor.commit();
		return changed;
	}

	@Override
	public void onClick(View view) {
		String action;
		switch (view.getId()) {
		case R.id.bt_enterNow:
			action = getIntent().getStringExtra("review");
			if ("review".equals(action)) {
				finish();
			} else {
				enterAfterDelay(0);	
			}
			break;
		case R.id.bt_skip:
			action = getIntent().getStringExtra("review");
			if ("review".equals(action)) {
				finish();
			} else {
				enterAfterDelay(0);
			}
			break;
		default:
			break;	
		}
	}

	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setTheme(R.style.Theme_AppCompat_Light_NoActionBar_FullScreen);
		setContentView(R.layout.splash);
		swipeHintView = (ImageView) findViewById(R.id.splash_image);
		loadingText = (TextView) findViewById(R.id.tv_welcome);
		swipeHintView.setVisibility(View.VISIBLE);
		loadingText.setVisibility(View.VISIBLE);

		setupGuideOrEnter();
		DownloadTracker.notifyAllDownloads(this);
		// Crash reports left in logs/ go to the server; its answer deletes them.
		ApiRequests.cleanOldLogs();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (this.scrollLayout != null)
			this.scrollLayout.removeAllViews();
	}
}
