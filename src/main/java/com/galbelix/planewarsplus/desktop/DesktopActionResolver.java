/*
 * Gives the game a platform bridge that works without any mobile service. Query methods answer
 * false, except isNetworkAvailable, so the game sees no sign-in, no owned product and no online
 * play. Calls that need a missing service print one of the two fixed notices through say, and the
 * rest do nothing. Packets and orders are never sent anywhere.
 */
package com.galbelix.planewarsplus.desktop;

import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;

import com.badlogic.gdx.Gdx;
import com.galbelix.planewarsplus.ActionResolver;
import com.me.spacewars.Message;

/**
 * The desktop's platform bridge: links open in the browser and messages go to the console. A
 * desktop has no Play Games, store, billing or ads: sign-in and owning a product answer no, and
 * those calls only say so.
 */
public class DesktopActionResolver implements ActionResolver {
	static final String NO_PLAY_GAMES = "Google Play Games is not available on the desktop.";
	static final String NO_STORE = "The store is not available on the desktop.";

	/**
	 * All console output goes through here: logs, notices and shared text alike.
	 */
	void say(Object message) {
		System.out.println(message);
	}

	public boolean isSupported() { return false; }

	public boolean isSignedIn() { return false; }

	public void signIn() { say(NO_PLAY_GAMES); }

	public void connect() { say(NO_PLAY_GAMES); }

	public boolean isConnected() { return false; }

	public void disconnect() { }

	public void startSession() { say(NO_PLAY_GAMES); }

	public void endSession() { }

	/**
	 * Answers false even when isNetworkAvailable finds a network, so online play stays off.
	 */
	public boolean isOnline() { return false; }

	public boolean isPremium() { return false; }

	public void setChapter(int chapter) { }

	public void setLevel(int level) { }

	public void pauseMusic() { }

	public void resumeMusic() { }

	public void rateApp() { say(NO_STORE); }

	public void shareScore() { }

	public void openStore() { say(NO_STORE); }

	public void showAchievements() { say(NO_PLAY_GAMES); }

	public void showLeaderboard() { say(NO_PLAY_GAMES); }

	public void submitScore(String leaderboardId, String time, String score) { }

	public boolean hasAchievement(String id) { return false; }

	public boolean isUnlocked(String id) { return false; }

	public void log(Object message) { say(message); }

	/**
	 * Prints the stack trace to standard error.
	 */
	public void logError(Exception e) { e.printStackTrace(); }

	public void showInterstitial() { }

	public void hideInterstitial() { }

	public void hideBanner() { }

	public void setSoundEnabled(boolean enabled) { }

	public void sendPacket(byte[] data) { }

	public void vibrate() { }

	public void showMessage(CharSequence text) { say(text); }

	/**
	 * Any interface that is up and not a loopback counts as a network, whether or not it reaches
	 * the internet. A SocketException is logged and the answer is false.
	 */
	public boolean isNetworkAvailable() {
		try {
			for (NetworkInterface network : Collections.list(NetworkInterface.getNetworkInterfaces())) {
				if (network.isUp() && !network.isLoopback()) {
					return true;
				}
			}
		} catch (SocketException e) {
			logError(e);
		}
		return false;
	}

	public void saveProgress() { }

	public void loadProgress() { }

	/**
	 * Gdx.net is set by the running libGDX application, so this works only after the game has
	 * started.
	 */
	public void openUrl(String url) { Gdx.net.openURI(url); }

	public void restorePurchases() { }

	public void unlockChapter(int chapter) { say(NO_STORE); }

	public void showAds(boolean show) { }

	public void trackEvent(String category, String action, String label) { say(category + ": " + action + ": " + label); }

	public void share(String text) { say(text); }

	public void sendMessage(Message message) { say(NO_PLAY_GAMES); }
}
