/*
 * Per-frame model of the playfield: a fixed pool of ball slots, one duck, the water and wave
 * bands, and score and level state. The owner calls Update once per frame with the touch position.
 * Update moves the duck, spawns, moves, pops and drops balls, and counts balls that fall within
 * the duck's radius. It then checks the level and rebuilds the drawing Rects. Ball and Duck are
 * inner classes that read and write the outer fields directly. Setup relies on order: Scaler sets
 * the sizes before InitiateWater places the duck and calls NewGame, and the audio and event flags
 * stay true for one frame only.
 */
package com.melsanex.gayhunk;

import android.graphics.Rect;

import java.util.Random;

public class Sprites {

	/**
	 * One reusable ball slot. A slot with mBallOn false is idle and gets a spawn chance every
	 * frame, so no Ball objects are created after construction.
	 */
	class Ball {

		public boolean mBallOn = false;
		/**
		 * Once true, the ball no longer drifts: Update lets it fall with growing speed until it
		 * splashes below mYTarget or reaches the duck.
		 */
		public boolean mBallpop = false;
		public boolean mBallTouched = false;

		/**
		 * Size layer 1 to 8, with 1 the largest; SetBallTo turns it into a width and a crossing
		 * speed.
		 */
		public int mBallType = 0;

		public int mBallWidth = 0;
        public int mBallHeight = 0;
        public int mBallHalfWidth = 0;
        /**
         * Frame index cycled 1 to 8 while the ball moves; mBallPopAnimation counts frames since
         * the pop.
         */
        public int mBallAnimation = 1;
        public int mBallPopAnimation = 0;

        public int mBallX = 0;
        public int mBallY = 0;

        /**
         * Power-up kinds. Only SetBall1 sets them, so only type 1 balls carry one, and Spawn
         * clears all four first.
         */
        public boolean mIsBolt = false;
        public boolean mIsBomb = false;
        public boolean mIsDuckMag = false;
        public boolean mIsMag = false;

        private int mBallSpeed = 0;
        private int mBallTenSpeed = 0;

        private boolean mLeftToRight = false;
        /**
         * Zero until the ball first passes mYTarget; after that CheckBoundaries uses it to count
         * down the splash frames.
         */
        public int mSplashCounter = 0;

        /**
         * Depth below which the ball splashes, drawn once per spawn by GetYTarget.
         */
        private int mYTarget = 0;

        /**
         * Set when the falling ball reached the duck; Update frees the slot at the start of the
         * next frame.
         */
        public boolean mLaserIt = false;

        
        
        /**
         * Compares the distance from the ball's centre to the last touch against mTouchRadius,
         * which Scaler sets to mSize2. The half width serves both axes because every layer is
         * square. The result is also stored in mBallTouched.
         */
        private boolean BallTouched(){
        	int dx = (mBallX + mBallHalfWidth) - XPosTouched;
    		int dy = (mBallY + mBallHalfWidth) - YPosTouched;
    		double da = Math.sqrt((dx * dx) + (dy * dy));
    		
        	mBallTouched = da <= mTouchRadius;
        	
        	return mBallTouched;
        }
        
        
        /**
         * Ends the ball's life in two ways: sinking past mYTarget, or leaving the screen sideways.
         * With FPSis 9 the splash lasts FPSis / 2 = 4. The first call sets 4 and raises mDripAu,
         * later calls give 3 and 2, and at 1 the counter is zeroed and the slot freed, so the ball
         * vanishes on the fourth call below the target.
         */
        private void CheckBoundaries(){
        
        	if(mBallY > mYTarget){
        		
        		if(mSplashCounter < 1){
        			mSplashCounter = FPSis / 2;
        			mDripAu = true;
	        	}else{
	        		
	        		mSplashCounter--;
	        		
	        		if(mSplashCounter == 1){
	        			mSplashCounter = 0;
		        		mBallOn = false;
		        		mIsBolt = false;
	        		}
	        		
	        		
	        	}
        		
        	}
        	
        	// Left limit is one ball width off screen. The right limit uses mSize1, the widest
        	// layer, so a ball of any layer entering at mScrWidth plus its width passes this
        	// check.
        	if((mBallX < -mBallWidth) || (mBallX > (mScrWidth + mSize1))){
        		mBallOn = false;
        	}
        	
        	// A ball above mTopBuffer is nudged down one pixel per call, so balls spawned at a
        	// negative Y drift into view.
        	if(mBallY < mTopBuffer){
        		mBallY++;
        	}
        	
        }
        
        
        
