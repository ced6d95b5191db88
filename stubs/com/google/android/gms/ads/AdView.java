// Stand-in for AdMob's banner view. A loaded banner shows a plain "Ad" strip; a tap on it opens
// the ad, which leaves the application.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.TextView;

public class AdView extends TextView {

	private AdListener listener;
	private boolean loaded;

	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setAdListener(AdListener listener) {
		this.listener = listener;
	}

	/**
	 * Loads at once, calling onAdLoaded before returning, where AdMob loads asynchronously and
	 * calls back later.
	 */
	public void loadAd(AdRequest request) {
		setText("Ad");
		setTextColor(Color.WHITE);
		setBackgroundColor(Color.DKGRAY);
		loaded = true;
		listener.onAdLoaded();
	}

	@Override
	public boolean performClick() {
		super.performClick();
		if (loaded) {
			listener.onAdOpened();
			listener.onAdLeftApplication();
		}
		return true;
	}

}
