// Stand-in for the support library's FragmentStatePagerAdapter (android.support.v4.app.FragmentStatePagerAdapter): one fragment per page,
// added when the page is made and removed when it is let go.
package android.support.v4.app;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

public abstract class FragmentStatePagerAdapter extends PagerAdapter {
    private final FragmentManager manager;
    private android.app.FragmentTransaction pending;
    private final ArrayList<Fragment> fragments = new ArrayList<Fragment>();
    private Fragment primary;

    public FragmentStatePagerAdapter(FragmentManager manager) {
        this.manager = manager;
    }

    /** The fragment of a page. */
    public abstract Fragment getItem(int position);

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // A page that was never let go keeps its fragment.
        if (position < fragments.size() && fragments.get(position) != null) {
            return fragments.get(position);
        }
        if (pending == null) {
            pending = manager.manager.beginTransaction();
        }
        Fragment fragment = getItem(position);
        fragment.setMenuVisibility(false);
        fragment.setUserVisibleHint(false);
        while (fragments.size() <= position) {
            fragments.add(null);
        }
        fragments.set(position, fragment);
        pending.add(container.getId(), fragment);
        return fragment;
    }

    /** Lets a page go: its fragment is removed. */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        if (pending == null) {
            pending = manager.manager.beginTransaction();
        }
        if (position < fragments.size()) {
            fragments.set(position, null);
        }
        // No saved state is kept. The library's adapter saves the fragment's instance state here
        // and gives it to the page's next fragment.
        pending.remove((Fragment) object);
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        Fragment fragment = (Fragment) object;
        if (fragment != primary) {
            if (primary != null) {
                primary.setMenuVisibility(false);
                primary.setUserVisibleHint(false);
            }
            fragment.setMenuVisibility(true);
            fragment.setUserVisibleHint(true);
            primary = fragment;
        }
    }

    @Override
    public void finishUpdate(ViewGroup container) {
        if (pending != null) {
            pending.commitNowAllowingStateLoss();
            pending = null;
        }
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return ((Fragment) object).getView() == view;
    }
}
