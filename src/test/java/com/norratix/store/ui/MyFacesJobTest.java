/*
 * Drives the my-faces screen against the face server for user 3. makeFace posts a new face over
 * HTTP and reads its id from the answer. showMyFaces stores the user id in preferences and
 * attaches MyFacesFragment to a bare host activity. shows checks the fragment's faces list for
 * that id, and the tests wait on it before acting. Deleting starts with a broadcast and ends in a
 * confirm dialog, and the server's list is fetched again to prove the face is gone there too;
 * sharing goes from the row's popup menu to the share dialog and is read back from
 * ShareSDK.shares.
 */
package com.norratix.store.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;

import com.norratix.store.R;
import com.norratix.store.model.FaceInfo;
import com.norratix.store.utils.PrefUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;


import android.widget.GridView;
import android.widget.PopupWindow;

import cn.sharesdk.framework.ShareSDK;

import java.io.InputStream;
import java.util.HashMap;
import java.net.URL;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class MyFacesJobTest {

    /**
     * Reads the first page, up to 50 faces, of user 3 as raw text. Callers search it for "id":N
     * followed by a comma, so that id 12 does not match inside 123.
     */
    static String myFaces() throws Exception {
        try (InputStream in = new URL("http://api.facestore.example/v2/facer/GetMyFacerList?userid=3&pageIndex=1&pageSize=50").openStream()) {
            return new String(in.readAllBytes(), "UTF-8");
        }
    }

    // A face the user made, as the editor uploads it (so each run has its own).
    static int makeFace() throws Exception {
        java.net.HttpURLConnection c = (java.net.HttpURLConnection) new URL("http://api.facestore.example/post/makemyfacer").openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        c.getOutputStream().write("userid=3&name=Mine".getBytes("UTF-8"));
        String answer = new String(c.getInputStream().readAllBytes(), "UTF-8");
        // Takes the last run of digits, with only non-digits after it: for an answer ending in
        // "id":512} the group is 512.
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("(\\d+)\\D*$").matcher(answer);
        m.find();
        return Integer.parseInt(m.group(1));
    }

    /**
     * Compares by id on each element of fragment.faces cast to FaceInfo. Returns false while the
     * list has not yet loaded the face.
     */
    static boolean shows(MyFacesFragment fragment, int id) {
        for (Object face : fragment.faces) {
            if (((FaceInfo) face).getId() == id) return true;
        }
        return false;
    }

    // My faces of the logged-in user 3, as a screen shows them.
    static MyFacesFragment showMyFaces() {
        // Must be in place before the fragment is created, so the screen lists the same user that
        // makeFace posts for.
        PrefUtils.putString(RuntimeEnvironment.getApplication(), "userid", "3");
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        MyFacesFragment fragment = new MyFacesFragment();
        // commitAllowingStateLoss does not throw if the host has already saved its state. The
        // commit itself runs later on the main looper, so the fragment is not attached when this
        // returns.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitAllowingStateLoss();
        return fragment;
    }

    // The logged-in user sees the faces they made and deletes one, on the phone and on the server.
    @Test
    public void seeAndDeleteOwnFace() throws Exception {
        // A new face on each run, so faces left by earlier runs or already deleted cannot affect
        // the id checked.
        final int id = makeFace();
        final MyFacesFragment fragment = showMyFaces();
        FaceDetailJobTest.waitFor(() -> shows(fragment, id));
        // The server lists the face before the delete, so its later absence proves that the delete
        // reached the server.
        assertTrue(myFaces().contains("\"id\":" + id + ","));

        // The delete request is this broadcast with the face id as a string extra. The fragment
        // answers it with a confirmation dialog.
        fragment.getActivity().sendBroadcast(new Intent("com.action.diy.watch.face.delete").putExtra("faceId", String.valueOf(id)));
        FaceDetailJobTest.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        // The right button confirms. The face must then leave the screen and the server, and a
        // toast must report it.
        confirm.findViewById(R.id.dialog_right_btn).performClick();
        FaceDetailJobTest.waitFor(() -> !shows(fragment, id));
        assertFalse(myFaces().contains("\"id\":" + id + ","));
        assertEquals("Watch face deleted", ShadowToast.getTextOfLatestToast());
    }

    // A face of one's own is shared from its row's menu: the share dialog offers the platforms and
    // the one picked gets the face's name.
    @Test
    public void shareOwnFace() throws Exception {
        final int id = makeFace();
        final MyFacesFragment fragment = showMyFaces();
        // Also waits for the grid to have child views, because the menu button is clicked on a
        // laid-out row.
        FaceDetailJobTest.waitFor(() -> shows(fragment, id) && fragment.gridView.getChildCount() > 0);
        int row = 0;
        while (((FaceInfo) fragment.faces.get(row)).getId() != id) row++;
        // Children are indexed from the first visible position: position 5 with first visible 3 is
        // child 2.
        fragment.gridView.getChildAt(row - fragment.gridView.getFirstVisiblePosition()).findViewById(R.id.library_edit).performClick();
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        menu.getContentView().findViewById(R.id.txt_menu_share).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The platform grid is the first child of the dialog's custom view container.
        final GridView platforms = (GridView) ((android.view.ViewGroup) dialog.findViewById(android.R.id.custom)).getChildAt(0);
        FaceDetailJobTest.waitFor(() -> platforms.getChildCount() > 0);
        // Counted before the tap, so only the share this tap adds is read, whatever earlier tests
        // recorded.
        int before = ShareSDK.shares.size();
        // Item 0 must be the short message platform. The text sent must contain the face's name,
        // Mine, and the tap must close the dialog.
        platforms.performItemClick(platforms.getChildAt(0), 0, 0);
        assertEquals(before + 1, ShareSDK.shares.size());
        HashMap<String, Object> share = ShareSDK.shares.get(before);
        assertEquals("ShortMessage", share.get("platform"));
        assertTrue(((String) share.get("text")).contains("Mine"));
        assertFalse(dialog.isShowing());
    }
}