        /**
         * The target lies in [mWtrLvl, mWtrLvl + watermark). Example: water 672 gives watermark
         * 672 - 67 = 605, so the target is 672 to 1276. nextInt needs watermark above zero, so
         * mWtrLvl must be at least 1.
         */
        private void GetYTarget(int mWtrLvl){
        	
        	int watermark = mWtrLvl - ( mWtrLvl / 10);
        	mYTarget = mRand.nextInt(watermark) + mWtrLvl;
        	
        }
        
        
        /**
         * Three movement modes, chosen in this order: magnet pull while mMagCounter is positive, a
         * rise while mReverse is set, and otherwise a horizontal glide with random vertical
         * jitter.
         */
        private void CalculateMovement(){
        	
        	// Steps toward the magnet point are uneven: 2 × speed when moving to lower
        	// coordinates, 3 × speed otherwise. Speed 5 at X 300 with the magnet at 100 moves the
        	// ball to 290.
        	if(mMagCounter > 0){
        		
        		if(mBallX > mMagBubbleX){
        			mBallX = mBallX - (mBallSpeed*2);
        		}else{
        			mBallX = mBallX + (mBallSpeed*3);
        		}

        		if(mBallY > mMagBubbleY){
        			mBallY = mBallY - (mBallSpeed*2);
        		}else{
        			mBallY = mBallY + (mBallSpeed*3);
        		}
        		
        		// Only the top edge is clamped; sideways overshoot is left to CheckBoundaries.
        		if(mBallY < 0){
        			mBallY = 0;
        		}
        		
        	}else{

	        	if(!mReverse){
	        		
	            	if(mLeftToRight){
	            		mBallX = mBallX + mBallSpeed;
	        		}else{
	        			mBallX = mBallX - mBallSpeed;
	        		}
	            	
	            	// Jitter falls within plus or minus (speed - 1), drawn by GiveMeRandom.
	            	int yDirect = GiveMeRandom(mBallSpeed);
	            	
	            	// An upward step that would reach mBubbleBuffer near the top is doubled.
	            	if((yDirect < 0) && ((mBallY + yDirect) <= mBubbleBuffer) ){
	            		yDirect = yDirect * 2;
	            	}
	            	
	            	mBallY = mBallY + yDirect;
	            	
	        	}else{
	        		
	        		// The rise grows with how long the touch has been held: speed 9 and
	        		// mTouchCounter 20 lift the ball 9 + 10 = 19 pixels a frame.
	        		mBallY = mBallY - (mBallSpeed + (mTouchCounter / 2));
	        		
	        	}

        	}
        	
        }
        
        
        /**
         * A larger numSecs gives a slower ball; layers 1 to 8 pass 11 to 18, so smaller layers
         * cross more slowly. Spawn and each layer change call it, which also replaces any speed
         * built up by GetAcceleration.
         */
        private int GetBallSpeed(int numSecs){
            
            // Pixels per frame for a crossing of about numSecs × 10 frames. For width 1080 and 11,
            // the step is 1080 / 110 = 9, at least 1, plus 0 or 1.
            int mBS = mScrWidth / (numSecs*10);
            // The floor of 1 keeps GiveMeRandom(mBallSpeed) in CalculateMovement valid, since
            // nextInt rejects a bound of zero.
            if(mBS < 1){mBS = 1;}
            mBS = mBS + mRand.nextInt(2);

            return mBS;
        	
        }
        
        
        
        /**
         * Largest layer, and the only one that can carry a power-up. OtherBallPoss is zero or
         * above about 59% of the time: 49% from the positive branch plus 51% × 1/5 when the
         * negative branch draws zero. That side yields a bolt from level 4 when no bolt block is
         * running, or else a duck magnet from level 11. The other side yields a magnet from level
         * 16, or else a bomb from level 6.
         */
        private void SetBall1(){
            mBallWidth = mSize1;
            mBallHeight = mSize1;
            mBallHalfWidth = mSize1 / 2;

            mBallSpeed = GetBallSpeed(11);

            // Tenth of the speed. Speeds under 10 give 0 here, which Spawn raises to 1.
            mBallTenSpeed = mBallSpeed / 10;
            
            int OtherBallPoss = GiveMeRandom(5);
            
            if(OtherBallPoss >= 0){
            	
            	if((mIsBolting == 0) && (mLevel > 3) && (GiveMeRandom(5) >= 0)){
                	mIsBolt = true;
            	}else if(mLevel > 10){
            		mIsDuckMag = true;
	            	
            	}
            	
            }else if((mLevel > 15) && (GiveMeRandom(5) >= 0)){
            	mIsMag = true;
            }else if(mLevel > 5){
            	mIsBomb = true;
            } 
        	
        }


            /**
             * Layers 2 to 8 repeat SetBall1's sizing with their own mSize and a crossing time one
             * unit longer per layer, and set no power-up.
             */
            private void SetBall2(){
                mBallWidth = mSize2;
                mBallHeight = mSize2;
                mBallHalfWidth = mSize2 / 2;

                mBallSpeed = GetBallSpeed(12);

                mBallTenSpeed = mBallSpeed / 10;

            }


            private void SetBall3(){
                mBallWidth = mSize3;
                mBallHeight = mSize3;
                mBallHalfWidth = mSize3 / 2;

                mBallSpeed = GetBallSpeed(13);

                mBallTenSpeed = mBallSpeed / 10;

            }


            private void SetBall4(){
                mBallWidth = mSize4;
                mBallHeight = mSize4;
                mBallHalfWidth = mSize4 / 2;

                mBallSpeed = GetBallSpeed(14);

                mBallTenSpeed = mBallSpeed / 10;

            }


            private void SetBall5(){
                mBallWidth = mSize5;
                mBallHeight = mSize5;
                mBallHalfWidth = mSize5 / 2;

                mBallSpeed = GetBallSpeed(15);

                mBallTenSpeed = mBallSpeed / 10;

            }


            private void SetBall6(){
                mBallWidth = mSize6;
                mBallHeight = mSize6;
                mBallHalfWidth = mSize6 / 2;

                mBallSpeed = GetBallSpeed(16);

                mBallTenSpeed = mBallSpeed / 10;

            }


