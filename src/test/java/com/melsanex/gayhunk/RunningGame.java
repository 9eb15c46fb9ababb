/*
 * Drives MainActivity under Robolectric as a test harness. The constructor builds and sets up the
 * activity, finds the GameView inside its layout, and makes an offscreen bitmap the size of the
 * game's screen. frames draws onto that bitmap through onDraw, then idles the main looper so work
 * posted during a frame runs before the next one. The touch helpers send synthetic MotionEvents,
 * and ball forces a ball into a known state by writing its fields. pixel and shows read back what
 * the last frame drew, and the reflection helpers reach private fields, such as the sound
 * manager's players.
 */
package com.melsanex.gayhunk;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.MediaPlayer;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewGroup;

import java.lang.reflect.Field;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

/** MainActivity run as Android runs it, with frames drawn through GameView.onDraw as the loop draws them. */
class RunningGame {

	final ActivityController<MainActivity> controller;
	final MainActivity activity;
	final ViewGroup layout;
	final GameView view;
	final Bitmap screen;
	private final Canvas canvas;

	RunningGame() {
		// The host's part: Robolectric's MediaPlayer plays only media it is told about
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(200, 0));
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		activity = controller.get();
		// The content frame's first child is taken as the game's layout, and that layout's first
		// child must be the GameView, so a different view order breaks these casts.
		layout = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
		view = (GameView) layout.getChildAt(0);
		// Sized from the game's own screen dimensions, not the view's measured size, so width()
		// and height() describe the game's coordinate space.
		screen = Bitmap.createBitmap(view.tGraphics.mScreenWidth, view.tGraphics.mScreenHeight, Bitmap.Config.ARGB_8888);
		canvas = new Canvas(screen);
	}

	int width() { return screen.getWidth(); }
	int height() { return screen.getHeight(); }
	GameMatrix matrix() { return view.tGraphics.mGameMatrix; }
	Sprites sprites() { return matrix().mSprites; }

	void frames(int count) {
		for (int i = 0; i < count; i++) {
			view.onDraw(canvas);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	/** Loads, then taps New game on the front screen. */
	RunningGame play() {
		while (!view.tGraphics.mGameLoaded) frames(1);
		// Taps the horizontal centre, one fifth of the height above the bottom edge; on an 800x480
		// screen that is (400, 384).
		tap(width() / 2, height() - height() / 5);
		frames(1);
		return this;
	}

	void touch(int action, int x, int y) {
		long now = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
	}

	void tap(int x, int y) {
		touch(MotionEvent.ACTION_DOWN, x, y);
		// One frame between down and up lets the game handle the press before the release.
		frames(1);
		touch(MotionEvent.ACTION_UP, x, y);
	}

	/** Puts ball i on screen, unpopped and size 2, at x, y, moving right. */
	Sprites.Ball ball(int i, int x, int y) {
		return ball(sprites(), i, x, y);
	}

	static Sprites.Ball ball(Sprites s, int i, int x, int y) {
		Sprites.Ball b = s.mBalls[i];
		b.mBallOn = true;
		// Clears every pop and special-kind flag so the ball behaves as a plain one.
		b.mBallpop = b.mLaserIt = b.mIsBolt = b.mIsBomb = b.mIsMag = b.mIsDuckMag = false;
		b.mBallType = 2;
		b.mBallWidth = b.mBallHeight = s.mSize2;
		b.mBallHalfWidth = s.mSize2 / 2;
		b.mBallPopAnimation = b.mSplashCounter = 0;
		b.mBallX = x;
		// Position fields are written directly, but the target, speed and direction below are
		// private and go through set.
		b.mBallY = y;
		set(b, "mYTarget", s.mScrHeight);
		set(b, "mBallSpeed", 2);
		set(b, "mLeftToRight", true);
		return b;
	}

	MediaPlayer sound(String name) {
		// Reads the GameView's private sound manager, then that manager's field with the given
		// name, cast to MediaPlayer.
		return (MediaPlayer) get(get(view, "mSoundManager"), name);
	}

	boolean playing(String... names) {
		for (String name : names) if (sound(name).isPlaying()) return true;
		return false;
	}

	int pixel(int x, int y) {
		// Masks off alpha so the result is a plain 0xRRGGBB value, comparable with colour
		// constants.
		return screen.getPixel(x, y) & 0xFFFFFF;
	}

	/** Whether the pixel is within a few steps of the colour in each channel (RGB_565 bitmaps round). */
	boolean shows(int x, int y, int rgb) {
		int p = pixel(x, y);
		// Checks blue, green and red in turn with a tolerance of 8 each; an expected 0x10 read as
		// 0x17 passes, but read as 0x19 it fails.
		for (int shift = 0; shift < 24; shift += 8)
			if (Math.abs(((p >> shift) & 0xFF) - ((rgb >> shift) & 0xFF)) > 8) return false;
		return true;
	}

	static Object get(Object o, String name) {
		try {
			return field(o, name).get(o);
		} catch (ReflectiveOperationException e) {
			// A missing or inaccessible field fails the test with an AssertionError instead of a
			// checked exception.
			throw new AssertionError(e);
		}
	}

	static void set(Object o, String name, Object value) {
		try {
			field(o, name).set(o, value);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	private static Field field(Object o, String name) throws NoSuchFieldException {
		// getDeclaredField searches only the object's exact runtime class, so fields declared in a
		// superclass are not found.
		Field f = o.getClass().getDeclaredField(name);
		f.setAccessible(true);
		return f;
	}
}
