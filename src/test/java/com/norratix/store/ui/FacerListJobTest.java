package com.norratix.store.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.norratix.store.R;
import com.norratix.store.model.FaceInfo;
import com.norratix.store.utils.PrefUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class FacerListJobTest {

    // The face store as its screen shows it, in host.
    static FacerListFragment showStore(FragmentActivity host) {
        FacerListFragment fragment = FacerListFragment.newInstance(1, new ViewPager(host));
        FacerListFragment.tabPages = null;
        host.g().a().a(android.R.id.content, fragment).b();
        return fragment;
    }

    // The face store shows one page per category, each with the server's faces of that category.
    @Test
    public void browseFacesByCategory() throws Exception {
        final FacerListFragment fragment = showStore(Robolectric.buildActivity(FragmentActivity.class).setup().get());
        FaceDetailJobTest.waitFor(() -> fragment.pagerAdapter != null);

        assertEquals(2, fragment.categories.size());
        assertEquals(2, fragment.pagerAdapter.b());
        ProductGridFragment classic = fragment.findPage(1);
        List faces = classic.getItems();
        assertTrue(faces.size() > 0);
        for (Object face : faces) {
            assertEquals(1, ((FaceInfo) face).getCategoryId());
        }
        // Classic runs over one page (10): a pull at the end of its list brings the rest.
        assertEquals(10, faces.size());
        StoreTest.pullUp(classic.gridView);
        FaceDetailJobTest.waitFor(() -> faces.size() == 12);
        assertEquals("Dress Dial", ((FaceInfo) faces.get(11)).getEnglishName());
    }

    // A logged-in user collects a face with its row's heart in the store.
    @Test
    public void collectFromStore() throws Exception {
        PrefUtils.putString(RuntimeEnvironment.getApplication(), "userid", "1");
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        showStore(host);
        final View page = host.getWindow().getDecorView();
        FaceDetailJobTest.waitFor(() -> CollectWatchJobTest.inRowOf(page, R.id.title, "Blue Classic", R.id.status) != null);
        assertFalse(CollectWatchJobTest.favorites(0).contains("\"id\":1,"));

        CollectWatchJobTest.inRowOf(page, R.id.title, "Blue Classic", R.id.status).performClick();
        FaceDetailJobTest.waitFor(() -> CollectWatchJobTest.favorites(0).contains("\"id\":1,"));
    }
}
