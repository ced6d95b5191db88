/*
 * Logs the request and then starts sign-in through the activity's gamesHelper, as a Runnable that
 * can be posted to another thread.
 */
package com.galbelix.planewarsplus.android;

import android.util.Log;

class GoogleLoginTask implements Runnable {

	final MainActivity activity;

	GoogleLoginTask(MainActivity activity) {
		this.activity = activity;
	}

	public void run() {
		Log.d(activity.logTag, "g+ Login called");
		activity.gamesHelper.signIn();
	}

}
