/*
 * Plays the game through RunningGame, which runs MainActivity and draws frames into a screen
 * bitmap, and checks what is drawn, played and saved. Most tests start a game with play, set
 * fields of Sprites, its balls, the duck or GameMatrix by hand to build one exact case, advance
 * frames, and then check pixel colours, playing sounds and state. Pixels are compared as 24-bit
 * RGB values without alpha, as the white and magenta checks show.
 */
package com.melsanex.gayhunk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import static org.robolectric.Shadows.shadowOf;

/** The game played through MainActivity as it runs. */
@RunWith(RobolectricTestRunner.class)
public class GameTest {

	/**
	 * Expected RGB colours of the loading screen, the front screen, sky, hunk, water, wave, the
	 * duck facing each way, the three pop frames and the first ripple frame.
	 */
	private static final int LOADING = 0xFFF4B0, FRONT = 0x1E5A64, SKY = 0xA0D8F0, HUNK = 0xC89664,
			WATER = 0x1E50B4, WAVE = 0x5A96DC, DUCK_LEFT = 0xFFD200, DUCK_RIGHT = 0xE69600,
			POP1 = 0xFF6060, POP2 = 0xFFF050, POP3 = 0xB4B4B4, RIPPLE1 = 0xDCFAFF;

	/**
	 * Counts the rows between top and bottom, clamped to the screen, that hold at least one pure
	 * white pixel, so a band of white text gives a high count.
	 */
	private static int whiteRows(RunningGame g, int top, int bottom) {
		int count = 0;
		for (int y = Math.max(0, top); y < Math.min(g.height(), bottom); y++)
			for (int x = 0; x < g.width(); x++)
				if (g.pixel(x, y) == 0xFFFFFF) { count++; break; }
		return count;
	}

	@Test
	public void startLoadsThenShowsTitleAndNewGame() {
		RunningGame g = new RunningGame();
		assertEquals(g.view.getHeight(), g.height()); // the game draws the area it fills
		// Loading takes one resource a frame: 10 after 10 frames and 40 after 40, and the game
		// counts as loaded two frames after that.
		g.frames(10);
		assertEquals(10, g.view.tGraphics.mResourceNum);
		assertTrue(g.shows(g.width() / 2, g.height() / 2, LOADING));
		g.frames(30);
		assertEquals(40, g.view.tGraphics.mResourceNum);
		assertFalse(g.view.tGraphics.mGameLoaded);
		g.frames(2);
		assertTrue(g.view.tGraphics.mGameLoaded);
		assertTrue(g.shows(5, 5, FRONT));
		// The title line is three title line spaces down and the menu line a quarter of the height
		// up from the bottom; more than 10 white rows must show just above each.
		int title = 3 * g.view.tGraphics.mTitleLineSpace, menu = g.height() - g.height() / 4;
		assertTrue(whiteRows(g, title - g.width() / 8, title + 3) > 10);
		assertTrue(whiteRows(g, menu - g.height() / 20, menu + 3) > 10);
		assertFalse(g.matrix().mGameActive);
	}

	@Test
	public void newGameShowsBackgroundHunkWaterWaveBubblesAndDuck() {
		RunningGame g = new RunningGame().play();
		assertTrue(g.matrix().mGameActive);
		assertNull(g.view.tGraphics.mPic[7]);
		g.frames(150);
		int on = 0;
		for (int i = 0; i < g.sprites().mNumBalls; i++) if (g.sprites().mBalls[i].mBallOn) on++;
		assertTrue(on > 0);
		g.sprites().mNumBalls = 0; // nothing in front of the scenery for one frame
		g.frames(1);
		Sprites s = g.sprites();
		assertTrue(g.shows(g.width() - 2, s.mWaterLevel1 - 2, SKY));
		assertTrue(g.shows(g.width() * 22 / 100, g.height() * 30 / 100, HUNK));
		assertTrue(g.shows(2, s.mWaveYPos + 2, WAVE));
		assertTrue(g.shows(2, g.height() - 2, WATER));
		// The duck's colour depends on the way it faces.
		assertTrue(g.shows(s.mDuck.mX + s.mSize1 / 2, s.mDuck.mY + s.mSize1 / 2, s.mDuck.mToLeft ? DUCK_LEFT : DUCK_RIGHT));
	}

