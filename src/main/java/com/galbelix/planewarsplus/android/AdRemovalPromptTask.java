/*
 * Builds and shows a two-button dialog that offers the ad-removal purchase, with its text chosen
 * by the game's language setting. The positive button goes to BuyAdRemovalClickListener and the
 * negative to DismissClickListener, and each is given this task. Android shows dialogs only on the
 * UI thread, so run belongs there.
 */
package com.galbelix.planewarsplus.android;

import android.app.AlertDialog;

import com.galbelix.planewarsplus.PlaneWarsGame;

class AdRemovalPromptTask implements Runnable {

	final MainActivity activity;

	AdRemovalPromptTask(MainActivity activity) {
		this.activity = activity;
	}

	public void run() {
		String adPurchaseDiagTitle = null;
		String adPurchaseDiagMessage = null;
		String adPurchaseDiagPositive = null;
		String adPurchaseDiagNegative = null;
		// LANGUAGE 0 gives English text and 1 gives Russian, while any other value leaves all four
		// strings null.
		if (PlaneWarsGame.settings.LANGUAGE == 0) {
			adPurchaseDiagTitle = "Ads disable";
			adPurchaseDiagMessage = "You can buy ads disable and enjoy playing without ads";
			adPurchaseDiagPositive = "Get ads disable";
			adPurchaseDiagNegative = "I am ok with ads";
		} else if (PlaneWarsGame.settings.LANGUAGE == 1) {
			adPurchaseDiagTitle = "Отключение рекламы";
			adPurchaseDiagMessage = "Вы можете отключить рекламу и играть без нее";
			adPurchaseDiagPositive = "Купить отключение рекламы";
			adPurchaseDiagNegative = "Я не против рекламы";
		}
		final AlertDialog adPurchaseDiag = new AlertDialog.Builder(
				activity.context).create();
		adPurchaseDiag.setTitle(adPurchaseDiagTitle);
		adPurchaseDiag.setMessage(adPurchaseDiagMessage);
		adPurchaseDiag.setButton(AlertDialog.BUTTON_POSITIVE,
				adPurchaseDiagPositive, new BuyAdRemovalClickListener(this));
		adPurchaseDiag.setButton(AlertDialog.BUTTON_NEGATIVE,
				adPurchaseDiagNegative, new DismissClickListener(this));
		// Touches outside the dialog leave it open, so the player has to answer through its
		// buttons.
		adPurchaseDiag.setCanceledOnTouchOutside(false);
		adPurchaseDiag.show();
	}

}
