// Stand-in for the AdBuddiz interstitial SDK: cacheAds(activity) gets ads ready for that activity,
// showAd() then shows one as a plain dialog.
package com.purplebrain.adbuddiz.sdk;

import android.app.Activity;
import android.app.Dialog;

public class AdBuddiz {

	private static final AdBuddiz instance = new AdBuddiz();

	private Activity activity;

	public static AdBuddiz getInstance() {
		return instance;
	}

	public void cacheAds(Activity activity) {
		this.activity = activity;
	}

	public void showAd() {
		if (activity == null) {
			return;
		}
		Dialog ad = new Dialog(activity);
		ad.setTitle("AdBuddiz interstitial");
		ad.show();
	}

}
