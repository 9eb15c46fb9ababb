package com.melsanex.gayhunk;

import java.util.Random;

//Controls the speech bubble and face animation state
public class SpeechBubble {
	
	private int	mMouthCounter	= 0;
	
	public int mScrWidth = 0;				//Scaled width and height
	public int mScrHeight = 0;
	public int mWidth = 0;
	public int mHeight = 0;

	public int mFaceWidth = 0;
	public int mFaceHeight = 0;

	public boolean mActive	= false;		//Whether the talking is true
	private int	mDisplayTime	= 0;		//How long to display the message
	public int mMessageNo		= 0;		//ID of the message to use

	public int mLastLevel = 1;
	
	public boolean mIsBlink = false;
	public boolean mIsWink = false;
	public boolean mIsTalk = false;
	
	private int mAnimationCounter = 0;
	private int mTalkCounter = 0;
	
	public int mTalkAnimation = 1;

	public SpeechBubble(int LastLevel){
		mLastLevel = LastLevel;
	}
	
	public void Process(int LastLevel) {

		//Store last level checked
		mLastLevel = LastLevel;
		
	}
	
	public void SetBubble(int MessageNo, int DisplayTime, int FPSis) {
		
		// Requests made while a bubble is showing are dropped, not queued.
		if (!mActive) {
			
			mActive = true;
			mIsTalk = true;
			// DisplayTime is in seconds, so 2 seconds at 10 fps gives 20 Update calls.
			mDisplayTime = DisplayTime * FPSis; //Convert into frames
			mMouthCounter = mDisplayTime; //Set talking time to same as display
			mTalkCounter = mMouthCounter;
			mMessageNo = MessageNo; //Set message to display
			
		}
		
	}
	
	public void Update(int lvlis) {
		
		//Decide when to blink and process talking animation
		if (mActive) {

			mDisplayTime--;
			
			//Animate talking block
			if (mIsTalk) {

				mTalkAnimation++;
				mTalkCounter--;
				if (mTalkCounter < 1) mIsTalk = false;
				if (mTalkAnimation > 3) mTalkAnimation = 1;
			}
			
			if (mDisplayTime < 1) mActive = false;
		}
		else {
			
			// mLastLevel only advances when no bubble is active, so a level-up during a bubble
			// shows a new one after the current one ends. Message numbers run from 1 to 6.
			if (lvlis > mLastLevel) {
				SetBubble( new Random().nextInt(6) + 1, 2, GameLoopThread.FPS);
				mLastLevel = lvlis;
			}
			
		}
		
		if (mIsBlink || mIsWink){
			
			mAnimationCounter--;
			
			if (mAnimationCounter < 1) {
				mIsBlink = false;
				mIsWink = false;
			}
		}
		else {
			
			// On each call, blink odds are 1 in 60; a wink is tried only when there is no blink,
			// at 1 in 150.
			mIsBlink = OddsAre(60, 32);
			if (!mIsBlink) mIsWink   = OddsAre(150, 35);
			
			if (!mIsBlink || !mIsWink){
				// A blink or wink started here clears on the second Update after this one.
				mAnimationCounter = 2;
			}
			
		}

	}
	
	private boolean OddsAre(int mMax, int mMustEqual) {
		
		// This is never true unless 0 <= mMustEqual < mMax.
		return new Random().nextInt(mMax) == mMustEqual;
	}

}
