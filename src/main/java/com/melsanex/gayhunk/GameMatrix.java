package com.melsanex.gayhunk;

//This class controls the processes
public class GameMatrix {

	public Sprites					mSprites;							//Graphics
	public SpeechBubble				mSpeech;							//Bubble for talking

	public int						mWaterAniCounter	= 1;			//Counters for background animation
	public int						mAnimationStep		= 1;			//Iteration accordingly
	public int						mStartTouchCounter	= 1;	

	public int						mTouchX				= 0;			//Current x actions on screen
	public int						mTouchY				= 0;			//Current y actions on screen

	public boolean					mGamePaused			= false;		//Game paused when this is true
	public boolean					mTouchDown			= false;		//On finger(s) down


	public boolean					mGameActive			= false;		//Begun playing the game

	public boolean					mGameStart			= false;		//When the game is ready for level creation
	public boolean					mClearMem			= false;		//Flag when it is time to purge old items from memory cache

	public GameMatrix(int ScrWidth, int ScrHeight, int LevelIs, String LangIs, int TopBuffer){

		//Set up sprites and variables common to all duties
		mSprites = new Sprites(ScrWidth, ScrHeight, LangIs, TopBuffer);
		mSpeech  = new SpeechBubble(LevelIs);

	}

	//Process screen input and game settings
	public void Touched(int X, int Y, boolean TouchDown, boolean TouchStart, boolean TouchEnd){

		mTouchX 	= X;
		mTouchY 	= Y;

		mTouchDown = TouchDown;
		if (TouchEnd) {
			mSprites.mTouchCounter = 0;
			mSprites.mReverse = false;
		} //Resets touch counter

		//On a touch start after start animation or no touch down then start the game
		if ((!mGameActive) && (TouchStart) && (mStartTouchCounter > 0)){
			
			// Distance from the touch to a point centred across the screen and four fifths of the
			// way down. A touch within twice mScrHeightTenth counts, and since mStartTouchCounter
			// starts at 1, one such touch starts the game.
			int Dy = mTouchY - (mSprites.mScrHeight - (mSprites.mScrHeight / 5));
			int Dx = mTouchX - mSprites.mScrWidth / 2;
			
			double Da = Math.sqrt((Dx*Dx)+(Dy*Dy));
			
			if (Da <= (mSprites.mScrHeightTenth*2)) mStartTouchCounter--;
			
		}

		// The step is 2 while mSprites.mReverse is set, so the reverse water loop skips every
		// other frame.
		if (mSprites.mReverse) mAnimationStep = 2;
		else mAnimationStep = 1;

	}
	
	//Process background water animation
	private void ProcessBackground() {

		//Determine water rendering loop
		if (!mSprites.mReverse){

			// The counter stays within 1 to 4 in both directions. For example, reverse with step 2
			// goes from 1 to -1, which wraps to 4.
			mWaterAniCounter += mAnimationStep;

			//Loop to 1
			if (mWaterAniCounter > 4){ mWaterAniCounter = 1;
			}

		}
		else {

			mWaterAniCounter -= mAnimationStep;

			//Loop to 4
			if (mWaterAniCounter < 1){ mWaterAniCounter = 4;
			}

		}
	}

	//Process logic and graphics
	public void Update() {

		if (!mGamePaused) { //Keep everything paused until it is done
			//If level is started and not ended then process logic
			if (mGameActive) {

				//Sprites and hunk movement
				ProcessBackground();
				mSprites.Update(mTouchX, mTouchY, mTouchDown);
				mSpeech.Update(mSprites.mLevel);
				// This is written after mSprites.Update on every active frame, so a value set
				// elsewhere lasts at most one frame.
				mSprites.mTouchHoldLimit = 40;
			}
			//Start animation completed, start level processing
			else if (mStartTouchCounter == 0) {
				// This is reached only once: mGameActive is then true, so this branch is never
				// tested again. Nothing here clears mGameStart or mClearMem.
				mGameActive = true;
				mGameStart = true;
				mClearMem = true;
			}
		} 

	}

}
