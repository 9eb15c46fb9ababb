/*
 * Robolectric tests that start the game through RunningGame and check the ad side of MainActivity:
 * where the banner sits and how often it is asked for ads, the stop-ads prompt, a purchase that
 * fails unpaid or succeeds once Billing is marked paid, and the toast shown without a network.
 * Toasts and dialogs are read through Robolectric's shadows, and the static ad flags are checked
 * directly.
 */
package com.melsanex.gayhunk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.Window;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import standin.AdBanner;
import standin.Billing;

/** The ad banner, the ask-about-ads prompt, the purchase that removes the ads, and the connection check. */
@RunWith(RobolectricTestRunner.class)
public class AdsTest {

	/**
	 * Gives the newest toast's text, or null when no toast has been shown.
	 */
	private static String toast() {
		return ShadowToast.getTextOfLatestToast() == null ? null : ShadowToast.getTextOfLatestToast().toString();
	}

	private static void disableAds(RunningGame g) {
		// Chooses the disable-ads item as if from the options panel; the test fails if the menu
		// does not handle it.
		assertTrue(g.activity.getWindow().performPanelIdentifierAction(Window.FEATURE_OPTIONS_PANEL, R.id.disable_ads, 0));
	}

	@Test
	public void theBannerSitsOverTheGameAndIsAskedForAnAdEvery270Frames() {
		RunningGame g = new RunningGame().play();
		AdBanner banner = (AdBanner) g.layout.getChildAt(1);
		assertTrue(MainActivity.mAmazonOn);
		// The banner's height must equal the top space the sprites leave for it.
		assertEquals(banner.getHeight(), (int) RunningGame.get(g.sprites(), "mTopBuffer"));
		assertEquals(1, banner.getRequests()); // one ad at the start
		// After the first request at the start, the next one comes on the 269th frame of play and
		// the one after it 270 frames later.
		g.frames(268);
		assertEquals(1, banner.getRequests());
		g.frames(1);
		assertEquals(2, banner.getRequests());
		g.frames(270);
		assertEquals(3, banner.getRequests());
	}

	@Test
	public void thePromptAfter120FramesLeadsToThePurchaseWhichIsUnpaid() {
		RunningGame g = new RunningGame().play();
		g.frames(120);
		AlertDialog prompt = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		assertEquals(g.activity.getString(R.string.messg), shadowOf(prompt).getMessage().toString());
		prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Runs the posted click work on the main looper before the toast is read.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(g.activity.getString(R.string.purchaseerror), toast());
		assertTrue(MainActivity.mAdsOn);
		// No new prompt in 500 more frames shows that the game asks only once.
		g.frames(500);
		assertEquals(prompt, ShadowAlertDialog.getLatestDialog()); // asked once

		MainActivity.StopAdsQuery();
		AlertDialog again = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		again.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(again.isShowing());
	}

	@Test
	public void disableAdsFromTheMenuFailsUnpaidAndTheAdsStay() {
		RunningGame g = new RunningGame().play();
		disableAds(g);
		assertEquals(g.activity.getString(R.string.purchaseerror), toast());
		assertTrue(MainActivity.mAdsOn);
		assertTrue(g.layout.getChildAt(1) instanceof AdBanner);
	}

	@Test
	public void aPaidPurchaseRemovesTheAds() {
		RunningGame g = new RunningGame().play();
		// The paid state is static, so the finally block resets it before other tests run.
		Billing.setPaid("disable_ads", true); // only a test marks it paid
		try {
			disableAds(g);
			assertEquals(g.activity.getString(R.string.purchasethanks), toast());
			assertFalse(MainActivity.mAdsOn);
			assertFalse(MainActivity.mAmazonOn);
			assertEquals(1, g.layout.getChildCount());

			// A game started while the item is owned must have no banner and no top space.
			RunningGame owned = new RunningGame().play();
			assertFalse(MainActivity.mAdsOn);
			assertEquals(1, owned.layout.getChildCount());
			assertEquals(0, (int) RunningGame.get(owned.sprites(), "mTopBuffer"));
		} finally {
			Billing.setPaid("disable_ads", false);
		}
	}

	@Test
	public void theConnectionCheckSaysWhenTheNetworkIsNeeded() {
		RunningGame g = new RunningGame().play();
		ConnectivityManager cm = (ConnectivityManager) g.activity.getSystemService(Context.CONNECTIVITY_SERVICE);
		MainActivity.CheckConnectionStatus();
		// With a network the check shows no such toast.
		assertNotEquals(g.activity.getString(R.string.netneeded), toast());
		shadowOf(cm).setActiveNetworkInfo(null);
		// The game runs the check on its own: no toast in 48 frames, then the toast on the 49th.
		g.frames(48);
		assertNull(toast());
		g.frames(1);
		assertEquals(g.activity.getString(R.string.netneeded), toast());
	}
}
