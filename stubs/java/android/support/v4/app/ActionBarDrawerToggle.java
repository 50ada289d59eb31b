// Stand-in for the support library's ActionBarDrawerToggle (android.support.v4.app.ActionBarDrawerToggle): the action bar's home button
// shows the drawer image, and its tap (the home item, which the activity hands to its fragments) opens or closes the drawer.
package android.support.v4.app;

import android.app.ActionBar;
import android.app.Activity;
import android.content.res.Configuration;
import android.support.v4.widget.DrawerLayout;
import android.view.MenuItem;
import android.view.View;

public class ActionBarDrawerToggle implements DrawerLayout.DrawerListener {
    private final Activity activity;
    private final DrawerLayout drawerLayout;
    private final int drawerImageRes;
    private final int openDrawerContentDescRes;
    private final int closeDrawerContentDescRes;

    public ActionBarDrawerToggle(Activity activity, DrawerLayout drawerLayout, int drawerImageRes, int openDrawerContentDescRes, int closeDrawerContentDescRes) {
        this.activity = activity;
        this.drawerLayout = drawerLayout;
        this.drawerImageRes = drawerImageRes;
        this.openDrawerContentDescRes = openDrawerContentDescRes;
        this.closeDrawerContentDescRes = closeDrawerContentDescRes;
        showIndicator(openDrawerContentDescRes);
    }

    private void showIndicator(int contentDescRes) {
        ActionBar actionBar = activity.getActionBar();
        if (actionBar != null) {
            // The library's toggle never calls setDisplayHomeAsUpEnabled and leaves that to the
            // activity. This stub turns the home button on every time it shows the indicator.
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeAsUpIndicator(drawerImageRes);
            actionBar.setHomeActionContentDescription(contentDescRes);
        }
    }

    /** The drawer has opened. */
    @Override
    public void onDrawerOpened(View drawerView) {
        showIndicator(closeDrawerContentDescRes);
    }

    /** The drawer has closed. */
    @Override
    public void onDrawerClosed(View drawerView) {
        showIndicator(openDrawerContentDescRes);
    }

    /** Shows the indicator of the drawer's present state (syncState). */
    public void syncState() {
        onConfigurationChanged(null);
    }

    public void onConfigurationChanged(Configuration newConfig) {
        View drawer = drawerLayout.findDrawer();
        showIndicator(drawer != null && drawerLayout.isDrawerOpen(drawer) ? closeDrawerContentDescRes : openDrawerContentDescRes);
    }

    /** The home button opens or closes the drawer. */
    public boolean onOptionsItemSelected(MenuItem item) {
        View drawer = drawerLayout.findDrawer();
        if (item == null || item.getItemId() != android.R.id.home || drawer == null) {
            return false;
        }
        if (drawerLayout.isDrawerOpen(drawer)) {
            drawerLayout.closeDrawer(drawer);
        } else {
            drawerLayout.openDrawer(drawer);
        }
        return true;
    }
}
