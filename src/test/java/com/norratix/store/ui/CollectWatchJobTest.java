/*
 * Tests collecting watch faces into favourites and removing them from four places: the face detail
 * screen, the watch manager's favourites page, its own collection, and the collect dialog with a
 * new category. favorites reads the server's favourites list directly over HTTP and searches it
 * for the face's id; each step waits on that list. Faces are seeded into AppData's shared lists as
 * the store's list would hold them. The user id is stored first because every call is for user 1,
 * and FaceDetailJobTest.waitFor polls each condition while background work finishes.
 */
package com.norratix.store.ui;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.norratix.store.AppData;
import com.norratix.store.R;
import com.norratix.store.model.AppCategory;
import com.norratix.store.model.FaceInfo;
import com.norratix.store.utils.PrefUtils;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class CollectWatchJobTest {

    /**
     * Fetches the first page (up to 50 entries) of user 1's favourites in the category as raw
     * text. Callers matching "\"id\":N," rely on the trailing comma, so id 2 does not match 21.
     */
    static String favorites(int categoryId) throws Exception {
        URL url = new URL("http://api.watchstore.example/v2/facer/GetMyFavoriteFacerList?userId=1&categoryId=" + categoryId + "&pageIndex=1&pageSize=50");
        try (InputStream in = url.openStream()) {
            return new String(in.readAllBytes(), "UTF-8");
        }
    }

    /**
     * Finds a category by name in AppData.updatingTasks. It returns null while no entry has that
     * name, which callers wait out.
     */
    static AppCategory category(String name) {
        for (Object c : AppData.getInstance().updatingTasks) {
            if (((AppCategory) c).getName().equals(name)) return (AppCategory) c;
        }
        return null;
    }

    // A logged-in user opens a face; once it is downloaded, its button collects it (category 0) and,
    // the face now being theirs, the same button offers to remove it again; the store's list behind
    // neither asks again nor marks it collected.
    @Test
    public void collectFromDetailAndRemoveIt() throws Exception {
        PrefUtils.putString(RuntimeEnvironment.getApplication(), "userid", "1");
        AppData.getInstance().failedTasks.add(FaceInfo.parseFaceInfo(new JSONObject(
                "{\"id\":2,\"name\":\"Night Dial\",\"sourceurl\":\"http://api.store.example/files/face/2.zip\"}")));
        // The store list is shown first, so anything it would ask or mark in reaction to the
        // collection is seen by the checks below.
        FacerListJobTest.showStore(Robolectric.buildActivity(FragmentActivity.class).setup().get());
        final FaceDetailActivityV2 detail = Robolectric.buildActivity(FaceDetailActivityV2.class,
                new Intent(RuntimeEnvironment.getApplication(), FaceDetailActivityV2.class).putExtra("id", 2)).setup().get();
        // The collect button is usable only after the download: the detail is idle, has no running
        // download task and shows its secondary button.
        FaceDetailJobTest.waitFor(() -> detail.idle && detail.downloadTask == null
                && detail.secondaryButton.getVisibility() == android.view.View.VISIBLE);
        // The face must not already be a favourite, or the first click would remove it instead of
        // collecting it.
        assertFalse(favorites(0).contains("\"id\":2,"));

        detail.secondaryButton.performClick();
        // isLocal turning true marks the collected state, after which the same button removes the
        // face.
        FaceDetailJobTest.waitFor(() -> detail.face.isLocal());
        assertTrue(favorites(0).contains("\"id\":2,"));

        detail.secondaryButton.performClick();
        // The second click asks first, and the dialog taken here is confirmed through its confirm
        // view.
        AlertDialog asked = ShadowAlertDialog.getLatestAlertDialog();
        asked.findViewById(R.id.confirm).performClick();
        FaceDetailJobTest.waitFor(() -> !favorites(0).contains("\"id\":2,") && !detail.face.isLocal());
        shadowOf(Looper.getMainLooper()).idle();
        // The same dialog still being the latest proves that no further dialog, such as one from
        // the store list, opened after the removal.
        assertSame(asked, ShadowAlertDialog.getLatestAlertDialog());
        assertFalse(detail.face.isLocal());
    }

    // The view with id target in the row whose labelId view reads text.
    static View inRowOf(View view, int labelId, String text, int target) {
        // Depth-first search. Once the label with the text is found, the search climbs parents
        // until an ancestor contains the target id, so the target comes from the same row; some
        // ancestor must contain it.
        if (view.getId() == labelId && text.equals(((TextView) view).getText().toString())) {
            while (view.findViewById(target) == null) view = (View) view.getParent();
            return view.findViewById(target);
        }
        // Children are searched in order, so the first matching row in the tree wins, and null
        // means no row matched.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = inRowOf(((ViewGroup) view).getChildAt(i), labelId, text, target);
                if (found != null) return found;
            }
        }
        return null;
    }

    // The watch manager's favourites page shows a collected face under its category; its heart
    // asks to remove it, and the server forgets it.
    @Test
    public void removeFromFavouritesPage() throws Exception {
        PrefUtils.putString(RuntimeEnvironment.getApplication(), "userid", "1");
        // The face is made a favourite directly at the server by posting the form for user 1, face
        // 4 and category 0, so the page has something to show. Reading the response completes the
        // request.
        HttpURLConnection c = (HttpURLConnection) new URL("http://api.watchstore.example/post/RemarkDownloadFacerLog").openConnection();
        c.setDoOutput(true);
        c.getOutputStream().write("userId=1&facerId=4&categoryId=0".getBytes("UTF-8"));
        c.getInputStream().readAllBytes();
        final WatchManagerCenterActivity manager = Robolectric.buildActivity(WatchManagerCenterActivity.class).setup().get();
        final View page = manager.getWindow().getDecorView();
        // Rows load asynchronously, so the Square Time row's heart is awaited by its label.
        FaceDetailJobTest.waitFor(() -> inRowOf(page, R.id.label, "Square Time", R.id.favorite_icon) != null);

        inRowOf(page, R.id.label, "Square Time", R.id.favorite_icon).performClick();
        FaceDetailJobTest.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        // This dialog confirms through btn_ok; each screen's dialog uses its own confirm id.
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.btn_ok).performClick();
        FaceDetailJobTest.waitFor(() -> !favorites(0).contains("\"id\":4,"));
    }

    // A face kept on the phone with the detail's heart shows in the watch manager's own collection;
    // its heart there collects it and, once more, removes it after asking.
    @Test
    public void collectAndRemoveInMyCollection() throws Exception {
        PrefUtils.putString(RuntimeEnvironment.getApplication(), "userid", "1");
        AppData.getInstance().failedTasks.add(FaceInfo.parseFaceInfo(new JSONObject("{\"id\":4,\"name\":\"Square Time\"}")));
        // The detail's favourite icon is clicked right after setup, without waiting, and the
        // detail activity is not kept.
        Robolectric.buildActivity(FaceDetailActivityV2.class, new Intent(RuntimeEnvironment.getApplication(),
                FaceDetailActivityV2.class).putExtra("id", 4)).setup().get().favoriteIcon.performClick();
        final WatchManagerCenterActivity manager = Robolectric.buildActivity(WatchManagerCenterActivity.class).setup().get();
        final View page = manager.getWindow().getDecorView();
        FaceDetailJobTest.waitFor(() -> inRowOf(page, R.id.title, "Square Time", R.id.like_icon) != null);

        final View heart = inRowOf(page, R.id.title, "Square Time", R.id.like_icon);
        heart.performClick();
        FaceDetailJobTest.waitFor(() -> favorites(0).contains("\"id\":4,"));
        // the collection reloads with the face now collected
        FaceDetailJobTest.waitFor(() -> inRowOf(page, R.id.title, "Square Time", R.id.like_icon) != heart);
        inRowOf(page, R.id.title, "Square Time", R.id.like_icon).performClick();
        FaceDetailJobTest.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        // This dialog confirms through text_view_confirm.
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.text_view_confirm).performClick();
        FaceDetailJobTest.waitFor(() -> !favorites(0).contains("\"id\":4,"));
    }

    // A logged-in user makes a category, collects a face into it, and removes it again.
    @Test
    public void collectFaceIntoCategoryAndRemoveIt() throws Exception {
        PrefUtils.putString(RuntimeEnvironment.getApplication(), "userid", "1");
        // the face as the store's list loaded it
        FaceInfo face = FaceInfo.parseFaceInfo(new JSONObject("{\"id\":3,\"name\":\"Big Digits\"}"));
        AppData.getInstance().failedTasks.add(face);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CollectWatchDialog.class).putExtra("faceId", 3);
        final CollectWatchDialog dialog = Robolectric.buildActivity(CollectWatchDialog.class, intent).setup().get();

        // The background is clicked before the name is entered. The input and its button are then
        // found in the dialog's contentView.
        dialog.findViewById(R.id.layoutBackground).performClick();
        ((EditText) dialog.contentView.findViewById(R.id.editInput)).setText("Mine");
        dialog.contentView.findViewById(R.id.btnSearch).performClick();
        // The new category's id comes from the server, so the test waits for the category to
        // appear by name.
        FaceDetailJobTest.waitFor(() -> category("Mine") != null);
        int categoryId = category("Mine").getCategoryId();

        // The broadcast carries the category id that the dialog waits for to set its categoryId,
        // and that value is awaited before creating.
        dialog.sendBroadcast(new Intent("com.action.collect.category").putExtra("categoryId", categoryId));
        FaceDetailJobTest.waitFor(() -> dialog.categoryId == categoryId);
        // btnCreate collects the face into the selected category, and the dialog then finishes.
        dialog.findViewById(R.id.btnCreate).performClick();
        FaceDetailJobTest.waitFor(dialog::isFinishing);
        assertTrue(favorites(categoryId).contains("\"id\":3"));

        FaceDetailActivityV2 detail = Robolectric.buildActivity(FaceDetailActivityV2.class,
                new Intent(RuntimeEnvironment.getApplication(), FaceDetailActivityV2.class).putExtra("id", 3)).setup().get();
        // removeCollection is called directly with the user id and the seeded face, not through a
        // button.
        detail.removeCollection("1", face);
        FaceDetailJobTest.waitFor(() -> !favorites(categoryId).contains("\"id\":3"));
        assertFalse(favorites(categoryId).contains("\"id\":3"));
    }
}