	@Test
	public void touchingABubblePopsItAndItFallsAndSplashes() {
		RunningGame g = new RunningGame().play();
		Sprites s = g.sprites();
		// A single ball at (100, 100), placed through the harness, is the only bubble in play.
		s.mNumBalls = 1;
		s.mDuck.mX = s.mDuck.mY = -10000; // out of the laser's reach
		Sprites.Ball b = g.ball(0, 100, 100);
		int c = b.mBallHalfWidth;
		// A down, one frame and then an up at the ball's centre make the touch; the ball is popped
		// once the up arrives.
		g.touch(MotionEvent.ACTION_DOWN, 100 + c, 100 + c);
		g.frames(1);
		g.touch(MotionEvent.ACTION_UP, 100 + c, 100 + c);
		assertTrue(b.mBallpop);
		assertTrue(g.playing("mPop1", "mPop2", "mPop3"));
		g.frames(1);
		assertTrue(g.shows(100 + c, 100 + c, POP1));
		g.frames(1);
		assertTrue(g.shows(100 + c, 100 + c, POP2));
		g.frames(1);
		assertTrue(b.mBallY > 100);
		assertTrue(g.shows(b.mBallX + c, b.mBallY + c, POP3));
		// Setting the fall target to the water line makes the splash come soon, and frames run
		// until its counter starts.
		RunningGame.set(b, "mYTarget", s.mWaterLevel1);
		while (b.mSplashCounter == 0) g.frames(1);
		assertTrue(g.playing("mDrip1", "mDrip2", "mDrip3"));
		g.frames(3);
		assertFalse(b.mBallOn);
		// A bubble that falls into the water scores nothing.
		assertEquals(0, s.mScore);
	}

	@Test
	public void duckLasersPoppedBubblesForScoreAndBonus() {
		RunningGame g = new RunningGame().play();
		Sprites s = g.sprites();
		s.mNumBalls = 2;
		s.mScoreToGet = 1000;
		// Both balls start at the duck, already popped, so the duck lasers both in the next frame.
		int x = s.mDuck.mX, y = s.mDuck.mY;
		g.ball(0, x, y).mBallpop = true;
		g.ball(1, x + 5, y).mBallpop = true;
		g.frames(1);
		assertEquals(2 + 2, s.mScore); // two catches, and a bonus of 2 × 1
		assertTrue(s.mBalls[0].mLaserIt && s.mBalls[1].mLaserIt);
		assertTrue(g.playing("mLaser", "mLaser2", "mLaser3"));
		// Power-up message 2 goes with the multi-hit count of 2.
		assertEquals(2, s.mPowerUpMessage);
		assertEquals(2, s.mMultiHitDisplay);
		g.frames(1);
		assertFalse(s.mBalls[0].mBallOn);
		assertEquals(4, s.mScore);
	}

	@Test
	public void levelUpRaisesWaterAddsBubblesSavesAndTheHunkSpeaks() {
		RunningGame g = new RunningGame().play();
		Sprites s = g.sprites();
		int water = s.mWaterLevel1;
		// Reaching the target score levels up on the next frame.
		s.mScore = s.mScoreToGet;
		g.frames(1);
		assertEquals(2, s.mLevel);
		assertTrue(s.mWaterLevel1 > water);
		// Level 2 has 28 bubbles and a target of 20.
		assertEquals(28, s.mNumBalls);
		assertEquals(20, s.mScoreToGet);
		assertTrue(g.playing("mLevelup"));
		SharedPreferences prefs = g.activity.getSharedPreferences("GhData", Context.MODE_PRIVATE);
		// The new level is saved at once under lvlIs.
		assertEquals(2, prefs.getInt("lvlIs", 0));
		assertTrue(g.matrix().mSpeech.mActive);
		int m = g.matrix().mSpeech.mMessageNo;
		// The hunk says one of messages 1 to 6.
		assertTrue(m >= 1 && m <= 6);
	}

