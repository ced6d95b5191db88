// Stand-in for the Play Games sign-in helper with its leaderboards and achievements screens.
// signIn() signs in at once; the screens are plain dialogs; the game unlocks no achievement.
package com.google.android.gms.games;

import java.util.Map;
import java.util.TreeMap;

import android.app.Activity;
import android.app.AlertDialog;

public class GameHelper {

	private final Activity activity;
	private boolean signedIn;
	private final Map<String, Long> bestScores = new TreeMap<String, Long>();

	public GameHelper(Activity activity) {
		this.activity = activity;
	}

	public void signIn() {
		signedIn = true;
	}

	public void signOut() {
		signedIn = false;
	}

	public boolean isSignedIn() {
		return signedIn;
	}

	public void submitScore(String leaderboardId, long score) {
		Long best = bestScores.get(leaderboardId);
		if (best == null || score > best) {
			bestScores.put(leaderboardId, score);
		}
	}

	public boolean isUnlocked(String achievementId) {
		return false;
	}

	public void showLeaderboards() {
		new AlertDialog.Builder(activity).setTitle("Leaderboards")
				.setMessage(bestScores.toString()).show();
	}

	public void showAchievements() {
		new AlertDialog.Builder(activity).setTitle("Achievements")
				.setMessage("No achievement unlocked").show();
	}

}
