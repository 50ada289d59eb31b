package com.norratix.store.ui;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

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

import java.io.InputStream;
import java.net.URL;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class MyFacesJobTest {

    static String myFaces() throws Exception {
        try (InputStream in = new URL("http://api.facestore.example/v2/facer/GetMyFacerList?userid=1&pageIndex=1&pageSize=50").openStream()) {
            return new String(in.readAllBytes(), "UTF-8");
        }
    }

    static boolean shows(MyFacesFragment fragment, int id) {
        for (Object face : fragment.faces) {
            if (((FaceInfo) face).getId() == id) return true;
        }
        return false;
    }

    // The logged-in user sees the faces they made and deletes one, on the phone and on the server.
    @Test
    public void seeAndDeleteOwnFace() throws Exception {
        PrefUtils.putString(RuntimeEnvironment.getApplication(), "userid", "1");
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        final MyFacesFragment fragment = new MyFacesFragment();
        host.g().a().a(android.R.id.content, fragment).b();
        FaceDetailJobTest.waitFor(() -> shows(fragment, 5));
        assertTrue(myFaces().contains("\"id\":5"));

        host.sendBroadcast(new Intent("com.action.diy.watch.face.delete").putExtra("faceId", "5"));
        FaceDetailJobTest.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        confirm.findViewById(R.id.dialog_right_btn).performClick();
        FaceDetailJobTest.waitFor(() -> !shows(fragment, 5));
        assertFalse(myFaces().contains("\"id\":5"));
    }
}