            private void SetBall7(){
                mBallWidth = mSize7;
                mBallHeight = mSize7;
                mBallHalfWidth = mSize7 / 2;

                mBallSpeed = GetBallSpeed(17);

                mBallTenSpeed = mBallSpeed / 10;

            }


            /**
             * Smallest and slowest layer: at width 1080 the base step is 1080 / 180 = 6.
             */
            private void SetBall8(){
                mBallWidth = mSize8;
                mBallHeight = mSize8;
                mBallHalfWidth = mSize8 / 2;

                mBallSpeed = GetBallSpeed(18);

                mBallTenSpeed = mBallSpeed / 10;

            }




            /**
             * Runs every frame for each idle slot. BallNum is the slot index, compared with
             * mBallsHalf to choose the layer range. The method resets the per-life state, draws a
             * sink depth and a layer, and then enters the ball from a random side at a random
             * height.
             */
            private void Spawn(int BallNum){

                // An idle slot comes alive on roughly one frame in a hundred
                mBallOn = mRand.nextInt(100) == 75;



                if(mBallOn){

                    // Only slots above mBallsHalf can draw type 1, so only they can carry
                    // power-ups. Lower slots draw types 4 to 7. Type 8 is reached only by
                    // shrinking.
                    if(BallNum > mBallsHalf){
                        mBallType = mRand.nextInt(7) + 1;
                    }else{
                        mBallType = mRand.nextInt(4) + 4;
                    }


                    // Slots are reused, so every per-life flag is cleared here. SetBallTo must
                    // come after the power-up flags are reset, because SetBall1 may set them
                    // again.
                    mBallpop = false;
                    mBallTouched = false;
                    mBallPopAnimation = 0;
                    mSplashCounter = 0;
                    mLaserIt = false;

                    mIsBolt = false;
                    mIsBomb = false;
                    mIsMag = false;
                    mIsDuckMag = false;

                    // Uses the water level at spawn time; a later rise does not move this ball's
                    // target.
                    GetYTarget(mWaterLevel1);

                    SetBallTo(mBallType);


                    if ( mBallTenSpeed < 1)
                    {
                        mBallTenSpeed = 1;
                    }

                    // nextInt(200) > 99 is true for 100 of the 200 values, an even split between
                    // the two sides.
                    if(mRand.nextInt(200) > 99){

                        mLeftToRight = true;
                        // One pixel inside the left limit in CheckBoundaries, so the new ball is
                        // not freed on its first frame.
                        mBallX = -mBallWidth + 1;
                    }else{

                        mLeftToRight = false;
                        // With Scaler's shrinking sizes this is at most mScrWidth + mSize1, the
                        // right limit, so the ball survives its first check.
                        mBallX = mScrWidth + mBallWidth;

                    }

                    // Y is 0 to mWaterLevel1 - 1 minus the height, so the ball can start above the
                    // top edge; CheckBoundaries then nudges it down.
                    mBallY = mRand.nextInt(mWaterLevel1) - mBallHeight;

                }




            }




            /**
             * Called every frame while the held touch has reversed the balls, so a type 1 ball
             * reaches type 8 after seven frames and then stays there. Each step also picks a new
             * random speed.
             */
            private void SendBallLayerDown(){

                mBallType++;
                if(mBallType > 8){

                    mBallType = 8;
                }

                SetBallTo(mBallType);

            }


            /**
             * Adds 9 per call, so a falling ball's step grows each frame: speed 6 drops 15, then
             * 24, then 33 pixels. The raised speed lasts until the next SetBallTo.
             */
            private int GetAcceleration(){

                mBallSpeed += 9;

                return mBallSpeed;

            }


            /**
             * Type 0 maps to the largest layer. Values outside 0 to 8 leave size and speed
             * untouched.
             */
            private void SetBallTo(int LayerIs){


                switch (LayerIs) {

                    case 0:
                    case 1: SetBall1();
                        break;

                    case 2: SetBall2();
                        break;
                    case 3: SetBall3();
                        break;
                    case 4: SetBall4();
                        break;
                    case 5: SetBall5();
                        break;
                    case 6: SetBall6();
                        break;
                    case 7: SetBall7();
                        break;
                    case 8: SetBall8();
                        break;
                    default:
                        break;


                }

            }


    }



        /**
         * Target that wanders one pixel per axis per frame within a band below the water line; its
         * radius catches falling balls. Update treats mX + mDuckHalf as its centre, while DuckHit
         * measures from mX and mY themselves.
         */
        class Duck{
            public	int mX = 0;
            public	int mY = 0;
            private	int mXDestination = 0;
            private	int mYDestination = 0;
            /**
             * Point the laser is drawn from, refreshed after each move by SetLaserPoints.
             */
            public	int mLaserX = 0;
            public	int mLaserY = 0;
            private	int mDuckQuart = 0;
            /**
             * Facing, updated whenever X moves.
             */
            public boolean	mToLeft = true;
            private	int mDuckWidth = 0;
            private	int mDuckHeight = 0;
            public	int mDuckHalf = 0;

            /**
             * Counts as a hit when the point lies within mDuckRadius (three duck widths, set in
             * SetDuck) of mX, mY. Update passes the falling ball's centre.
             */
            private boolean DuckHit(int XPos, int YPos){

                int dx = XPos - mX;
                int dy = YPos - mY;
                double da = Math.sqrt((dx * dx) + (dy * dy));

                return da <= mDuckRadius;

            }

