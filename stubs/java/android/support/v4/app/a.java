// Stand-in for the support library's ActionBarDrawerToggle under its short name (android.support.v4.app.a); the work is in ActionBarDrawerToggle.
package android.support.v4.app;

import android.app.Activity;
import android.support.v4.widget.DrawerLayout;

public class a extends ActionBarDrawerToggle {
    public a(Activity activity, DrawerLayout drawerLayout, int drawerImageRes, int openDrawerContentDescRes, int closeDrawerContentDescRes) {
        super(activity, drawerLayout, drawerImageRes, openDrawerContentDescRes, closeDrawerContentDescRes);
    }
}
