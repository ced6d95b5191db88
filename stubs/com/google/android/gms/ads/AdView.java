// Stand-in for AdMob's banner view. A loaded banner shows a plain "Ad" strip; a tap on it opens
// the ad, which leaves the application (b() then d() on its listener).
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.TextView;

public class AdView extends TextView {

	private a_2 listener;
	private boolean loaded;

	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setAdListener(a_2 listener) {
		this.listener = listener;
	}

	public void loadAd(b_2 request) {
		setText("Ad");
		setTextColor(Color.WHITE);
		setBackgroundColor(Color.DKGRAY);
		loaded = true;
		listener.a();
	}

	@Override
	public boolean performClick() {
		super.performClick();
		if (loaded) {
			listener.b();
			listener.d();
		}
		return true;
	}

}
