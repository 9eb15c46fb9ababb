package com.melsanex.gayhunk;

import android.graphics.Bitmap;
import android.view.MotionEvent;

import java.io.FileOutputStream;
import java.util.Random;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the game in Robolectric (README): MainActivity as Android launches it, frames drawn as
 * the loop thread draws them, a tap on New game, a few hundred frames of play with touches, and
 * the loading, front and game screens written to target/loading.png, front.png and game.png.
 */
@RunWith(RobolectricTestRunner.class)
public class PlayGame {

	@Test
	public void play() throws Exception {
		RunningGame game = new RunningGame();
		game.frames(20);
		save(game, "loading");
		game.frames(30);
		save(game, "front");
		game.play();
		Random random = new Random();
		for (int i = 0; i < 300; i++) {
			int x = random.nextInt(game.width()), y = random.nextInt(game.height() / 2);
			game.frames(1);
			if (i % 5 == 0) game.tap(x, y);
			if (i % 50 == 0) game.touch(MotionEvent.ACTION_DOWN, x, game.height() - 20);
			if (i % 50 == 45) game.touch(MotionEvent.ACTION_UP, x, game.height() - 20);
		}
		save(game, "game");
	}

	private static void save(RunningGame game, String name) throws Exception {
		try (FileOutputStream out = new FileOutputStream("target/" + name + ".png")) {
			game.screen.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("wrote target/" + name + ".png");
	}
}
