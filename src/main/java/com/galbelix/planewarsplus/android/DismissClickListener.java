/*
 * Handles the dialog's negative button with an empty onClick, so pressing it only closes the
 * dialog, as AlertDialog buttons do by default.
 */
package com.galbelix.planewarsplus.android;

import android.content.DialogInterface;

class DismissClickListener implements DialogInterface.OnClickListener {

	final AdRemovalPromptTask prompt;

	DismissClickListener(AdRemovalPromptTask prompt) {
		this.prompt = prompt;
	}

	public void onClick(DialogInterface dialog, int whichButton) {
	}

}
