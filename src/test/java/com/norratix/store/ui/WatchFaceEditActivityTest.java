package com.norratix.store.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.GridView;

import com.google.android.gms.wearable.Asset;
import com.google.android.gms.wearable.PutDataRequest;
import com.google.android.gms.wearable.Wearable;
import com.norratix.store.AppConfig;
import com.norratix.store.R;
import com.norratix.store.model.ImageItem;
import com.norratix.store.model.StickerLayerItem;
import com.norratix.store.model.TextItem;
import com.norratix.store.service.WatchSyncService;
import com.norratix.store.utils.WatchFaceFileUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.Callable;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The DIY face editor: layers added from the item screen, the preview and the send to the watch. */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
public class WatchFaceEditActivityTest {

    private static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }

    /**
     * AppConfig.faceDir is fixed when the test JVM first loads AppConfig, under the cache of that
     * test's app; later tests' apps have other caches, so it is linked to theirs.
     */
    static void linkFaceFolder() throws Exception {
        File fixed = new File(AppConfig.faceDir);
        File now = new File(WatchFaceFileUtils.getFaceDir("default"));
        if (!fixed.getAbsolutePath().equals(now.getAbsolutePath())) {
            if (Files.isSymbolicLink(fixed.toPath())) Files.delete(fixed.toPath());
            else if (fixed.exists()) fixed.renameTo(new File(fixed.getPath() + System.nanoTime()));
            fixed.getParentFile().mkdirs();
            Files.createSymbolicLink(fixed.toPath(), now.toPath());
        }
    }

    static PutDataRequest faceSent() {
        for (PutDataRequest item : Wearable.dataItems) {
            if ("/face".equals(item.getPath())) return item;
        }
        return null;
    }

    static String zipEntry(byte[] zip, String name) throws Exception {
        ZipInputStream in = new ZipInputStream(new ByteArrayInputStream(zip));
        for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
            if (e.getName().endsWith(name)) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buf = new byte[4096];
                for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
                return out.toString("UTF-8");
            }
        }
        return "";
    }

    /** Picks the type's cell, then the section's first item, as the user taps them. */
    static void addLayer(WatchFaceEditActivity editor, int type, int item) {
        editor.findViewById(R.id.add_layer_btn).performClick();
        Intent next = shadowOf(editor).getNextStartedActivity();
        AddWatchItemActivity add = Robolectric.buildActivity(AddWatchItemActivity.class, next).setup().get();
        GridView types = (GridView) add.findViewById(R.id.fragment_gridview);
        types.performItemClick(null, type, type);
        shadowOf(Looper.getMainLooper()).idle();
        GridView section = (GridView) add.findViewById(R.id.gridview);
        section.performItemClick(null, item, item);
        shadowOf(Looper.getMainLooper()).idle();
        android.app.AlertDialog choice = org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog();
        if (choice != null && choice.isShowing()) {
            ((android.widget.ListView) choice.findViewById(R.id.lv_options)).performItemClick(null, 0, 0);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void layersAddedAndSentToTheWatch() throws Exception {
        Wearable.dataItems.clear();
        linkFaceFolder();
        Robolectric.buildService(WatchSyncService.class).create();
        Intent start = new Intent(RuntimeEnvironment.getApplication(), WatchFaceEditActivity.class);
        final WatchFaceEditActivity editor = Robolectric.buildActivity(WatchFaceEditActivity.class, start).setup().get();
        addLayer(editor, 0, 0);
        addLayer(editor, 1, 1);
        addLayer(editor, 1, 2);
        waitFor(() -> editor.faceLayout.getChildCount() == 3);
        assertEquals(3, editor.faceLayout.getChildCount());
        assertTrue(editor.layerData.getItems().get(0) instanceof TextItem);
        // The preview draws each of the three layers.
        android.graphics.Bitmap shot = android.graphics.Bitmap.createBitmap(320, 320, android.graphics.Bitmap.Config.ARGB_8888);
        editor.getClockView().layout(0, 0, 320, 320);
        editor.getClockView().draw(new android.graphics.Canvas(shot));
        assertEquals(3, editor.getClockView().getLayerPickerList().size());
        // The image layer shows its picture from the face's folder.
        android.graphics.Rect box = editor.getClockView().getLayerPickerList().get(2);
        String picture = WatchFaceFileUtils.getFaceDir("default") + editor.layerData.getItems().get(2).getFileName();
        android.graphics.Bitmap image = android.graphics.BitmapFactory.decodeFile(picture);
        // (over a quarter of the box at least: the clock's hands and the time text, drawn on top, cross
        // it at some times of day)
        int colour = image.getPixel(image.getWidth() / 2, image.getHeight() / 2), shown = 0;
        for (int x = box.left; x < box.right; x++) {
            for (int y = box.top; y < box.bottom; y++) {
                if (shot.getPixel(x, y) == colour) shown++;
            }
        }
        assertTrue(shown >= box.width() * box.height() / 4);
        // The layer strip's drag puts the image first.
        editor.onItemMove(2, 0);
        // The picked layer (the image) stays picked where it went.
        assertEquals(0, editor.selectedIndex);

        editor.findViewById(R.id.save_watchface_btn).performClick();
        waitFor(() -> faceSent() != null);
        PutDataRequest sent = faceSent();
        assertEquals("10000001", sent.getDataMap().get("id"));
        String json = zipEntry(((Asset) sent.getDataMap().get("file")).getData(), "watchface.json");
        assertTrue(json, json.indexOf("\"image\"") >= 0 && json.indexOf("\"image\"") < json.indexOf("\"text\"") && json.indexOf("\"text\"") < json.indexOf("\"shape\""));
    }

    // The text palette's free-text item (steps) asks for its own text, which becomes the item's text.
    @Test
    public void ownTextForATextItem() throws Exception {
        WatchFaceEditActivity editor = Robolectric.buildActivity(WatchFaceEditActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), WatchFaceEditActivity.class)).setup().get();
        editor.findViewById(R.id.add_layer_btn).performClick();
        AddWatchItemActivity add = Robolectric.buildActivity(AddWatchItemActivity.class, shadowOf(editor).getNextStartedActivity()).setup().get();
        ((GridView) add.findViewById(R.id.fragment_gridview)).performItemClick(null, 0, 0);
        shadowOf(Looper.getMainLooper()).idle();
        GridView section = (GridView) add.findViewById(R.id.gridview);
        // The day of the week shows a weekday, the battery level the battery's percentage.
        assertEquals("#DEEEE#", ((TextItem) section.getAdapter().getItem(2)).getText());
        assertEquals("#BLP#", ((TextItem) section.getAdapter().getItem(4)).getText());
        section.performItemClick(null, 5, 5);
        android.app.AlertDialog dialog = org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog();
        ((android.widget.EditText) dialog.findViewById(R.id.et_edittext)).setText("Walk more");
        dialog.findViewById(R.id.tv_submit).performClick();
        assertEquals("Walk more", ((TextItem) section.getAdapter().getItem(5)).getTitle());
    }

    // A tap on an earlier layer in the layer strip selects it for editing.
    @Test
    public void earlierLayerPickedInTheStrip() throws Exception {
        linkFaceFolder();
        final WatchFaceEditActivity editor = Robolectric.buildActivity(WatchFaceEditActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), WatchFaceEditActivity.class)).setup().get();
        addLayer(editor, 0, 0);
        addLayer(editor, 1, 1);
        waitFor(() -> editor.faceLayout.getChildCount() == 2 && editor.faceLayout.getChildAt(1).getRight() > 0);
        assertEquals(1, editor.selectedIndex);

        android.view.View first = editor.faceLayout.getChildAt(0);
        float x = first.getLeft() + first.getWidth() / 2f, y = first.getTop() + first.getHeight() / 2f;
        editor.faceLayout.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        editor.faceLayout.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 10, android.view.MotionEvent.ACTION_UP, x, y, 0));
        assertEquals(0, editor.selectedIndex);
        assertTrue(((WatchFaceFragment) editor.layerFragments.get(0)).getModel().isEnabled());
        assertEquals(editor.layerFragments.get(0), editor.currentFragment);
        assertTrue(first.findViewById(R.id.item_select_button).isSelected());
    }

    // Back with layers on the dial asks first: the editor stays open with the work.
    @Test
    public void backAsksBeforeLeaving() throws Exception {
        linkFaceFolder();
        final WatchFaceEditActivity editor = Robolectric.buildActivity(WatchFaceEditActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), WatchFaceEditActivity.class)).setup().get();
        addLayer(editor, 0, 0);
        waitFor(() -> editor.faceLayout.getChildCount() == 1);
        editor.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_BACK));
        editor.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_UP, android.view.KeyEvent.KEYCODE_BACK));
        assertTrue(!editor.isFinishing());
    }

    // The same battery picture twice: the second layer's files get new names, and its expression
    // picks only those, at every level.
    @Test
    public void sameBatteryPictureTwice() throws Exception {
        linkFaceFolder();
        final WatchFaceEditActivity editor = Robolectric.buildActivity(WatchFaceEditActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), WatchFaceEditActivity.class)).setup().get();
        addLayer(editor, 5, 0);
        waitFor(() -> editor.layerData.getItems().size() == 1);
        addLayer(editor, 5, 0);
        waitFor(() -> editor.layerData.getItems().size() == 2);
        String source = ((ImageItem) editor.layerData.getItems().get(1)).getSource();
        java.util.regex.Matcher file = java.util.regex.Pattern.compile("'([^']*\\.png)'").matcher(source);
        int files = 0;
        for (; file.find(); files++) {
            assertTrue(source, file.group(1).startsWith("_"));
            assertTrue(file.group(1), new File(WatchFaceFileUtils.getFaceDir("default") + file.group(1)).exists());
        }
        assertEquals(5, files);
    }

    // A text ring's spacing, letter spacing and speed step with their buttons.
    @Test
    public void textRingSpacingSteps() throws Exception {
        final WatchFaceEditActivity editor = Robolectric.buildActivity(WatchFaceEditActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), WatchFaceEditActivity.class)).setup().get();
        addLayer(editor, 8, 1);
        waitFor(() -> editor.layerData.getItems().size() == 1);
        editor.findViewById(R.id.d_e_spacing_plus).performClick();
        editor.findViewById(R.id.d_e_spacing_plus).performClick();
        editor.findViewById(R.id.d_e_letter_spacing_minus).performClick();
        editor.findViewById(R.id.d_e_speed_plus).performClick();
        assertEquals("2", ((android.widget.TextView) editor.findViewById(R.id.d_e_spacing_value)).getText().toString());
        StickerLayerItem ring = (StickerLayerItem) editor.layerData.getItems().get(0);
        assertEquals(2, ring.getSpacing());
        assertEquals(-1, ring.getLetterSpacing());
        assertEquals(1, ring.getSpeed());
    }

    /** The phone's gallery (the media store, a device) holding one picture. */
    public static class Gallery extends com.norratix.store.ReadOnlyProvider {
        static String picture;

        @Override public android.database.Cursor query(android.net.Uri uri, String[] columns, String where, String[] args, String order) {
            android.database.MatrixCursor rows = new android.database.MatrixCursor(columns);
            rows.addRow(new Object[] {picture, new File(picture).getName(), 1700000000L, 1L});
            return rows;
        }
    }

    // A picture of one's own, picked from the gallery, becomes the dial's image layer.
    @Test
    public void ownPictureForTheDial() throws Exception {
        linkFaceFolder();
        File photo = new File(RuntimeEnvironment.getApplication().getExternalFilesDir("Pictures"), "beach.png");
        android.graphics.Bitmap blue = android.graphics.Bitmap.createBitmap(200, 300, android.graphics.Bitmap.Config.ARGB_8888);
        blue.eraseColor(0xff2060c0);
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(photo)) {
            blue.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        Gallery.picture = photo.getAbsolutePath();
        Robolectric.buildContentProvider(Gallery.class).create("media");

        final WatchFaceEditActivity editor = Robolectric.buildActivity(WatchFaceEditActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), WatchFaceEditActivity.class)).setup().get();
        editor.findViewById(R.id.add_layer_btn).performClick();
        AddWatchItemActivity add = Robolectric.buildActivity(AddWatchItemActivity.class, shadowOf(editor).getNextStartedActivity()).setup().get();
        ((GridView) add.findViewById(R.id.fragment_gridview)).performItemClick(null, 1, 1);
        shadowOf(Looper.getMainLooper()).idle();
        ((GridView) add.findViewById(R.id.gridview)).performItemClick(null, 0, 0);
        Intent pick = shadowOf(add).getNextStartedActivityForResult().intent;
        final MultiImageSelectorActivity picker = Robolectric.buildActivity(MultiImageSelectorActivity.class, pick).setup().get();
        final GridView pictures = (GridView) picker.findViewById(R.id.image_grid);
        waitFor(() -> pictures.getAdapter().getCount() == 1);
        pictures.performItemClick(null, 0, 0);
        assertTrue(picker.isFinishing());
        shadowOf(add).receiveResult(pick, android.app.Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        waitFor(() -> editor.faceLayout.getChildCount() == 1);
        // sized as the picture, whose copy stays in the face's folder
        assertEquals("300", editor.layerData.getItems().get(0).getHeight());
        assertTrue(new File(WatchFaceFileUtils.getFaceDir("default") + editor.layerData.getItems().get(0).getFileName()).exists());
    }
}
