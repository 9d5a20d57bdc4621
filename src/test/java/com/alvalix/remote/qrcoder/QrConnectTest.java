/*
 * Runs the QR path end to end. Page 0's QR row must start CodeScanner; the scanner is then set up
 * and fed one camera frame holding a generated code. It must finish with RESULT_OK and the scanned
 * text, and release the camera on pause, after which its result is delivered back to MainActivity.
 * A full host:port connects and opens RemoteController, while an address without a port starts
 * nothing and leaves the app unconnected.
 */
package com.alvalix.remote.qrcoder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;

import pc.remote.control.AppTestBase;
import pc.remote.control.MainActivity;
import pc.remote.control.R;

public class QrConnectTest extends AppTestBase {

	/** A camera preview frame (NV21) showing a QR code of text on white. */
	static byte[] frame(String text, int width, int height) throws Exception {
		// The code is drawn as 460 by 460 pixels from the top left corner, so it fits only a
		// preview at least that large in both directions.
		BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 460, 460);
		// NV21 holds a full-size Y plane followed by a quarter-size interleaved chroma plane, 1.5
		// bytes per pixel: a 640x480 frame takes 460800 bytes.
		byte[] nv21 = new byte[width * height * 3 / 2];
		Arrays.fill(nv21, 0, width * height, (byte) 255);
		// 128 is neutral chroma, so the frame is grey; the scanner reads only the Y plane in any
		// case.
		Arrays.fill(nv21, width * height, nv21.length, (byte) 128);
		for (int y = 0; y < code.getHeight(); y++)
			for (int x = 0; x < code.getWidth(); x++)
				if (code.get(x, y))
					nv21[y * width + x] = 0;
		return nv21;
	}

	/** Page 0's QR row opens the scanner; it is shown the code and its result goes back to the page. */
	static void scan(MainActivity main, String text) throws Exception {
		main.findViewById(R.id.qr).performClick();
		Intent request = shadowOf(main).getNextStartedActivity();
		assertEquals(CodeScanner.class.getName(), request.getComponent().getClassName());
		ActivityController<CodeScanner> scanner = Robolectric.buildActivity(CodeScanner.class, request).setup();
		Camera camera = scanner.get().camera;
		// The frame is built at the camera's own preview size, because onPreviewFrame reads that
		// same size back to size its luminance source.
		Camera.Size size = camera.getParameters().getPreviewSize();
		shadowOf(camera).invokePreviewCallback(frame(text, size.width, size.height));
		assertTrue(scanner.get().isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(scanner.get()).getResultCode());
		Intent result = shadowOf(scanner.get()).getResultIntent();
		assertEquals(text, result.getStringExtra("ip"));
		// Pausing runs onPause, which is expected to release the camera.
		scanner.pause();
		assertTrue("camera released", shadowOf(camera).isReleased());
		shadowOf(main).receiveResult(request, Activity.RESULT_OK, result);
	}

	@Test
	public void aScannedAddressConnectsAndOpensTheController() throws Exception {
		MainActivity main = startAppUnconnected();
		// The port comes from the running server, so the scanned text is an address that answers.
		scan(main, "127.0.0.1:" + server.getPort());
		openedController(main);
		assertTrue(connection().isConnected);
	}

	@Test
	public void aCodeWithoutAPortConnectsNowhere() throws Exception {
		MainActivity main = startAppUnconnected();
		scan(main, "127.0.0.1");
		assertNull(shadowOf(main).getNextStartedActivity());
		assertFalse(connection().isConnected);
	}
}
