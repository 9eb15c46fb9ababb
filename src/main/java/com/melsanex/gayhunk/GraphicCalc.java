/*
 * Builds the paints, fonts and screen-scaled layout numbers that a game draws with, then fills a
 * fixed array of sprite bitmaps one step per call. The constructor works out stroke widths, text
 * sizes and top-area offsets from the screen size, and creates the GameMatrix that holds the
 * sprite and speech settings. LoadResources handles steps 0 to 24 and LoadResources2 handles steps
 * 25 to 39. Each call draws a few drawables into mPic at sizes read from mGameMatrix.mSprites,
 * then bumps mResourceNum and clears isBusy. Step 0 calls the sprite Scaler, and step 39 sets
 * mSetGameLoaded; release recycles every loaded bitmap.
 */
package com.melsanex.gayhunk;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;

/**
 * Most state sits in public fields, and the loading methods report progress only through
 * mResourceNum, isBusy, mResourceMeasurementsReady, mSetGameLoaded and the string they return.
 */
public class GraphicCalc {

	/**
	 * Config for sprites that need an alpha channel. ARGB_8888 uses four bytes per pixel, against
	 * two for the opaque RGB_565 below.
	 */
	public final Bitmap.Config TRANS_BITMAP_CONFIG = Bitmap.Config.ARGB_8888;
	public final Bitmap.Config FAST_BITMAP_CONFIG = Bitmap.Config.RGB_565;

	/**
	 * Bitmap slots 0 to 88, each null until the step that fills it runs. Slot numbers do not
	 * follow step numbers: step 2 fills slot 84, step 8 fills slot 88 and step 12 fills slot 11,
	 * so check the case to find which step fills a slot.
	 */
	public Bitmap[] mPic = new Bitmap[89];

	public GameMatrix mGameMatrix;

	public int mScreenWidth = 0;
	public int mScreenHeight = 0;
	/**
	 * Integer tenth of the height: 800 gives 80, and 805 also gives 80.
	 */
	public int mScreenHeightTenth = 0;
	public Float mScreenDPI = 0f;
	/**
	 * Cleared in the finally block of both loaders; nothing in this class sets it to true.
	 */
	public boolean isBusy = false;
	public boolean mGameActive = false;
	public boolean mGameLoaded = false;
	/**
	 * Set false by the constructor and set true only by step 39, the highest loading step.
	 */
	public boolean mSetGameLoaded = false;
	/**
	 * Becomes true once step 0 has called Scaler and built the intro bitmap.
	 */
	public boolean mResourceMeasurementsReady = false;
	/**
	 * Incremented once per loader call, including calls with an unmatched step and calls that
	 * throw. It therefore counts calls, not successful loads.
	 */
	public int mResourceNum = 0;

	public int mCharLineSpace = 0;
	public int mLevelWidth = 0;
	public int mPowerUpYPos = 0;

	public Typeface mHeadingType;
	public Typeface mInfoType;

	public Paint mGreenPaint = new Paint();
	public Paint mYellowPaint = new Paint();
	public Paint mRedPaint = new Paint();
	public Paint mBluePaint = new Paint();
	public Paint mWhitePaint = new Paint();
	public Paint mBlackPaint = new Paint();
	public Paint mLaserPaint = new Paint();

	public Paint mInfoWhitePaint = new Paint();
	public Paint mInfoBlackPaint = new Paint();
	public Paint mTalkPaint = new Paint();

	/**
	 * Twice the base stroke width. The four coloured paints and the laser paint use it, while the
	 * white text paints use the base width.
	 */
	public int mDblWidth = 0;

	private Context mContext;

	/**
	 * Day and level values kept from the constructor only so they can be passed to InitiateWater
	 * in step 5.
	 */
	private int tLastDayPlayed = 0;
	private int tLastLevel = 0;
	private int tTodayIs = 0;

	public String mLangIs = " ";

	/**
	 * Top band rectangle, chosen by screen width in the constructor. Above 480 pixels wide it is a
	 * 1 by 1 rectangle at the origin.
	 */
	public Rect mBlackBackground = null;
	public int mTopBuffer = 0;


	public int mTitleLineSpace = 0;
	public Paint mBigWhitePaint = new Paint();
	public Paint mBigBlackPaint = new Paint();

	public Paint mMenuWhitePaint = new Paint();
	public Paint mMenuBlackPaint = new Paint();


