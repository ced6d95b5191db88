// Stand-in for Amazon's interstitial ad. loadAd() loads one; showAd() shows a loaded one once, as
// a plain dialog; closing the dialog dismisses the ad (onAdDismissed on its listener).
package com.amazon.device.ads;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

public class InterstitialAd implements Ad {

	private final Context context;
	private DefaultAdListener listener;
	private boolean loaded;

	public InterstitialAd(Context context) {
		this.context = context;
	}

	public void setListener(DefaultAdListener listener) {
		this.listener = listener;
	}

	/**
	 * Calls onAdLoaded before returning; Amazon's SDK loads in the background and calls back
	 * later.
	 */
	public boolean loadAd() {
		loaded = true;
		listener.onAdLoaded(this, new AdProperties());
		return true;
	}

	public boolean showAd() {
		if (!loaded) {
			return false;
		}
		loaded = false;
		Dialog ad = new Dialog(context);
		ad.setTitle("Amazon interstitial");
		ad.setOnDismissListener(new DialogInterface.OnDismissListener() {
			public void onDismiss(DialogInterface dialog) {
				listener.onAdDismissed(InterstitialAd.this);
			}
		});
		ad.show();
		return true;
	}

}
