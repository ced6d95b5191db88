/*
 * Builds the game view and the ads at start, then answers the game's requests: sign-in and scores
 * go to GameHelper, purchases go to IabHelper, and match traffic goes to a RealTimeRoom. Billing
 * set-up starts in onCreate, and when it finishes an inventory check runs. Each owned or bought
 * product comes back through onPurchaseFinished, which hides the banner for product 2 and records
 * the product in the settings. The room field holds the match from startSession until endSession
 * or the peer leaving, and sendPacket sends only while it is set.
 */
package com.galbelix.planewarsplus.android;

import java.io.IOException;
import java.util.Arrays;
import java.util.Collections;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Vibrator;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import com.amazon.device.ads.InterstitialAd;
import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.galbelix.planewarsplus.ActionResolver;
import com.galbelix.planewarsplus.GameScreen;
import com.galbelix.planewarsplus.PlaneWarsGame;
import com.galbelix.planewarsplus.billing.util.BillingResult;
import com.galbelix.planewarsplus.billing.util.IabHelper;
import com.galbelix.planewarsplus.billing.util.InventoryListener;
import com.galbelix.planewarsplus.billing.util.PurchaseListener;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.games.GameHelper;
import com.google.android.gms.games.RealTimeRoom;
import com.me.spacewars.Message;
import com.purplebrain.adbuddiz.sdk.AdBuddiz;

/**
 * The Android start: runs the game under the banner and answers its ActionResolver calls with the
 * ad, sign-in and billing helpers, and plays multiplayer matches in a Play Games room. The game
 * calls from its render thread; whatever touches views runs on the UI thread, whatever touches the
 * game on its render thread.
 */
public class MainActivity extends AndroidApplication implements ActionResolver, PurchaseListener, RealTimeRoom.Listener {

	/** The billing SKU of each product number. */
	static final String[] PRODUCT_SKUS = { null, "all_levels", "disable_ads" };

	Context context;
	String logTag = "AirfieldsAndPlanes";
	AdView adView;
	boolean notShowAds;
	AdVisibilityHandler adVisibilityHandler;
	com.google.android.gms.ads.InterstitialAd interstitialAdMob;
	InterstitialAd amazonInterstitial;
	boolean amazonAdLoaded;
	GameHelper gamesHelper;
	IabHelper billingHelper;
	InventoryListener billingPurchaseListener;
	boolean helperInited;
	/** The multiplayer room, from startSession until the match or the wait ends. */
	RealTimeRoom room;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		setContentView(R.layout.main);
		// initializeForView starts the libGDX application with the default configuration and
		// returns its view, which is then placed in the layout's game frame.
		View gameView = initializeForView(new PlaneWarsGame(this), new AndroidApplicationConfiguration());
		((FrameLayout) findViewById(R.id.gameView)).addView(gameView);

		adView = (AdView) findViewById(R.id.adView);
		adView.setAdListener(new BannerAdListener(this));
		adVisibilityHandler = new AdVisibilityHandler(this);
		interstitialAdMob = new com.google.android.gms.ads.InterstitialAd(this);
		interstitialAdMob.setAdListener(new FullscreenAdListener(this));
		amazonInterstitial = new InterstitialAd(this);
		amazonInterstitial.setListener(new AmazonAdListener(this));
		// Ads are requested only when disable_ads (product 2) is not owned at start. A purchase
		// made later hides the banner through the handler instead.
		if (!PlaneWarsGame.settings.hasInAppProduct(2)) {
			adView.loadAd(new com.google.android.gms.ads.AdRequest.Builder().build());
			interstitialAdMob.loadAd(new com.google.android.gms.ads.AdRequest.Builder().build());
			amazonInterstitial.loadAd();
			AdBuddiz.getInstance().cacheAds(this);
		}

		gamesHelper = new GameHelper(this);