	/**
	 * Requires a Context that provides the two font assets and the colour resources. All
	 * screen-dependent sizes are computed once here from the width and height passed in, and the
	 * top area argument is passed only to GameMatrix.
	 */
	public GraphicCalc(Context mTheContext, int mWidthIs, int mHeightIs, Float mDPIIs,
			int LastDayPlayed,int LastLevel, int TodayIs, String mLanguageIsA, int mTopArea) {

		mContext = mTheContext;
		mLangIs = mLanguageIsA;

		tLastDayPlayed = LastDayPlayed;
		tLastLevel = LastLevel;
		tTodayIs = TodayIs;
		
		mSetGameLoaded = false;
		mResourceNum = 0;

		mScreenWidth = mWidthIs;
		mScreenHeight = mHeightIs;
		mScreenHeightTenth = mHeightIs/10;
		mScreenDPI = mDPIIs;
		
        // The heading face is used by the big, menu and talk paints; the info face is used by the
        // two info paints.
        mHeadingType = Typeface.createFromAsset(mContext.getAssets(),"fonts/futr.ttf");
        mInfoType = Typeface.createFromAsset(mContext.getAssets(),"fonts/noice.ttf");
        
		// One pixel of stroke per 300 pixels of width, with a floor of 1. A width of 720 gives 2
		// (double 4); a width of 240 gives 0, which is raised to 1 (double 2).
		int mStrokeWidth = mScreenWidth/300;
		if (mStrokeWidth < 1)
			mStrokeWidth = 1;

		mDblWidth = mStrokeWidth*2;

		// The coloured paints fill and stroke with the doubled width, so their outlines are twice
		// as thick as the white text strokes.
		mBluePaint.setColor(mContext.getResources().getColor(R.color.blue_color));
		mBluePaint.setStrokeWidth(mDblWidth);
		mBluePaint.setStyle(Paint.Style.FILL_AND_STROKE);
		mBluePaint.setAntiAlias(true);

		mGreenPaint.setColor(mContext.getResources().getColor(R.color.green_color));
		mGreenPaint.setStrokeWidth(mDblWidth);
		mGreenPaint.setStyle(Paint.Style.FILL_AND_STROKE);
		mGreenPaint.setAntiAlias(true);

		mYellowPaint.setColor(mContext.getResources().getColor(R.color.yellow_color));
		mYellowPaint.setStrokeWidth(mDblWidth);
		mYellowPaint.setStyle(Paint.Style.FILL_AND_STROKE);
		mYellowPaint.setAntiAlias(true);

		mRedPaint.setColor(mContext.getResources().getColor(R.color.red_color));
		mRedPaint.setStrokeWidth(mDblWidth);
		mRedPaint.setStyle(Paint.Style.FILL_AND_STROKE);
		mRedPaint.setAntiAlias(true);

		mWhitePaint.setColor(mContext.getResources().getColor(android.R.color.white));
		mWhitePaint.setStrokeWidth(mStrokeWidth);
		mWhitePaint.setStyle(Paint.Style.FILL_AND_STROKE);
		mWhitePaint.setAntiAlias(true);

		// Same colour as mWhitePaint but with the doubled stroke width.
		mLaserPaint.setColor(mContext.getResources().getColor(android.R.color.white));
		mLaserPaint.setStrokeWidth(mDblWidth);
		mLaserPaint.setStyle(Paint.Style.FILL_AND_STROKE);
		mLaserPaint.setAntiAlias(true);
		
		// Title text is a sixth of the screen width, for example 80 at 480 wide. mTitleLineSpace
		// is read from the paint only after this size and the typeface are set, because both
		// change the font spacing.
		int mBigTxtSz = mScreenWidth/6;
	
        mBigWhitePaint.setColor(mContext.getResources().getColor(android.R.color.white));
        mBigWhitePaint.setStrokeWidth(mStrokeWidth);
        mBigWhitePaint.setStyle(Paint.Style.FILL_AND_STROKE);
        mBigWhitePaint.setAntiAlias(true);
        mBigWhitePaint.setTypeface(mHeadingType);
        mBigWhitePaint.setTextSize(mBigTxtSz);
		mTitleLineSpace = (int)mBigWhitePaint.getFontSpacing();
	
        mBigBlackPaint.setColor(mContext.getResources().getColor(android.R.color.black));
        mBigBlackPaint.setStrokeWidth(mStrokeWidth);
        mBigBlackPaint.setTypeface(mHeadingType);
        mBigBlackPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        mBigBlackPaint.setAntiAlias(true);
        mBigBlackPaint.setTextSize(mBigTxtSz);		
	
        // Menu text scales with height rather than width: a height of 800 gives 61.
        int mMenuTxtSz = mScreenHeight/13;
        
        mMenuWhitePaint.setColor(mContext.getResources().getColor(android.R.color.white));
        mMenuWhitePaint.setStrokeWidth(mStrokeWidth);
        mMenuWhitePaint.setStyle(Paint.Style.FILL_AND_STROKE);
        mMenuWhitePaint.setAntiAlias(true);
        mMenuWhitePaint.setTypeface(mHeadingType);
        mMenuWhitePaint.setTextSize(mMenuTxtSz);
	
        mMenuBlackPaint.setColor(mContext.getResources().getColor(android.R.color.black));
        mMenuBlackPaint.setStrokeWidth(mStrokeWidth);
        mMenuBlackPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        mMenuBlackPaint.setAntiAlias(true);
        mMenuBlackPaint.setTypeface(mHeadingType);
        mMenuBlackPaint.setTextSize(mMenuTxtSz);
        
        // Only the colour is set here; style, stroke and anti-aliasing stay at the Paint defaults.
        mBlackPaint.setColor(mContext.getResources().getColor(android.R.color.black));
		
		// Info text is a thirtieth of the height, 26 at 800 high. Heights below 30 give 0, which
		// is replaced by 2.
		int mTxtSz = mHeightIs/30;
		if (mTxtSz < 1)
			mTxtSz=2;

		// The top offset and black band depend on width tiers checked in order. Over 480 gives 100
		// and a 1 by 1 band; 301 to 480 gives 80 and a band 79 high; 300 or less gives 40 and a
		// band 49 high.
		mTopBuffer = 100;
		if (mWidthIs<=480)
		{
			mTopBuffer = 80;
			mBlackBackground = new Rect(0, 0, mWidthIs, 79);
			
		}
		// This is not an else branch. A width of 300 or less passes both tests, and this later
		// block overrides the 80 and 79 set above, so 240 wide ends with 40 and 49.
		if (mWidthIs<=300)
		{
			mTopBuffer = 40;
			mBlackBackground = new Rect(0, 0, mWidthIs, 49);
		}
		
		if (mWidthIs>480)
			mBlackBackground = new Rect(0,0,1,1);
			
		mInfoWhitePaint.setColor(mContext.getResources().getColor(R.color.white_color));
		mInfoWhitePaint.setTextSize(mTxtSz);
		mInfoWhitePaint.setTypeface(mInfoType);
		// Line spacing and the widths below are measured after the text size and typeface are set,
		// since both affect them.
		mCharLineSpace = (int)mInfoWhitePaint.getFontSpacing();
		// Space left beside the widest fixed label: the screen width minus the measured width of
		// that string in the info font.
		mLevelWidth = mWidthIs-(int)mInfoWhitePaint.measureText("Multiple hit bonus");
		// Two info lines plus 40 pixels up from the bottom edge. For example, a height of 800 with
		// a 30 pixel spacing gives 800 - 60 - 40 = 700.
		mPowerUpYPos = mHeightIs-(mCharLineSpace*2)-40;

		mTalkPaint.setColor(mContext.getResources().getColor(android.R.color.black));
		// Speech text is a twenty-eighth of the height, 28 at 800 high, in the heading face.
		mTalkPaint.setTextSize(mScreenHeight/28);
		mTalkPaint.setTypeface(mHeadingType);
	
		mInfoBlackPaint.setColor(mContext.getResources().getColor(R.color.black_color));
		mInfoBlackPaint.setTextSize(mTxtSz);
		mInfoBlackPaint.setTypeface(mInfoType);

		// Created last. Every loading step reaches it through mSprites or mSpeech, and it receives
		// the saved level, the language string and the top area, which is used nowhere else in
		// this class.
		mGameMatrix = new GameMatrix(mWidthIs, mHeightIs, LastLevel, mLanguageIsA, mTopArea);

	}

