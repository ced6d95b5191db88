// Stand-in for AdMob's interstitial ad. A loaded ad shows once, as a plain dialog; closing the
// dialog closes the ad.
package com.google.android.gms.ads;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

public class InterstitialAd {

	private final Context context;
	private AdListener listener;
	private boolean loaded;

	public InterstitialAd(Context context) {
		this.context = context;
	}

	public void setAdListener(AdListener listener) {
		this.listener = listener;
	}

	/**
	 * Calls onAdLoaded before returning, where AdMob loads asynchronously and calls back later.
	 */
	public void loadAd(AdRequest request) {
		loaded = true;
		listener.onAdLoaded();
	}

	public boolean isLoaded() {
		return loaded;
	}

	public void show() {
		if (!loaded) {
			return;
		}
		loaded = false;
		Dialog ad = new Dialog(context);
		ad.setTitle("AdMob interstitial");
		ad.setOnDismissListener(new DialogInterface.OnDismissListener() {
			public void onDismiss(DialogInterface dialog) {
				listener.onAdClosed();
			}
		});
		ad.show();
		listener.onAdOpened();
	}

}
