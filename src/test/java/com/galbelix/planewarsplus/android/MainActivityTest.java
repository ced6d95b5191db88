/*
 * Runs the Android MainActivity under Robolectric with ShadowAndroidGraphics and checks the
 * ActionResolver calls it answers: ads, billing, sign-in, messages and intents. Each test starts
 * from fresh Settings and a billing service set to answer unpaid, then builds the activity and
 * idles the main looper so posted UI work has run. Work the activity queues for the game's render
 * thread waits in getRunnables until renderThreadRuns executes it. Results that reach Settings
 * that way are therefore asserted only after both idle and renderThreadRuns.
 */
package com.galbelix.planewarsplus.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import com.android.vending.billing.BillingService;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidGraphics;
import com.galbelix.planewarsplus.PlaneWarsGame;
import com.galbelix.planewarsplus.Settings;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowAndroidGraphics.class)
public class MainActivityTest {
	/**
	 * A new activity for every test, built in start.
	 */
	MainActivity activity;

	@Before
	public void start() {
		PlaneWarsGame.settings = new Settings();
		// Purchases stay unpaid until a test calls answerPaid(true).
		BillingService.answerPaid(false);
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		idle();
	}

	static void idle() {
		// Runs the tasks posted to the main looper, where the activity's view and dialog changes
		// land.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** What the game's render thread would run next. */
	void renderThreadRuns() {
		// Runs the queued tasks in order, then empties the queue so none runs again on the next
		// call.
		for (Runnable r : activity.getRunnables()) {
			r.run();
		}
		activity.getRunnables().clear();
	}

	static String titleOf(Dialog dialog) {
		return shadowOf(dialog).getTitle().toString();
	}

	@Test
	public void startShowsTheGameUnderTheBannerAndChecksBilling() {
		assertSame(activity, Gdx.app);
		assertSame(activity, PlaneWarsGame.actionResolver);
		// The libGDX view is the first child of the gameView container, and the banner is the
		// adView from the layout.
		assertSame(((AndroidGraphics) Gdx.graphics).getView(), ((ViewGroup) activity.findViewById(R.id.gameView)).getChildAt(0));
		assertSame(activity.adView, activity.findViewById(R.id.adView));
		assertTrue(activity.helperInited);

		// With in-app billing marked unsupported, restoring purchases shows the error string as a
		// toast.
		activity.billingHelper.inAppBillingSupported = false;
		activity.restorePurchases();
		idle();
		assertEquals(activity.getString(R.string.iabErrorInApps), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void bannerShowsAndHidesAndStaysHiddenAfterAClick() {
		// The banner starts hidden; after a click hides it, later showAds(true) calls no longer
		// bring it back.
		assertEquals(View.GONE, activity.adView.getVisibility());
		activity.showAds(true);
		idle();
		assertEquals(View.VISIBLE, activity.adView.getVisibility());
		activity.hideBanner();
		idle();
		assertEquals(View.GONE, activity.adView.getVisibility());
		activity.showAds(true);
		idle();
		activity.adView.performClick();
		assertEquals(View.GONE, activity.adView.getVisibility());
		activity.showAds(true);
		idle();
		assertEquals(View.GONE, activity.adView.getVisibility());
	}

	@Test
	public void interstitialsComeFromAdMobThenAmazonThenAdBuddiz() {
		// With the prompt already shown, each call goes straight to an interstitial. The first
		// comes from the first source and the second from the next; once amazonAdLoaded is false,
		// the third comes from the last.
		PlaneWarsGame.settings.showedAdsDisableDialog = true;
		activity.showInterstitial();
		Dialog adMob = ShadowDialog.getLatestDialog();
		assertEquals("AdMob interstitial", titleOf(adMob));
		activity.showInterstitial();
		assertEquals("Amazon interstitial", titleOf(ShadowDialog.getLatestDialog()));
		activity.amazonAdLoaded = false;
		activity.showInterstitial();
		assertEquals("AdBuddiz interstitial", titleOf(ShadowDialog.getLatestDialog()));

		// Showing the first interstitial used it up, and dismissing it loads the next one.
		assertFalse(activity.interstitialAdMob.isLoaded());
		adMob.dismiss();
		idle();
		assertTrue(activity.interstitialAdMob.isLoaded());
	}

	@Test
	public void adRemovalPromptFollowsTheFirstInterstitialInTheGamesLanguage() {
		// Without the prompt flag, the first interstitial call brings up the ads-disable prompt.
		// Declining sets the flag, and a later call shows no new prompt.
		activity.showInterstitial();
		AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Ads disable", titleOf(prompt));
		assertEquals("I am ok with ads", prompt.getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());
		prompt.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		idle();
		assertFalse(prompt.isShowing());
		assertTrue(PlaneWarsGame.settings.showedAdsDisableDialog);
		activity.showInterstitial();
		assertSame(prompt, ShadowAlertDialog.getLatestAlertDialog());

		// With LANGUAGE 1 the prompt is in Russian. Buying with a paid answer records product 2,
		// and not product 1, once the render-thread queue has run.
		PlaneWarsGame.settings.showedAdsDisableDialog = false;
		PlaneWarsGame.settings.LANGUAGE = 1;
		activity.showInterstitial();
		prompt = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Отключение рекламы", titleOf(prompt));
		assertEquals("Купить отключение рекламы", prompt.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
		BillingService.answerPaid(true);
		prompt.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		renderThreadRuns();
		assertTrue(PlaneWarsGame.settings.hasInAppProduct(2));
		assertFalse(PlaneWarsGame.settings.hasInAppProduct(1));

		// with the ads bought off, neither banner nor interstitial shows
		Dialog last = ShadowDialog.getLatestDialog();
		activity.showAds(true);
		activity.showInterstitial();
		idle();
		assertEquals(View.GONE, activity.adView.getVisibility());
		assertSame(last, ShadowDialog.getLatestDialog());
	}

	@Test
	public void onlyAPaidAnswerRecordsAProduct() {
		// An unpaid answer records nothing, even after both queues run.
		activity.unlockChapter(1);
		idle();
		renderThreadRuns();
		assertFalse(PlaneWarsGame.settings.hasInAppProduct(1));

		BillingService.answerPaid(true);
		activity.unlockChapter(1);
		idle();
		renderThreadRuns();
		assertTrue(PlaneWarsGame.settings.hasInAppProduct(1));
		assertFalse(PlaneWarsGame.settings.hasInAppProduct(2));
		// Fresh settings followed by a load show that the product was saved, not only set in
		// memory.
		PlaneWarsGame.settings = new Settings();
		PlaneWarsGame.loadSettings();
		assertTrue(PlaneWarsGame.settings.hasInAppProduct(1));

		// the inventory query finds it again
		PlaneWarsGame.settings = new Settings();
		activity.restorePurchases();
		idle();
		renderThreadRuns();
		assertTrue(PlaneWarsGame.settings.hasInAppProduct(1));
	}

	@Test
	public void signInLeaderboardsAchievementsAndSignOut() {
		assertFalse(activity.isSignedIn());
		activity.signIn();
		assertTrue(activity.isSignedIn());
		activity.showLeaderboard();
		// The boards and achievements open as alert dialogs with those titles, and disconnect
		// signs out.
		assertEquals("Leaderboards", titleOf(ShadowAlertDialog.getLatestAlertDialog()));
		activity.showAchievements();
		assertEquals("Achievements", titleOf(ShadowAlertDialog.getLatestAlertDialog()));
		activity.disconnect();
		assertFalse(activity.isSignedIn());
	}

	@Test
	public void messagesLogsAndIntents() {
		activity.showMessage("Hello");
		assertEquals("Hello", ShadowToast.getTextOfLatestToast());

		// share wraps an ACTION_SEND intent in a chooser, so the text is read from the inner
		// intent.
		activity.share("Play with me");
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("Play with me", send.getStringExtra(Intent.EXTRA_TEXT));
		activity.openUrl("https://example.org/");
		assertEquals("https://example.org/", shadowOf(activity).getNextStartedActivity().getDataString());
		// rateApp opens a view intent on the store page for the package.
		activity.rateApp();
		Intent rate = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, rate.getAction());
		assertEquals("market://details?id=com.galbelix.planewarsplus.android", rate.getDataString());

		// trackEvent logs its three parts joined by " / " under logTag, and logError logs the
		// exception message there too.
		activity.trackEvent("UX", "touch", "Play game");
		activity.logError(new IllegalStateException("boom"));
		String logs = ShadowLog.getLogsForTag(activity.logTag).toString();
		assertTrue(logs, logs.contains("UX / touch / Play game"));
		assertTrue(logs, logs.contains("boom"));
	}
}