	/**
	 * Recycles and clears each filled slot, so a second call finds only nulls and does nothing.
	 * Afterwards, drawing from any slot needs its loading step to run again.
	 */
	public void release() {
		for (int i = 0; i < mPic.length; i++) {
			if (mPic[i] != null) {
				mPic[i].recycle();
				mPic[i] = null;
			}
		}
	}

	/**
	 * Draws a drawable into a new bitmap of exactly the requested size. The drawable's bounds are
	 * set to the whole bitmap, so it is stretched to fit regardless of its own size or aspect
	 * ratio, and those bounds stay changed after the call.
	 */
	public Bitmap loadBitmap(Drawable sprite, Bitmap.Config bitmapConfig, int Widthis,
			int Heightis) {

		Bitmap bitmap = Bitmap.createBitmap(Widthis, Heightis, bitmapConfig);
		Canvas canvas = new Canvas(bitmap);
		sprite.setBounds(0, 0, Widthis, Heightis);
		sprite.draw(canvas);

		return bitmap;
	}

	/**
	 * Chooses the pixel format: transparent sprites get ARGB_8888 and opaque full-screen art gets
	 * RGB_565. RGB_565 has no alpha channel, so pass true for any image that must let what lies
	 * beneath it show through.
	 */
	public Bitmap loadBitmap(Drawable sprite, int mWidthIs, int mHeightIs, boolean HasTransparency) {
		if (HasTransparency)
			return loadBitmap(sprite, TRANS_BITMAP_CONFIG, mWidthIs,mHeightIs);
		else
			return loadBitmap(sprite, FAST_BITMAP_CONFIG, mWidthIs, mHeightIs);
	}