            /**
             * Same range as Ball.GetYTarget, [w, w + w - w / 10), but a result at or past the
             * screen bottom is replaced by mScrHeight - 2 × mSize1. At height 1920, w 864 gives
             * 864 to 1641 with no clamp, while w 1100 can draw up to 2089 and then clamps.
             */
            private int  GetY(int waterlvlis){

            int watermark = waterlvlis - ( waterlvlis / 10);
            int mResult = mRand.nextInt(watermark) + waterlvlis ;

                if(mResult >= mScrHeight){

                    mResult = mScrHeight - (mSize1 * 2);

                }

                return mResult;

        }



            /**
             * X lands in [W / 10, W / 10 + W / 2), for example 108 to 647 at width 1080. Y comes
             * from GetY one tenth of the screen below the given level.
             */
            private void Setnewdestination(int CurrentWaterLevel){

                mXDestination = mRand.nextInt(mScrWidth/2) + (mScrWidth / 10);
                mYDestination = GetY(mScrHeightTenth + CurrentWaterLevel);

            }

            /**
             * Same X range, but Y is exactly the lowest value GetY could return for the same
             * argument.
             */
            private void Settopdestination(int CurrentWaterLevel){

                mXDestination = mRand.nextInt(mScrWidth/2) + (mScrWidth / 10);
                mYDestination = mScrHeightTenth + CurrentWaterLevel;

            }

            /**
             * Called with a square size (mSize1 twice). It also sets the outer mDuckRadius, so the
             * catch radius follows the size. The starting point is random, and the facing is
             * chosen so the duck faces its first destination.
             */
            private void SetDuck(int Heightis, int Widthis, int waterlvlis){

                mDuckWidth = Widthis;
                mDuckHeight = Heightis;
                mDuckHalf = mDuckHeight / 2;
                // A quarter of the height; SetLaserPoints uses it on both axes.
                mDuckQuart = mDuckHalf / 2;

                mDuckRadius = mDuckWidth * 3;

                mX = mRand.nextInt(mScrWidth/2) + (mScrWidth / 10);
                mY = GetY(waterlvlis);

                mLaserX = 0;
                mLaserY = 0;

                Setnewdestination(waterlvlis);

                if(mX < mXDestination){

                    mToLeft = false;

                }else{

                    mToLeft = true;

                }

                SetLaserPoints();

            }

            /**
             * For a 120-pixel duck, the half is 60 and the quarter 30. Facing left, the laser
             * starts at mX + 30; facing right, it starts at mX + 90; its Y is always mY + 30.
             */
            private void SetLaserPoints(){

                if(mToLeft){
                    mLaserX = mX + mDuckQuart;
                }else{
                    mLaserX = mX + mDuckQuart + mDuckHalf;
                }
                mLaserY = mY + mDuckQuart;

            }

            /**
             * A new destination is chosen only when both axes match the current one.
             */
            private void Calculate(int waterlvlis){


                if(mX == mXDestination){

                    if(mY == mYDestination){
                        Setnewdestination(waterlvlis);
                    }

                }else{

                    if(mX < mXDestination) {
                        mX++;
                        mToLeft = false;
                    }else{
                        mX--;
                        mToLeft = true;
                    }

                }



                // There is no equal case here: with mY on the target it steps up one pixel, so the
                // duck bobs by a pixel while X is still travelling.
                if(mY < mYDestination) {
                    mY++;
                }else{
                    mY--;
                }

                SetLaserPoints();

            }


        }

        /**
         * Laser colour index 1 to 5, changed by ChangeClr.
         */
        public int mLaserClr = 1;

        /**
         * Shared by Sprites, Ball and Duck for every random choice.
         */
        private Random mRand = new Random();

        /**
         * Level-ups since mShowAd was last raised; see CheckLevel.
         */
        private int   mLevelUpCounter = 0;

        public boolean mShowAd = false;

        /**
         * Resets score, ball count, water and duck for LevelToStartAt. The score target here is 3
         * × level², and for a later level the score starts at 3 × (level - 1)². Example, level 5:
         * score 48, target 75, 4 × 5 + 12 = 32 balls, half 16. It reads mWaterIncrement and
         * mWaterMax, which stay 0 until InitiateWater sets them.
         */
        public void NewGame(boolean DisplayNewGame, int LevelToStartAt){

            mLevel = LevelToStartAt;
            mScoreToGet = (mLevel * 3) * mLevel ;

            if(LevelToStartAt ==1){

                mScore = 0;
                mNumBalls = 22;
                mBallsHalf = (mNumBalls / 2);

            }else{

                mScore = ((mLevel -1) * 3) * (mLevel -1);
                int tballs = (mLevel * 4) + 12;

                if(tballs < BALL_SLOTS){
                    mNumBalls = tballs;
                }else{
                    mNumBalls = BALL_SLOTS - 1;
                }
                mBallsHalf = (mNumBalls / 2);

            }

            // Starting water is 7/20 of the height after integer division: 1920 gives 96 × 7 =
            // 672.
            int mInitialWaterLevel = (mScrHeight / 20) * 7;

            int mIncrementBy = (int) ((mLevel -1) * mWaterIncrement);

            mWaterLevel1 = mInitialWaterLevel + mIncrementBy;

            if(mWaterLevel1 > mWaterMax){
                mWaterLevel1 = mWaterMax;
            }



            // The duck's band starts one tenth of the screen below the water line.
            mDuck.SetDuck(mSize1 ,mSize1,  mWaterLevel1 + mScrHeightTenth);

            // The wave image sits just above that band; mWaterLevel2 is the band's top, the water
            // line plus a tenth.
            mWaveYPos = (mWaterLevel1 + mScrHeightTenth) - mWaveHeight;
            mWaterLevel2 = mWaveYPos + mWaveHeight;


            // Only slots below mNumBalls are switched off. Higher slots keep their state.
            for ( int i = 0; i < mNumBalls; i++)
            {

                mBalls[i].mBallOn = false;
            }
            // Message 1 goes out only when requested; InitiateWater passes false.
            if(DisplayNewGame){
                SendAMessage(1);
            }


        }

