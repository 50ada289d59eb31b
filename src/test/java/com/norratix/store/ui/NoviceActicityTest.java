/*
 * Walks the setup guide from page 0 to its last page, with AppData's pending task list emptied so
 * it starts with nothing pending. The page is checked after each button, and Done must finish the
 * activity.
 */
package com.norratix.store.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.norratix.store.AppData;
import com.norratix.store.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class NoviceActicityTest {

    // With the needed apps in place, the guide goes from the welcome page to connecting the watch,
    // finds it connected and closes on Done.
    @Test
    public void guideRunsThrough() {
        AppData.getInstance().pendingTaskList.clear();
        NoviceActicity activity = Robolectric.buildActivity(NoviceActicity.class,
                new Intent(RuntimeEnvironment.getApplication(), NoviceActicity.class)).setup().get();
        // Runs work the activity posted during setup, including showing the help dialog that is
        // read next.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, activity.pager.getCurrentItem());
        assertEquals(View.GONE, activity.connectedPanel.getVisibility());
        // The first guide's help says how it goes, and closes on its button.
        android.app.Dialog help = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertTrue(help.isShowing());
        help.findViewById(R.id.novice_dialog_text_cancel).performClick();
        assertTrue(!help.isShowing());

        // The help button moves the pager from page 0 straight to page 2, whose title is the
        // finish-install text.
        activity.helpButton.performClick();
        assertEquals(2, activity.pager.getCurrentItem());
        assertEquals(activity.getString(R.string.action_finish_install), activity.stepTitle.getText().toString());

        activity.findViewById(R.id.novice_connect).performClick();
        // Idling runs the work the connect button posted, which must leave the pager on page 3.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, activity.pager.getCurrentItem());

        // Done must finish the activity.
        activity.findViewById(R.id.novice_finish).performClick();
        assertTrue(activity.isFinishing());
    }
}
