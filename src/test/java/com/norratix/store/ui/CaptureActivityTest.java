/*
 * Tests the QR scanner. CaptureActivity is opened from the search screen's menu, and its surface
 * callback starts the camera. A synthetic NV21 preview frame holding a generated QR code is then
 * pushed through the shadow camera's preview callback. A link code ends the scanner and opens the
 * help screen with the looked-up address; any other text is shown in an alert dialog while the
 * scanner stays open. Decoding and lookup run off the main thread, so waitFor polls while idling
 * the main looper.
 */
package com.norratix.store.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Looper;
import android.view.SurfaceView;
import android.widget.TextView;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.norratix.store.R;
import com.norratix.store.utils.camera.CameraManager;
import java.util.Arrays;
import java.util.function.BooleanSupplier;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class CaptureActivityTest {

	/** Opens the scanner from the search screen's menu, as the app does, with its surface up. */
	private static CaptureActivity openScanner() {
		SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
		shadowOf(search).clickMenuItem(R.id.action_scan_input);
		Intent intent = shadowOf(search).getNextStartedActivity();
		CaptureActivity capture = Robolectric.buildActivity(CaptureActivity.class, intent).setup().get();
		SurfaceView surface = capture.findViewById(2131427454);
		// surfaceCreated is called by hand because Robolectric creates no real surface. The call
		// is what opens the camera through the activity's CameraManager.
		capture.surfaceCreated(surface.getHolder());
		return capture;
	}

	/** A camera preview frame (NV21) that shows the QR code of the text in its middle. */
	private static byte[] frameOf(String text, int width, int height) throws Exception {
		// A 300 by 300 QR matrix is drawn centred, so the preview must be at least that size in
		// both directions for the indexing below to stay inside the frame.
		BitMatrix qr = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 300, 300);
		// NV21 holds a full-size luma plane followed by a half-size interleaved chroma plane,
		// hence width × height × 3 / 2 bytes; for example, 640×480 gives 460800.
		byte[] frame = new byte[width * height * 3 / 2];
		Arrays.fill(frame, (byte) 255);
		// Luma 255 paints the frame white and chroma 128 keeps it colourless; dark modules are
		// then written as luma 0.
		Arrays.fill(frame, width * height, frame.length, (byte) 128);
		// Centring example: for 640×480 and a 300-pixel code, left is 170 and top is 90.
		int left = (width - qr.getWidth()) / 2, top = (height - qr.getHeight()) / 2;
		for (int y = 0; y < qr.getHeight(); y++)
			for (int x = 0; x < qr.getWidth(); x++)
				if (qr.get(x, y)) frame[(top + y) * width + left + x] = 0;
		return frame;
	}

	private static void scan(CaptureActivity capture, String text) throws Exception {
		// The camera field is private to CameraManager, so it is read by reflection. A null value
		// means the surface step did not open the camera.
		java.lang.reflect.Field field = CameraManager.class.getDeclaredField("camera");
		field.setAccessible(true);
		Camera camera = (Camera) field.get(capture.getCameraManager());
		assertNotNull(camera);
		// The frame takes the camera's reported preview size, so the decoder reads it with
		// matching dimensions.
		Camera.Size size = camera.getParameters().getPreviewSize();
		shadowOf(camera).invokePreviewCallback(frameOf(text, size.width, size.height));
	}

	private static void waitFor(BooleanSupplier condition) throws Exception {
		// Polls for up to ten seconds, sleeping 50 ms after each failed check and idling the main
		// looper before the next one.
		for (long end = System.currentTimeMillis() + 10000; !condition.getAsBoolean(); Thread.sleep(50)) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	@Test
	public void aScannedLinkCodeOpensItsPage() throws Exception {
		CaptureActivity capture = openScanner();
		scan(capture, "wdan://link-1");
		waitFor(capture::isFinishing);
		// The code is looked up at the stand-in server; banner 1's page opens in the help screen.
		Intent[] help = new Intent[1];
		// The array lets the lambda keep the intent it took, since getNextStartedActivity removes
		// that intent from the queue.
		waitFor(() -> (help[0] = shadowOf(capture).getNextStartedActivity()) != null);
		assertEquals(HelpActivity.class.getName(), help[0].getComponent().getClassName());
		assertEquals("http://help.watchhub.example/tips", help[0].getStringExtra("url"));
	}

	@Test
	public void anOtherTextShowsInADialog() throws Exception {
		CaptureActivity capture = openScanner();
		scan(capture, "hello watch");
		waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
		TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
		assertTrue(message.getText().toString().endsWith("hello watch"));
		// The scanner stays open for plain text, unlike for a link code.
		assertTrue(!capture.isFinishing());
	}
}