        /**
         * Frame unit for the timers: splash FPSis / 2 = 4, magnet FPSis × 2 = 18, message FPSis ×
         * 4 = 36 frames.
         */
        private int FPSis = 9;

        /**
         * Runs once per Update, so at most one level is gained per frame, even if the score passes
         * several targets.
         */
        public void CheckLevel(){

            // Advance a level and raise the water once the score target is reached
            if(mScore >= mScoreToGet){
                mLevel++;
                mLvlUp = true;


                // The water rises by the increment InitiateWater computed, capped at mWaterMax.
                mWaterLevel1 =  (int) (mWaterLevel1 + mWaterIncrement);
                if(mWaterLevel1 > mWaterMax){
                    mWaterLevel1 = mWaterMax;
                }


                mWaveYPos = (mWaterLevel1 + mScrHeightTenth) - mWaveHeight;
                mWaterLevel2 = mWaveYPos + mWaveHeight;

                // Targets after a level-up use 5 × level², not NewGame's 3 × level²: reaching
                // level 3 sets 45.
                mScoreToGet = (mLevel * 5) * mLevel;

                // 4 × level + 20 balls, capped at 79: level 15 asks for 80 and gets 79.
                int tballs = (mLevel * 4) + 20;

                if(tballs < BALL_SLOTS){
                    mNumBalls = tballs;
                }else{
                    mNumBalls = BALL_SLOTS - 1;
                }

                mBallsHalf = (mNumBalls / 2);

                // Flag for the caller to store the level; nothing in this class clears it.
                mSaveLevel = true;

                // mShowAd turns on at every fourth level-up and is left for the caller to clear.
                mLevelUpCounter++;
                if(mLevelUpCounter > 3){
                    mLevelUpCounter = 0;
                    mShowAd = true;
                }


            }


        }

        /**
         * mNumBalls must stay below this, since every loop indexes mBalls up to it.
         */
        public final int BALL_SLOTS = 80;
        /**
         * Live slot count, kept below BALL_SLOTS; slots at or above it are not updated.
         */
        public int mNumBalls = 32;
        public final Ball[] mBalls = new Ball[BALL_SLOTS];

        /**
         * Slots above this index may draw type 1; see Spawn.
         */
        private int mBallsHalf = 16;

        public int mScrWidth = 0;
        public int mScrHeight = 0;
        /**
         * Height of the water band, one tenth of the screen.
         */
        public int mScrHeightTenth = 0;

        /**
         * Last touch position, read by Ball.BallTouched.
         */
        public int XPosTouched = 0;
        public int YPosTouched = 0;

        public int mScore = 0;
        public int mScoreToGet = 3;
        public int mLevel = 1;
        /**
         * Message id and frames left to show it. The ids set here are 1 from NewGame, 2 for
         * multi-hit, 3 from SendBallsToDuck, 4 from SetDucktoTop, 5 from KillBalls and 6 from
         * BoltBalls.
         */
        public int mPowerUpMessage = 0;
        public int mPowerUpCounter = 0;

        /**
         * Magnet pull: frames left, and the point balls move toward, both set by SendBallsToDuck.
         */
        private int mMagCounter = 0;
        private int mMagBubbleX = 0;
        private int mMagBubbleY = 0;

        /**
         * Balls caught by the duck in the current frame; mMultiHitDisplay holds the best count
         * shown since the message last expired.
         */
        public int mMultiHit = 0;
        /**
         * Frames left in which SetBall1 may not create a bolt; BoltBalls sets 2 and Update counts
         * down.
         */
        public int mIsBolting = 0;
        public int mBolterIs = 0;
        public int mMultiHitDisplay = 0;
        public int mOrigBallWidth = 0;
        public int mOrigBallHeight = 0;

        public int mSize1 = 0;
        public int mSize2 = 0;
        public int mSize3 = 0;
        public int mSize4 = 0;
        public int mSize5 = 0;
        public int mSize6 = 0;
        public int mSize7 = 0;
        public int mSize8 = 0;

        /**
         * Frames with the touch down, counted by Update. It is compared with mTouchHoldLimit and
         * adds to the rise speed in CalculateMovement.
         */
        public int mTouchCounter = 0;

        public int mTouchHoldLimit = 15;
        /**
         * Set by Scaler to mSize2; the half offsets the bolt centre in Update.
         */
        private int mTouchRadius = 0;
        private int mTouchRadiusHalf = 0;

        public	boolean mReverse = false;
        public	boolean mTouchStart = false;

