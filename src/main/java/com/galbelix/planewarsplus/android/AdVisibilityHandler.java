/*
 * Switches the activity's banner view between gone and visible in response to Handler messages, so
 * other code can change the banner by sending a what code.
 */
package com.galbelix.planewarsplus.android;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class AdVisibilityHandler extends Handler {

	final MainActivity activity;

	AdVisibilityHandler(MainActivity activity) {
		this.activity = activity;
	}

	// 0 hides the banner, 1 shows it unless ads were turned off
	public void handleMessage(Message msg) {
		if (msg.what == 0) {
			activity.adView.setVisibility(View.GONE);
		}
		if (msg.what == 1) {
			// BannerAdListener sets notShowAds after a banner click, and after that message 1 no
			// longer shows the banner again.
			if (!activity.notShowAds) {
				activity.adView.setVisibility(View.VISIBLE);
			}
		}
	}

}