	@Test
	public void theHunkBlinksAndWinks() {
		RunningGame g = new RunningGame().play();
		g.sprites().mNumBalls = 0;
		SpeechBubble speech = g.matrix().mSpeech;
		while (!speech.mIsBlink) speech.Update(1);
		g.frames(1);
		// Probes at 15% and 30% of the width and 21.5% of the height catch the blink and then the
		// wink, during which the 15% point shows the hunk's colour again.
		assertTrue(g.shows(g.width() * 15 / 100, g.height() * 215 / 1000, 0x3C2814));
		while (!speech.mIsWink) speech.Update(1);
		g.frames(1);
		assertTrue(g.shows(g.width() * 30 / 100, g.height() * 215 / 1000, 0xA01E1E));
		assertTrue(g.shows(g.width() * 15 / 100, g.height() * 215 / 1000, HUNK));
	}

	@Test
	public void powerUpsShowTheirMessagesAndSounds() {
		RunningGame g = new RunningGame().play();
		Sprites s = g.sprites();
		s.mNumBalls = 1;
		s.mScoreToGet = 1000;
		s.mDuck.mX = s.mDuck.mY = -10000;
		String[] sounds = {"mLightningPU", "mBubbleBombPU", "mDuckSqueek", "mMagnetPU"};
		// Message numbers for bolt, bomb, duck magnet and magnet, in the same order as the sounds.
		int[] messages = {6, 5, 4, 3};
		for (int p = 0; p < 4; p++) {
			Sprites.Ball b = g.ball(0, 100, 100);
			// Power-ups only come on type 1 balls.
			b.mBallType = 1;
			b.mIsBolt = p == 0;
			b.mIsBomb = p == 1;
			b.mIsDuckMag = p == 2;
			b.mIsMag = p == 3;
			// Each pass resets ball 0 at the same place, so each tap hits a fresh power-up.
			g.tap(100 + b.mBallHalfWidth, 100 + b.mBallHalfWidth);
			assertEquals(messages[p], s.mPowerUpMessage);
			assertTrue(sounds[p], g.playing(sounds[p]));
		}
	}

	@Test
	public void holdingATouchReversesTheBubblesWithARipple() {
		RunningGame g = new RunningGame().play();
		Sprites s = g.sprites();
		s.mNumBalls = 1;
		s.mDuck.mX = s.mDuck.mY = -10000;
		Sprites.Ball b = g.ball(0, 10, 100);
		// The touch is held near the bottom right corner, away from the ball.
		int x = g.width() - 30, y = g.height() - 30;
		g.touch(MotionEvent.ACTION_DOWN, x, y);
		// 40 frames of holding are not enough; reverse starts on the 41st.
		g.frames(40);
		assertFalse(s.mReverse);
		assertEquals(2, b.mBallType);
		g.frames(1);
		assertTrue(s.mReverse);
		int top = b.mBallY;
		g.frames(6);
		// Within six reversed frames the ball's type goes from 2 to 8 and the ball rises.
		assertEquals(8, b.mBallType);
		assertTrue(b.mBallY < top);
		while (g.matrix().mWaterAniCounter != 2) g.frames(1);
		assertTrue(g.shows(x, y, RIPPLE1));
		g.touch(MotionEvent.ACTION_UP, x, y);
		// Lifting the touch ends reverse at once.
		assertFalse(s.mReverse);
	}

