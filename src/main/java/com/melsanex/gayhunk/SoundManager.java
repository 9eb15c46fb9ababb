package com.melsanex.gayhunk;

import android.app.Activity;
import android.content.Context;
import android.media.MediaPlayer;

import java.util.Random;

public class SoundManager extends Activity {
	
	private Context mContext;
	
	//Game music and audio effects
	private MediaPlayer mBackground 		= null;

	private MediaPlayer mPop1 				= null;
	private MediaPlayer mPop2 				= null;
	private MediaPlayer mPop3 				= null;
	private MediaPlayer mDuckSqueek 		= null;

	private MediaPlayer mDrip1				= null;
	private MediaPlayer mDrip2				= null;
	private MediaPlayer mDrip3 				= null;
	 
	private MediaPlayer mLaser 				= null; //Used for most lasers, etc.
	private MediaPlayer mLaser2 			= null; //Used for others
	private MediaPlayer mLaser3 			= null; //Used for others
 
	//Power up sounds
	private MediaPlayer mLevelup			= null; //Used when level/difficulty gets harder

	private MediaPlayer mBubbleBombPU		= null; //Used for bubble bomb powerups
	private MediaPlayer mLightningPU		= null; //Used for laser/rapid fire powerups
	private MediaPlayer mMagnetPU			= null; //Used for magnet powerups
	
	public boolean mAudio					= true;
	
	private boolean	mPause					= false;
	
	SoundManager(){
	}
	
	//Setup sound profile
	public void initSounds(Context theContext) {
        
		mContext = theContext;
		
		mAudio = true; //Default is on unless said otherwise
		mPause = false;
		//Load music and sound assets
		//Background music
		mBackground = MediaPlayer.create(mContext, R.raw.background);
		mBackground.setVolume(0.09f, 0.09f);
		mBackground.setLooping(true);
         
		mPop1 = MediaPlayer.create(mContext, R.raw.audpop1);
		mPop2 = MediaPlayer.create(mContext, R.raw.audpop2);
		mPop3 = MediaPlayer.create(mContext, R.raw.audpop3);
         
		mDrip1 = MediaPlayer.create(mContext, R.raw.auddrip1);
		mDrip2 = MediaPlayer.create(mContext, R.raw.auddrip2);
		mDrip3 = MediaPlayer.create(mContext, R.raw.auddrip3);
         
		mLaser = MediaPlayer.create(mContext, R.raw.audlaser);
		mLaser2 = MediaPlayer.create(mContext, R.raw.audlaser2);
		mLaser3 = MediaPlayer.create(mContext, R.raw.audlaser3);

		mDuckSqueek = MediaPlayer.create(mContext, R.raw.audsqueek1);
		mDuckSqueek.setVolume(0.08f, 0.08f);
		
		mLevelup = MediaPlayer.create(mContext, R.raw.audlvlup);
		
		mBubbleBombPU = MediaPlayer.create(mContext, R.raw.audbubblebombpowerup);
		mLightningPU = MediaPlayer.create(mContext, R.raw.audlightningpowerup);
		mMagnetPU = MediaPlayer.create(mContext, R.raw.audmagnopowerup);

	}
	
	//Play one of the water droplet sounds chosen at random
	public void playDrip() {

		if (mAudio && !mPause){

			// nextInt(10) gives 0 to 9: 7-9 plays drip 1 (30%), 0-2 plays drip 2 (30%), 3-6 plays
			// drip 3 (40%). Exactly one plays per call.
			int mNumis = new Random().nextInt(10);

			if (mNumis > 6) playDrip1();
			if (mNumis < 3) playDrip2();
			if ((mNumis > 2) && (mNumis < 7)) playDrip3(); 

		}

	}
	
	//Play one of the pop sounds chosen at random
	public void playPop() {

		if (mAudio && !mPause){

			// Same split as playDrip: 30% pop 1, 30% pop 2, 40% pop 3.
			int mNumis = new Random().nextInt(10);

			if (mNumis > 6) playPop1();
			if (mNumis < 3) playPop2();
			if ((mNumis > 2) && (mNumis < 7)) playPop3(); 

		}

	}

	//Play one of the laser sounds chosen at random
	public void playLaser() {

		// This method does not check mAudio or mPause itself; playSound applies that check before
		// calling it.
		int mNumis = new Random().nextInt(10);

		if (mNumis > 6) playLaser1();
		if (mNumis < 3) playLaser2();
		if ((mNumis > 2) && (mNumis < 7)) playLaser3(); 

	}

	//Play the sound associated with the index (1 duck squeek, 2 laser)
	public void playSound(int index) {

		if (mAudio && !mPause){
			
			// Indices other than 1 and 2 are ignored.
			switch(index){
			case 1: 
				playDuckSqueek();
				break;
			case 2:
				playLaser();
				break;
			default:
				break;
			}

		}

	}
	