	/**
	 * Runs one loading step from 0 to 24. Any other number matches no case and returns an empty
	 * string, but still advances mResourceNum. The dot string returned differs in length from step
	 * to step. Because the finally block runs even when a bitmap allocation throws, the counter
	 * advances and isBusy clears before the exception reaches the caller.
	 */
	public String LoadResources(int mResourceToLoad) {
		String mReturn = "";
		try {
			switch(mResourceToLoad)
			{
			case 0:
				// Scaler is called first here, and every sprite-sized load below reads the
				// mSprites size fields. Running steps in ascending order therefore places this
				// call ahead of all of those loads.
				mGameMatrix.mSprites.Scaler(mScreenWidth/10);
				mPic[0] = loadBitmap(mContext.getResources().getDrawable(R.raw.gintro), mScreenWidth, mScreenHeight, false);	
				mResourceMeasurementsReady = true;
				mReturn = ".";
				break;
			case 1:
				// Background art is picked by width tier: 800 or more uses the b file, 480 to 799
				// the m file, and below 480 the s file, all stretched to the full screen. Width
				// 600, for example, takes the m file; steps 7 and 8 use the same tiers.
				if (mScreenWidth>=800)
					mPic[1] = loadBitmap(mContext.getResources().getDrawable(R.raw.bbackgroundani1), mScreenWidth,mScreenHeight,false);
				else if (mScreenWidth>=480)
					mPic[1] = loadBitmap(mContext.getResources().getDrawable(R.raw.mbackgroundani1), mScreenWidth,mScreenHeight,false);
				else
					mPic[1] = loadBitmap(mContext.getResources().getDrawable(R.raw.sbackgroundani1), mScreenWidth,mScreenHeight,false);
				mReturn = "..";
				break;
			case 2:
				// Full-screen overlay with transparency, kept in slot 84.
				mPic[84] = loadBitmap(mContext.getResources().getDrawable(R.raw.sblink), mScreenWidth, mScreenHeight, true);
				mReturn = "...";
				break;
			case 3:
				mPic[3] = loadBitmap(mContext.getResources().getDrawable(R.raw.ripple2), mGameMatrix.mSprites.mSize4, mGameMatrix.mSprites.mSize4, true);	
				mReturn = "....";
				break;
			case 4:
				mPic[4] = loadBitmap(mContext.getResources().getDrawable(R.raw.killall), mGameMatrix.mSprites.mSize1, mGameMatrix.mSprites.mSize1, true);
				mReturn = ".....";
				break;
			case 5:
				mPic[5] = loadBitmap(mContext.getResources().getDrawable(R.raw.water), mScreenWidth, mScreenHeight, true);	
				// Water setup uses the day and level values saved by the constructor.
				mGameMatrix.mSprites.InitiateWater(tLastDayPlayed, tLastLevel, tTodayIs);
				mReturn = "....";
				break;
			case 6:
				mPic[6] = loadBitmap(mContext.getResources().getDrawable(R.raw.ripple3), mGameMatrix.mSprites.mSize4, mGameMatrix.mSprites.mSize4, true);	
				mReturn = "...";
				break;
			case 7:
				if (mScreenWidth>=800)
					mPic[7] = loadBitmap(mContext.getResources().getDrawable(R.raw.bintro), mScreenWidth,mScreenHeight,false);
				else if (mScreenWidth>=480)
					mPic[7] = loadBitmap(mContext.getResources().getDrawable(R.raw.mintro), mScreenWidth,mScreenHeight,false);
				else
					mPic[7] = loadBitmap(mContext.getResources().getDrawable(R.raw.sintro), mScreenWidth,mScreenHeight,false);
				mReturn = "..";
				break;
			case 8:
                if (mScreenWidth>=800)
                    mPic[88] = loadBitmap(mContext.getResources().getDrawable(R.raw.bguy), mScreenWidth,mScreenHeight,true);
                else if (mScreenWidth>=480)
                    mPic[88] = loadBitmap(mContext.getResources().getDrawable(R.raw.mguy), mScreenWidth,mScreenHeight,true);
                else
                    mPic[88] = loadBitmap(mContext.getResources().getDrawable(R.raw.sguy), mScreenWidth,mScreenHeight,true);
				mReturn = ".";
				break;
			case 9:
				mPic[9] = loadBitmap(mContext.getResources().getDrawable(R.raw.duckleft), mGameMatrix.mSprites.mSize1, mGameMatrix.mSprites.mSize1, true);	
				mReturn = "..";
				break;
			case 10:
				// Loads no bitmap; it sets the speech area to a square with sides of half the
				// screen width, 240 by 240 at 480 wide.
				mGameMatrix.mSpeech.mWidth = mScreenWidth/2;
				mGameMatrix.mSpeech.mHeight = mScreenWidth/2;
				mReturn = "...";
				break;
			case 11:
				mReturn = "....";
				break;
			case 12:
				// The bubble is three quarters of the screen wide and half that high, 360 by 180
				// at 480 wide.
				int mWdth = mScreenWidth-(mScreenWidth/4);
				mPic[11] = loadBitmap(mContext.getResources().getDrawable(R.raw.bblankbubble), mWdth, mWdth/2, true);	
				mReturn = ".....";
				break;
			case 13:
				mPic[83] = loadBitmap(mContext.getResources().getDrawable(R.raw.swink), mScreenWidth, mScreenHeight, true);
				mReturn = "....";
				break;
			case 14:
				mReturn = "...";
				break;
			case 15:
				// Reads only the wave image's size through inJustDecodeBounds, so no pixels are
				// decoded. SetWave receives that size, and the wave bitmap is then drawn at that
				// same size rather than scaled to the screen.
				BitmapFactory.Options opt = new BitmapFactory.Options();
				opt.inJustDecodeBounds = true;
				BitmapFactory.decodeResource(mContext.getResources(), R.raw.wave, opt);
				mGameMatrix.mSprites.SetWave(opt.outWidth, opt.outHeight);

				mPic[14] = loadBitmap(mContext.getResources().getDrawable(R.raw.wave), opt.outWidth,opt.outHeight,true);
				mPic[15] = loadBitmap(mContext.getResources().getDrawable(R.raw.magnet), mGameMatrix.mSprites.mSize1,mGameMatrix.mSprites.mSize1,true);
				mReturn = "..";
				break;
			case 16:
				mReturn = ".";
				break;
			case 17:
				mReturn = "..";
				break;
			case 18:
				mReturn = "...";
				break;
			case 19:
				mReturn = "....";
				break;
			// Steps 20 to 32, plus 36 and 37, fill slots 19 to 82 with five ball images and three
			// pop images, each at the eight sprite sizes. The slot index rises by one per size, so
			// ball1 at sizes 1 to 8 lands in slots 19 to 26 and ball2 in 27 to 34.
			case 20:
				mPic[20] = loadBitmap(mContext.getResources().getDrawable(R.raw.ball1), mGameMatrix.mSprites.mSize2, mGameMatrix.mSprites.mSize2, true);	
				mPic[21] = loadBitmap(mContext.getResources().getDrawable(R.raw.ball1), mGameMatrix.mSprites.mSize3, mGameMatrix.mSprites.mSize3, true);	
				mPic[22] = loadBitmap(mContext.getResources().getDrawable(R.raw.ball1), mGameMatrix.mSprites.mSize4, mGameMatrix.mSprites.mSize4, true);	
				mPic[23] = loadBitmap(mContext.getResources().getDrawable(R.raw.ball1), mGameMatrix.mSprites.mSize5, mGameMatrix.mSprites.mSize5, true);	
				mPic[24] = loadBitmap(mContext.getResources().getDrawable(R.raw.ball1), mGameMatrix.mSprites.mSize6, mGameMatrix.mSprites.mSize6, true);	
				mReturn = ".....";
				break;
			case 21:
				mPic[25] = loadBitmap(mContext.getResources().getDrawable(R.raw.ball1), mGameMatrix.mSprites.mSize7, mGameMatrix.mSprites.mSize7, true);	
				mPic[26] = loadBitmap(mContext.getResources().getDrawable(R.raw.ball1), mGameMatrix.mSprites.mSize8, mGameMatrix.mSprites.mSize8, true);	
				mPic[27] = loadBitmap(mContext.getResources().getDrawable(R.raw.ball2), mGameMatrix.mSprites.mSize1, mGameMatrix.mSprites.mSize1, true);	
				mPic[28] = loadBitmap(mContext.getResources().getDrawable(R.raw.ball2), mGameMatrix.mSprites.mSize2, mGameMatrix.mSprites.mSize2, true);	
				mPic[29] = loadBitmap(mContext.getResources().getDrawable(R.raw.ball2), mGameMatrix.mSprites.mSize3, mGameMatrix.mSprites.mSize3, true);	
				mReturn = "......";
				break;
			case 22:
				mPic[30] = loadBitmap(mContext.getResources().getDrawable(R.raw.ball2), mGameMatrix.mSprites.mSize4, mGameMatrix.mSprites.mSize4, true);	
				mPic[31] = loadBitmap(mContext.getResources().getDrawable(R.raw.ball2), mGameMatrix.mSprites.mSize5, mGameMatrix.mSprites.mSize5, true);	
				mPic[32] = loadBitmap(mContext.getResources().getDrawable(R.raw.ball2), mGameMatrix.mSprites.mSize6, mGameMatrix.mSprites.mSize6, true);	
				mPic[33] = loadBitmap(mContext.getResources().getDrawable(R.raw.ball2), mGameMatrix.mSprites.mSize7, mGameMatrix.mSprites.mSize7, true);	
				mPic[34] = loadBitmap(mContext.getResources().getDrawable(R.raw.ball2), mGameMatrix.mSprites.mSize8, mGameMatrix.mSprites.mSize8, true);	
				mReturn = ".....";
				break;
			case 23:
				mPic[35] = loadBitmap(mContext.getResources().getDrawable(R.raw.ball3), mGameMatrix.mSprites.mSize1, mGameMatrix.mSprites.mSize1, true);	
				mPic[36] = loadBitmap(mContext.getResources().getDrawable(R.raw.ball3), mGameMatrix.mSprites.mSize2, mGameMatrix.mSprites.mSize2, true);	
				mPic[37] = loadBitmap(mContext.getResources().getDrawable(R.raw.ball3), mGameMatrix.mSprites.mSize3, mGameMatrix.mSprites.mSize3, true);	
				mPic[38] = loadBitmap(mContext.getResources().getDrawable(R.raw.ball3), mGameMatrix.mSprites.mSize4, mGameMatrix.mSprites.mSize4, true);	
				mPic[39] = loadBitmap(mContext.getResources().getDrawable(R.raw.ball3), mGameMatrix.mSprites.mSize5, mGameMatrix.mSprites.mSize5, true);	
				mReturn = "....";
				break;
			case 24:
				mPic[40] = loadBitmap(mContext.getResources().getDrawable(R.raw.ball3), mGameMatrix.mSprites.mSize6, mGameMatrix.mSprites.mSize6, true);	
				mPic[41] = loadBitmap(mContext.getResources().getDrawable(R.raw.ball3), mGameMatrix.mSprites.mSize7, mGameMatrix.mSprites.mSize7, true);	
				mReturn = "...";
				break;
			}
		} finally {
			// Runs whether the step succeeded, threw, or matched no case.
			mResourceNum++;
			isBusy = false;
		}
		return mReturn;
	}

