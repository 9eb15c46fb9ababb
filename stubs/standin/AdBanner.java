package standin;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

/**
 * Stand-in for the Amazon ad banner, which is not rebuilt here: a plain bar with the word "Ad".
 * loadAd() takes a request for a new ad and counts it; nothing goes over the network.
 */
public class AdBanner extends TextView {

	private int mRequests = 0;

	public AdBanner(Context context) {
		super(context);
		setText("Ad");
		setGravity(Gravity.CENTER);
		setTextColor(Color.WHITE);
		setBackgroundColor(Color.DKGRAY);
	}

	public void loadAd() {
		mRequests++;
	}

	public int getRequests() {
		return mRequests;
	}
}
