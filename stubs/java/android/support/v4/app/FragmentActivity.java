// Stand-in for the support library's FragmentActivity (android.support.v4.app.FragmentActivity): the platform's Activity, its fragments and loaders handed out under the support library's types.
package android.support.v4.app;

import android.app.Activity;

public class FragmentActivity extends Activity {

    /** The manager of the fragments this activity hosts. */
    public FragmentManager getSupportFragmentManager() {
        // Wraps the platform manager anew on each call, unlike the library, whose FragmentActivity
        // returns the same manager every time.
        return new FragmentManager(getFragmentManager(), getResources());
    }

    public LoaderManager getSupportLoaderManager() {
        return new LoaderManager(getLoaderManager());
    }
}
