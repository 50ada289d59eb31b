// Stand-in for the support library's FragmentActivity under its short name (android.support.v4.app.ab); FragmentActivity extends it.
package android.support.v4.app;

import android.app.Activity;

public class ab extends Activity {

    /** The manager of the fragments this activity hosts. */
    public FragmentManager g() {
        return new FragmentManager(getFragmentManager(), getResources());
    }

    public FragmentManager getSupportFragmentManager() {
        return g();
    }

    public LoaderManager getSupportLoaderManager() {
        return new LoaderManager(getLoaderManager());
    }
}
