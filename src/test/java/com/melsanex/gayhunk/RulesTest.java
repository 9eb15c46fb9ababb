/*
 * Checks the game's rules on Sprites, GameMatrix, SpeechBubble, SoundManager and GraphicCalc,
 * mostly without an activity. Each test builds a 320 by 480 game, sets state by hand and calls
 * Update, CheckLevel or Touched. The numbers asserted hold for that screen size and a scale of 32.
 */
package com.melsanex.gayhunk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.media.MediaPlayer;

import java.lang.reflect.Method;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

/** The rules the game rests on: levels, scoring, power-ups, reverse, speech, the start touch, sound gating and loading. */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {

	// A 320 × 480 game at the given level: water starts at 168, rises 4 a level, stops at 384
	private static Sprites sprites(int level) {
		// The scale and the wave set up here give the fixed sizes that the assertions below depend
		// on.
		Sprites s = new Sprites(320, 480, "en", 0);
		s.Scaler(32);
		s.InitiateWater(1, level, 1);
		s.SetWave(1000, 20);
		return s;
	}

	private static void catchBalls(Sprites s, int count) {
		// The first count balls sit at the duck, popped, so one Update lasers them all in the same
		// frame.
		for (int i = 0; i < count; i++) RunningGame.ball(s, i, s.mDuck.mX, s.mDuck.mY).mBallpop = true;
		s.Update(0, 0, false);
	}

	private static Sprites.Ball powerUp(Sprites s, int x, int y) {
		Sprites.Ball b = RunningGame.ball(s, 0, x, y);
		// Power-ups only come on type 1 balls.
		b.mBallType = 1;
		return b;
	}

	private static void touch(Sprites s, Sprites.Ball b) {
		// Touches the ball's centre in one Update call.
		s.Update(b.mBallX + b.mBallHalfWidth, b.mBallY + b.mBallHalfWidth, true);
	}

	@Test
	public void levelsSetTargetsBubblesAndWaterWithinTheirCaps() {
		Sprites s = sprites(4);
		// Level 4 starts with score 27, target 48, 28 bubbles and water at 168 + 3 × 4 = 180.
		assertEquals(27, s.mScore);
		assertEquals(48, s.mScoreToGet);
		assertEquals(28, s.mNumBalls);
		assertEquals(168 + 12, s.mWaterLevel1);
		s = sprites(1);
		for (int up = 1; up <= 4; up++) {
			s.mScore = s.mScoreToGet;
			s.CheckLevel();
			// Only the fourth level-up, to level 5, sets mShowAd.
			assertEquals(up == 4, s.mShowAd);
		}
		assertEquals(5, s.mLevel);
		assertEquals(125, s.mScoreToGet);
		assertEquals(40, s.mNumBalls);
		assertEquals(168 + 16, s.mWaterLevel1);
		// The wave's bottom sits 48 below the water line.
		assertEquals(s.mWaterLevel1 + 48, s.mWaveYPos + s.mWaveHeight);
		// One short of the target of 125 keeps the game at level 5.
		s.mScore = 124;
		s.CheckLevel();
		assertEquals(5, s.mLevel);
		// At level 100 the bubble count and the water level are at their caps, 79 and 384, and one
		// more level-up leaves them there.
		s = sprites(100);
		assertEquals(79, s.mNumBalls);
		assertEquals(384, s.mWaterLevel1);
		s.mScore = s.mScoreToGet;
		s.CheckLevel();
		assertEquals(79, s.mNumBalls);
		assertEquals(384, s.mWaterLevel1);
	}

	@Test
	public void catchesInOneFrameEarnABonusShownOnlyWhenItBeatsTheShownCount() {
		Sprites s = sprites(1);
		s.mScoreToGet = 1000;
		catchBalls(s, 3);
		// Three catches score 3, plus a bonus of 3 × 2.
		assertEquals(3 + 3 * 2, s.mScore);
		assertEquals(3, s.mMultiHitDisplay);
		assertEquals(2, s.mPowerUpMessage);
		s.mPowerUpMessage = 0;
		// Two more catches score 2 plus a bonus of 2; 2 does not beat the 3 shown, so no message
		// comes.
		catchBalls(s, 2);
		assertEquals(9 + 2 + 2, s.mScore);
		assertEquals(3, s.mMultiHitDisplay);
		assertEquals(0, s.mPowerUpMessage);
		while (s.mPowerUpCounter > 0) s.Update(0, 0, false);
		s.Update(0, 0, false);
		assertEquals(0, s.mMultiHitDisplay);
	}

	@Test
	public void powerUpsComeOnlyOnTheLargestBubblesFromTheirLevels() throws Exception {
		// SetBallTo is private, so the test reaches it by reflection.
		Method setTo = Sprites.Ball.class.getDeclaredMethod("SetBallTo", int.class);
		setTo.setAccessible(true);
		for (int level : new int[] {1, 20}) {
			Sprites s = sprites(level);
			for (int type = 1; type <= 2; type++) {
				for (int i = 0; i < 50; i++) {
					Sprites.Ball b = RunningGame.ball(s, 0, 0, 0);
					setTo.invoke(b, type);
					int flags = (b.mIsBolt ? 1 : 0) + (b.mIsBomb ? 1 : 0) + (b.mIsMag ? 1 : 0) + (b.mIsDuckMag ? 1 : 0);
					// Over 50 tries each, level 1 gives no power-ups on types 1 and 2, while level
					// 20 gives exactly one on every type 1 ball and none on type 2.
					assertEquals(level == 20 && type == 1 ? 1 : 0, flags);
				}
			}
		}
	}

	@Test
	public void powerUpsActOnTheBubblesAndTheDuck() {
		Sprites s = sprites(1);
		s.mNumBalls = 4;
		s.mDuck.mX = s.mDuck.mY = -10000;
		Sprites.Ball bolt = powerUp(s, 100, 100);
		bolt.mIsBolt = true;
		// A near ball two sizes off, a far bolt ball further away and a ball that is already
		// popped are placed around the bolt.
		Sprites.Ball near = RunningGame.ball(s, 1, 100 + 2 * s.mSize1, 100);
		Sprites.Ball far = RunningGame.ball(s, 2, 100 + 5 * s.mSize1, 100 + 4 * s.mSize1);
		far.mIsBolt = true;
		Sprites.Ball falling = RunningGame.ball(s, 3, 100, 100 + 5 * s.mSize1);
		falling.mBallpop = true;
		touch(s, bolt);
		// The bolt pops and charges the near ball, misses the far one, and leaves the popped ball
		// as it was.
		assertTrue(near.mBallpop && near.mIsBolt);
		assertFalse(far.mBallpop);
		assertTrue(far.mIsBolt && falling.mBallpop);
		assertEquals(0, s.mBolterIs);
		assertTrue(s.mIsBolting > 0);

		Sprites.Ball bomb = powerUp(s, 100, 100);
		bomb.mIsBomb = true;
		touch(s, bomb);
		// The bomb reaches the far ball that the bolt missed.
		assertTrue(far.mBallpop);

		Sprites.Ball magnet = powerUp(s, 100, 100);
		magnet.mIsMag = true;
		far = RunningGame.ball(s, 2, 300, 300);
		touch(s, magnet);
		// The magnet pulls a ball at (300, 300) toward it on the same touch.
		assertTrue(far.mBallX < 300 && far.mBallY < 300);
		// The magnet counter is back to 0 after 18 more updates.
		for (int i = 0; i < 18; i++) s.Update(0, 0, false);
		assertEquals(0, (int) RunningGame.get(s, "mMagCounter"));

		Sprites.Ball duckMagnet = powerUp(s, 100, 100);
		duckMagnet.mIsDuckMag = true;
		touch(s, duckMagnet);
		// The duck magnet sends the duck to mWaterLevel2 plus a tenth of the height.
		assertEquals(s.mScrHeightTenth + s.mWaterLevel2, (int) RunningGame.get(s.mDuck, "mYDestination"));
	}

	@Test
	public void theStartTouchMustBeNearTheNewGameLineAndReverseRunsTheWaterBackwards() {
		// The new game line is at 480 - 480 / 4 = 384.
		GameMatrix m = new GameMatrix(320, 480, 1, "en", 0);
		m.mSprites.Scaler(32);
		m.mSprites.InitiateWater(1, 1, 1);
		m.mSprites.SetWave(1000, 20);
		m.Touched(160, 384 + 97, true, true, false); // just beyond two tenths of the height
		m.Touched(160, 384, true, false, false); // a move, not a start
		m.Update();
		assertFalse(m.mGameActive);
		// 96 below the line is still in reach, so the game starts.
		m.Touched(160, 384 + 96, true, true, false);
		m.Update();
		assertTrue(m.mGameActive);
		// Going forward, the water animation steps through 1 to 4.
		int[] forward = {2, 3, 4, 1};
		for (int step : forward) {
			m.Update();
			assertEquals(step, m.mWaterAniCounter);
		}
		m.mSprites.mReverse = true;
		m.Touched(0, 0, true, false, false);
		// In reverse, from 1 the counter goes 4, 2, 4.
		int[] backward = {4, 2, 4};
		for (int step : backward) {
			m.Update();
			assertEquals(step, m.mWaterAniCounter);
		}
		// A release clears reverse and the touch counter.
		m.Touched(0, 0, false, false, true);
		assertFalse(m.mSprites.mReverse);
		assertEquals(0, m.mSprites.mTouchCounter);
	}

	@Test
	public void aSpeechBubbleDropsRequestsWhileShowingAndWaitsToSayTheLevelUp() {
		SpeechBubble speech = new SpeechBubble(1);
		// A second request made while the first is showing is dropped.
		speech.SetBubble(3, 2, 10);
		speech.SetBubble(5, 2, 10);
		assertEquals(3, speech.mMessageNo);
		// A bubble of length 10 lasts 19 updates of 2 and ends on the 20th; the level-up to 2 is
		// said on the next update.
		for (int i = 0; i < 19; i++) speech.Update(2);
		assertTrue(speech.mActive && speech.mIsTalk);
		assertEquals(1, speech.mLastLevel);
		speech.Update(2);
		assertFalse(speech.mActive || speech.mIsTalk);
		speech.Update(2);
		assertTrue(speech.mActive);
		assertEquals(2, speech.mLastLevel);
	}

	@Test
	public void soundsPlayOnlyWithAudioOnAndNotPaused() {
		// Gives every media player a length of 200 so it can play.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(200, 0));
		SoundManager sounds = new SoundManager();
		sounds.initSounds(RuntimeEnvironment.getApplication());
		MediaPlayer squeak = (MediaPlayer) RunningGame.get(sounds, "mDuckSqueek");
		MediaPlayer music = (MediaPlayer) RunningGame.get(sounds, "mBackground");
		// Sound plays only with mAudio on and not paused, and resuming starts the music again.
		sounds.mAudio = false;
		sounds.resumeSounds();
		sounds.playSound(1);
		assertFalse(music.isPlaying() || squeak.isPlaying());
		sounds.mAudio = true;
		sounds.pauseSounds();
		sounds.playSound(1);
		assertFalse(squeak.isPlaying());
		sounds.resumeSounds();
		assertTrue(music.isPlaying());
		sounds.playSound(1);
		assertTrue(squeak.isPlaying());
	}

	@Test
	public void loadingTakesOneStepAFrameOnlyWhenNotBusyAndFillsTheTable() {
		RunningGame g = new RunningGame();
		GraphicCalc graphics = g.view.tGraphics;
		g.frames(1);
		assertTrue(graphics.mResourceMeasurementsReady);
		// While busy, loading makes no progress: three frames leave the count at 1.
		graphics.isBusy = true;
		g.frames(3);
		assertEquals(1, graphics.mResourceNum);
		graphics.isBusy = false;
		while (!graphics.mGameLoaded) g.frames(1);
		for (int i = 0; i < graphics.mPic.length; i++) {
			// Once loaded, only slots 10, 16 to 18 and 85 to 87 stay empty.
			if (i == 10 || (i >= 16 && i <= 18) || (i >= 85 && i <= 87)) assertNull(graphics.mPic[i]);
			else assertNotNull("slot " + i, graphics.mPic[i]);
		}
		Sprites s = g.sprites();
		// The wave picture is wider than the screen, and its height sets the wave height.
		assertTrue(s.mWaveWidth > graphics.mScreenWidth);
		assertEquals(s.mWaveHeight, graphics.mPic[14].getHeight());
	}
}
