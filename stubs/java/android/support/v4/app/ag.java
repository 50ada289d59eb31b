// Stand-in for the support library's FragmentManager under its short name (android.support.v4.app.ag): hands on to the platform's FragmentManager.
package android.support.v4.app;

import android.content.res.Resources;

import java.util.List;

public class ag {
    final android.app.FragmentManager manager;
    final Resources resources;

    ag(android.app.FragmentManager manager, Resources resources) {
        this.manager = manager;
        this.resources = resources;
    }

    /** Starts a transaction. */
    public au a() {
        return new au(manager.beginTransaction(), resources);
    }

    /** The fragments added to this manager. */
    public List c() {
        return manager.getFragments();
    }
}
