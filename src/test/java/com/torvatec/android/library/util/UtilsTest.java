/*
 * Robolectric tests for the Utils helpers: MD5 hashing, Bitmap to Base64 in both directions,
 * avatar download over HTTP, and the toast, shake and no-connection dialog helpers. Each test
 * builds its own input and checks only what the helpers return or show. The image cases use a 4x4
 * red bitmap, and the download case uses a loopback HttpServer.
 */
package com.torvatec.android.library.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.widget.EditText;

import com.sun.net.httpserver.HttpServer;
import com.torvatec.android.library.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.MalformedURLException;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class UtilsTest {

	/**
	 * Every pixel is the same red, so reading any single pixel after a round trip checks the whole
	 * image.
	 */
	private static Bitmap redSquare() {
		Bitmap bitmap = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(Color.RED);
		return bitmap;
	}

	@Test
	public void md5passwordIsTheHexDigest() {
		// The expected value is the 32-character lowercase hex form of the digest, not Base64 or
		// raw bytes.
		assertEquals("5f933566e6a228758725650790720349", Utils.md5password("password"));
	}

	@Test
	public void bitmapSurvivesBase64BothWays() {
		Bitmap back = Utils.getBitmapFromBase64String(Utils.getBase64StringFromBitmap(redSquare()));
		assertEquals(4, back.getWidth());
		assertEquals(Color.RED, back.getPixel(1, 1));
		// Null in either direction, and text that is not valid Base64, must give null rather than
		// throw.
		assertNull(Utils.getBase64StringFromBitmap(null));
		assertNull(Utils.getBitmapFromBase64String(null));
		assertNull(Utils.getBitmapFromBase64String("not base64!"));
	}

	@Test
	public void avatarIsDownloadedAsBase64() throws Exception {
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		// PNG is lossless, so the served bytes decode back to exactly red pixels.
		redSquare().compress(Bitmap.CompressFormat.PNG, 100, png);
		// Port 0 asks the system for a free port, which is read back below to build the base URL.
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/avatar.png", exchange -> {
			exchange.sendResponseHeaders(200, png.size());
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(png.toByteArray());
			}
		});
		server.start();
		String base = "http://127.0.0.1:" + server.getAddress().getPort();
		try {
			String avatar = Utils.downloadAvatar(base + "/avatar.png");
			assertEquals(Color.RED, Utils.getBitmapFromBase64String(avatar).getPixel(0, 0));
			// A path with no registered context gets the server's 404, and downloadAvatar is
			// expected to turn that into null.
			assertNull(Utils.downloadAvatar(base + "/missing.png"));
		} finally {
			server.stop(0);
		}
		// After the server stops, text that is not a URL must make downloadAvatar throw
		// MalformedURLException rather than return null.
		try {
			Utils.downloadAvatar("no url");
			throw new AssertionError("expected MalformedURLException");
		} catch (MalformedURLException expected) {
		}
	}

	@Test
	public void shakeAndNoConnectionPopUpShowWhatTheyAreGiven() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		EditText field = new EditText(activity);
		Utils.shakeAnimationAndToast(activity, field, "Name missing");
		assertEquals("Name missing", ShadowToast.getTextOfLatestToast());
		// A non-null animation on the field shows that the shake was started on that view.
		assertNotNull(field.getAnimation());

		Utils.displayNoConnectionPopUp(activity);
		AlertDialog popUp = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(popUp.isShowing());
		assertEquals(activity.getString(R.string.title_no_internet), shadowOf(popUp).getTitle().toString());
	}
}
