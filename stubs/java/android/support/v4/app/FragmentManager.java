// Stand-in for the support library's FragmentManager (android.support.v4.app.FragmentManager): hands on to the platform's FragmentManager.
package android.support.v4.app;

import android.content.res.Resources;

import java.util.List;

public class FragmentManager {
    final android.app.FragmentManager manager;
    final Resources resources;

    FragmentManager(android.app.FragmentManager manager, Resources resources) {
        this.manager = manager;
        this.resources = resources;
    }

    /** Starts a transaction. */
    public FragmentTransaction beginTransaction() {
        return new FragmentTransaction(manager.beginTransaction(), resources);
    }

    /** The fragments added to this manager. */
    public List getFragments() {
        return manager.getFragments();
    }
}
