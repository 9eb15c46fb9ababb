/*
 * Runs the game's drawing and input on an Android SurfaceView. The constructor builds the sound
 * manager, a loop thread and the GraphicCalc object that owns the bitmaps, paints and the game
 * matrix. StartGame registers the surface callbacks and touch listener. After that, touches go to
 * the matrix's Touched method, and each onDraw either advances resource loading one step or
 * updates the matrix and paints the scene back to front. Every onDraw ends by scheduling the next
 * one. The surface callbacks start the loop thread and join it, and the current level goes to
 * shared preferences on pause and whenever the sprites flag it.
 */
package com.melsanex.gayhunk;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import java.util.Calendar;

/**
 * The view is its own touch listener and surface callback. Neither is active until StartGame
 * registers them, so a view that is only constructed neither receives touches nor starts its loop
 * thread.
 */
public class GameView extends SurfaceView implements View.OnTouchListener, SurfaceHolder.Callback {
	
	// DATA to SAVE LEVEL
	private final String DATA_NAME = "GhData"; // Set up the user data Table
	/**
	 * Gates all drawing in onDraw. When false, onDraw paints nothing but still schedules the next
	 * frame. PauseGame clears it and StartGame sets it again; it is public, so other classes can
	 * also flip it.
	 */
	public boolean mSystemActive = true;

	/**
	 * Owns the sound effects. Sounds are loaded in the constructor and released in CleanUp, so
	 * CleanUp must run only after the view stops drawing, because onDraw plays sounds through this
	 * field.
	 */
	private SoundManager mSoundManager;
	/**
	 * Replaced with a new instance in surfaceCreated and stopped in surfaceDestroyed. The instance
	 * made in the constructor is never started.
	 */
	private GameLoopThread mGameLoopThread;
	/**
	 * Holds the bitmap array mPic, the paints, screen metrics and mGameMatrix. Almost every value
	 * onDraw reads comes through this object, so it must be built before any touch or draw
	 * arrives.
	 */
	public GraphicCalc tGraphics;

	/**
	 * Takes the screen size, density, top inset, language and the saved day and level, and passes
	 * all of them on to GraphicCalc. The view itself keeps none of them.
	 */
	GameView(Context mContext, int mWidth, int mHeight, Float mDpi, int LastDayPlayed, int LastLevel, int TodayIs, String LangIS, int mTopSpace) {
		super(mContext);
		
		// Sounds are initialised with the context before the loop thread and graphics exist. This
		// way the sound manager is ready when the first drawn frame asks it to play.
		mSoundManager = new SoundManager();// Create the SoundManager
		mSoundManager.initSounds(mContext);// Set Sounds on
         
		// Only constructed here. The thread actually started is the one surfaceCreated builds.
		mGameLoopThread = new GameLoopThread(this);// Create the Loop Thread

		// All layout and resource state lives in GraphicCalc. Because surfaceChanged does nothing,
		// sizes fixed here are what the game uses for the view's whole life.
		tGraphics = new GraphicCalc(mContext, mWidth, mHeight, mDpi, LastDayPlayed, LastLevel, TodayIs, LangIS, mTopSpace);
	}
	

	/**
	 * Turns each touch into a Touched call on the game matrix, with coordinates rounded to whole
	 * pixels and three flags. A press gives (true,true,false), a drag gives (true,false,false),
	 * and a finger lift gives (false,false,true). It always returns true, so the view keeps
	 * receiving the rest of the gesture after ACTION_DOWN.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Passes the event on to the view's own touch handling first. Its return value is ignored,
		// and the switch below runs regardless.
		super.onTouchEvent(event);
		// getActionMasked strips the pointer index bits, so a second finger lifting reports
		// ACTION_POINTER_UP rather than a value with the index packed in.
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			 // First flag true marks the finger as down; the second flag true is set only here, on
			 // the initial press.
			 tGraphics.mGameMatrix.Touched(
	                 Math.round(event.getX()),
	                 Math.round(event.getY()),
	                 true,true,false);
			break;
		// getX and getY with no index report the first pointer. So when another finger lifts, the
		// release is sent at the first finger's position, with the same flags as a full lift.
		case MotionEvent.ACTION_POINTER_UP:
			 tGraphics.mGameMatrix.Touched(
	                 Math.round(event.getX()),
	                 Math.round(event.getY()),
	                 false,false,true);
			break;
		case MotionEvent.ACTION_MOVE:
			 // Moves keep the down flag set but not the press flag, so the matrix can tell a drag
			 // from a fresh tap.
			 tGraphics.mGameMatrix.Touched(
	                 Math.round(event.getX()),
	                 Math.round(event.getY()),
	                 true,false,false);
			 break;
		 // The last finger leaving sends the release flag alone. This matches the pointer-up case
		 // above.
		 case MotionEvent.ACTION_UP:
			 tGraphics.mGameMatrix.Touched(
	                 Math.round(event.getX()),
	                 Math.round(event.getY()),
	                 false,false,true);
			 break;
		}
		// Returning true on every action, including ones not handled above, claims the whole
		// gesture for this view.
		return true;
	}
	// Save the level
	private void SaveLevel() {
		// Stores the current level and today's day of the month in the "GhData" preferences. Only
		// the day number is kept, so the same day in another month stores the same value.
		// PauseGame calls this, and so does onDraw whenever the sprites raise mSaveLevel.
		int  mTodayIs  = Calendar.getInstance().get(Calendar.DAY_OF_MONTH); // Get the current day of the month
		// MODE_PRIVATE keeps the preferences file readable only by this app. Fetching it by name
		// each time means no handle is held between saves.
		SharedPreferences settings = getContext().getSharedPreferences(DATA_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		// The level comes straight from the sprites, so it records whatever level the game matrix
		// is on at the moment of the call.
		editor.putInt("lvlIs", tGraphics.mGameMatrix.mSprites.mLevel);
		editor.putInt("lday", mTodayIs);
		// commit writes synchronously, so the save has finished before PauseGame goes on to pause
		// the sounds. That matters because the activity may stop right after.
		editor.commit();
	}
	
	/**
	 * Frees the bitmaps and the sound pool. Both are used by onDraw, so drawing must have stopped
	 * before this runs.
	 */
	public void CleanUp() {
		tGraphics.release(); // Releases the Bitmaps
		mSoundManager.cleanup(); // Releases the SoundPool
	}
	
	/**
	 * Restarts play at StartLvl through the sprites. It then resets the speech's last-level
	 * counter to 1, so speech level tracking starts over with the new game.
	 */
	public void NewGame(boolean DispNew, int StartLvl) {
		tGraphics.mGameMatrix.mSprites.NewGame( DispNew, StartLvl); // Call the new game from sprites
		tGraphics.mGameMatrix.mSpeech.mLastLevel = 1; // Sets last level to 1
	}
	
	public void StartGame() {
 		// Registers this view for surface creation and destruction. Those callbacks start and join
 		// the loop thread, so drawing through the loop begins only after this call and a surface
 		// being created.
 		getHolder().addCallback(this); // add the callback and onTouch to the surface
		this.setOnTouchListener(this);
		// Unpausing the matrix before mSystemActive is set means the first frame onDraw draws is
		// already unpaused.
		tGraphics.mGameMatrix.mGamePaused = false;
		mSoundManager.resumeSounds(); // Start sounds
		mSystemActive = true;
	}
	
	/**
	 * Stops drawing first, then pauses the matrix, saves the level and silences sounds. The level
	 * is written before the app can be suspended.
	 */
	public void PauseGame() {
		mSystemActive = false;
		tGraphics.mGameMatrix.mGamePaused = true;
		SaveLevel();
		PauseSounds();
	}
	
	/**
	 * Flips the stored audio preference and pauses or resumes playback to match. Calling it twice
	 * returns to the starting state.
	 */
	public void ToggleAudio() { // Turns sound on and off
		if (mSoundManager.mAudio) {
			mSoundManager.mAudio = false;
			mSoundManager.pauseSounds();
		} else {
			mSoundManager.mAudio = true;
			mSoundManager.resumeSounds();
		}
		
	}
	
	/**
	 * Resumes playback through the sound manager without changing the mAudio flag that ToggleAudio
	 * flips.
	 */
	public void ResumeSounds() { // Called from main activity
		mSoundManager.resumeSounds();
	}
	
	/**
	 * Also called by PauseGame after the level is saved.
	 */
	public void PauseSounds() {
		mSoundManager.pauseSounds();
	}
	
