// Stand-in for the support library's FragmentManager (android.support.v4.app.FragmentManager); the work is in its short-named base ag.
package android.support.v4.app;

import android.content.res.Resources;

public class FragmentManager extends ag {
    FragmentManager(android.app.FragmentManager manager, Resources resources) {
        super(manager, resources);
    }
}
