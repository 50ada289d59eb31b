// Stand-in for the support library's AppCompatActivity under its short name (android.support.v7.app.e): a FragmentActivity whose
// action bar can be a Toolbar (the window's theme must then have no action bar of its own).
package android.support.v7.app;

import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.Toolbar;

public class e extends FragmentActivity {

    /** Makes the toolbar this activity's action bar. */
    public void a(Toolbar toolbar) {
        setActionBar(toolbar);
    }

    public void setSupportActionBar(Toolbar toolbar) {
        a(toolbar);
    }

    /** The action bar, or null without one. */
    public ActionBar i() {
        android.app.ActionBar bar = getActionBar();
        return bar == null ? null : new ActionBar(bar);
    }

    public ActionBar getSupportActionBar() {
        return i();
    }
}
