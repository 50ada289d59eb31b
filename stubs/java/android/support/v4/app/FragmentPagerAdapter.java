// Stand-in for the support library's FragmentPagerAdapter (android.support.v4.app.FragmentPagerAdapter): one fragment per page,
// added once under a tag and detached/attached as the page leaves and comes back.
package android.support.v4.app;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

public abstract class FragmentPagerAdapter extends PagerAdapter {
    private final FragmentManager manager;
    private android.app.FragmentTransaction pending;
    private Fragment primary;

    public FragmentPagerAdapter(FragmentManager manager) {
        this.manager = manager;
    }

    /** The fragment of a page. */
    public abstract Fragment getItem(int position);

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        if (pending == null) {
            pending = manager.manager.beginTransaction();
        }
        // The tag uses the position itself. The library's adapter builds it from
        // getItemId(position), which subclasses may override.
        String tag = "android:switcher:" + container.getId() + ":" + position;
        Fragment fragment = (Fragment) manager.manager.findFragmentByTag(tag);
        if (fragment != null) {
            pending.attach(fragment);
        } else {
            fragment = getItem(position);
            pending.add(container.getId(), fragment, tag);
        }
        if (fragment != primary) {
            fragment.setMenuVisibility(false);
            fragment.setUserVisibleHint(false);
        }
        return fragment;
    }

    /** Lets a page go: its fragment is detached. */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        if (pending == null) {
            pending = manager.manager.beginTransaction();
        }
        pending.detach((Fragment) object);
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
