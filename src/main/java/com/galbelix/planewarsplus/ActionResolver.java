/*
 * Declares the platform services the game calls through PlaneWarsGame.actionResolver: sign-in and
 * sessions, scores and achievements, ads, purchases, sharing, sound, logging and raw packet
 * sending. Each platform build supplies the bodies.
 */
package com.galbelix.planewarsplus;

public interface ActionResolver {
	public boolean isSupported();

	public boolean isSignedIn();

	public void signIn();

	public void connect();

	public boolean isConnected();

	public void disconnect();

	public void startSession();

	public void endSession();

	public boolean isOnline();

	public boolean isPremium();

	public void setChapter(int chapter);

	public void setLevel(int level);

	public void pauseMusic();

	public void resumeMusic();

	public void rateApp();

	public void shareScore();

	public void openStore();

	public void showAchievements();

	public void showLeaderboard();

	public void submitScore(String leaderboardId, String time, String score);

	public boolean hasAchievement(String id);

	public boolean isUnlocked(String id);

	public void log(Object message);

	public void logError(Exception e);

	public void showInterstitial();

	public void hideInterstitial();

	public void hideBanner();

	public void setSoundEnabled(boolean enabled);

	/**
	 * LoadTask passes each chunk here with its six-byte header already in place, so the array is
	 * the whole packet.
	 */
	public void sendPacket(byte[] data);

	public void vibrate();

	public void showMessage(CharSequence text);

	public boolean isNetworkAvailable();

	public void saveProgress();

	public void loadProgress();

	public void openUrl(String url);

	public void restorePurchases();

	/**
	 * The buy button in UpgradeInput calls this with 1 when a press is released on the button.
	 */
	public void unlockChapter(int chapter);

	public void showAds(boolean show);

	public void trackEvent(String category, String action, String label);

	public void share(String text);

	public void sendMessage(com.me.spacewars.Message message);
}
