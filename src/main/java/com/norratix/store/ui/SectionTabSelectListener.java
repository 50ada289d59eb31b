/*
 * On a list item click, replaces this fragment's container with a WidgetSectionFragment for the
 * clicked position, using slide animations.
 */
package com.norratix.store.ui;

import com.norratix.store.R;
import android.view.View;
import android.widget.AdapterView;

class SectionTabSelectListener implements AdapterView.OnItemClickListener {
    final WatchItemTypeFragment fragment;

    SectionTabSelectListener(WatchItemTypeFragment fragmenttype) {
        this.fragment = fragmenttype;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        android.support.v4.app.FragmentTransaction l = fragment.i().getSupportFragmentManager().beginTransaction();
        WidgetSectionFragment newsection = WidgetSectionFragment.newInstance(position);
        l.setCustomAnimations(R.anim.slide_out_left, R.anim.slide_in_right);
        // The fragment's own ID names the container being replaced, and the back stack entry lets
        // Back restore the previous fragment.
        l.replace(fragment.getId(), newsection);
        l.addToBackStack((String) null);
        l.commit();
    }
}
