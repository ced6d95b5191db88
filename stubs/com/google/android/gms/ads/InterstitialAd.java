// Stand-in for AdMob's interstitial ad, with the short names the code calls: a(b_2) loads it,
// b() tells whether one is loaded, c() shows it. A loaded ad shows once, as a plain dialog;
// closing the dialog closes the ad (c() on its listener).
package com.google.android.gms.ads;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

public class InterstitialAd {

	private final Context context;
	private a_2 listener;
	private boolean loaded;

	public InterstitialAd(Context context) {
		this.context = context;
	}

	public void setAdListener(a_2 listener) {
		this.listener = listener;
	}

	public void a(b_2 request) {
		loaded = true;
		listener.a();
	}

	public boolean b() {
		return loaded;
	}

	public void c() {
		if (!loaded) {
			return;
		}
		loaded = false;
		Dialog ad = new Dialog(context);
		ad.setTitle("AdMob interstitial");
		ad.setOnDismissListener(new DialogInterface.OnDismissListener() {
			public void onDismiss(DialogInterface dialog) {
				listener.c();
			}
		});
		ad.show();
		listener.b();
	}

}