        /**
         * mWaterLevel1 is the water line; mWaterLevel2 is the top of the band below it, a tenth of
         * the screen lower.
         */
        public int mWaterLevel1 = 0;
        public int mWaterLevel2 = 0;
        /**
         * Per-level rise, at least 1; mWaterMax caps the line at four fifths of the height.
         */
        private Float mWaterIncrement = 0f;
        private int mWaterMax = 0;

        public int mWaveHeight = 0;
        public int mWaveWidth = 0;
        /**
         * Horizontal offset into the wave image, scrolled 3 pixels a frame.
         */
        public int mWaveCounter = 1;
        public int mWaveYPos = 0;

        public	Duck   mDuck;

        /**
         * Catch radius for falling balls, set from the duck width in SetDuck.
         */
        private int mDuckRadius = 0;

        /**
         * Y above which Ball.CheckBoundaries pushes balls down; the constructor sets it.
         */
        private int mTopBuffer = 0;

        /**
         * One-frame audio cues, cleared at the top of every Update.
         */
        public boolean mLaserAu = false;
        public boolean mPopAu = false;
        public boolean mDripAu = false;

        /**
         * One-frame event flags, also cleared at the top of Update.
         */
        public boolean mLvlUp = false;
        public boolean mLightningHit = false;
        public boolean mBombHit = false;
        public boolean mMagnetHit = false;
        public boolean mDuckHit = false;

        /**
         * Counts down 270 frames; mCycleAd is true only on the frame it wraps.
         */
        public int mAmazonCounter = 270;
        public boolean mCycleAd = true;

        public boolean mSaveLevel = false;

        public boolean mAskAboutAds = false;
        /**
         * Frames before mAskAboutAds is raised, which happens only once.
         */
        public int mAdCounter = 120;

        public boolean mDoNetCheck = false;
        /**
         * Frames until mDoNetCheck is raised; the counter then rearms at 720.
         */
        public int mNetCheckCounter = 50;

        /**
         * Top margin, one hundredth of the height, used by the jitter in CalculateMovement.
         */
        private int mBubbleBuffer = 0;

        /**
         * A new message replaces the current one and restarts its 36-frame timer.
         */
        private void SendAMessage(int mMessageIs){

            mPowerUpMessage = mMessageIs;
            mPowerUpCounter = FPSis * 4;

        }


        /**
         * Takes the popped ball's top-left corner as the magnet point. For 18 frames,
         * CalculateMovement pulls every moving ball toward it instead of along its normal path.
         */
        private void SendBallsToDuck(int BubbleIs){

            mMagnetHit = true;
            mMagBubbleX = mBalls[BubbleIs].mBallX;
            mMagBubbleY = mBalls[BubbleIs].mBallY;
            mMagCounter = FPSis * 2;

            SendAMessage(3);

        }

        /**
         * The Y target becomes mWaterLevel2 + mScrHeightTenth; X stays in the usual range.
         */
        private void SetDucktoTop(){

            mDuckHit = true;
            mDuck.Settopdestination(mWaterLevel2);

            SendAMessage(4);

        }

    /**
     * Pops every live ball. Each one then falls and can still be caught by the duck for points.
     */
    private void KillBalls(){

        mBombHit = true;

            for ( int i = 0; i < mNumBalls; i++)
            {
                if(mBalls[i].mBallOn){
                    mBalls[i].mBallpop = true;
                }
            }

        SendAMessage(5);

    }


        /**
         * Pops every live ball whose centre lies within 4 × mSize1 of (FromX, FromY) and marks it
         * as a bolt ball; balls outside lose mBallTouched. If any ball is hit, mIsBolting = 2
         * blocks new bolt balls for the rest of this frame and the next. The struck balls are
         * already popped, so they start no further chain this frame.
         */
        private void BoltBalls(int mBallNum, int FromX, int FromY){

            mLightningHit = true;
            mBolterIs = mBallNum;

            int tRadius = mSize1 * 4;

            for ( int i = 0; i < mNumBalls; i++)
            {
                if(mBalls[i].mBallOn){

                    int dx = (mBalls[i].mBallX + mBalls[i].mBallHalfWidth) - FromX;
                    int dy = (mBalls[i].mBallY + mBalls[i].mBallHalfWidth) - FromY;
                    double da = Math.sqrt((dx * dx) + (dy * dy));

                    if(da <= tRadius){
                        mBalls[i].mBallTouched = true;
                        mBalls[i].mBallpop = true;
                        mBalls[i].mIsBolt = true;

                        mIsBolting = 2;

                    }else{
                        mBalls[i].mBallTouched = false;
                    }


                }
            }



            SendAMessage(6);



        }




