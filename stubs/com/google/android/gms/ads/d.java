// Stand-in for AdMob's AdRequest.Builder (short name d): a() builds the request.
package com.google.android.gms.ads;

public class d {

	public b_2 a() {
		return new b_2();
	}

}
