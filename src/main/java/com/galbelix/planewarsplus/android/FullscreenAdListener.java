package com.galbelix.planewarsplus.android;

import android.util.Log;

import com.google.android.gms.ads.a_2;
import com.google.android.gms.ads.b_2;
import com.galbelix.planewarsplus.PlaneWarsGame;

public class FullscreenAdListener extends a_2 {

	final MainActivity activity;

	public FullscreenAdListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void c() {
		// A new interstitial request is made only when purchase 2 is not owned.
		if (!PlaneWarsGame.settings.hasInAppProduct(2)) {
			// request next fullscreen ad
			b_2 interstitialRequest = new com.google.android.gms.ads.d()
					.a();
			activity.interstitialAdMob.a(interstitialRequest);
		}
	}

	@Override
	public void a(int errorCode) {
		// Errors are only logged; no retry request is made here.
		String message = "fullscreenAd onFailedToReceiveAd (" + errorCode
				+ ")";
		Log.d(activity.logTag, message);
	}

	@Override
	public void d() {
	}

	@Override
	public void b() {
	}

	@Override
	public void a() {

	}

}
