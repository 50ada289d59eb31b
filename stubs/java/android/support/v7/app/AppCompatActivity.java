// Stand-in for the support library's AppCompatActivity (android.support.v7.app.AppCompatActivity): a FragmentActivity whose
// action bar can be a Toolbar (the window's theme must then have no action bar of its own).
package android.support.v7.app;

import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.Toolbar;

public class AppCompatActivity extends FragmentActivity {

    /** Makes the toolbar this activity's action bar. */
    public void setSupportActionBar(Toolbar toolbar) {
        setActionBar(toolbar);
    }

    /** The action bar, or null without one. */
    public ActionBar getSupportActionBar() {
        android.app.ActionBar bar = getActionBar();
        // A new wrapper is made on each call, while the support library returns the same ActionBar
        // object every time.
        return bar == null ? null : new ActionBar(bar);
    }
}
