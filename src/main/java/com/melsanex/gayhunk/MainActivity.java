/*
 * Builds the game screen in a frame layout, sizing the game view to the window less its system
 * bars and action bar and, while ads are on, keeping a strip at the top for the banner. Lifecycle
 * callbacks pass start, pause, clean-up and focus changes on to the game view, and the options
 * menu sends each item to the game view, to another activity or to a dialog. Static fields and
 * methods let other code read the ad and billing state and ask for an ad, the stop-ads prompt or a
 * network check. These reach the activity through mMain, so they rely on onCreate having run
 * first. A successful purchase clears both ad flags and takes the banner out of the layout.
 */
package com.melsanex.gayhunk;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Insets;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowInsets;
import android.view.WindowMetrics;
import android.widget.FrameLayout;
import android.widget.Toast;

import java.util.Calendar;
import java.util.Locale;

import standin.AdBanner;
import standin.Billing;

//Starts the game, and holds its menu, ads and sales
public class MainActivity extends Activity {

	/**
	 * Static, so each new activity sets it again from Billing in onCreate, and Purchase clears it
	 * as soon as a purchase succeeds.
	 */
	public static boolean mAdsOn = true;		//Ads show until their removal is bought
	public static boolean mDoSales = false;		//Billing is available
	public static boolean mAmazonOn = false;	//The Amazon banner is showing

	private static final String NO_ADS = "disable_ads";	//Billing item that removes the ads

	/**
	 * Set in onCreate to the newest activity; the static methods below use it as their context.
	 */
	private static MainActivity mMain;
	/**
	 * Created even when ads are off, so LoadAmazon always has a banner to call; it is only added
	 * to the layout while ads are on.
	 */
	private static AdBanner mAmazonAd;

	private GameView mGameView;
	private FrameLayout mLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mMain = this;

		mDoSales = Billing.isAvailable();
		mAdsOn = !Billing.isOwned(NO_ADS);
		// The banner shows exactly when ads are on.
		mAmazonOn = mAdsOn;

		//The game fills the window less the system bars and the action bar
		DisplayMetrics dm = getResources().getDisplayMetrics();
		WindowMetrics wm = getWindowManager().getCurrentWindowMetrics();
		Insets bars = wm.getWindowInsets().getInsets(WindowInsets.Type.systemBars());
		TypedValue tv = new TypedValue();
		getTheme().resolveAttribute(android.R.attr.actionBarSize, tv, true);
		int width = wm.getBounds().width() - bars.left - bars.right;
		// Example: a 1080 by 2400 window with bars of 63 and 126 pixels and a 147 pixel action bar
		// gives a 1080 by 2064 game area.
		int height = wm.getBounds().height() - bars.top - bars.bottom - TypedValue.complexToDimensionPixelSize(tv.data, dm);

		// At density 2.0 this is 100 pixels. The same value is the game view's top space and the
		// banner's layout height, so the two always match.
		int topSpace = mAdsOn ? Math.round(50 * dm.density) : 0; //The banner's height

		// The saved day of the month and level default to 0 and 1 and go to the game view with
		// today's day; the tests show that the saved level is used only when the saved day is
		// today.
		SharedPreferences settings = getSharedPreferences("GhData", MODE_PRIVATE);
		mGameView = new GameView(this, width, height, dm.density,
				settings.getInt("lday", 0), settings.getInt("lvlIs", 1),
				Calendar.getInstance().get(Calendar.DAY_OF_MONTH), Locale.getDefault().getLanguage(), topSpace);

		// The game view goes in first and the banner second, so the banner is drawn over the game
		// and is the layout's child 1.
		mLayout = (FrameLayout) getLayoutInflater().inflate(R.layout.main, null);
		mLayout.addView(mGameView);
		mAmazonAd = new AdBanner(this);
		if (mAdsOn) {
			mLayout.addView(mAmazonAd, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, topSpace, Gravity.TOP));
		}
		setContentView(mLayout);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Every resume starts the game again, which pairs with PauseGame in onPause.
		mGameView.StartGame();
	}

	@Override
	protected void onPause() {
		mGameView.PauseGame();
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		mGameView.CleanUp();
		super.onDestroy();
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// Sounds follow window focus, so a dialog over the game silences them until focus comes
		// back.
		if (hasFocus) mGameView.ResumeSounds();
		else mGameView.PauseSounds();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.systemmenu, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case R.id.new_game:
			// The menu always restarts at level 1.
			mGameView.NewGame(true, 1);
			return true;
		case R.id.audio_app:
			mGameView.ToggleAudio();
			return true;
		case R.id.share_link:
			Intent share = new Intent(Intent.ACTION_SEND);
			share.setType("text/plain");
			share.putExtra(Intent.EXTRA_TEXT, getString(R.string.strdata));
			// The chooser lets the user pick the app that sends the game's share text.
			startActivity(Intent.createChooser(share, getString(R.string.share_link)));
			return true;
		case R.id.about_app:
			final Dialog about = new Dialog(this);
			about.setTitle(R.string.about_app);
			about.setContentView(R.layout.about_layout);
			// The about layout's Button01 closes the dialog.
			about.findViewById(R.id.Button01).setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					about.dismiss();
				}
			});
			about.show();
			return true;
		case R.id.more_games:
			startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=com.melsanex")));
			return true;
		case R.id.disable_ads:
			Purchase();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	//Buy the removal of the ads
	private void Purchase() {
		// The purchase result is known at once. On success ads stop for this run, and later
		// launches find the item owned when onCreate asks Billing.
		if (Billing.purchase(NO_ADS)) {
			mAdsOn = false;
			mAmazonOn = false;
			// The game view becomes the layout's only child; its top space is left as it was.
			mLayout.removeView(mAmazonAd);
			Toast.makeText(this, R.string.purchasethanks, Toast.LENGTH_LONG).show();
		} else {
			Toast.makeText(this, R.string.purchaseerror, Toast.LENGTH_LONG).show();
		}
	}

	//Ask the banner for a new ad
	public static void LoadAmazon() {
		// Works whether or not the banner is in the layout.
		mAmazonAd.loadAd();
	}

	//Ask whether to stop the ads
	public static void StopAdsQuery() {
		// Uses the newest activity as the dialog's context. Yes runs Purchase and No just closes
		// the dialog.
		new AlertDialog.Builder(mMain)
			.setTitle(R.string.disableads)
			.setMessage(R.string.messg)
			.setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					mMain.Purchase();
				}
			})
			.setNegativeButton(android.R.string.no, null)
			.show();
	}

	//Say so when there is no network
	public static void CheckConnectionStatus() {
		ConnectivityManager cm = (ConnectivityManager) mMain.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A null result means there is no active network, which counts as not connected.
		NetworkInfo info = cm.getActiveNetworkInfo();
		if ((info == null) || (!info.isConnected())) {
			Toast.makeText(mMain, R.string.netneeded, Toast.LENGTH_LONG).show();
		}
	}
}