	/**
	 * Draws one frame and schedules the next. While resources are loading, each frame triggers at
	 * most one loading step and shows a progress line. Once loading is done, it updates the game
	 * matrix and paints either the play field or the front screen. The play field is painted in
	 * layers: background, balls behind the water, water, face, waves, balls in front, speech,
	 * splashes, duck, bolt and laser lines, then the power-up text. Each later layer covers the
	 * earlier ones.
	 */
	@Override
	protected void onDraw(Canvas mCanvas) { 
		super.onDraw(mCanvas);
		// When inactive, nothing is drawn, but postInvalidate at the end still runs. Redraws keep
		// being scheduled while the game is paused.
		if (mSystemActive) {
			if ( !tGraphics.mGameLoaded ) {
				// Loading Screen
				mCanvas.drawColor(0,PorterDuff.Mode.CLEAR); // Clear canvas
				// Extra text from the loader, appended to the loading message. It stays empty on
				// the first step and on frames where no loader ran.
				String mTXT = "";
				// Both values are read once at the start of the frame, so every test below sees
				// the same step number. If a loader sets mSetGameLoaded during this frame, the
				// switch to the game happens on the next frame.
				int mResourceNumT = tGraphics.mResourceNum;
				boolean mSetGameLoadedT = tGraphics.mSetGameLoaded;
				// Step 0 runs without waiting for mResourceMeasurementsReady, unlike steps 1 to
				// 39. The isBusy flag is set before the call, so no second load can start until
				// isBusy is cleared again.
				if ( (mResourceNumT == 0) && (!tGraphics.isBusy) ) { 
					tGraphics.isBusy = true;
					tGraphics.LoadResources(mResourceNumT);
				}
				// Steps 1 to 24 go through LoadResources and steps 25 to 39 through
				// LoadResources2. For example, step 24 uses the first loader, step 25 the second,
				// and at step 40 no loader runs and the screen waits for mSetGameLoaded. Every
				// step must see isBusy false and the measurements ready.
				if ((mResourceNumT < 25) && (mResourceNumT > 0) && (tGraphics.mResourceMeasurementsReady) && (!tGraphics.isBusy)) {
					tGraphics.isBusy = true;
					mTXT = tGraphics.LoadResources(mResourceNumT);
					// Paints bitmap 0 as the loading backdrop. It must already be loaded by the
					// time step 1 runs.
					mCanvas.drawBitmap(tGraphics.mPic[ 0 ], 0, 0, null);
				}
				if ((mResourceNumT > 24) && (mResourceNumT < 40) && (tGraphics.mResourceMeasurementsReady) && (!tGraphics.isBusy)) {
					tGraphics.isBusy = true;
					mTXT = tGraphics.LoadResources2(mResourceNumT);
					mCanvas.drawBitmap(tGraphics.mPic[ 0 ], 0, 0, null);
				}
				// Once loading reports completion, isBusy is set and left set, so none of the
				// loader branches fire again. mGameLoaded then switches every later frame to the
				// game branch.
				if (mSetGameLoadedT) {
					tGraphics.isBusy = true;
					tGraphics.mGameLoaded = true; // sets the ability to draw the canvas
				} else {
					// Displays loading resource screen
					mCanvas.drawText(getResources().getString(R.string.game_loading) + mTXT,
							10,tGraphics.mCharLineSpace, tGraphics.mInfoBlackPaint);
				}
			} else {
				// Displays the game now everything is ready and loaded
				tGraphics.mGameMatrix.Update(); // Update the game matrix
				// Both MainActivity flags must be on before the sound manager is asked about ads.
				// The sprites' request flag is cleared and mAdCounter is set to -1000, so the
				// request fires once rather than every frame.
				if(MainActivity.mAdsOn) {
					if ((tGraphics.mGameMatrix.mSprites.mAskAboutAds) && (MainActivity.mDoSales)) {
						mSoundManager.AskAboutAds();
						tGraphics.mGameMatrix.mSprites.mAskAboutAds = false;
						tGraphics.mGameMatrix.mSprites.mAdCounter = -1000;
					}
				}
				// Clearing mDoNetCheck right after the call makes the connection check run once
				// per request from the sprites.
				if (tGraphics.mGameMatrix.mSprites.mDoNetCheck) {
					mSoundManager.CheckConnection();
					tGraphics.mGameMatrix.mSprites.mDoNetCheck = false;
				}
				// Runs the sound manager's ad call once per mCycleAd request, and only while both
				// MainActivity ad flags are on. A request raised while they are off stays pending
				// until they turn on.
				if (tGraphics.mGameMatrix.mSprites.mCycleAd && MainActivity.mAmazonOn && MainActivity.mAdsOn) {
					mSoundManager.SetAmazon();
					tGraphics.mGameMatrix.mSprites.mCycleAd = false;
				}
				
				// mGameActive chooses between the play field and the front screen. Update has
				// already run this frame in either case.
				if ( tGraphics.mGameMatrix.mGameActive ) {
					// Drops bitmap 0, the loading backdrop, and bitmap 7, the front-screen
					// background the other branch draws. The flag is cleared first, so this
					// happens once per request.
					if (tGraphics.mGameMatrix.mClearMem) {
						tGraphics.mGameMatrix.mClearMem=false;
						tGraphics.mPic[0] = null;
						tGraphics.mPic[7] = null;
					}
					mCanvas.drawColor(0,PorterDuff.Mode.CLEAR); // Clear canvas
					// Source and destination are the same rectangle, so this part of the
					// background is copied at 1:1 scale.
					mCanvas.drawBitmap(tGraphics.mPic[ 1 ], tGraphics.mGameMatrix.mSprites.mBackgroundArea, tGraphics.mGameMatrix.mSprites.mBackgroundArea, null);
					// Draw the type 5-8 pop animations and type 8 balls behind the water
					for (int y = 0; y < tGraphics.mGameMatrix.mSprites.mNumBalls; y++) {
						// First pass, drawn before the water, so the water covers these balls.
						// Only pop frames of types 5 to 8 and the idle frames of type 8 are drawn
						// here. Balls that are off are skipped.
						if (tGraphics.mGameMatrix.mSprites.mBalls[y].mBallOn) {
							if (tGraphics.mGameMatrix.mSprites.mBalls[y].mBallpop) { // Popping animations
								// Pop frame 1 uses bitmaps 63 to 66, which is 58 plus the type.
								// Types 1 to 4 have no case in this pass and draw nothing.
								if (tGraphics.mGameMatrix.mSprites.mBalls[y].mBallPopAnimation == 1) {
									switch (tGraphics.mGameMatrix.mSprites.mBalls[y].mBallType) {
				  					case 5:
				  						mCanvas.drawBitmap(tGraphics.mPic[ 63 ],
				  								tGraphics.mGameMatrix.mSprites.mBalls[y].mBallX,tGraphics.mGameMatrix.mSprites.mBalls[y].mBallY, null);
				  						break;
				  					case 6:
				  						mCanvas.drawBitmap(tGraphics.mPic[ 64 ],
				  								tGraphics.mGameMatrix.mSprites.mBalls[y].mBallX,tGraphics.mGameMatrix.mSprites.mBalls[y].mBallY, null);
				  						break;
				  					case 7:
				  						mCanvas.drawBitmap(tGraphics.mPic[ 65 ],
				  								tGraphics.mGameMatrix.mSprites.mBalls[y].mBallX,tGraphics.mGameMatrix.mSprites.mBalls[y].mBallY, null);
				  						break;
				  					case 8:
				  						mCanvas.drawBitmap(tGraphics.mPic[ 66 ],
				  								tGraphics.mGameMatrix.mSprites.mBalls[y].mBallX,tGraphics.mGameMatrix.mSprites.mBalls[y].mBallY, null);
				  						break;
				  					}
								}
								// Pop frame 2 uses bitmaps 71 to 74, which is 66 plus the type.
								if (tGraphics.mGameMatrix.mSprites.mBalls[y].mBallPopAnimation == 2) {
									switch (tGraphics.mGameMatrix.mSprites.mBalls[y].mBallType) {
				  					case 5:
				  						mCanvas.drawBitmap(tGraphics.mPic[ 71 ],
				  								tGraphics.mGameMatrix.mSprites.mBalls[y].mBallX,tGraphics.mGameMatrix.mSprites.mBalls[y].mBallY, null);
				  						break;
				  					case 6:
				  						mCanvas.drawBitmap(tGraphics.mPic[ 72 ],
				  								tGraphics.mGameMatrix.mSprites.mBalls[y].mBallX,tGraphics.mGameMatrix.mSprites.mBalls[y].mBallY, null);
				  						break;
				  					case 7:
				  						mCanvas.drawBitmap(tGraphics.mPic[ 73 ],
				  								tGraphics.mGameMatrix.mSprites.mBalls[y].mBallX,tGraphics.mGameMatrix.mSprites.mBalls[y].mBallY, null);
				  						break;
				  					case 8:
				  						mCanvas.drawBitmap(tGraphics.mPic[ 74 ],
				  								tGraphics.mGameMatrix.mSprites.mBalls[y].mBallX,tGraphics.mGameMatrix.mSprites.mBalls[y].mBallY, null);
				  						break;
									}
								} 
								// Any pop frame above 2 uses bitmaps 79 to 82, which is 74 plus
								// the type. Unlike the front pass, this one does not wait for
								// mSplashCounter to reach zero.
								if (tGraphics.mGameMatrix.mSprites.mBalls[y].mBallPopAnimation > 2) {
									switch (tGraphics.mGameMatrix.mSprites.mBalls[y].mBallType) {
				  					case 5:
				  						mCanvas.drawBitmap(tGraphics.mPic[ 79 ],
				  								tGraphics.mGameMatrix.mSprites.mBalls[y].mBallX,tGraphics.mGameMatrix.mSprites.mBalls[y].mBallY, null);
				  						break;
				  					case 6:
				  						mCanvas.drawBitmap(tGraphics.mPic[ 80 ],
				  								tGraphics.mGameMatrix.mSprites.mBalls[y].mBallX,tGraphics.mGameMatrix.mSprites.mBalls[y].mBallY, null);
				  						break;
				  					case 7:
				  						mCanvas.drawBitmap(tGraphics.mPic[ 81 ],
				  								tGraphics.mGameMatrix.mSprites.mBalls[y].mBallX,tGraphics.mGameMatrix.mSprites.mBalls[y].mBallY, null);
				  						break;
				  					case 8:
				  						mCanvas.drawBitmap(tGraphics.mPic[ 82 ],
				  								tGraphics.mGameMatrix.mSprites.mBalls[y].mBallX,tGraphics.mGameMatrix.mSprites.mBalls[y].mBallY, null);
				  						break;
				  					}
								} 
								
							} else {
								// Idle type 8 balls are drawn only in this back pass. Frames 1 to
								// 8 pick bitmaps 26, 34, 42, 50, 58, 50, 42, 34, which plays
								// forward and then back. A frame value outside 1 to 8 draws
								// nothing.
								if (tGraphics.mGameMatrix.mSprites.mBalls[y].mBallType == 8) {
									switch (tGraphics.mGameMatrix.mSprites.mBalls[y].mBallAnimation) {
									case 1:
				  						mCanvas.drawBitmap(tGraphics.mPic[ 26 ],
				  								tGraphics.mGameMatrix.mSprites.mBalls[y].mBallX,tGraphics.mGameMatrix.mSprites.mBalls[y].mBallY, null);
				  						break;
			  						case 2:
				  						mCanvas.drawBitmap(tGraphics.mPic[ 34 ],
				  								tGraphics.mGameMatrix.mSprites.mBalls[y].mBallX,tGraphics.mGameMatrix.mSprites.mBalls[y].mBallY, null);
				  						break;
			  						case 3:  
				  						mCanvas.drawBitmap(tGraphics.mPic[ 42 ],
				  								tGraphics.mGameMatrix.mSprites.mBalls[y].mBallX,tGraphics.mGameMatrix.mSprites.mBalls[y].mBallY, null);
				  						break;
			  						case 4:
				  						mCanvas.drawBitmap(tGraphics.mPic[ 50 ],
				  								tGraphics.mGameMatrix.mSprites.mBalls[y].mBallX,tGraphics.mGameMatrix.mSprites.mBalls[y].mBallY, null);
				  						break;
			  						case 5:
				  						mCanvas.drawBitmap(tGraphics.mPic[ 58 ],
				  								tGraphics.mGameMatrix.mSprites.mBalls[y].mBallX,tGraphics.mGameMatrix.mSprites.mBalls[y].mBallY, null);
				  						break;
			  						case 6:
				  						mCanvas.drawBitmap(tGraphics.mPic[ 50 ],
				  								tGraphics.mGameMatrix.mSprites.mBalls[y].mBallX,tGraphics.mGameMatrix.mSprites.mBalls[y].mBallY, null);
				  						break;
			  						case 7:
				  						mCanvas.drawBitmap(tGraphics.mPic[ 42 ],
				  								tGraphics.mGameMatrix.mSprites.mBalls[y].mBallX,tGraphics.mGameMatrix.mSprites.mBalls[y].mBallY, null);
				  						break;
			  						case 8:
				  						mCanvas.drawBitmap(tGraphics.mPic[ 34 ],
				  								tGraphics.mGameMatrix.mSprites.mBalls[y].mBallX,tGraphics.mGameMatrix.mSprites.mBalls[y].mBallY, null);
				  						break;
				  					}
								}
							}
				  			
						}
					}
					// Draw the water area
					mCanvas.drawBitmap(tGraphics.mPic[  5 ], tGraphics.mGameMatrix.mSprites.mWtr,
							tGraphics.mGameMatrix.mSprites.mDst, null); 
					// Bitmap 88 is drawn over the whole background rectangle on every frame.
					// Bitmaps 84 and 83 below are laid over it only while the speech's blink or
					// wink flag is set.
					mCanvas.drawBitmap(tGraphics.mPic[  88 ], tGraphics.mGameMatrix.mSprites.mBackgroundArea, tGraphics.mGameMatrix.mSprites.mBackgroundArea, null); // Draw the eyes
					if (tGraphics.mGameMatrix.mSpeech.mIsBlink) {
						mCanvas.drawBitmap( tGraphics.mPic[  84 ], tGraphics.mGameMatrix.mSprites.mBackgroundArea, tGraphics.mGameMatrix.mSprites.mBackgroundArea, null); // Draw the blink
					}
					if (tGraphics.mGameMatrix.mSpeech.mIsWink) {
						mCanvas.drawBitmap( tGraphics.mPic[  83 ], tGraphics.mGameMatrix.mSprites.mBackgroundArea, tGraphics.mGameMatrix.mSprites.mBackgroundArea, null); // Draw the wink
					}
								
					// Water animation from src* to dest*
					mCanvas.drawBitmap( tGraphics.mPic[ 14 ],
							tGraphics.mGameMatrix.mSprites.mWaveSrc,
							tGraphics.mGameMatrix.mSprites.mWaveDst, null); 
					// A second copy of the water bitmap is drawn over the mWtr2 rectangle at 1:1
					// scale, on top of the wave strip.
					mCanvas.drawBitmap(tGraphics.mPic[ 5 ],  tGraphics.mGameMatrix.mSprites.mWtr2,  tGraphics.mGameMatrix.mSprites.mWtr2, null );
					// Draw the balls in front of the water
					for (int i = 0; i < tGraphics.mGameMatrix.mSprites.mNumBalls; i++) {
						// Second pass, drawn after the water, so these balls appear in front of
						// it. Pop frames here cover types 1 to 8. This means types 5 to 8 are
						// drawn in both passes while popping.
						if (tGraphics.mGameMatrix.mSprites.mBalls[i].mBallOn) {
							if (tGraphics.mGameMatrix.mSprites.mBalls[i].mBallpop) { // Popping animations
								// Frame 1 maps type t to bitmap 58+t. For example, type 3 draws
								// bitmap 61.
								if (tGraphics.mGameMatrix.mSprites.mBalls[i].mBallPopAnimation == 1) {
									switch (tGraphics.mGameMatrix.mSprites.mBalls[i].mBallType) {
				  					case 1:
				  						mCanvas.drawBitmap(tGraphics.mPic[ 59 ],
				  								tGraphics.mGameMatrix.mSprites.mBalls[i].mBallX,tGraphics.mGameMatrix.mSprites.mBalls[i].mBallY, null);
				  						break;
				  					case 2:
				  						mCanvas.drawBitmap(tGraphics.mPic[ 60 ],
				  								tGraphics.mGameMatrix.mSprites.mBalls[i].mBallX,tGraphics.mGameMatrix.mSprites.mBalls[i].mBallY, null);
				  						break;
				  					case 3:
				  						mCanvas.drawBitmap(tGraphics.mPic[ 61 ],
				  								tGraphics.mGameMatrix.mSprites.mBalls[i].mBallX,tGraphics.mGameMatrix.mSprites.mBalls[i].mBallY, null);
				  						break;
				  					case 4:
				  						mCanvas.drawBitmap(tGraphics.mPic[ 62 ],
				  								tGraphics.mGameMatrix.mSprites.mBalls[i].mBallX,tGraphics.mGameMatrix.mSprites.mBalls[i].mBallY, null);
				  						break;
				  					case 5:
				  						mCanvas.drawBitmap(tGraphics.mPic[ 63 ],
				  								tGraphics.mGameMatrix.mSprites.mBalls[i].mBallX,tGraphics.mGameMatrix.mSprites.mBalls[i].mBallY, null);
				  						break;
				  					case 6:
				  						mCanvas.drawBitmap(tGraphics.mPic[ 64 ],
				  								tGraphics.mGameMatrix.mSprites.mBalls[i].mBallX,tGraphics.mGameMatrix.mSprites.mBalls[i].mBallY, null);
				  						break;
				  					case 7:
				  						mCanvas.drawBitmap(tGraphics.mPic[ 65 ],
				  								tGraphics.mGameMatrix.mSprites.mBalls[i].mBallX,tGraphics.mGameMatrix.mSprites.mBalls[i].mBallY, null);
				  						break;
				  					case 8:
				  						mCanvas.drawBitmap(tGraphics.mPic[ 66 ],
				  								tGraphics.mGameMatrix.mSprites.mBalls[i].mBallX,tGraphics.mGameMatrix.mSprites.mBalls[i].mBallY, null);
				  						break;
				  					}
								}
								// Frame 2 maps type t to bitmap 66+t. For example, type 3 draws
								// bitmap 69.
								if (tGraphics.mGameMatrix.mSprites.mBalls[i].mBallPopAnimation == 2) {
									switch (tGraphics.mGameMatrix.mSprites.mBalls[i].mBallType) {
				  					case 1:
				  						mCanvas.drawBitmap(tGraphics.mPic[ 67 ],
				  								tGraphics.mGameMatrix.mSprites.mBalls[i].mBallX,tGraphics.mGameMatrix.mSprites.mBalls[i].mBallY, null);
				  						break;
				  					case 2:
				  						mCanvas.drawBitmap(tGraphics.mPic[ 68 ],
				  								tGraphics.mGameMatrix.mSprites.mBalls[i].mBallX,tGraphics.mGameMatrix.mSprites.mBalls[i].mBallY, null);
				  						break;
				  					case 3:
				  						mCanvas.drawBitmap(tGraphics.mPic[ 69 ],
				  								tGraphics.mGameMatrix.mSprites.mBalls[i].mBallX,tGraphics.mGameMatrix.mSprites.mBalls[i].mBallY, null);
				  						break;
				  					case 4:
				  						mCanvas.drawBitmap(tGraphics.mPic[ 70 ],
				  								tGraphics.mGameMatrix.mSprites.mBalls[i].mBallX,tGraphics.mGameMatrix.mSprites.mBalls[i].mBallY, null);
				  						break;
				  					case 5:
				  						mCanvas.drawBitmap(tGraphics.mPic[ 71 ],
				  								tGraphics.mGameMatrix.mSprites.mBalls[i].mBallX,tGraphics.mGameMatrix.mSprites.mBalls[i].mBallY, null);
				  						break;
				  					case 6:
				  						mCanvas.drawBitmap(tGraphics.mPic[ 72 ],
				  								tGraphics.mGameMatrix.mSprites.mBalls[i].mBallX,tGraphics.mGameMatrix.mSprites.mBalls[i].mBallY, null);
				  						break;
				  					case 7:
				  						mCanvas.drawBitmap(tGraphics.mPic[ 73 ],
				  								tGraphics.mGameMatrix.mSprites.mBalls[i].mBallX,tGraphics.mGameMatrix.mSprites.mBalls[i].mBallY, null);
				  						break;
				  					case 8:
				  						mCanvas.drawBitmap(tGraphics.mPic[ 74 ],
				  								tGraphics.mGameMatrix.mSprites.mBalls[i].mBallX,tGraphics.mGameMatrix.mSprites.mBalls[i].mBallY, null);
				  						break;
				  					}
								}
								// The last pop frame maps type t to bitmap 74+t. Here it waits
								// until the ball's splash counter is back to zero; while a splash
								// is playing, this pass draws no last pop frame for the ball.
								if ((tGraphics.mGameMatrix.mSprites.mBalls[i].mBallPopAnimation > 2)
										&& (tGraphics.mGameMatrix.mSprites.mBalls[i].mSplashCounter == 0)) {
									switch (tGraphics.mGameMatrix.mSprites.mBalls[i].mBallType) {
				  					case 1:
				  						mCanvas.drawBitmap(tGraphics.mPic[ 75 ],
				  								tGraphics.mGameMatrix.mSprites.mBalls[i].mBallX,tGraphics.mGameMatrix.mSprites.mBalls[i].mBallY, null);
				  						break;
				  					case 2:
				  						mCanvas.drawBitmap(tGraphics.mPic[ 76 ],
				  								tGraphics.mGameMatrix.mSprites.mBalls[i].mBallX,tGraphics.mGameMatrix.mSprites.mBalls[i].mBallY, null);
				  						break;
				  					case 3:
				  						mCanvas.drawBitmap(tGraphics.mPic[ 77 ],
				  								tGraphics.mGameMatrix.mSprites.mBalls[i].mBallX,tGraphics.mGameMatrix.mSprites.mBalls[i].mBallY, null);
				  						break;
				  					case 4:
				  						mCanvas.drawBitmap(tGraphics.mPic[ 78 ],
				  								tGraphics.mGameMatrix.mSprites.mBalls[i].mBallX,tGraphics.mGameMatrix.mSprites.mBalls[i].mBallY, null);
				  						break;
				  					case 5:
				  						mCanvas.drawBitmap(tGraphics.mPic[ 79 ],
				  								tGraphics.mGameMatrix.mSprites.mBalls[i].mBallX,tGraphics.mGameMatrix.mSprites.mBalls[i].mBallY, null);
				  						break;
				  					case 6:
				  						mCanvas.drawBitmap(tGraphics.mPic[ 80 ],
				  								tGraphics.mGameMatrix.mSprites.mBalls[i].mBallX,tGraphics.mGameMatrix.mSprites.mBalls[i].mBallY, null);
				  						break;
				  					case 7:
				  						mCanvas.drawBitmap(tGraphics.mPic[ 81 ],
				  								tGraphics.mGameMatrix.mSprites.mBalls[i].mBallX,tGraphics.mGameMatrix.mSprites.mBalls[i].mBallY, null);
				  						break;
				  					case 8:
				  						mCanvas.drawBitmap(tGraphics.mPic[ 82 ],
				  								tGraphics.mGameMatrix.mSprites.mBalls[i].mBallX,tGraphics.mGameMatrix.mSprites.mBalls[i].mBallY, null);
				  						break;
				  					}
								}
							} else {
								// Idle frames for types 1 to 7 follow one rule: bitmap = 18 + type
								// + 8 × (k − 1). Here k equals the frame for frames 1 to 5 and 10
								// minus the frame for frames 6 to 8. For example, type 7 at frame
								// 6 gives k = 4, so 18 + 7 + 24 = 49, as drawn here.
								if (tGraphics.mGameMatrix.mSprites.mBalls[i].mBallType == 7) {
									switch (tGraphics.mGameMatrix.mSprites.mBalls[i].mBallAnimation) {
									case 1:
				  						mCanvas.drawBitmap(tGraphics.mPic[ 25 ],
				  								tGraphics.mGameMatrix.mSprites.mBalls[i].mBallX,tGraphics.mGameMatrix.mSprites.mBalls[i].mBallY, null);
				  						break;
			  						case 2:
				  						mCanvas.drawBitmap(tGraphics.mPic[ 33 ],
				  								tGraphics.mGameMatrix.mSprites.mBalls[i].mBallX,tGraphics.mGameMatrix.mSprites.mBalls[i].mBallY, null);
				  						break;
			  						case 3:
				  						mCanvas.drawBitmap(tGraphics.mPic[ 41 ],
				  								tGraphics.mGameMatrix.mSprites.mBalls[i].mBallX,tGraphics.mGameMatrix.mSprites.mBalls[i].mBallY, null);
				  						break;
			  						case 4:
				  						mCanvas.drawBitmap(tGraphics.mPic[ 49 ],
				  								tGraphics.mGameMatrix.mSprites.mBalls[i].mBallX,tGraphics.mGameMatrix.mSprites.mBalls[i].mBallY, null);
				  						break;
			  						case 5:
				  						mCanvas.drawBitmap(tGraphics.mPic[ 57 ],
				  								tGraphics.mGameMatrix.mSprites.mBalls[i].mBallX,tGraphics.mGameMatrix.mSprites.mBalls[i].mBallY, null);
				  						break;
			  						case 6:
				  						mCanvas.drawBitmap(tGraphics.mPic[ 49 ],
				  								tGraphics.mGameMatrix.mSprites.mBalls[i].mBallX,tGraphics.mGameMatrix.mSprites.mBalls[i].mBallY, null);
				  						break;
			  						case 7:
				  						mCanvas.drawBitmap(tGraphics.mPic[ 41 ],
				  								tGraphics.mGameMatrix.mSprites.mBalls[i].mBallX,tGraphics.mGameMatrix.mSprites.mBalls[i].mBallY, null);
				  						break;
			  						case 8:
				  						mCanvas.drawBitmap(tGraphics.mPic[ 33 ],
				  								tGraphics.mGameMatrix.mSprites.mBalls[i].mBallX,tGraphics.mGameMatrix.mSprites.mBalls[i].mBallY, null);
				  						break;
				  					}
								}
								// Type 6 follows the same rule. For frames 1 to 8 it draws 24, 32,
								// 40, 48, 56, 48, 40, 32.
								if (tGraphics.mGameMatrix.mSprites.mBalls[i].mBallType == 6) {
									switch (tGraphics.mGameMatrix.mSprites.mBalls[i].mBallAnimation) {
									case 1:
				  						mCanvas.drawBitmap(tGraphics.mPic[ 24 ],
				  								tGraphics.mGameMatrix.mSprites.mBalls[i].mBallX,tGraphics.mGameMatrix.mSprites.mBalls[i].mBallY, null);
				  						break;
			  						case 2:
				  						mCanvas.drawBitmap(tGraphics.mPic[ 32 ],
				  								tGraphics.mGameMatrix.mSprites.mBalls[i].mBallX,tGraphics.mGameMatrix.mSprites.mBalls[i].mBallY, null);
				  						break;
			  						case 3:
				  						mCanvas.drawBitmap(tGraphics.mPic[ 40 ],
				  								tGraphics.mGameMatrix.mSprites.mBalls[i].mBallX,tGraphics.mGameMatrix.mSprites.mBalls[i].mBallY, null);
				  						break;
			  						case 4:
				  						mCanvas.drawBitmap(tGraphics.mPic[ 48 ],
				  								tGraphics.mGameMatrix.mSprites.mBalls[i].mBallX,tGraphics.mGameMatrix.mSprites.mBalls[i].mBallY, null);
				  						break;
			  						case 5:
				  						mCanvas.drawBitmap(tGraphics.mPic[ 56 ],
				  								tGraphics.mGameMatrix.mSprites.mBalls[i].mBallX,tGraphics.mGameMatrix.mSprites.mBalls[i].mBallY, null);
				  						break;
			  						case 6:
				  						mCanvas.drawBitmap(tGraphics.mPic[ 48 ],
				  								tGraphics.mGameMatrix.mSprites.mBalls[i].mBallX,tGraphics.mGameMatrix.mSprites.mBalls[i].mBallY, null);
				  						break;
			  						case 7:
				  						mCanvas.drawBitmap(tGraphics.mPic[ 40 ],
				  								tGraphics.mGameMatrix.mSprites.mBalls[i].mBallX,tGraphics.mGameMatrix.mSprites.mBalls[i].mBallY, null);
				  						break;
			  						case 8:
				  						mCanvas.drawBitmap(tGraphics.mPic[ 32 ],
				  								tGraphics.mGameMatrix.mSprites.mBalls[i].mBallX,tGraphics.mGameMatrix.mSprites.mBalls[i].mBallY, null);
				  						break;
				  					}
								}
								// Type 5 draws 23, 31, 39, 47, 55, 47, 39, 31 for frames 1 to 8.
								if (tGraphics.mGameMatrix.mSprites.mBalls[i].mBallType == 5) {
									switch (tGraphics.mGameMatrix.mSprites.mBalls[i].mBallAnimation) {
									case 1:
				  						mCanvas.drawBitmap(tGraphics.mPic[ 23 ],
				  								tGraphics.mGameMatrix.mSprites.mBalls[i].mBallX,tGraphics.mGameMatrix.mSprites.mBalls[i].mBallY, null);
				  						break;
			  						case 2:
				  						mCanvas.drawBitmap(tGraphics.mPic[ 31 ],
				  								tGraphics.mGameMatrix.mSprites.mBalls[i].mBallX,tGraphics.mGameMatrix.mSprites.mBalls[i].mBallY, null);
				  						break;
			  						case 3:
				  						mCanvas.drawBitmap(tGraphics.mPic[ 39 ],
				  								tGraphics.mGameMatrix.mSprites.mBalls[i].mBallX,tGraphics.mGameMatrix.mSprites.mBalls[i].mBallY, null);
				  						break;
			  						case 4:
				  						mCanvas.drawBitmap(tGraphics.mPic[ 47 ],
				  								tGraphics.mGameMatrix.mSprites.mBalls[i].mBallX,tGraphics.mGameMatrix.mSprites.mBalls[i].mBallY, null);
				  						break;
			  						case 5:
				  						mCanvas.drawBitmap(tGraphics.mPic[ 55 ],
				  								tGraphics.mGameMatrix.mSprites.mBalls[i].mBallX,tGraphics.mGameMatrix.mSprites.mBalls[i].mBallY, null);
				  						break;
			  						case 6:
				  						mCanvas.drawBitmap(tGraphics.mPic[ 47 ],
				  								tGraphics.mGameMatrix.mSprites.mBalls[i].mBallX,tGraphics.mGameMatrix.mSprites.mBalls[i].mBallY, null);
				  						break;
			  						case 7:
				  						mCanvas.drawBitmap(tGraphics.mPic[ 39 ],
				  								tGraphics.mGameMatrix.mSprites.mBalls[i].mBallX,tGraphics.mGameMatrix.mSprites.mBalls[i].mBallY, null);
				  						break;
			  						case 8:
				  						mCanvas.drawBitmap(tGraphics.mPic[ 31 ],
				  								tGraphics.mGameMatrix.mSprites.mBalls[i].mBallX,tGraphics.mGameMatrix.mSprites.mBalls[i].mBallY, null);
				  						break;
				  					}
								}
								// Type 4 draws 22, 30, 38, 46, 54, 46, 38, 30 for frames 1 to 8.
								if (tGraphics.mGameMatrix.mSprites.mBalls[i].mBallType == 4) {
									switch (tGraphics.mGameMatrix.mSprites.mBalls[i].mBallAnimation) {
									case 1:
				  						mCanvas.drawBitmap(tGraphics.mPic[ 22 ],
				  								tGraphics.mGameMatrix.mSprites.mBalls[i].mBallX,tGraphics.mGameMatrix.mSprites.mBalls[i].mBallY, null);
				  						break;
			  						case 2:
				  						mCanvas.drawBitmap(tGraphics.mPic[ 30 ],
				  								tGraphics.mGameMatrix.mSprites.mBalls[i].mBallX,tGraphics.mGameMatrix.mSprites.mBalls[i].mBallY, null);
				  						break;
			  						case 3:
				  						mCanvas.drawBitmap(tGraphics.mPic[ 38 ],
				  								tGraphics.mGameMatrix.mSprites.mBalls[i].mBallX,tGraphics.mGameMatrix.mSprites.mBalls[i].mBallY, null);
				  						break;
			  						case 4:
				  						mCanvas.drawBitmap(tGraphics.mPic[ 46 ],
				  								tGraphics.mGameMatrix.mSprites.mBalls[i].mBallX,tGraphics.mGameMatrix.mSprites.mBalls[i].mBallY, null);
				  						break;
			  						case 5:
				  						mCanvas.drawBitmap(tGraphics.mPic[ 54 ],
				  								tGraphics.mGameMatrix.mSprites.mBalls[i].mBallX,tGraphics.mGameMatrix.mSprites.mBalls[i].mBallY, null);
				  						break;
			  						case 6:
				  						mCanvas.drawBitmap(tGraphics.mPic[ 46 ],
				  								tGraphics.mGameMatrix.mSprites.mBalls[i].mBallX,tGraphics.mGameMatrix.mSprites.mBalls[i].mBallY, null);
				  						break;
			  						case 7:
				  						mCanvas.drawBitmap(tGraphics.mPic[ 38 ],
				  								tGraphics.mGameMatrix.mSprites.mBalls[i].mBallX,tGraphics.mGameMatrix.mSprites.mBalls[i].mBallY, null);
				  						break;
			  						case 8:
				  						mCanvas.drawBitmap(tGraphics.mPic[ 30 ],
				  								tGraphics.mGameMatrix.mSprites.mBalls[i].mBallX,tGraphics.mGameMatrix.mSprites.mBalls[i].mBallY, null);
				  						break;
				  					}
								}
								// Type 3 draws 21, 29, 37, 45, 53, 45, 37, 29 for frames 1 to 8.
								if (tGraphics.mGameMatrix.mSprites.mBalls[i].mBallType == 3) {
									switch (tGraphics.mGameMatrix.mSprites.mBalls[i].mBallAnimation) {
									case 1:
				  						mCanvas.drawBitmap(tGraphics.mPic[ 21 ],
				  								tGraphics.mGameMatrix.mSprites.mBalls[i].mBallX,tGraphics.mGameMatrix.mSprites.mBalls[i].mBallY, null);
				  						break;
			  						case 2:
				  						mCanvas.drawBitmap(tGraphics.mPic[ 29 ],
				  								tGraphics.mGameMatrix.mSprites.mBalls[i].mBallX,tGraphics.mGameMatrix.mSprites.mBalls[i].mBallY, null);
				  						break;
			  						case 3:
				  						mCanvas.drawBitmap(tGraphics.mPic[ 37 ],
				  								tGraphics.mGameMatrix.mSprites.mBalls[i].mBallX,tGraphics.mGameMatrix.mSprites.mBalls[i].mBallY, null);
				  						break;
			  						case 4:
				  						mCanvas.drawBitmap(tGraphics.mPic[ 45 ],
				  								tGraphics.mGameMatrix.mSprites.mBalls[i].mBallX,tGraphics.mGameMatrix.mSprites.mBalls[i].mBallY, null);
				  						break;
			  						case 5:
				  						mCanvas.drawBitmap(tGraphics.mPic[ 53 ],
				  								tGraphics.mGameMatrix.mSprites.mBalls[i].mBallX,tGraphics.mGameMatrix.mSprites.mBalls[i].mBallY, null);
				  						break;
			  						case 6:
				  						mCanvas.drawBitmap(tGraphics.mPic[ 45 ],
				  								tGraphics.mGameMatrix.mSprites.mBalls[i].mBallX,tGraphics.mGameMatrix.mSprites.mBalls[i].mBallY, null);
				  						break;
			  						case 7:
				  						mCanvas.drawBitmap(tGraphics.mPic[ 37 ],
				  								tGraphics.mGameMatrix.mSprites.mBalls[i].mBallX,tGraphics.mGameMatrix.mSprites.mBalls[i].mBallY, null);
				  						break;
			  						case 8:
				  						mCanvas.drawBitmap(tGraphics.mPic[ 29 ],
				  								tGraphics.mGameMatrix.mSprites.mBalls[i].mBallX,tGraphics.mGameMatrix.mSprites.mBalls[i].mBallY, null);
				  						break;
				  					}
								}
								// Type 2 draws 20, 28, 36, 44, 52, 44, 36, 28 for frames 1 to 8.
								if (tGraphics.mGameMatrix.mSprites.mBalls[i].mBallType == 2) {
									switch (tGraphics.mGameMatrix.mSprites.mBalls[i].mBallAnimation) {
									case 1:
				  						mCanvas.drawBitmap(tGraphics.mPic[ 20 ],
				  								tGraphics.mGameMatrix.mSprites.mBalls[i].mBallX,tGraphics.mGameMatrix.mSprites.mBalls[i].mBallY, null);
				  						break;
			  						case 2:
				  						mCanvas.drawBitmap(tGraphics.mPic[ 28 ],
				  								tGraphics.mGameMatrix.mSprites.mBalls[i].mBallX,tGraphics.mGameMatrix.mSprites.mBalls[i].mBallY, null);
				  						break;
			  						case 3:
				  						mCanvas.drawBitmap(tGraphics.mPic[ 36 ],
				  								tGraphics.mGameMatrix.mSprites.mBalls[i].mBallX,tGraphics.mGameMatrix.mSprites.mBalls[i].mBallY, null);
				  						break;
			  						case 4:
				  						mCanvas.drawBitmap(tGraphics.mPic[ 44 ],
				  								tGraphics.mGameMatrix.mSprites.mBalls[i].mBallX,tGraphics.mGameMatrix.mSprites.mBalls[i].mBallY, null);
				  						break;
			  						case 5:
				  						mCanvas.drawBitmap(tGraphics.mPic[ 52 ],
				  								tGraphics.mGameMatrix.mSprites.mBalls[i].mBallX,tGraphics.mGameMatrix.mSprites.mBalls[i].mBallY, null);
				  						break;
			  						case 6:
				  						mCanvas.drawBitmap(tGraphics.mPic[ 44 ],
				  								tGraphics.mGameMatrix.mSprites.mBalls[i].mBallX,tGraphics.mGameMatrix.mSprites.mBalls[i].mBallY, null);
				  						break;
			  						case 7:
				  						mCanvas.drawBitmap(tGraphics.mPic[ 36 ],
				  								tGraphics.mGameMatrix.mSprites.mBalls[i].mBallX,tGraphics.mGameMatrix.mSprites.mBalls[i].mBallY, null);
				  						break;
			  						case 8:
				  						mCanvas.drawBitmap(tGraphics.mPic[ 28 ],
				  								tGraphics.mGameMatrix.mSprites.mBalls[i].mBallX,tGraphics.mGameMatrix.mSprites.mBalls[i].mBallY, null);
				  						break;
				  					}
								}
								// Type 1 balls can carry power-up marks. Each set flag draws its
								// own bitmap, so several can stack. All of them are drawn before
								// the ball frame, so the ball image ends up on top of them.
								if (tGraphics.mGameMatrix.mSprites.mBalls[i].mBallType == 1) {
									// Power-up overlays
									if (tGraphics.mGameMatrix.mSprites.mBalls[i].mIsBolt) {
										// Bolt mark, drawn at the ball's top-left corner like
										// every ball bitmap here.
										mCanvas.drawBitmap(tGraphics.mPic[ 8 ],
												tGraphics.mGameMatrix.mSprites.mBalls[i].mBallX,tGraphics.mGameMatrix.mSprites.mBalls[i].mBallY, null);
									}
									if (tGraphics.mGameMatrix.mSprites.mBalls[i].mIsBomb) {
										mCanvas.drawBitmap(tGraphics.mPic[ 4 ],
												tGraphics.mGameMatrix.mSprites.mBalls[i].mBallX,tGraphics.mGameMatrix.mSprites.mBalls[i].mBallY, null);
									}
									if (tGraphics.mGameMatrix.mSprites.mBalls[i].mIsDuckMag) {
										mCanvas.drawBitmap(tGraphics.mPic[ 12 ],
												tGraphics.mGameMatrix.mSprites.mBalls[i].mBallX,tGraphics.mGameMatrix.mSprites.mBalls[i].mBallY, null);
									}
									if (tGraphics.mGameMatrix.mSprites.mBalls[i].mIsMag) {
										mCanvas.drawBitmap(tGraphics.mPic[ 15 ],
												tGraphics.mGameMatrix.mSprites.mBalls[i].mBallX,tGraphics.mGameMatrix.mSprites.mBalls[i].mBallY, null);
									}
									// The type 1 frames are 19, 27, 35, 43, 51, 43, 35, 27 for
									// frames 1 to 8, from the same rule with type 1.
									switch (tGraphics.mGameMatrix.mSprites.mBalls[i].mBallAnimation) {
									case 1:
				  						mCanvas.drawBitmap(tGraphics.mPic[ 19 ],
				  								tGraphics.mGameMatrix.mSprites.mBalls[i].mBallX,tGraphics.mGameMatrix.mSprites.mBalls[i].mBallY, null);
				  						break;
			  						case 2:
				  						mCanvas.drawBitmap(tGraphics.mPic[ 27 ],
				  								tGraphics.mGameMatrix.mSprites.mBalls[i].mBallX,tGraphics.mGameMatrix.mSprites.mBalls[i].mBallY, null);
				  						break;
			  						case 3:
				  						mCanvas.drawBitmap(tGraphics.mPic[ 35 ],
				  								tGraphics.mGameMatrix.mSprites.mBalls[i].mBallX,tGraphics.mGameMatrix.mSprites.mBalls[i].mBallY, null);
				  						break;
			  						case 4:
				  						mCanvas.drawBitmap(tGraphics.mPic[ 43 ],
				  								tGraphics.mGameMatrix.mSprites.mBalls[i].mBallX,tGraphics.mGameMatrix.mSprites.mBalls[i].mBallY, null);
				  						break;
			  						case 5:
				  						mCanvas.drawBitmap(tGraphics.mPic[ 51 ],
				  								tGraphics.mGameMatrix.mSprites.mBalls[i].mBallX,tGraphics.mGameMatrix.mSprites.mBalls[i].mBallY, null);
				  						break;
			  						case 6:
				  						mCanvas.drawBitmap(tGraphics.mPic[ 43 ],
				  								tGraphics.mGameMatrix.mSprites.mBalls[i].mBallX,tGraphics.mGameMatrix.mSprites.mBalls[i].mBallY, null);
				  						break;
			  						case 7:
				  						mCanvas.drawBitmap(tGraphics.mPic[ 35 ],
				  								tGraphics.mGameMatrix.mSprites.mBalls[i].mBallX,tGraphics.mGameMatrix.mSprites.mBalls[i].mBallY, null);
				  						break;
			  						case 8:
				  						mCanvas.drawBitmap(tGraphics.mPic[ 27 ],
				  								tGraphics.mGameMatrix.mSprites.mBalls[i].mBallX,tGraphics.mGameMatrix.mSprites.mBalls[i].mBallY, null);
				  						break;
				  					}
								}
							}
						}
					}
					// Speech text is right-aligned against the screen width. Message numbers 0 to
					// 7 pick msg1 to msg8; any other number leaves a single space, which still
					// draws the background bubble.
					if (tGraphics.mGameMatrix.mSpeech.mActive) { // The talking text
						String mTxt = " ";
						switch(tGraphics.mGameMatrix.mSpeech.mMessageNo) {
		  				case 0:
		  					mTxt = getResources().getString(R.string.msg1);
		  					break;
		  				case 1:
		  					mTxt = getResources().getString(R.string.msg2);
		  					break;
		  				case 2:
		  					mTxt = getResources().getString(R.string.msg3);
		  					break; 
		  				case 3:
		  					mTxt = getResources().getString(R.string.msg4);
		  					break; 
		  				case 4:
		  					mTxt = getResources().getString(R.string.msg5);
		  					break;
		  				case 5:
		  					mTxt = getResources().getString(R.string.msg6);
		  					break;
		  				case 6:
		  					mTxt = getResources().getString(R.string.msg7);
		  					break;
		  				case 7:
		  					mTxt = getResources().getString(R.string.msg8);
		  					 break;
						}
						// Left edge that makes the text end at the right screen edge. For example,
						// a width of 1080 and a text 400 px wide give 680.
						int mTxtPos = (int) ( (tGraphics.mGameMatrix.mSprites.mScrWidth) - tGraphics.mTalkPaint.measureText(mTxt) );
						// The bubble starts a quarter of the screen width left of the text start
						// and sits a thirteenth of the screen height down. With 1080 px and 680,
						// it starts at x = 410.
						mCanvas.drawBitmap(tGraphics.mPic[ 11 ], mTxtPos - (tGraphics.mScreenWidth  / 4),
								tGraphics.mScreenHeight / 13, null); // Draw the speech background
						// The text is shifted left by mSize6, and its baseline is a quarter of the
						// screen width down, not of the height.
						mCanvas.drawText(mTxt, mTxtPos - tGraphics.mGameMatrix.mSprites.mSize6,
								tGraphics.mGameMatrix.mSprites.mScrWidth / 4, tGraphics.mTalkPaint);
					}
					// For each ball with a running splash, a splash image is drawn a tenth of the
					// screen height below the ball's corner. Bitmaps 6, 3 and 2 are used for water
					// frames 2, 3 and 4; other frames draw no splash.
					for (int g = 0; g < tGraphics.mGameMatrix.mSprites.mNumBalls; g++) {
						if (tGraphics.mGameMatrix.mSprites.mBalls[g].mSplashCounter > 0) {
							switch (tGraphics.mGameMatrix.mWaterAniCounter) {
			  				case 2:
			  					mCanvas.drawBitmap(tGraphics.mPic[ 6 ],
			  							tGraphics.mGameMatrix.mSprites.mBalls[g].mBallX,
			  							tGraphics.mGameMatrix.mSprites.mBalls[g].mBallY+
			  							tGraphics.mScreenHeightTenth, null);
			  					break;
			  				case 3:
			  					mCanvas.drawBitmap(tGraphics.mPic[ 3 ],
			  							tGraphics.mGameMatrix.mSprites.mBalls[g].mBallX,
			  							tGraphics.mGameMatrix.mSprites.mBalls[g].mBallY+
			  							tGraphics.mScreenHeightTenth, null);
			  					break;
			  				case 4:
			  					mCanvas.drawBitmap(tGraphics.mPic[ 2 ],
			  							tGraphics.mGameMatrix.mSprites.mBalls[g].mBallX,
			  							tGraphics.mGameMatrix.mSprites.mBalls[g].mBallY+
			  							tGraphics.mScreenHeightTenth, null);
			  					break;
							}
						}
						// While a finger is down below the water line (mWaterLevel1 plus a tenth
						// of the screen height, larger y being lower), a ripple is drawn centred
						// on the touch point. It uses bitmaps 2, 3 and 6, the reverse of the
						// splash order. This check sits inside the ball loop, so it runs once per
						// ball.
						if ((tGraphics.mGameMatrix.mTouchDown) && 
							(tGraphics.mGameMatrix.mSprites.YPosTouched > tGraphics.mGameMatrix.mSprites.mWaterLevel1+ 
						tGraphics.mScreenHeightTenth)) {
							// Subtracting half of mSize4 from both coordinates centres the ripple
							// bitmap on the touch point.
							switch (tGraphics.mGameMatrix.mWaterAniCounter) {
			  				case 2:
			  					mCanvas.drawBitmap(tGraphics.mPic[ 2 ],
			  							tGraphics.mGameMatrix.mSprites.XPosTouched - 
			  							tGraphics.mGameMatrix.mSprites.mSize4 / 2,
			  							tGraphics.mGameMatrix.mSprites.YPosTouched - 
			  							tGraphics.mGameMatrix.mSprites.mSize4 / 2, null);
			  					break;
			  				case 3:
			  					mCanvas.drawBitmap(tGraphics.mPic[ 3 ],
			  							tGraphics.mGameMatrix.mSprites.XPosTouched - 
			  							tGraphics.mGameMatrix.mSprites.mSize4 / 2,
			  							tGraphics.mGameMatrix.mSprites.YPosTouched - 
			  							tGraphics.mGameMatrix.mSprites.mSize4 / 2, null);
			  					break;
			  				case 4:
			  					mCanvas.drawBitmap(tGraphics.mPic[ 6 ],
			  							tGraphics.mGameMatrix.mSprites.XPosTouched - 
			  							tGraphics.mGameMatrix.mSprites.mSize4 / 2,
			  							tGraphics.mGameMatrix.mSprites.YPosTouched - 
			  							tGraphics.mGameMatrix.mSprites.mSize4 / 2, null);
								break;
							}
						}
					}
					// Render the Duck Magnet and Laser/Bolt
					if (tGraphics.mGameMatrix.mSprites.mDuck.mToLeft) {
						// The duck image depends on its direction: bitmap 9 when mToLeft is set,
						// bitmap 13 otherwise. Both are drawn at the duck's stored corner.
						mCanvas.drawBitmap(tGraphics.mPic[ 9 ], tGraphics.mGameMatrix.mSprites.mDuck.mX,tGraphics.mGameMatrix.mSprites.mDuck.mY, null);
					} else {
						mCanvas.drawBitmap(tGraphics.mPic[ 13 ], tGraphics.mGameMatrix.mSprites.mDuck.mX,tGraphics.mGameMatrix.mSprites.mDuck.mY, null);
					}
					// While bolting, a line runs from the ball at mBolterIs to the centre of every
					// other ball carrying a bolt. mBolterIs must be a valid ball index here.
					if (tGraphics.mGameMatrix.mSprites.mIsBolting > 0) {
						int tX = tGraphics.mGameMatrix.mSprites.mBalls[tGraphics.mGameMatrix.mSprites.mBolterIs].mBallX;
						// The start point is the bolter's left edge, half a width down from its
						// top. Targets use the full centre, half a width in and half a width down.
						int tY = tGraphics.mGameMatrix.mSprites.mBalls[tGraphics.mGameMatrix.mSprites.mBolterIs].mBallY + tGraphics.mGameMatrix.mSprites.mBalls[tGraphics.mGameMatrix.mSprites.mBolterIs].mBallHalfWidth;
						int bX;
						int bY;
						for (int v = 0; v < tGraphics.mGameMatrix.mSprites.mNumBalls; v++) {
				  			if ((tGraphics.mGameMatrix.mSprites.mBalls[v].mIsBolt) && (v != tGraphics.mGameMatrix.mSprites.mBolterIs)) {
				  				bX = tGraphics.mGameMatrix.mSprites.mBalls[v].mBallX + tGraphics.mGameMatrix.mSprites.mBalls[v].mBallHalfWidth;
				  				bY = tGraphics.mGameMatrix.mSprites.mBalls[v].mBallY + tGraphics.mGameMatrix.mSprites.mBalls[v].mBallHalfWidth;
				  				// Three white lines one pixel apart draw a single 3-pixel-thick
				  				// bolt.
				  				mCanvas.drawLine(tX, tY-1, bX, bY-1, tGraphics.mWhitePaint);
				  				mCanvas.drawLine(tX, tY, bX, bY, tGraphics.mWhitePaint);
				  				mCanvas.drawLine(tX, tY+1, bX, bY+1, tGraphics.mWhitePaint);
			
				  			}
						}
					}
					int bX;
					int bY;
					// Every laser line starts at the duck's laser point and ends at the centre of
					// a ball flagged mLaserIt.
					int dX = tGraphics.mGameMatrix.mSprites.mDuck.mLaserX;
					int dY = tGraphics.mGameMatrix.mSprites.mDuck.mLaserY;
					for (int v = 0; v < tGraphics.mGameMatrix.mSprites.mNumBalls; v++) {
			  			if (tGraphics.mGameMatrix.mSprites.mBalls[v].mLaserIt) {
			  				// ChangeClr is called once per laser ball before mLaserClr is read, so
			  				// the colour choice is made separately for each line.
			  				tGraphics.mGameMatrix.mSprites.ChangeClr();
			  				// Values 0 and 1 both give blue, then 2 green, 3 yellow, 4 red and 5
			  				// white. Any other value leaves the paint with whatever colour it last
			  				// had.
			  				switch (tGraphics.mGameMatrix.mSprites.mLaserClr) {
		    				case 0:
		  						tGraphics.mLaserPaint.setColor(getResources().getColor(R.color.blue_color));
		  						break;
		    				case 1:
		  						tGraphics.mLaserPaint.setColor(getResources().getColor(R.color.blue_color));
		  						break;
		    				case 2:
		  						tGraphics.mLaserPaint.setColor(getResources().getColor(R.color.green_color));
		  						break;
		    				case 3:
		  						tGraphics.mLaserPaint.setColor(getResources().getColor(R.color.yellow_color));
	    						break;
		    				case 4:
		  						tGraphics.mLaserPaint.setColor(getResources().getColor(R.color.red_color));
		  						break;
		    				case 5:
		  						tGraphics.mLaserPaint.setColor(getResources().getColor(android.R.color.white));
		  						break;
		  					}
	  						bX = tGraphics.mGameMatrix.mSprites.mBalls[v].mBallX + tGraphics.mGameMatrix.mSprites.mBalls[v].mBallHalfWidth;
			  				bY = tGraphics.mGameMatrix.mSprites.mBalls[v].mBallY + tGraphics.mGameMatrix.mSprites.mBalls[v].mBallHalfWidth;
		  					mCanvas.drawLine(dX, dY-1, bX, bY-1, tGraphics.mLaserPaint);
		  					// The middle line is always white, with the coloured lines one pixel
		  					// above and below it. This gives a white core with a coloured edge.
		  					mCanvas.drawLine(dX, dY, bX, bY, tGraphics.mWhitePaint);
		  					mCanvas.drawLine(dX, dY+1, bX, bY+1, tGraphics.mLaserPaint);
		      			}
					}
					// Play the sounds flagged by the sprites
					if (tGraphics.mGameMatrix.mSprites.mDripAu) {
						// Each sound plays on every frame its sprite flag is set. The flags are
						// not cleared here, so how often a sound repeats depends on how long the
						// sprites keep the flag up.
						mSoundManager.playDrip();
					}
					if (tGraphics.mGameMatrix.mSprites.mPopAu) {
						mSoundManager.playPop();
					}
					if (tGraphics.mGameMatrix.mSprites.mLaserAu) {
						// Sound slot 2 is played directly by number rather than through a named
						// method like the others.
						mSoundManager.playSound(2);
					}
					if (tGraphics.mGameMatrix.mSprites.mLvlUp) {
						mSoundManager.playLevelUp();
					}
					if (tGraphics.mGameMatrix.mSprites.mLightningHit) {
						mSoundManager.playLightning();
					}
					if (tGraphics.mGameMatrix.mSprites.mBombHit) {
						mSoundManager.playBubbleBomb();
					}
					if (tGraphics.mGameMatrix.mSprites.mMagnetHit) {
						mSoundManager.playMagnet();
					}
					if (tGraphics.mGameMatrix.mSprites.mDuckHit) {
						mSoundManager.playDuck();
					}
					if ((tGraphics.mGameMatrix.mSprites.mSaveLevel)) { // Saves your level to local memory
						// Saving and then clearing the flag makes one mSaveLevel request produce
						// exactly one write to preferences.
						SaveLevel();
						tGraphics.mGameMatrix.mSprites.mSaveLevel = false;
					}
					// Powerup Message
					if (tGraphics.mGameMatrix.mSprites.mPowerUpCounter > 0) {
						// While the power-up counter is above zero, messages 1 to 7 show msg9 to
						// msg15. Message 2 also appends mMultiHitDisplay. Any other number shows a
						// single space.
						String mTxt = " ";
						switch(tGraphics.mGameMatrix.mSprites.mPowerUpMessage) {
		  				case 1:
		  					mTxt = getResources().getString(R.string.msg9);
		  					break;
		  				case 2:
		  					mTxt = getResources().getString(R.string.msg10)+tGraphics.mGameMatrix.mSprites.mMultiHitDisplay;
		  					break;
		  				case 3:
		  					mTxt = getResources().getString(R.string.msg11);
		  					break; 
		  				case 4:
		  					mTxt = getResources().getString(R.string.msg12);
		  					break; 
		  				case 5:
		  					mTxt = getResources().getString(R.string.msg13);
		  					break;
		  				case 6:
		  					mTxt = getResources().getString(R.string.msg14);
		  					break;
		  				case 7:
		  					mTxt = getResources().getString(R.string.msg15);
		  					 break;
						}
						// Centres the text using the white paint's width. For example, a 1080 px
						// screen and 300 px text give x = 390.
						int tPowerUpXPos = ( tGraphics.mScreenWidth - (int) tGraphics.mInfoWhitePaint.measureText(mTxt) ) / 2;
						// The vertical position adds the counter to a base y, so a larger counter
						// draws the message lower. As the counter changes, the text moves.
						int tPowerUpYPos = tGraphics.mPowerUpYPos + tGraphics.mGameMatrix.mSprites.mPowerUpCounter;
						// Black is drawn one pixel up and left, then white over it at the true
						// position. This leaves a dark edge around the white text.
						mCanvas.drawText(mTxt, tPowerUpXPos-1, tPowerUpYPos-1, tGraphics.mInfoBlackPaint); // Display text and outline
						mCanvas.drawText(mTxt, tPowerUpXPos, tPowerUpYPos, tGraphics.mInfoWhitePaint);
					}
				} else {
			        // All the options that show on the front screen of the game
			        
					mCanvas.drawColor(0,PorterDuff.Mode.CLEAR); // Clear canvas
					// Draws the front screen's full background from bitmap 7 at the top-left
					// corner.
					mCanvas.drawBitmap(tGraphics.mPic[ 7 ], 0, 0, null); // Draw the front screen background
					
					String TitleTxt = getResources().getString(R.string.app_name);
					// Centred using the white paint's width. The black copy is assumed to measure
					// the same, since it reuses this x.
					int tTitleXPos = ( (tGraphics.mGameMatrix.mSprites.mScrWidth ) - (int) tGraphics.mBigWhitePaint.measureText(TitleTxt) ) / 2;
				    
				    // Black first at three title line spaces down, then white 2 px right and 2 px
				    // lower on top. This gives a drop shadow up and to the left.
				    mCanvas.drawText(TitleTxt, tTitleXPos, 3 * tGraphics.mTitleLineSpace, tGraphics.mBigBlackPaint);
					mCanvas.drawText(TitleTxt,tTitleXPos + 2, 3 * tGraphics.mTitleLineSpace + 2, tGraphics.mBigWhitePaint);
				    
				    String NewGameTxt = getResources().getString(R.string.new_game);
					int tNewGameXPos = ( (tGraphics.mGameMatrix.mSprites.mScrWidth ) - (int) tGraphics.mMenuWhitePaint.measureText(NewGameTxt) ) / 2;
			        
				    // The button text baseline is one quarter of the screen height up from the
				    // bottom. For example, a 1920 px screen gives 1440.
				    mCanvas.drawText(NewGameTxt, tNewGameXPos, tGraphics.mScreenHeight - tGraphics.mScreenHeight / 4, tGraphics.mMenuBlackPaint);
					mCanvas.drawText(NewGameTxt, tNewGameXPos + 2, tGraphics.mScreenHeight - tGraphics.mScreenHeight / 4 + 2, tGraphics.mMenuWhitePaint);
				}
			}
		}

		// Common code for both game view and start view
		postInvalidate(); //This asks for a new onDraw() to be scheduled
	}
	
	/**
	 * Each new surface gets a freshly built loop thread, which is flagged running before it
	 * starts. start() is called on a new object every time, never on one already used.
	 */
	public void surfaceCreated(SurfaceHolder holder) {
		mGameLoopThread = new GameLoopThread(this);
		mGameLoopThread.setRunning(true);
		mGameLoopThread.start();
	}

	/**
	 * Size and format changes are ignored. The layout keeps the dimensions given to the
	 * constructor.
	 */
	public void surfaceChanged(SurfaceHolder holder, int format, int w, int h) {
	}

	/**
	 * Tells the loop to stop, then blocks until the thread has ended. Without the join, the thread
	 * could still be running after the surface is gone.
	 */
	public void surfaceDestroyed(SurfaceHolder holder) {
		boolean retry = true;
		mGameLoopThread.setRunning(false);
		while (retry) {
			try {
				// An interrupt is swallowed and the join is retried. The method returns only once
				// the thread has finished, and the interrupt itself is not passed on.
				mGameLoopThread.join();
				retry = false;
			} catch (InterruptedException e) {
			}
		}
	}
}
