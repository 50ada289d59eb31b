// Stand-in for the support library's FragmentTransaction under its short name (android.support.v4.app.au): hands on to the platform's FragmentTransaction.
package android.support.v4.app;

import android.content.res.Resources;

public class au {
    final android.app.FragmentTransaction transaction;
    final Resources resources;

    au(android.app.FragmentTransaction transaction, Resources resources) {
        this.transaction = transaction;
        this.resources = resources;
    }

    public au a(int containerViewId, Fragment fragment) {
        transaction.add(containerViewId, fragment);
        return this;
    }

    public au b(int containerViewId, Fragment fragment) {
        transaction.replace(containerViewId, fragment);
        return this;
    }

    public au a(Fragment fragment) {
        transaction.remove(fragment);
        return this;
    }

    public au b(Fragment fragment) {
        transaction.hide(fragment);
        return this;
    }

    public au c(Fragment fragment) {
        transaction.show(fragment);
        return this;
    }

    /** Enter and exit animations. Platform fragments play animators only: view (tween) animations are left out. */
    public au a(int enter, int exit) {
        if ("animator".equals(resources.getResourceTypeName(enter)) && "animator".equals(resources.getResourceTypeName(exit))) {
            transaction.setCustomAnimations(enter, exit);
        }
        return this;
    }

    public au a(String backStackName) {
        transaction.addToBackStack(backStackName);
        return this;
    }

    public int a() {
        return transaction.commit();
    }

    /** Commits even after the host's state was saved. */
    public int b() {
        return transaction.commitAllowingStateLoss();
    }
}
