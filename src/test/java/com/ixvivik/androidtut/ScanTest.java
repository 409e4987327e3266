/*
 * Drives MainActivity's scan flow end to end. A scan result is fed back through the shadow
 * activity, and the app asks the local tag server over HTTP. Each test then checks which viewer or
 * browser intent follows, along with any toast and the progress dialog. One server runs for the
 * whole class and is reached as the JVM's HTTP proxy, so scanned tag addresses keep their real
 * hosts.
 */
package com.ixvivik.androidtut;

import static java.util.concurrent.TimeUnit.SECONDS;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import java.util.concurrent.CountDownLatch;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import tagserver.TagServer;

/** A scan's result handed to MainActivity as the scanner app would, with the stand-in tag server. */
@RunWith(RobolectricTestRunner.class)
public class ScanTest {

	private static HttpServer server;
	private MainActivity activity = Robolectric.setupActivity(MainActivity.class);

	@BeforeClass
	public static void startTagServer() throws Exception {
		// Port 0 lets the system choose a free port, which is then read back from the server's
		// address for the proxy setting.
		server = TagServer.start(0);
		// These two properties route plain http connections in this JVM to the local server. They
		// do not apply to https addresses, so those never reach it.
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
	}

	@AfterClass
	public static void stopTagServer() {
		server.stop(0);
		// Clearing the properties keeps the proxy from affecting later test classes that run in
		// the same JVM.
		System.clearProperty("http.proxyHost");
		System.clearProperty("http.proxyPort");
	}

	/** Hands the scanner's result to MainActivity, as the scanner app would. */
	private void handIn(int resultCode, String contents) {
		// Clicking the scan image first makes the activity start the scanner, so receiveResult has
		// a started intent to answer.
		activity.findViewById(R.id.imageView).performClick();
		Intent scanner = shadowOf(activity).getNextStartedActivity();
		Intent result = new Intent().putExtra("SCAN_RESULT", contents).putExtra("SCAN_RESULT_FORMAT", "QR_CODE");
		shadowOf(activity).receiveResult(scanner, resultCode, result);
	}

	/** Runs the main looper once the tag server's reply is in, and returns what was opened. */
	private Intent opened() throws Exception {
		CountDownLatch done = new CountDownLatch(1);
		// The serial executor runs its tasks one at a time in order. Once this marker task has
		// run, any work queued there before it has finished. The 20-second wait bounds a request
		// that hangs.
		AsyncTask.SERIAL_EXECUTOR.execute(done::countDown);
		assertTrue(done.await(20, SECONDS));
		// Idling the main looper runs any callbacks posted back to the main thread before the
		// started intent is read.
		shadowOf(Looper.getMainLooper()).idle();
		return shadowOf(activity).getNextStartedActivity();
	}

	private Intent scan(String contents) throws Exception {
		handIn(Activity.RESULT_OK, contents);
		return opened();
	}

	private static void assertOpens(Class<? extends Activity> viewer, String address, Intent intent) {
		assertEquals(viewer.getName(), intent.getComponent().getClassName());
		assertEquals(address, intent.getStringExtra("homeaddress"));
	}

	private static void assertBrowser(String address, Intent intent) {
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals(address, intent.getDataString());
	}

	@Test
	public void videoTagPlaysItsTarget() throws Exception {
		assertOpens(URLVideoActivity.class, "http://media.example/clip.mp4", scan("http://tags.example/t?id=1"));
	}

	@Test
	public void audioAndPhotoTagsOpenTheCheckedPage() throws Exception {
		Intent audio = scan("http://tags.example/t?id=2");
		// Audio and photo tags open WebViewActivity on the scanned address with a chk parameter
		// appended, and they pass the tag's type as the type extra.
		assertOpens(WebViewActivity.class, "http://tags.example/t?id=2&chk=4", audio);
		assertEquals("audio", audio.getStringExtra("type"));
		Intent photo = scan("http://labels.example/t?id=3");
		assertOpens(WebViewActivity.class, "http://labels.example/t?id=3&chk=4", photo);
		assertEquals("photo", photo.getStringExtra("type"));
	}

	@Test
	public void documentTagShowsItsTarget() throws Exception {
		assertOpens(URLDocumentActivity.class, "http://docs.example/leaflet.pdf", scan("http://tags.example/t?id=4"));
	}

	@Test
	public void tagWithNoTypeOpensTheBrowserStamped() throws Exception {
		// Epoch seconds are read before and after the scan, so the tsy value must fall between the
		// two, both ends included.
		long before = System.currentTimeMillis() / 1000;
		String address = scan("http://tags.example/t?id=5").getDataString();
		String prefix = "http://tags.example/t?id=5&tsy=";
		assertTrue(address, address.startsWith(prefix));
		long stamp = Long.parseLong(address.substring(prefix.length()));
		assertTrue(stamp >= before && stamp <= System.currentTimeMillis() / 1000);
	}

	@Test
	public void unknownTagShowsAnErrorAndOpensNothing() throws Exception {
		// The server answers an id missing from its table with status 404, so the request throws.
		// The test expects the error toast and no launch.
		assertNull(scan("http://tags.example/t?id=404"));
		assertEquals(activity.getString(R.string.msg_errorwhilevisit), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void checkingDialogShowsUntilTheReply() throws Exception {
		handIn(Activity.RESULT_OK, "http://tags.example/t?id=1");
		// The dialog is read right after the hand-in, before opened lets the reply through, so it
		// must still be showing at this point.
		ProgressDialog checking = (ProgressDialog)ShadowDialog.getLatestDialog();
		assertTrue(checking.isShowing());
		assertEquals(activity.getString(R.string.msg_checking), shadowOf(checking).getMessage());
		opened();
		assertFalse(checking.isShowing());
	}

	@Test
	public void addressesThatSkipTheServer() throws Exception {
		// A scan that is not a web address gets the not-a-URL toast and starts nothing.
		assertNull(scan("WIFI:S:home;;"));
		assertEquals(activity.getString(R.string.msg_noturl), ShadowToast.getTextOfLatestToast());
		// A host that differs from the tag host, and an https address, both go to the browser
		// unchanged, without asking the server.
		assertBrowser("http://1.tags.example/t?id=1", scan("http://1.tags.example/t?id=1"));
		assertBrowser("https://other.example/t?id=1", scan("https://other.example/t?id=1"));
		// A cancelled scan starts nothing and shows no toast, so the count stays at the one toast
		// from the first scan.
		handIn(Activity.RESULT_CANCELED, null);
		assertNull(shadowOf(activity).getNextStartedActivity());
		assertEquals(1, ShadowToast.shownToastCount());
	}

	@Test
	public void noNetworkShowsAToast() throws Exception {
		ConnectivityManager network = (ConnectivityManager)activity.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A null active network is what Utils.isInternet treats as offline, so the scan must end
		// at the no-internet toast.
		shadowOf(network).setActiveNetworkInfo(null);
		assertNull(scan("http://tags.example/t?id=1"));
		assertEquals(activity.getString(R.string.msg_nointernet), ShadowToast.getTextOfLatestToast());
	}
}