	@Test
	public void tappingTheDuckSendsItElsewhereWithASqueak() {
		RunningGame g = new RunningGame().play();
		Sprites s = g.sprites();
		s.mNumBalls = 0;
		// With the destination set to -1, the tap must give a new one at least a tenth of the
		// width in.
		RunningGame.set(s.mDuck, "mXDestination", -1);
		g.tap(s.mDuck.mX + s.mDuck.mDuckHalf, s.mDuck.mY + s.mDuck.mDuckHalf);
		assertTrue((int) RunningGame.get(s.mDuck, "mXDestination") >= g.width() / 10);
		assertTrue(g.playing("mDuckSqueek"));
	}

	@Test
	public void pauseSavesAndStopsResumeRestartsAndTheLoopFollowsTheSurface() throws Exception {
		RunningGame g = new RunningGame().play();
		g.sprites().mLevel = 3;
		// Pausing saves the level and today's day and stops the music.
		g.controller.pause();
		SharedPreferences prefs = g.activity.getSharedPreferences("GhData", Context.MODE_PRIVATE);
		assertEquals(3, prefs.getInt("lvlIs", 0));
		assertEquals(Calendar.getInstance().get(Calendar.DAY_OF_MONTH), prefs.getInt("lday", 0));
		assertFalse(g.playing("mBackground"));
		// The screen is filled with magenta; it must stay magenta, so no frame is drawn while
		// paused.
		g.screen.eraseColor(Color.MAGENTA);
		g.frames(1);
		assertEquals(0xFF00FF, g.pixel(5, 5));
		g.controller.resume();
		assertTrue(g.playing("mBackground"));
		// Losing focus stops the music and getting it back restarts it, apart from pause and
		// resume.
		g.activity.onWindowFocusChanged(false);
		assertFalse(g.playing("mBackground"));
		g.activity.onWindowFocusChanged(true);
		assertTrue(g.playing("mBackground"));
		g.frames(1);
		assertTrue(g.shows(5, g.height() - 2, WATER));

		// Takes the view's surface callback: creating the surface starts the loop thread, and the
		// thread must have ended by the time surfaceDestroyed returns.
		SurfaceHolder.Callback loop = shadowOf(g.view).getFakeSurfaceHolder().getCallbacks().iterator().next();
		loop.surfaceCreated(g.view.getHolder());
		Thread thread = (Thread) RunningGame.get(g.view, "mGameLoopThread");
		assertTrue(thread.isAlive());
		loop.surfaceDestroyed(g.view.getHolder());
		assertFalse(thread.isAlive());
	}

	@Test
	public void theSavedLevelResumesOnTheSameDayOnly() {
		int today = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
		SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("GhData", Context.MODE_PRIVATE);
		// Level 5 saved with today's day makes the next game start at level 5 with score 48 and 32
		// bubbles.
		prefs.edit().putInt("lvlIs", 5).putInt("lday", today).commit();
		Sprites s = new RunningGame().play().sprites();
		assertEquals(5, s.mLevel);
		assertEquals(48, s.mScore);
		assertEquals(32, s.mNumBalls);
		// today % 28 + 1 is always a day in 1 to 28 other than today (28 gives 1, 29 gives 2), so
		// the saved level is ignored and play starts at level 1.
		prefs.edit().putInt("lday", today % 28 + 1).commit();
		assertEquals(1, new RunningGame().play().sprites().mLevel);
	}

	@Test
	public void destroyReleasesBitmapsAndSounds() {
		RunningGame g = new RunningGame().play();
		// Runs the activity through pause, stop and destroy so that CleanUp runs.
		g.controller.pause().stop().destroy();
		for (Object pic : g.view.tGraphics.mPic) assertNull(pic);
		// Released players end in the END state.
		for (String name : new String[] {"mBackground", "mPop1", "mLevelup", "mMagnetPU"})
			assertEquals(ShadowMediaPlayer.State.END, shadowOf(g.sound(name)).getState());
	}
}