        /**
         * One simulation step. Order matters: the one-frame flags are cleared first, then come the
         * touch and the duck, then each live slot, then the timers, the multi-hit bonus, the level
         * check and the Rects. The caller should read the flags after the method returns.
         */
        public void Update(int XPosTouch ,int YPosTouch, boolean TouchDownIs){

            mAmazonCounter--;

            if(mAmazonCounter < 1){
                mAmazonCounter = 270;
                mCycleAd = true;
            }else{
                mCycleAd = false;
            }



            mLaserAu = false;
            mPopAu = false;
            mDripAu = false;

            mLvlUp = false;
            mLightningHit = false;
            mBombHit = false;
            mMagnetHit = false;
            mDuckHit  = false;

            if(TouchDownIs){

                mTouchCounter = mTouchCounter + 1;

                XPosTouched = XPosTouch;
                YPosTouched = YPosTouch;

                // After mTouchHoldLimit held frames the balls reverse and rise.
                if(mTouchCounter > mTouchHoldLimit){
                    mReverse = true;
                }

                // A touch within mSize1 of the duck's centre sends it to a new destination.
                int dx = (mDuck.mX + mDuck.mDuckHalf) - XPosTouch;
                int dy = (mDuck.mY + mDuck.mDuckHalf) - YPosTouch;
                double da = Math.sqrt((dx * dx) + (dy * dy));

                if (da <= mSize1) {

                    mDuckHit = true;
                    mDuck.Setnewdestination(mWaterLevel1);

                }

            }


            // The wave source window slides right. With a wave width of 2000 and a screen of 1080,
            // it restarts at 1 once the counter passes 920.
            mWaveCounter = mWaveCounter + 3;

            if((mWaveCounter + mScrWidth) > mWaveWidth){
                mWaveCounter = 1;
            }

            mMultiHit = 0;


            // The duck moves before the balls, so catches use its new position.
            mDuck.Calculate(mWaterLevel1);



            for ( int i = 0; i < mNumBalls; i++)
            {

                // A ball caught last frame is freed first, so its slot can respawn in this same
                // pass.
                if(mBalls[i].mLaserIt){

                    mBalls[i].mIsBolt = false;
                    mBalls[i].mIsBomb = false;

                    mBalls[i].mBallOn = false;
                    mBalls[i].mLaserIt = false;

                }


                if(!mBalls[i].mBallOn) {
                    mBalls[i].Spawn(i);
                }else{

                    if(mBalls[i].mBallpop){

                        // The fall starts on the third popped frame and stops while the splash
                        // counter runs.
                        mBalls[i].mBallPopAnimation++;

                        if((mBalls[i].mBallPopAnimation > 2) && (mBalls[i].mSplashCounter == 0)){
                            mBalls[i].mBallY = mBalls[i].mBallY + mBalls[i].GetAcceleration() ;
                        }


                        // The catch test passes the ball's centre to DuckHit. A caught ball scores
                        // 1 and skips CheckBoundaries.
                        if((!mBalls[i].mLaserIt) && (mDuck.DuckHit(mBalls[i].mBallX + mBalls[i].mBallHalfWidth, mBalls[i].mBallY + mBalls[i].mBallHalfWidth))){

                            mScore++;
                            mMultiHit++;

                            mLaserAu = true;

                            mBalls[i].mIsBolt = false;
                            mBalls[i].mIsBomb = false;

                            mBalls[i].mLaserIt = true;

                        }else {

                            mBalls[i].CheckBoundaries();

                        }

                    }else{

                        // While reversed, every moving ball drops one layer per frame.
                        if(mTouchCounter > mTouchHoldLimit && mReverse){
                            mBalls[i].SendBallLayerDown();
                        }

                        if(TouchDownIs && mBalls[i].BallTouched()){

                            mBalls[i].mBallpop = true;
                            mPopAu = true;

                            if(mBalls[i].mIsBolt){
                                // The bolt centre is the ball's corner plus half the touch radius.
                                BoltBalls(i, mBalls[i].mBallX + mTouchRadiusHalf, mBalls[i].mBallY + mTouchRadiusHalf);
                            }

                            if(mBalls[i].mIsBomb){
                                KillBalls();
                            }

                            if(mBalls[i].mIsDuckMag){
                                SetDucktoTop();
                            }

                            if(mBalls[i].mIsMag){
                                SendBallsToDuck(i);
                            }

                        }else{

                            // Untouched balls move, then get their boundary check, then animate.
                            mBalls[i].mBallTouched = false;
                            mBalls[i].CalculateMovement();
                            mBalls[i].CheckBoundaries();

                            mBalls[i].mBallAnimation++;

                            if(mBalls[i].mBallAnimation > 8){
                                mBalls[i].mBallAnimation = 1;
                            }

                        }

                    }

                }

            }

            // Timers count down once per frame, after every ball has used them.
            if(mMagCounter > 0){ mMagCounter--; }
            if(mIsBolting > 0){ mIsBolting--; }

            // When the message timer runs out, the multi-hit record resets so the next combo can
            // be announced.
            if(mPowerUpCounter > 0){
                mPowerUpCounter--;
            }else{
                mMultiHitDisplay = 0;
            }

            if(mMultiHit > 1){

                // A bonus of n × (n - 1) comes on top of the n points already added: three catches
                // give 3 + 6 = 9.
                mScore = mScore + (mMultiHit * (mMultiHit -1));

                if(mMultiHit > mMultiHitDisplay){
                    mMultiHitDisplay = mMultiHit;
                    SendAMessage(2);
                }

            }

            CheckLevel();

            // New Rects are built each frame: the background down to the band bottom, the band's
            // source and destination, the scrolled wave window and its place, and the area from
            // mWaterLevel2 to the bottom.
            mBackgroundArea = new Rect (0, 0,
                    mScrWidth, mWaterLevel1 + mScrHeightTenth);

            mWtr = new Rect(0, 0, mScrWidth, mScrHeightTenth);
            mDst = new Rect(0, mWaterLevel1, mScrWidth, mWaterLevel1 + mScrHeightTenth );

            mWaveSrc = new Rect(mWaveCounter, 0, mScrWidth + mWaveCounter, mWaveHeight);
            mWaveDst = new Rect(0, mWaveYPos, mScrWidth, mWaveYPos + mWaveHeight);

            mWtr2 = new Rect(0, mWaterLevel2, mScrWidth, mScrHeight);


            // Ad and network timers run only while the static MainActivity.mAdsOn is set.
            if(MainActivity.mAdsOn){

                if(mAdCounter > -100){
                mAdCounter--;

                    if(mAdCounter < 1){
                        mAskAboutAds = true;
                        // -1000 is below the -100 gate, so the prompt is raised only once.
                        mAdCounter = -1000;
                    }
                }

                if(mNetCheckCounter > 0){
                    mNetCheckCounter--;
                    if(mNetCheckCounter < 1){
                        mDoNetCheck = true;
                        mNetCheckCounter = 720;
                    }
                }
            }



        }


