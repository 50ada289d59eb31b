// Stand-in for the support library's Fragment (android.support.v4.app.Fragment): the platform fragment under the short member names the app calls.
package android.support.v4.app;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class Fragment extends android.app.Fragment {

    /** The host activity. */
    public final FragmentActivity i() {
        return (FragmentActivity) getActivity();
    }

    /** The manager of this fragment's own child fragments. */
    public final FragmentManager k() {
        return new FragmentManager(getChildFragmentManager(), getResources());
    }

    // Each platform callback goes through its short name, so a page overriding either name is called.

    @Override
    public void setUserVisibleHint(boolean visible) {
        e(visible);
    }

    public void e(boolean visible) {
        super.setUserVisibleHint(visible);
    }
}
