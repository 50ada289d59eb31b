/*
 * Tests the face store screen. FacerListFragment loads its categories and builds one
 * FaceGridFragment page per category, each loading ten faces, with a pull at the end of the grid
 * bringing more. A shape filter from MainActivity's menu reloads the pages, and row buttons
 * collect or download a face. Most tests go through MainActivity's static viewPager, where the
 * store sits at index 3. The static FacerListFragment.tabPages is cleared before each setup so no
 * earlier test's pages carry over.
 */
package com.norratix.store.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;

import com.norratix.store.MainActivity;
import com.norratix.store.R;
import com.norratix.store.adapter.TitledFragmentPagerAdapter;
import com.norratix.store.model.FaceInfo;
import com.norratix.store.utils.PrefUtils;
import com.norratix.store.utils.WatchFaceFileUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class FacerListJobTest {

    // The face store as its screen shows it, in host.
    static FacerListFragment showStore(FragmentActivity host) {
        // tabPages is cleared after newInstance and before the fragment is added.
        // commitAllowingStateLoss adds the fragment without checking saved state.
        FacerListFragment fragment = FacerListFragment.newInstance(1, new ViewPager(host));
        FacerListFragment.tabPages = null;
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitAllowingStateLoss();
        return fragment;
    }

    // The face store shows one page per category, each with the server's faces of that category.
    @Test
    public void browseFacesByCategory() throws Exception {
        final FacerListFragment fragment = showStore(Robolectric.buildActivity(FragmentActivity.class).setup().get());
        // The counts below are read only once pagerAdapter is no longer null.
        FaceDetailJobTest.waitFor(() -> fragment.pagerAdapter != null);

        assertEquals(2, fragment.categories.size());
        assertEquals(2, fragment.pagerAdapter.getCount());
        FaceGridFragment classic = fragment.findPage(1);
        // The wait below reads this same list object again, so it sees faces only if the page adds
        // them to this list in place.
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

    // The Shape filter, chosen after Classic has paged on, shows each category's faces of that shape, and All brings
    // back the pages of every category, which page on again.
    @Test
    public void filterAfterPaging() throws Exception {
        facesTab();
        // facesTab returns only the decor view, so the MainActivity is reached through the context
        // of the static viewPager's parent.
        MainActivity main = (MainActivity) ((View) MainActivity.viewPager.getParent()).getContext();
        // Item 3 of the adapter is the same store page that facesTab selects.
        FacerListFragment store = (FacerListFragment) ((TitledFragmentPagerAdapter) MainActivity.viewPager.getAdapter()).getItem(3);
        FaceDetailJobTest.waitFor(() -> store.findPage(1) != null && store.findPage(1).getItems().size() == 10);
        StoreTest.pullUp(store.findPage(1).gridView);
        FaceDetailJobTest.waitFor(() -> store.findPage(1).getItems().size() == 12);

        // With the round shape, page 1 drops from 12 to 6 faces and page 2 holds 1.
        shape(main, R.id.round);
        FaceDetailJobTest.waitFor(() -> store.findPage(1).getItems().size() == 6 && store.findPage(2).getItems().size() == 1);
        assertEquals("Square Time", ((FaceInfo) store.findPage(2).getItems().get(0)).getEnglishName());

        // All brings back a first load of 10 and 2, and a second pull reaching 12 shows that
        // paging starts over after the filter.
        shape(main, R.id.all);
        FaceDetailJobTest.waitFor(() -> store.findPage(1).getItems().size() == 10 && store.findPage(2).getItems().size() == 2);
        StoreTest.pullUp(store.findPage(1).gridView);
        FaceDetailJobTest.waitFor(() -> store.findPage(1).getItems().size() == 12);
    }

    static void shape(MainActivity main, int choice) {
        // Opens the filter through the options item; the latest popup window is taken as the
        // filter, and checking its radio group applies the choice.
        main.onOptionsItemSelected(new RoboMenuItem(R.id.action_filter));
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((RadioGroup) popup.findViewById(R.id.filter_group)).check(choice);
    }

    // The faces tab as the main screen shows it once its start-up data is in.
    static View facesTab() throws Exception {
        // Cleared before MainActivity is built, and the store tab is selected only after isReady
        // holds.
        FacerListFragment.tabPages = null;
        final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        FaceDetailJobTest.waitFor(main::isReady);
        MainActivity.viewPager.setCurrentItem(3);
        return main.getWindow().getDecorView();
    }

    /**
     * Gives the drawable resource the row's status icon was created from, or 0 while the row is
     * not shown, so waits can compare it with drawable ids.
     */
    static int heart(View page, String face) {
        ImageView heart = (ImageView) CollectWatchJobTest.inRowOf(page, R.id.title, face, R.id.status);
        return heart == null ? 0 : shadowOf(heart.getDrawable()).getCreatedFromResId();
    }

    // A logged-in user collects a face with its row's heart in the store; the heart shows it, and a
    // second tap removes it after asking.
    @Test
    public void collectAndRemoveFromStore() throws Exception {
        // Storing user id 1 makes the user count as logged in for this test without going through
        // the login screen.
        PrefUtils.putString(RuntimeEnvironment.getApplication(), "userid", "1");
        final View page = facesTab();
        FaceDetailJobTest.waitFor(() -> heart(page, "Blue Classic") == R.drawable.ic_cloud_download_black_36dp);

        CollectWatchJobTest.inRowOf(page, R.id.title, "Blue Classic", R.id.status).performClick();
        // The trailing comma keeps other ids from matching; for example, "\"id\":12," does not
        // contain "\"id\":1,".
        FaceDetailJobTest.waitFor(() -> CollectWatchJobTest.favorites(0).contains("\"id\":1,")
                && heart(page, "Blue Classic") == R.drawable.cloud_done);

        CollectWatchJobTest.inRowOf(page, R.id.title, "Blue Classic", R.id.status).performClick();
        // The second tap asks first, and the dialog's remove button confirms the removal.
        FaceDetailJobTest.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.remove_btn).performClick();
        FaceDetailJobTest.waitFor(() -> !CollectWatchJobTest.favorites(0).contains("\"id\":1,")
                && heart(page, "Blue Classic") == R.drawable.ic_cloud_download_black_36dp);
    }

    // A face row's download button fetches the face; the row then offers to open it.
    @Test
    public void downloadFromTheRow() throws Exception {
        final View page = facesTab();
        FaceDetailJobTest.waitFor(() -> CollectWatchJobTest.inRowOf(page, R.id.title, "Blue Classic", R.id.actionbtn) != null);
        // Nothing is cached for face 1 before the download.
        assertFalse(WatchFaceFileUtils.isImageCached(1));
        // Cancel shows only while the face downloads.
        assertEquals(View.INVISIBLE, CollectWatchJobTest.inRowOf(page, R.id.title, "Blue Classic", R.id.cancelbtn).getVisibility());

        CollectWatchJobTest.inRowOf(page, R.id.title, "Blue Classic", R.id.actionbtn).performClick();
        // Done only when the zip checks out and the row's open button is visible.
        FaceDetailJobTest.waitFor(() -> WatchFaceFileUtils.checkZip(1)
                && CollectWatchJobTest.inRowOf(page, R.id.title, "Blue Classic", R.id.opendialbtn).getVisibility() == View.VISIBLE);
        assertEquals(View.INVISIBLE, CollectWatchJobTest.inRowOf(page, R.id.title, "Blue Classic", R.id.cancelbtn).getVisibility());
    }
}
