/*
 * Lists a logged-in user's community notifications on three tabbed pages: mentions, replies
 * received and search. onCreate finishes at once without a layout if no user is logged in.
 * Otherwise it sets up the toolbar, finds the views, styles the tab strip, builds the fragments,
 * joins pager and strip, and only then hides the loading view.
 */
package com.norratix.store.ui;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.MenuItem;
import android.view.View;

import com.norratix.store.R;
import com.norratix.store.adapter.TitledFragmentPagerAdapter;
import com.norratix.store.utils.PrefUtils;
import com.norratix.store.widgets.common.PagerSlidingTabStrip;

import java.util.ArrayList;

public class CommunityReplyNotificationActivity extends android.support.v7.app.AppCompatActivity {
    private ViewPager viewPager;
    private PagerSlidingTabStrip tabStrip;
    private TitledFragmentPagerAdapter pagerAdapter;
    private View loadingView;
    /**
     * The fragments in tab order; initFragments fills this list before the pager adapter is
     * created from it.
     */
    public ArrayList fragments = new ArrayList();

    /**
     * Converts dp and sp sizes to pixels with the screen metrics: at density 2.0 the underline is
     * 2 px, the indicator 4 px, and the 16 sp text 32 px if the font scale is 1. tabStrip must be
     * found by initViews first.
     */
    private void initTabStrip() {
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        tabStrip.setShouldExpand(true);
        tabStrip.setDividerColor(0);
        tabStrip.setUnderlineHeight((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, metrics));
        tabStrip.setIndicatorHeight((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, metrics));
        tabStrip.setTextSize((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, metrics));
        tabStrip.setIndicatorColorResource(R.color.white);
        tabStrip.setTextColorResource(R.color.tab_text_selector1);
        tabStrip.setSelectedTextColorResource(R.color.tab_selected_text);
        tabStrip.setTabBackground(0);
        tabStrip.setBackgroundColor(getResources().getColor(R.color.tab_background));
    }

    /**
     * Each fragment gets its title string before it is added, in the order mentions, replies
     * received, search.
     */
    public void initFragments() {
        UserItemListFragment atMeFragment = new UserItemListFragment();
        atMeFragment.setTitle(getString(R.string.discover_at_me_label));
        ReplyListFragment replyFragment = new ReplyListFragment();
        replyFragment.setTitle(getString(R.string.discover_floor_get_reply_label));
        CommunitySearchFragment communitySearchFragment = new CommunitySearchFragment();
        communitySearchFragment.setTitle(getString(R.string.search_label));
        fragments.add(atMeFragment);
        fragments.add(replyFragment);
        fragments.add(communitySearchFragment);//add community search fragment

    }

    public void initViews() {
        loadingView = findViewById(R.id.community_reply_notification_loading_view);
        tabStrip = (PagerSlidingTabStrip) findViewById(R.id.reply_notification_tab);
        viewPager = (ViewPager) findViewById(R.id.reply_notification_pager);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no user logged in the activity closes without a layout, so none of the setup below
        // runs.
        if (!PrefUtils.isLoggedIn(this)) {
            //登录提示Toast
            cn.a.a.a.a.d.a(this, getString(R.string.base_login_text));
            finish();
        } else {
            setContentView(R.layout.activity_community_reply_notification);
            Toolbar toolbar = (Toolbar) findViewById(R.id.community_reply_notification_toolbar);
            setSupportActionBar(toolbar);
            toolbar.setTitle(R.string.discover_user_reply_label);
            toolbar.setTitleTextColor(getResources().getColor(R.color.white));
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_back_toolbar);
            initViews();
            initTabStrip();
            initFragments();
            // The pager gets its adapter before the tab strip is attached to the pager.
            pagerAdapter = new TitledFragmentPagerAdapter(getSupportFragmentManager(), fragments);
            viewPager.setAdapter(pagerAdapter);
            tabStrip.setViewPager(viewPager);
            // The loading view is hidden only after pager and tabs are ready.
            loadingView.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The toolbar's up arrow closes the screen.
            case android.R.id.home:
                finish();
                break;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }
}
