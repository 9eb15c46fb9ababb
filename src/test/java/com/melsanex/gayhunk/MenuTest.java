/*
 * Tests each options menu item of a running game by firing it through the window's options panel,
 * as the action bar would: new game, audio, share, about and more games. The field initialiser
 * starts a fresh game for each test.
 */
package com.melsanex.gayhunk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The options menu of the running game, each item chosen from the action bar's menu. */
@RunWith(RobolectricTestRunner.class)
public class MenuTest {

	private final RunningGame g = new RunningGame().play();

	/**
	 * Fails the test if the menu does not handle the item.
	 */
	private void choose(int id) {
		assertTrue(g.activity.getWindow().performPanelIdentifierAction(Window.FEATURE_OPTIONS_PANEL, id, 0));
	}

	@Test
	public void newGameRestartsAtLevelOneWithItsMessage() {
		// The game starts again at level 6 first, so the reset to level 1 can be seen.
		g.view.NewGame(false, 6);
		choose(R.id.new_game);
		Sprites s = g.sprites();
		assertEquals(1, s.mLevel);
		assertEquals(0, s.mScore);
		// Level 1 starts with 22 bubbles and shows message 1 for a while.
		assertEquals(22, s.mNumBalls);
		assertEquals(1, s.mPowerUpMessage);
		assertTrue(s.mPowerUpCounter > 0);
		assertEquals(1, g.matrix().mSpeech.mLastLevel);
	}

	@Test
	public void audioTurnsSoundOffAndOnAgain() {
		assertTrue(g.playing("mBackground"));
		choose(R.id.audio_app);
		assertFalse(g.playing("mBackground"));
		// A level-up while muted must not play its sound.
		g.sprites().mScore = g.sprites().mScoreToGet;
		g.frames(1);
		assertFalse(g.playing("mLevelup"));
		choose(R.id.audio_app);
		assertTrue(g.playing("mBackground"));
	}

	@Test
	public void shareSendsTheGamesText() {
		choose(R.id.share_link);
		Intent chooser = shadowOf(g.activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		// The send intent is carried as the chooser's extra.
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals(g.activity.getString(R.string.strdata), send.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void aboutShowsTheDialogThatItsButtonCloses() {
		choose(R.id.about_app);
		Dialog about = ShadowDialog.getLatestDialog();
		assertTrue(about.isShowing());
		assertNotNull(((ImageView) about.findViewById(R.id.app_icon)).getDrawable());
		assertEquals(g.activity.getString(R.string.text_for_about),
				((TextView) about.findViewById(R.id.about_text_layout)).getText().toString());
		about.findViewById(R.id.Button01).performClick();
		assertFalse(about.isShowing());
	}

	@Test
	public void moreGamesViewsTheAppStore() {
		choose(R.id.more_games);
		Intent view = shadowOf(g.activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		// Only the scheme of the store link is checked.
		assertEquals("market", view.getData().getScheme());
	}
}
