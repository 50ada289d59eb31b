/*
 * Two entry points feed lazyLoad: setUserVisibleHint when the page becomes shown, and
 * onActivityCreated once the view exists. Whichever comes last finds both conditions met and runs
 * loadData. onDestroyView clears the flag, so a page whose view is rebuilt loads again.
 */
package com.norratix.store.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;

/**
 * Base of the tab pages: a title for the tab strip, and loadData() run once the page's view
 * exists and the page is the one shown (pagers mark the shown page through setUserVisibleHint(boolean)).
 */
public abstract class BaseFragment extends Fragment {
    private String title;
    /**
     * Starts true, so a fragment that never gets a visibility hint still loads in
     * onActivityCreated.
     */
    protected boolean isVisible = true;
    private boolean loaded = false;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public void setUserVisibleHint(boolean visible) {
        super.setUserVisibleHint(visible);
        isVisible = visible;
        if (visible) {
            // Before the view exists, getView() is null and nothing loads; onActivityCreated tries
            // again.
            lazyLoad();
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        lazyLoad();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        loaded = false;
    }

    // Loads once per created view, when the page is shown.
    protected void lazyLoad() {
        if (isVisible && !loaded && getView() != null) {
            loaded = true;
            loadData();
        }
    }

    protected abstract void loadData();
}
