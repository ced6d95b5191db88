package com.galbelix.planewarsplus.android;

import com.purplebrain.adbuddiz.sdk.AdBuddiz;

class InterstitialShowTask implements Runnable {

	final MainActivity activity;

	InterstitialShowTask(MainActivity activity) {
		this.activity = activity;
	}

	public void run() {
		// One ad per run: a loaded interstitialAdMob, then a loaded Amazon ad, otherwise
		// AdBuddiz.
		if (activity.interstitialAdMob.isLoaded()) {
			activity.interstitialAdMob.show();
		} else if (activity.amazonAdLoaded) {
			activity.amazonInterstitial.showAd();
		} else {
			AdBuddiz.getInstance().showAd();
		}
	}

}
