package com.melsanex.gayhunk;

import android.graphics.Canvas;

//Draws the game frames on the surface, about 10 a second
public class GameLoopThread extends Thread {

	static final int FPS = 10;

	private GameView mView;
	private volatile boolean mRunning = false;

	public GameLoopThread(GameView view) {
		mView = view;
	}

	public void setRunning(boolean run) {
		mRunning = run;
	}

	@Override
	public void run() {
		long ticksPS = 1000 / FPS;
		while (mRunning) {
			long startTime = System.currentTimeMillis();
			Canvas c = mView.getHolder().lockCanvas();
			if (c != null) { //No canvas while the surface is not ready
				try {
					synchronized (mView.getHolder()) {
						mView.onDraw(c);
					}
				} finally {
					mView.getHolder().unlockCanvasAndPost(c);
				}
			}
			long sleepTime = ticksPS - (System.currentTimeMillis() - startTime);
			try {
				sleep(sleepTime > 0 ? sleepTime : 10);
			} catch (InterruptedException e) {
			}
		}
	}
}
