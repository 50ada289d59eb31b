// Stand-in for the support library's FragmentTransaction (android.support.v4.app.FragmentTransaction): hands on to the platform's FragmentTransaction.
package android.support.v4.app;

import android.content.res.Resources;

public class FragmentTransaction {
    final android.app.FragmentTransaction transaction;
    final Resources resources;

    FragmentTransaction(android.app.FragmentTransaction transaction, Resources resources) {
        this.transaction = transaction;
        this.resources = resources;
    }

    public FragmentTransaction add(int containerViewId, Fragment fragment) {
        transaction.add(containerViewId, fragment);
        return this;
    }

    public FragmentTransaction replace(int containerViewId, Fragment fragment) {
        transaction.replace(containerViewId, fragment);
        return this;
    }

    public FragmentTransaction remove(Fragment fragment) {
        transaction.remove(fragment);
        return this;
    }

    public FragmentTransaction hide(Fragment fragment) {
        transaction.hide(fragment);
        return this;
    }

    public FragmentTransaction show(Fragment fragment) {
        transaction.show(fragment);
        return this;
    }

    /** Enter and exit animations. Platform fragments play animators only: view (tween) animations are left out. */
    public FragmentTransaction setCustomAnimations(int enter, int exit) {
        if ("animator".equals(resources.getResourceTypeName(enter)) && "animator".equals(resources.getResourceTypeName(exit))) {
            transaction.setCustomAnimations(enter, exit);
        }
        return this;
    }

    public FragmentTransaction addToBackStack(String backStackName) {
        transaction.addToBackStack(backStackName);
        return this;
    }

    public int commit() {
        return transaction.commit();
    }

    /** Commits even after the host's state was saved. */
    public int commitAllowingStateLoss() {
        return transaction.commitAllowingStateLoss();
    }
}
