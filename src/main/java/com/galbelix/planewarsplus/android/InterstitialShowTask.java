package com.galbelix.planewarsplus.android;

import com.purplebrain.adbuddiz.sdk.AdBuddiz;

class InterstitialShowTask implements Runnable {

	final MainActivity activity;

	InterstitialShowTask(MainActivity activity) {
		this.activity = activity;
	}

	public void run() {
		// One ad per run: interstitialAdMob if b() holds, then a loaded Amazon ad, otherwise
		// AdBuddiz.
		if (activity.interstitialAdMob.b()) {
			activity.interstitialAdMob.c();
		} else if (activity.amazonAdLoaded) {
			activity.amazonInterstitial.showAd();
		} else {
			AdBuddiz.getInstance().showAd();
		}
	}

}