	/**
	 * Same contract as LoadResources, for steps 25 to 39; other numbers return an empty string but
	 * still count. Step 39 loads nothing and only marks the load complete.
	 */
	public String LoadResources2(int mResourceToLoad) {
		String mReturn = "";
		try {
			switch(mResourceToLoad)
			{
			case 25:
				mPic[42] = loadBitmap(mContext.getResources().getDrawable(R.raw.ball3), mGameMatrix.mSprites.mSize8, mGameMatrix.mSprites.mSize8, true);	
				mPic[43] = loadBitmap(mContext.getResources().getDrawable(R.raw.ball4), mGameMatrix.mSprites.mSize1, mGameMatrix.mSprites.mSize1, true);	
				mPic[44] = loadBitmap(mContext.getResources().getDrawable(R.raw.ball4), mGameMatrix.mSprites.mSize2, mGameMatrix.mSprites.mSize2, true);	
				mPic[45] = loadBitmap(mContext.getResources().getDrawable(R.raw.ball4), mGameMatrix.mSprites.mSize3, mGameMatrix.mSprites.mSize3, true);	
				mPic[46] = loadBitmap(mContext.getResources().getDrawable(R.raw.ball4), mGameMatrix.mSprites.mSize4, mGameMatrix.mSprites.mSize4, true);	
				mReturn = "..";
				break;
			case 26:
				mPic[47] = loadBitmap(mContext.getResources().getDrawable(R.raw.ball4), mGameMatrix.mSprites.mSize5, mGameMatrix.mSprites.mSize5, true);	
				mPic[48] = loadBitmap(mContext.getResources().getDrawable(R.raw.ball4), mGameMatrix.mSprites.mSize6, mGameMatrix.mSprites.mSize6, true);	
				mPic[49] = loadBitmap(mContext.getResources().getDrawable(R.raw.ball4), mGameMatrix.mSprites.mSize7, mGameMatrix.mSprites.mSize7, true);	
				mPic[50] = loadBitmap(mContext.getResources().getDrawable(R.raw.ball4), mGameMatrix.mSprites.mSize8, mGameMatrix.mSprites.mSize8, true);	
				mPic[51] = loadBitmap(mContext.getResources().getDrawable(R.raw.ball5), mGameMatrix.mSprites.mSize1, mGameMatrix.mSprites.mSize1, true);	
				mReturn = ".";
				break;
			case 27:
				mPic[52] = loadBitmap(mContext.getResources().getDrawable(R.raw.ball5), mGameMatrix.mSprites.mSize2, mGameMatrix.mSprites.mSize2, true);	
				mPic[53] = loadBitmap(mContext.getResources().getDrawable(R.raw.ball5), mGameMatrix.mSprites.mSize3, mGameMatrix.mSprites.mSize3, true);	
				mPic[54] = loadBitmap(mContext.getResources().getDrawable(R.raw.ball5), mGameMatrix.mSprites.mSize4, mGameMatrix.mSprites.mSize4, true);	
				mPic[55] = loadBitmap(mContext.getResources().getDrawable(R.raw.ball5), mGameMatrix.mSprites.mSize5, mGameMatrix.mSprites.mSize5, true);	
				mPic[56] = loadBitmap(mContext.getResources().getDrawable(R.raw.ball5), mGameMatrix.mSprites.mSize6, mGameMatrix.mSprites.mSize6, true);	
				mReturn = "..";
				break;
			case 28:
				mPic[57] = loadBitmap(mContext.getResources().getDrawable(R.raw.ball5), mGameMatrix.mSprites.mSize7, mGameMatrix.mSprites.mSize7, true);	
				mPic[58] = loadBitmap(mContext.getResources().getDrawable(R.raw.ball5), mGameMatrix.mSprites.mSize8, mGameMatrix.mSprites.mSize8, true);	
				mPic[59] = loadBitmap(mContext.getResources().getDrawable(R.raw.pop1), mGameMatrix.mSprites.mSize1, mGameMatrix.mSprites.mSize1, true);	
				mPic[60] = loadBitmap(mContext.getResources().getDrawable(R.raw.pop1), mGameMatrix.mSprites.mSize2, mGameMatrix.mSprites.mSize2, true);	
				mPic[61] = loadBitmap(mContext.getResources().getDrawable(R.raw.pop1), mGameMatrix.mSprites.mSize3, mGameMatrix.mSprites.mSize3, true);	
				mPic[62] = loadBitmap(mContext.getResources().getDrawable(R.raw.pop1), mGameMatrix.mSprites.mSize4, mGameMatrix.mSprites.mSize4, true);	
				mReturn = "...";
				break;
			case 29:
				mPic[63] = loadBitmap(mContext.getResources().getDrawable(R.raw.pop1), mGameMatrix.mSprites.mSize5, mGameMatrix.mSprites.mSize5, true);	
				mPic[64] = loadBitmap(mContext.getResources().getDrawable(R.raw.pop1), mGameMatrix.mSprites.mSize6, mGameMatrix.mSprites.mSize6, true);	
				mPic[65] = loadBitmap(mContext.getResources().getDrawable(R.raw.pop1), mGameMatrix.mSprites.mSize7, mGameMatrix.mSprites.mSize7, true);	
				mPic[66] = loadBitmap(mContext.getResources().getDrawable(R.raw.pop1), mGameMatrix.mSprites.mSize8, mGameMatrix.mSprites.mSize8, true);	
				mPic[67] = loadBitmap(mContext.getResources().getDrawable(R.raw.pop2), mGameMatrix.mSprites.mSize1, mGameMatrix.mSprites.mSize1, true);	
				mPic[68] = loadBitmap(mContext.getResources().getDrawable(R.raw.pop2), mGameMatrix.mSprites.mSize2, mGameMatrix.mSprites.mSize2, true);		
				mReturn = "....";
				break;
			case 30:
				mPic[69] = loadBitmap(mContext.getResources().getDrawable(R.raw.pop2), mGameMatrix.mSprites.mSize3, mGameMatrix.mSprites.mSize3, true);	
				mPic[70] = loadBitmap(mContext.getResources().getDrawable(R.raw.pop2), mGameMatrix.mSprites.mSize4, mGameMatrix.mSprites.mSize4, true);	
				mPic[71] = loadBitmap(mContext.getResources().getDrawable(R.raw.pop2), mGameMatrix.mSprites.mSize5, mGameMatrix.mSprites.mSize5, true);	
				mPic[72] = loadBitmap(mContext.getResources().getDrawable(R.raw.pop2), mGameMatrix.mSprites.mSize6, mGameMatrix.mSprites.mSize6, true);	
				mPic[73] = loadBitmap(mContext.getResources().getDrawable(R.raw.pop2), mGameMatrix.mSprites.mSize7, mGameMatrix.mSprites.mSize7, true);	
				mReturn = ".....";
				break;
			case 31:
				mPic[74] = loadBitmap(mContext.getResources().getDrawable(R.raw.pop2), mGameMatrix.mSprites.mSize8, mGameMatrix.mSprites.mSize8, true);	
				mPic[75] = loadBitmap(mContext.getResources().getDrawable(R.raw.pop3), mGameMatrix.mSprites.mSize1, mGameMatrix.mSprites.mSize1, true);	
				mPic[76] = loadBitmap(mContext.getResources().getDrawable(R.raw.pop3), mGameMatrix.mSprites.mSize2, mGameMatrix.mSprites.mSize2, true);		
				mPic[77] = loadBitmap(mContext.getResources().getDrawable(R.raw.pop3), mGameMatrix.mSprites.mSize3, mGameMatrix.mSprites.mSize3, true);	
				mReturn = "......";
				break;
			// Step 32 skips pop3 sizes 4 and 5; step 37 fills those slots, 78 and 79.
			case 32:
				mPic[80] = loadBitmap(mContext.getResources().getDrawable(R.raw.pop3), mGameMatrix.mSprites.mSize6, mGameMatrix.mSprites.mSize6, true);	
				mPic[81] = loadBitmap(mContext.getResources().getDrawable(R.raw.pop3), mGameMatrix.mSprites.mSize7, mGameMatrix.mSprites.mSize7, true);	
				mPic[82] = loadBitmap(mContext.getResources().getDrawable(R.raw.pop3), mGameMatrix.mSprites.mSize8, mGameMatrix.mSprites.mSize8, true);		
				mReturn = ".......";
				break;
			case 33:
				mPic[12] = loadBitmap(mContext.getResources().getDrawable(R.raw.duckmag), mGameMatrix.mSprites.mSize1, mGameMatrix.mSprites.mSize1, true);	
				mReturn = "......";
				break;
			case 34:
				mPic[2] = loadBitmap(mContext.getResources().getDrawable(R.raw.ripple1), mGameMatrix.mSprites.mSize4, mGameMatrix.mSprites.mSize4, true);	
				mReturn = ".....";
				break;
			case 35:
				mPic[13] = loadBitmap(mContext.getResources().getDrawable(R.raw.duckright), mGameMatrix.mSprites.mSize1, mGameMatrix.mSprites.mSize1, true);	
				mReturn = "....";
				break;
			case 36:
				mPic[19] = loadBitmap(mContext.getResources().getDrawable(R.raw.ball1), mGameMatrix.mSprites.mSize1, mGameMatrix.mSprites.mSize1, true);	
				mReturn = "...";
				break;
			case 37:
				mPic[78] = loadBitmap(mContext.getResources().getDrawable(R.raw.pop3), mGameMatrix.mSprites.mSize4, mGameMatrix.mSprites.mSize4, true);	
				mPic[79] = loadBitmap(mContext.getResources().getDrawable(R.raw.pop3), mGameMatrix.mSprites.mSize5, mGameMatrix.mSprites.mSize5, true);	
				mReturn = "..";
				break;
			case 38:
				mPic[8] = loadBitmap(mContext.getResources().getDrawable(R.raw.bolt), mGameMatrix.mSprites.mSize1, mGameMatrix.mSprites.mSize1, true);
				mReturn = ".";
				break;
			case 39:
				// The only place that sets mSetGameLoaded; every bitmap step has a lower number.
				mSetGameLoaded = true;
				mReturn = "..";
				break;
			}
		} finally {
			mResourceNum++;
			isBusy = false;
		}
		return mReturn;
	}

}
