/*
 * Shows the given message as a long toast through the application context, wrapped as a Runnable
 * so it can be posted to the UI thread.
 */
package com.galbelix.planewarsplus.android;

import android.widget.Toast;

class ToastShower implements Runnable {

	final MainActivity activity;

	private final CharSequence message;

	ToastShower(MainActivity activity, CharSequence message) {
		this.activity = activity;
		this.message = message;
	}

	public void run() {
		Toast.makeText(activity.getApplicationContext(), message,
				Toast.LENGTH_LONG).show();
	}

}
