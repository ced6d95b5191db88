package com.galbelix.planewarsplus.android;

import android.content.DialogInterface;

import com.galbelix.planewarsplus.PlaneWarsGame;

class BuyAdRemovalClickListener implements DialogInterface.OnClickListener {

	final AdRemovalPromptTask prompt;

	BuyAdRemovalClickListener(AdRemovalPromptTask prompt) {
		this.prompt = prompt;
	}

	public void onClick(DialogInterface dialog, int whichButton) {
		// Purchase 2 is the one the ad listeners check with hasInAppProduct(2).
		PlaneWarsGame.actionResolver.unlockChapter(2);
	}

}
