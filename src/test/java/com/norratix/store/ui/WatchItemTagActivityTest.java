/*
 * Follows one shape layer from its edit page to the tag screen and back. After addLayer, the
 * editor's current fragment is the edit page for the new ShapeItem, so its buttons and rows act on
 * that layer. The x field's edit button records a start-for-result of WatchItemTagActivity, which
 * the test builds from that recorded intent and drives through its expandable list. The test then
 * hands the tag screen's result intent back to the editor by hand and checks the layer's x.
 */
package com.norratix.store.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ExpandableListView;

import com.norratix.store.R;
import com.norratix.store.d.ResourceLookup;
import com.norratix.store.model.ChildItem;
import com.norratix.store.model.ShapeItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/** A shape layer moved with its buttons, coloured, then given a tag for its x from the tag screen. */
@RunWith(RobolectricTestRunner.class)
public class WatchItemTagActivityTest {

    @Test
    public void shapeMovedThenTaggedFromTheTagScreen() {
        Intent start = new Intent(RuntimeEnvironment.getApplication(), WatchFaceEditActivity.class);
        WatchFaceEditActivity editor = Robolectric.buildActivity(WatchFaceEditActivity.class, start).setup().get();
        // addLayer(editor, 1, 1) leaves the new layer's edit page as currentFragment, and the two
        // casts below rely on that.
        WatchFaceEditActivityTest.addLayer(editor, 1, 1);
        WatchItemEditFragment page = (WatchItemEditFragment) editor.currentFragment;
        ShapeItem shape = (ShapeItem) page.model;
        // The layer's box in the preview is taken before the move, so it can be compared
        // afterwards.
        Rect before = editor.getClockView().layerBox(shape);
        // After one press of the x plus button, the integer offset must read 1.
        page.getView().findViewById(R.id.d_e_x_plus).performClick();
        assertEquals(1, shape.getOffsetXValue());
        // The preview's box for the layer follows it.
        assertTrue(editor.getClockView().layerBox(shape).left > before.left || before.isEmpty());

        // Coloured from the colour picker: a touch on the ring's right takes red, OK keeps it.
        page.getView().findViewById(R.id.d_e_fore_color_row).performClick();
        // The picker is found as the latest dialog. Under its content view, child 0 is the ring
        // that takes the touch and child 2 is the OK button.
        android.app.Dialog picker = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        android.view.ViewGroup root = (android.view.ViewGroup) ((android.view.ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0);
        // A single ACTION_DOWN at x 10, y 0 in the ring's own coordinates, with no move or up
        // events.
        root.getChildAt(0).dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, 10, 0, 0));
        root.getChildAt(2).performClick();
        assertEquals("#ffff0000", shape.getColor());

        page.getView().findViewById(R.id.d_e_x_text_edit).performClick();
        // The edit button records a start-for-result rather than showing the screen. The recorded
        // intent is reused to build WatchItemTagActivity with the same extras.
        ShadowActivity.IntentForResult asked = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(WatchItemTagActivity.class.getName(), asked.intent.getComponent().getClassName());
        org.robolectric.android.controller.ActivityController<WatchItemTagActivity> screen =
                Robolectric.buildActivity(WatchItemTagActivity.class, asked.intent).setup();
        WatchItemTagActivity tags = screen.get();
        ExpandableListView list = (ExpandableListView) tags.findViewById(R.id.listview);
        // Each tag a group offers (after its header row) is one the face's text reads.
        for (int g = 0; g < tags.adapter.getGroupCount(); g++) {
            // c starts at 1 because child 0 of every group is its header row, which is not a tag.
            for (int c = 1; c < tags.adapter.getChildrenCount(g); c++) {
                assertNotNull(ResourceLookup.getValue(tags, ((ChildItem) tags.adapter.getChild(g, c)).getName()));
            }
        }
        list.expandGroup(0);
        // Under the time group: its header row, then the 12-hour tag.
        list.performItemClick(null, 2, 0);
        assertEquals("1#Dh#", ((EditText) tags.findViewById(R.id.contentEdit)).getText().toString());
        // Away to another app and back: the edit stays.
        screen.pause().stop().restart().start().resume();
        assertEquals("1#Dh#", ((EditText) tags.findViewById(R.id.contentEdit)).getText().toString());
        // The confirm button sets the tag screen's result intent, which is read back through its
        // shadow below.
        tags.findViewById(R.id.confirmButton).performClick();

        // The result is delivered to the editor by hand through its shadow. The main looper is
        // then idled so that any work the editor posts runs before the x is checked.
        shadowOf(editor).receiveResult(asked.intent, Activity.RESULT_OK, shadowOf(tags).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("1#Dh#", shape.getOffsetX());
    }
}