		billingPurchaseListener = new InventoryResultHandler(this);
		billingHelper = new IabHelper(this);
		// IabHelper calls this on the main thread once set-up finishes, whatever billing support
		// it found, so this inventory check starts only after set-up.
		billingHelper.startSetup(new InventoryListener() {
			public void onInventoryResult(BillingResult result) {
				new InventoryCheckTask(MainActivity.this).run();
			}
		});
	}

	/**
	 * A product is owned only on a paid answer from billing. The game's settings are loaded and
	 * saved on its render thread, so it is recorded there.
	 */
	public void onPurchaseFinished(BillingResult result, String sku) {
		// indexOf gives -1 for an unknown sku and 0 for a null one, because slot 0 holds null.
		// Both fail the check below, so only product 1 or 2 is ever recorded.
		final int product = Arrays.asList(PRODUCT_SKUS).indexOf(sku);
		if (!result.isSuccess() || product < 1) {
			Log.d(logTag, "Purchase of " + sku + " not completed: " + result.getMessage());
			return;
		}
		// Message 0 hides the banner, the same as showAds(false).
		if (product == 2) {
			adVisibilityHandler.sendEmptyMessage(0);
		}
		// product is final so the runnable can capture it. The change and the save happen together
		// in one render-thread step.
		postRunnable(new Runnable() {
			public void run() {
				PlaneWarsGame.settings.setInAppProduct(product, true);
				PlaneWarsGame.saveSettings();
			}
		});
	}

	void showToast(CharSequence message) {
		runOnUiThread(new ToastShower(this, message));
	}

	public boolean isSupported() {
		return true;
	}

	public boolean isSignedIn() {
		return gamesHelper.isSignedIn();
	}

	public void signIn() {
		runOnUiThread(new GoogleLoginTask(this));
	}

	/**
	 * Connecting and signing in are the same here, and isConnected reports the sign-in state.
	 */
	public void connect() {
		signIn();
	}

	public boolean isConnected() {
		return gamesHelper.isSignedIn();
	}

	public void disconnect() {
		gamesHelper.signOut();
	}

	/** Looks for an opponent: the room connects when one joins. */
	public void startSession() {
		// RealTimeRoom.join gets this activity as its listener, so onRoomConnected,
		// onMessageReceived and onPeerLeft all come back here.
		room = RealTimeRoom.join(this);
	}

	public void endSession() {
		if (room != null) {
			room.leave();
			room = null;
		}
	}

	/**
	 * The player with the lower participant id hosts. Both take the layout (0 to 9, the layouts
	 * of teams 0 and 1) from the room id, so both build the same battle.
	 */
	public void onRoomConnected(RealTimeRoom connected) {
		room = connected;
		// Collections.min uses the ids' natural order, which both devices share, so exactly one of
		// them finds that its own id is the minimum.
		final boolean host = connected.getParticipantId().equals(Collections.min(connected.getParticipantIds()));
		// Both devices read the same room id. For example, a room id that hashes to 1234 gives
		// layout 4.
		final int layout = Math.abs(connected.getRoomId().hashCode()) % 10;
		postRunnable(new Runnable() {
			public void run() {
				PlaneWarsGame.gameScreen.startMatch(layout, host);
			}
		});
	}

	/**
	 * Each packet reaches the game screen on the render thread, in the order the callbacks post
	 * them.
	 */
	public void onMessageReceived(final byte[] data) {
		postRunnable(new Runnable() {
			public void run() {
				PlaneWarsGame.gameScreen.receivePacket(data);
			}
		});
	}

	/**
	 * Leaving also clears room, so later sendPacket calls are dropped.
	 */
	public void onPeerLeft(RealTimeRoom left) {
		log("The opponent left the room");
		endSession();
	}

	public boolean isOnline() {
		return isNetworkAvailable();
	}

	public boolean isPremium() {
		return PlaneWarsGame.settings.hasInAppProduct(1);
	}

	// Chapter, level, music and sound are the game's own; Android keeps nothing of them.
	public void setChapter(int chapter) {
	}

	public void setLevel(int level) {
	}

	public void pauseMusic() {
	}

	public void resumeMusic() {
	}

	public void setSoundEnabled(boolean enabled) {
	}

	public void rateApp() {
		openStore();
	}

	public void shareScore() {
		// Shares a web link, while openStore opens the market: scheme link.
		share("https://play.google.com/store/apps/details?id=" + getPackageName());
	}

	public void openStore() {
		openUrl("market://details?id=" + getPackageName());
	}

	public void showAchievements() {
		runOnUiThread(new Runnable() {
			public void run() {
				gamesHelper.showAchievements();
			}
		});
	}

	public void showLeaderboard() {
		runOnUiThread(new Runnable() {
			public void run() {
				gamesHelper.showLeaderboards();
			}
		});
	}

	public void submitScore(String leaderboardId, String time, String score) {
		// score must be a decimal whole number, or parseLong throws NumberFormatException.
		gamesHelper.submitScore(leaderboardId, Long.parseLong(score));
	}

	public boolean hasAchievement(String id) {
		return gamesHelper.isUnlocked(id);
	}

	public boolean isUnlocked(String id) {
		return gamesHelper.isUnlocked(id);
	}

	public void log(Object message) {
		Log.d(logTag, String.valueOf(message));
	}

	public void logError(Exception e) {
		Log.e(logTag, "Error", e);
	}

	/** The first interstitial is followed by the offer to buy the ads off, once. */
	public void showInterstitial() {
		// With disable_ads owned, neither the interstitial nor the offer appears.
		if (PlaneWarsGame.settings.hasInAppProduct(2)) {
			return;
		}
		runOnUiThread(new InterstitialShowTask(this));
		// The flag is saved before the prompt is queued, so the prompt appears at most once,
		// across restarts too.
		if (!PlaneWarsGame.settings.showedAdsDisableDialog) {
			PlaneWarsGame.settings.showedAdsDisableDialog = true;
			PlaneWarsGame.saveSettings();
			runOnUiThread(new AdRemovalPromptTask(this));
		}
	}

	// An interstitial is closed by the player.
	public void hideInterstitial() {
	}

	public void hideBanner() {
		showAds(false);
	}

	/**
	 * Without a room the packet is dropped silently.
	 */
	public void sendPacket(byte[] data) {
		if (room != null) {
			room.sendReliableMessage(data);
		}
	}

	/**
	 * Vibrates for 100 milliseconds.
	 */
	public void vibrate() {
		((Vibrator) getSystemService(Context.VIBRATOR_SERVICE)).vibrate(100);
	}

	public void showMessage(CharSequence text) {
		showToast(text);
	}

	public boolean isNetworkAvailable() {
		NetworkInfo network = ((ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
		// getActiveNetworkInfo returns null when no network is active, and that counts as offline.
		return network != null && network.isConnected();
	}

	public void saveProgress() {
		PlaneWarsGame.saveSettings();
	}

	public void loadProgress() {
		PlaneWarsGame.loadSettings();
	}

	public void openUrl(String url) {
		startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
	}

	public void restorePurchases() {
		runOnUiThread(new InventoryCheckTask(this));
	}

	/** Buys product 1 (all_levels) or 2 (disable_ads). */
	public void unlockChapter(final int chapter) {
		// chapter is used as the product number and must be 1 or 2. IabHelper throws
		// IllegalStateException when set-up is not done or another billing operation is still
		// running, and here that is only logged.
		runOnUiThread(new Runnable() {
			public void run() {
				try {
					billingHelper.launchPurchaseFlow(PRODUCT_SKUS[chapter]);
				} catch (IllegalStateException e) {
					Log.d(logTag, "Cannot buy " + PRODUCT_SKUS[chapter] + ", error - " + e.toString());
				}
			}
		});
	}

	/** With product 2 owned the banner stays hidden. */
	public void showAds(boolean show) {
		// Hiding is always allowed, but showing is refused once disable_ads is owned.
		if (show && PlaneWarsGame.settings.hasInAppProduct(2)) {
			return;
		}
		// The handler gets 1 to show the banner and 0 to hide it.
		adVisibilityHandler.sendEmptyMessage(show ? 1 : 0);
	}

	public void trackEvent(String category, String action, String label) {
		Log.d(logTag, "event " + category + " / " + action + " / " + label);
	}

	public void share(String text) {
		Intent send = new Intent(Intent.ACTION_SEND);
		send.setType("text/plain");
		send.putExtra(Intent.EXTRA_TEXT, text);
		startActivity(Intent.createChooser(send, null));
	}

	/** An order goes in one packet: type 0, then the serialized Message. */
	public void sendMessage(Message message) {
		// An IOException from serialization is logged, and the order is not sent.
		try {
			byte[] data = GameScreen.serialize(message);
			// A new array is zero-filled, so byte 0 already holds type 0 and the message fills the
			// bytes from 1 on. For example, a 40-byte message makes a 41-byte packet.
			byte[] packet = new byte[data.length + 1];
			System.arraycopy(data, 0, packet, 1, data.length);
			sendPacket(packet);
		} catch (IOException e) {
			logError(e);
		}
	}

}
