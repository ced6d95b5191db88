/*
 * Handles banner ad events: load failures are logged, and a click that leaves the app hides the
 * banner and sets notShowAds so that AdVisibilityHandler will not show it again.
 */
package com.galbelix.planewarsplus.android;

import android.util.Log;
import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.galbelix.planewarsplus.PlaneWarsGame;

public class BannerAdListener extends AdListener {

	final MainActivity activity;

	public BannerAdListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAdClosed() {

	}

	@Override
	public void onAdFailedToLoad(int errorCode) {
		String message = "onFailedToReceiveAd (" + errorCode + ")";
		Log.d(activity.logTag, message);
	}

	@Override
	public void onAdLeftApplication() {
		// When product 2 is owned, a click leaves both notShowAds and the banner unchanged.
		if (!PlaneWarsGame.settings.hasInAppProduct(2)) {
			// hide ads
			activity.notShowAds = true;
			activity.adView.setVisibility(View.GONE);
			Log.d(activity.logTag, "notShowAds = true");
		}
	}

	@Override
	public void onAdOpened() {

	}

	@Override
	public void onAdLoaded() {

	}

}
