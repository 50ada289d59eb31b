// Stand-in for the support library's Fragment (android.support.v4.app.Fragment): the platform fragment, its host activity and child fragment manager under the short names the app calls them by.
package android.support.v4.app;

public class Fragment extends android.app.Fragment {

    /** The host activity. */
    public final FragmentActivity i() {
        return (FragmentActivity) getActivity();
    }

    /** The manager of this fragment's own child fragments. */
    public final FragmentManager k() {
        return new FragmentManager(getChildFragmentManager(), getResources());
    }
}
