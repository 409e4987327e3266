/*
 * Checks each viewer activity on its own. open builds a viewer from an intent carrying homeaddress
 * and type, the extras the app's launches use. The tests then read the shadow WebView's last
 * loaded address, or call the shadow VideoView's listeners directly to play out preparing and
 * errors.
 */
package com.ixvivik.androidtut;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.VideoView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;

@RunWith(RobolectricTestRunner.class)
public class ViewerTest {

	private static <T extends Activity> T open(Class<T> viewer, String address, String type) {
		Intent intent = new Intent().putExtra("homeaddress", address).putExtra("type", type);
		// setup runs create, start and resume, so the views and dialogs made in onCreate exist
		// when the test reads them.
		return Robolectric.buildActivity(viewer, intent).setup().get();
	}

	@Test
	public void webViewLoadsItsPageAndPlaysAudioLinks() {
		WebViewActivity activity = open(WebViewActivity.class, "http://tags.example/a?id=1&chk=4", "audio");
		WebView web = (WebView)activity.findViewById(R.id.webView);
		assertEquals("http://tags.example/a?id=1&chk=4", shadowOf(web).getLastLoadedUrl());
		// Calling the installed client directly acts as a tapped link. The client must claim the
		// link, and the activity must start the audio player with it.
		assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://media.example/song.mp3"));
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(URLAudioActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals("http://media.example/song.mp3", intent.getStringExtra("homeaddress"));
	}

	@Test
	public void webViewKeepsOtherLinksInside() {
		WebViewActivity activity = open(WebViewActivity.class, "http://tags.example/eng", "url");
		WebView web = (WebView)activity.findViewById(R.id.webView);
		// With type url the client loads the link in the same view, so it becomes the last loaded
		// address and nothing is started.
		shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://tags.example/faq");
		assertEquals("http://tags.example/faq", shadowOf(web).getLastLoadedUrl());
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	@Test
	public void documentViewerLoadsItsAddress() {
		// A null type is accepted because the document viewer reads only homeaddress.
		Activity activity = open(URLDocumentActivity.class, "http://docs.example/leaflet.pdf", null);
		WebView web = (WebView)activity.findViewById(R.id.documentView);
		assertEquals("http://docs.example/leaflet.pdf", shadowOf(web).getLastLoadedUrl());
	}

	/**
	 * Both players must behave the same way: a loading dialog until prepared, playback started
	 * once prepared, and on an error a toast and finish.
	 */
	private static void playsOnceReadyAndFinishesOnError(Class<? extends Activity> player, int viewId) {
		Activity activity = open(player, "http://media.example/clip.mp4", null);
		ShadowVideoView video = shadowOf((VideoView)activity.findViewById(viewId));
		assertEquals("http://media.example/clip.mp4", video.getVideoPath());
		Dialog loading = ShadowDialog.getLatestDialog();
		assertTrue(loading.isShowing());
		// A null MediaPlayer is passed, so the check passes only if the listener works without
		// touching its argument.
		video.getOnPreparedListener().onPrepared(null);
		assertFalse(loading.isShowing());
		assertEquals(ShadowVideoView.START, video.getCurrentVideoState());

		// The error listener must return true, which marks the error as handled.
		assertTrue(video.getOnErrorListener().onError(null, 1, 0));
		assertEquals(activity.getString(R.string.msg_errorwhileplaying), ShadowToast.getTextOfLatestToast());
		assertTrue(activity.isFinishing());

		// The second instance fails before it is prepared, so the dialog must close on the error
		// alone, not only through onPrepared.
		Activity failing = open(player, "http://media.example/gone.mp4", null);
		loading = ShadowDialog.getLatestDialog();
		shadowOf((VideoView)failing.findViewById(viewId)).getOnErrorListener().onError(null, 1, 0);
		assertFalse(loading.isShowing());
		assertTrue(failing.isFinishing());
	}

	@Test
	public void videoPlayer() {
		playsOnceReadyAndFinishesOnError(URLVideoActivity.class, R.id.videoView);
	}

	@Test
	public void audioPlayer() {
		// The audio screen uses a VideoView as well, so it runs through exactly the same checks as
		// the video player.
		playsOnceReadyAndFinishesOnError(URLAudioActivity.class, R.id.audioView);
	}
}