        /**
         * Picks 1 to 5, possibly the same value as before.
         */
        public void ChangeClr() {
            mLaserClr = mRand.nextInt(5) + 1;
        }


        public Rect mBackgroundArea;
        public Rect mWtr;
    public Rect mDst;


    public Rect mWaveSrc;
    public Rect mWaveDst;
        public Rect mWtr2 = new Rect(0,0,0,0);




        /**
         * Fills all BALL_SLOTS slots, so every index below it is valid, and creates the duck with
         * zeroed fields. Sizes stay zero until Scaler runs, and the drawing Rects stay empty until
         * the first Update.
         */
        public Sprites(int ScreenWidthIs, int ScreenHeightIs, String LanguageIs, int TopBuffer)
        {

            mScrWidth = ScreenWidthIs;
            mScrHeight = ScreenHeightIs;

            mScrHeightTenth = mScrHeight / 10;

            for (int i=0; i < BALL_SLOTS; i++) {

                mBalls[i] = new Ball();

            }

            mDuck = new Duck();

            mTopBuffer = TopBuffer;

            mBubbleBuffer = mScrHeight / 100;

            mBackgroundArea = new Rect (0,0,0,0);
            mWtr = new Rect(0,0,0,0);
            mDst = new Rect(0,0,0,0);

            mWaveSrc = new Rect(0,0,0,0);
            mWaveDst = new Rect(0,0,0,0);

        }

        /**
         * Restores LastLevel only when the two day values match; otherwise the current mLevel is
         * kept, which is 1 on a fresh object. It sets the water limits NewGame needs, so it must
         * run before any NewGame call, and after Scaler, since the duck uses mSize1.
         */
        public void InitiateWater(int LastDayPlayed, int LastLevel, int TodayIs){


            if(LastDayPlayed == TodayIs){

                mLevel = LastLevel;

            }

            mWaterLevel1 = (mScrHeight / 20) * 7;

            // Integer division happens before the cast: height 1920 gives (1920 - 672) / 70 = 17,
            // so the increment is 17.0. Very short screens get the floor of 1.
            mWaterIncrement = (float) ((mScrHeight - mWaterLevel1) / 70);
            if(mWaterIncrement < 1.0f){
                mWaterIncrement = 1.0f;
            }
            // The water never passes four fifths of the height.
            mWaterMax = mScrHeight - (mScrHeight / 5);


            mDuck.SetDuck(mSize1 ,mSize1,  mWaterLevel1 + mScrHeightTenth);


            NewGame(false, mLevel);


        }


        /**
         * Places the wave so its bottom meets the band top; NewGame and CheckLevel repeat the same
         * formula when the water moves.
         */
        public void SetWave(int Widthis, int Heightis){

            mWaveHeight = Heightis;
            mWaveWidth = Widthis;

            mWaveYPos = (mWaterLevel1 + mScrHeightTenth) - mWaveHeight;
            mWaterLevel2 = mWaveYPos + mWaveHeight;

        }


        /**
         * Eight layer sizes from 110% down to 40% of the base width in 10% steps: a base of 100
         * gives 110, 100 and so on down to 40. mSize2 also serves as the touch radius and the
         * reference ball size.
         */
        public void Scaler(int theOriginalWidth){

            mSize1 = Resize(theOriginalWidth, 110);
            mSize2 = Resize(theOriginalWidth, 100);
            mSize3 = Resize(theOriginalWidth, 90);
            mSize4 = Resize(theOriginalWidth, 80);
            mSize5 = Resize(theOriginalWidth, 70);
            mSize6 = Resize(theOriginalWidth, 60);
            mSize7 = Resize(theOriginalWidth, 50);
            mSize8 = Resize(theOriginalWidth, 40);

            mTouchRadius = mSize2;
            mTouchRadiusHalf = mTouchRadius / 2;

            mOrigBallWidth = mSize2;
            mOrigBallHeight = mSize2;

        }


        /**
         * Float division keeps fractions before rounding: 73 at 110% is 80.3, rounded to 80.
         */
        private int Resize(float tOrigSize, int PercentToModify)
        {

            return Math.round(tOrigSize / 100 * PercentToModify);

        }


        /**
         * Takes the positive branch when nextInt(100) is 51 to 99 (49%) and the negative branch
         * otherwise; both branches can return 0. The bound must be at least 1.
         */
        private int GiveMeRandom(int mPlusMinusMax)
        {


            return (mRand.nextInt(100) > 50) ? mRand.nextInt(mPlusMinusMax) : -mRand.nextInt(mPlusMinusMax);
        }




}
