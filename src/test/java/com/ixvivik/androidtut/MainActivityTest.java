/*
 * Robolectric tests of MainActivity's home screen. Each test gets a freshly set-up activity,
 * clicks a view or menu item, and checks the Intent recorded by the shadow activity. Other tests
 * check the pager's adapter and indicator, and the About screen that the menu opens.
 */
package com.ixvivik.androidtut;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;

import com.viewpagerindicator.UnderlinePageIndicator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	/**
	 * A field initializer runs for every test instance JUnit creates, so each test starts with a
	 * new activity and an empty queue of started intents.
	 */
	private MainActivity activity = Robolectric.setupActivity(MainActivity.class);

	private Intent click(int id) {
		activity.findViewById(id).performClick();
		// Takes the next recorded launch from the queue; this is null if the click started
		// nothing.
		return shadowOf(activity).getNextStartedActivity();
	}

	@Test
	public void pagerShowsTheFiveScansWithItsIndicator() {
		ViewPager pager = (ViewPager)activity.findViewById(R.id.pager);
		int[] scans = { R.drawable.scan01, R.drawable.scan02, R.drawable.scan03, R.drawable.scan04, R.drawable.scan05 };
		assertEquals(5, pager.getAdapter().getCount());
		for (int i = 0; i < 5; i++) {
			// Calling instantiateItem directly, with the pager as the container, builds each page
			// so its drawable can be checked without scrolling.
			ImageView page = (ImageView)pager.getAdapter().instantiateItem(pager, i);
			assertEquals(scans[i], shadowOf(page.getDrawable()).getCreatedFromResId());
		}
		((UnderlinePageIndicator)activity.findViewById(R.id.indicator)).setCurrentItem(3);
		// Moving the indicator must move the pager as well, which shows that the two are linked.
		assertEquals(3, pager.getCurrentItem());
	}

	@Test
	public void scanButtonAndCameraItemStartTheQrScanner() {
		activity.findViewById(R.id.imageView).performClick();
		shadowOf(activity).clickMenuItem(R.id.action_camera);
		// The image tap and the camera item each queue one launch. Both launches must carry the
		// same action, QR mode and request code 0.
		for (int n = 0; n < 2; n++) {
			IntentForResult scan = shadowOf(activity).getNextStartedActivityForResult();
			assertEquals("com.google.zxing.client.android.SCAN", scan.intent.getAction());
			assertEquals("QR_CODE_MODE", scan.intent.getStringExtra("com.google.zxing.client.android.SCAN.SCAN_MODE"));
			assertEquals(0, scan.requestCode);
		}
	}

	@Test
	public void websiteButtonOpensTheBrowser() {
		Intent intent = click(R.id.imageView2);
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals("http://tags.example/", intent.getDataString());
	}

	private void assertOpensPage(int button, String address) {
		Intent intent = click(button);
		assertEquals(WebViewActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals(address, intent.getStringExtra("homeaddress"));
		// Both button pages go to WebViewActivity with type url, so links on them stay inside the
		// view.
		assertEquals("url", intent.getStringExtra("type"));
	}

	@Test
	public void pageButtonOpensTheEnglishPage() {
		assertOpensPage(R.id.imageView3, "http://tags.example/eng");
	}

	@Test
	@Config(qualifiers = "zh-rHK")
	public void disclaimerButtonOpensTheOtherLocalesPage() {
		assertOpensPage(R.id.imageView4, "http://tags.example/HK/disclaimer.php");
	}

	@Test
	public void aboutItemOpensTheTabsAndUpFinishesThem() {
		shadowOf(activity).clickMenuItem(R.id.action_about);
		Intent intent = shadowOf(activity).getNextStartedActivity();
		// The shadow only records the launch, so the captured intent is fed to a built
		// AboutActivity to check the screen it would open.
		AboutActivity about = Robolectric.buildActivity(AboutActivity.class, intent).setup().get();
		assertEquals("SmartTag - About", about.getActionBar().getTitle());
		for (String tab : new String[] { "FAQ", "Disclaimer", "Version" }) {
			assertNotNull(tab, shadowOf(about.getTabHost()).getSpecByTag(tab));
		}
		assertEquals("FAQ", about.getTabHost().getCurrentTabTag());
		shadowOf(about).clickMenuItem(android.R.id.home);
		// Pressing the home item must finish the About screen.
		assertTrue(about.isFinishing());
	}
}