	//Play sound on bubble bomb powerup
	public void playBubbleBomb() {

		if (mAudio && !mPause && mBubbleBombPU != null){
			// If the sound is already playing it restarts from the beginning, so rapid triggers
			// cut the previous play short.
			if (mBubbleBombPU.isPlaying()) mBubbleBombPU.seekTo(0);
			mBubbleBombPU.start();
		}

	}
	
	//Play sound on lightning powerup
	public void playLightning() {

		if (mAudio && !mPause && mLightningPU != null){
			if (mLightningPU.isPlaying()) mLightningPU.seekTo(0);
			mLightningPU.start();
		}

	}
	
	//Play sound on magnet powerup
	public void playMagnet() {

		if (mAudio && !mPause && mMagnetPU != null){
			if (mMagnetPU.isPlaying()) mMagnetPU.seekTo(0);
			mMagnetPU.start();
		}

	}
	
	//Play duck squeek unless it is already playing
	public void playDuck() {

		if (mAudio && !mPause && mDuckSqueek != null){
			// Unlike the other effects, an overlapping request is dropped instead of restarting.
			// seekTo(0) rewinds a play that has already finished.
			if (!mDuckSqueek.isPlaying()){
				mDuckSqueek.seekTo(0);
				mDuckSqueek.start();
			}
		}

	}

	//Play when level increases
	public void playLevelUp() {

		if (mAudio && !mPause && mLevelup != null){
			if (mLevelup.isPlaying()) mLevelup.seekTo(0);
			mLevelup.start();
		}

	}

	/**
	 * The numbered players below skip the mAudio and mPause checks, so callers must apply them.
	 */
	public void playLaser1() {

		if (mLaser != null){
			if (mLaser.isPlaying()) mLaser.seekTo(0);
			mLaser.start();
		}

	}
	
	public void playLaser2() {

		if (mLaser2 != null){
			if (mLaser2.isPlaying()) mLaser2.seekTo(0);
			mLaser2.start();
		}

	}
	
	public void playLaser3() {

		if (mLaser3 != null){
			if (mLaser3.isPlaying()) mLaser3.seekTo(0);
			mLaser3.start();
		}

	}

	public void playPop1() {

		if (mPop1 != null){
			if (mPop1.isPlaying()) mPop1.seekTo(0);
			mPop1.start();
		}

	}

	public void playPop2() {

		if (mPop2 != null){
			if (mPop2.isPlaying()) mPop2.seekTo(0);
			mPop2.start();
		}

	}
 
	public void playPop3() {

		if (mPop3 != null){
			if (mPop3.isPlaying()) mPop3.seekTo(0);
			mPop3.start();
		}

	}

	public void playDrip1() {

		if (mDrip1 != null){
			if (mDrip1.isPlaying()) mDrip1.seekTo(0);
			mDrip1.start();
		}

	}
	
	public void playDrip2() {

		if (mDrip2 != null){
			if (mDrip2.isPlaying()) mDrip2.seekTo(0);
			mDrip2.start();
		}

	}
 
	public void playDrip3() {

		if (mDrip3 != null){
			if (mDrip3.isPlaying()) mDrip3.seekTo(0);
			mDrip3.start();
		}

	}
 
	public void playDuckSqueek() {

		if (mDuckSqueek != null){
			if (mDuckSqueek.isPlaying()) mDuckSqueek.seekTo(0);
			mDuckSqueek.start();
		}

	}

	//Pause sounds
	public void pauseSounds() {

		// This silences every gated effect until resumeSounds, not only the music.
		mPause = true;

		if (mBackground.isPlaying()) mBackground.pause();

	}

	//Resume background sound
	public void resumeSounds() {

		mPause = false;

		// Music restarts from the start, not from where it was paused, and stays off while mAudio
		// is false.
		if ((!mBackground.isPlaying()) && (mAudio)){

			mBackground.seekTo(0);
			mBackground.start();

		}

	}

	/**
	 * Released players cannot be played again; initSounds must run before any further use.
	 */
	public void cleanup() {

		mBackground.release();
 
		mPop1.release();
		mPop2.release();
		mPop3.release();
		mDuckSqueek.release();
 
		mDrip1.release();
		mDrip2.release();
		mDrip3.release();

		mLevelup.release();

		mLaser.release();
		mLaser2.release();
		mLaser3.release();

		mBubbleBombPU.release();
		mLightningPU.release();
		mMagnetPU.release();
 
	}
	
	public void SetAmazon() {

		 // Activity.runOnUiThread runs the task at once on the UI thread and posts it otherwise.
		 // The MainActivity calls below are routed the same way.
		 runOnUiThread(new Runnable() {
			    public void run() {
			    	MainActivity.LoadAmazon();
			    }
		 	});

	}
	
	//Ask to show ads if loaded
	public void AskAboutAds() {

		 runOnUiThread(new Runnable() {
		    public void run() {
		    	MainActivity.StopAdsQuery();
		    }
		});

	}
	
	//For running on UI thread
	public void CheckConnection() {

		runOnUiThread(new Runnable() {
		    public void run() {
		    	MainActivity.CheckConnectionStatus();
		    }
		});

	}
}
