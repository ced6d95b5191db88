/*
 * Drives the mission select screen through the desktop harness by tapping at world coordinates,
 * then reads the screen's fields, the shared settings and the saved file. The tests cover level
 * locking, the chain of modes, starting a level and the one-time hints. Each test starts from
 * reset(false) and then openChapter, which sets missionIndex before the screen is shown so the
 * screen opens on that chapter.
 */
package com.galbelix.planewarsplus;

import static com.galbelix.planewarsplus.ChapterScreenTest.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/** Mission select (MissionSelectScreen, input LevelSelectInput). */
public class MissionSelectScreenTest {
	/**
	 * Tap points of the mode buttons and the mission panel; press reads x, then y, from each pair.
	 */
	static final float[] NORMAL = { 8, 6.9f }, BLIND = { 4.5f, 4.9f }, NO_ENERGY = { 11.5f, 4.9f },
			SUDDEN_DEATH = { 4.5f, 2.3f }, X2 = { 11.5f, 2.3f }, PANEL = { 8, 4.5f };

	@BeforeClass
	public static void start() {
		game = DesktopHarness.start();
	}

	@Before
	public void fresh() {
		reset(false);
	}

	static void openChapter(int index) {
		game.missionScreen.missionIndex = index;
		open(game.missionScreen);
		// More than 0.4 s of the screen, so a first tap on a mode is no double tap.
		DesktopHarness.sleep(600);
	}

	static void press(float[] at) {
		tap(at[0], at[1]);
	}

	@Test
	public void levelsOpenInOrderAndTheFirstPickShowsTheModeHintOnce() {
		openChapter(0);
		// Level 1-2 is tapped before 1-1 is done, so nothing is picked and levelIndex stays at -1.
		tap(4.3f, 6.2f);
		assertEquals("level 1-2 is locked", -1, game.missionScreen.levelIndex);
		// The first level is always open; picking it the first time shows the mode hint and clears
		// the hint's flag in the saved file.
		tap(1.8f, 6.2f);
		assertEquals(0, game.missionScreen.levelIndex);
		assertTrue(game.missionScreen.showMessage);
		assertFalse(saved().showMissionScreenModeHint);
		// The first back only drops the picked level, and the second leaves for the chapter
		// screen.
		back();
		assertEquals(-1, game.missionScreen.levelIndex);
		back();
		assertSame(game.chapterScreen, game.getScreen());

		// With level 0 completed the second tile opens, and the hint, already spent, stays hidden.
		level(0, true);
		openChapter(0);
		tap(4.3f, 6.2f);
		assertEquals(1, game.missionScreen.levelIndex);
		assertFalse(game.missionScreen.showMessage);
		// Two taps on the top-left arrow end on the chapter screen, as the two back presses did.
		tap(0.4f, 8.5f);
		tap(0.4f, 8.5f);
		assertSame(game.chapterScreen, game.getScreen());
	}

	@Test
	public void modesOpenInAChainAndX2AlsoNeedsTheFullVersion() {
		Level l = level(100);
		openChapter(1);
		tap(1.8f, 6.2f);
		// Each mode opens only when the one before it is completed. A locked tap keeps
		// selectedButton at k; after the completion flag is set, the same tap moves it to k + 1
		// and turns on exactly that one mode. For example, at k = 0 BLIND stays locked,
		// isCompleted is set, and the second tap selects button 1 with only blindModeIsOn true.
		float[][] chain = { BLIND, NO_ENERGY, SUDDEN_DEATH };
		for (int k = 0; k < chain.length; k++) {
			press(chain[k]);
			assertEquals("locked", k, game.missionScreen.selectedButton);
			final int done = k;
			// The flag is changed through DesktopHarness.run, as every change to game state is
			// while the screen runs.
			DesktopHarness.run(() -> {
				if (done == 0) l.isCompleted = true;
				if (done == 1) l.isCompletedBlindMode = true;
				if (done == 2) l.isCompletedNoMagic = true;
			});
			press(chain[k]);
			assertEquals(k + 1, game.missionScreen.selectedButton);
			Settings s = PlaneWarsGame.settings;
			assertEquals(Arrays.asList(k == 0, k == 1, k == 2, false),
					Arrays.asList(s.blindModeIsOn, s.noMagicIsOn, s.suddenDeathIsOn, s.x2IsOn));
		}
		// x2 stays locked until sudden death is done; once it is, a tap without the full version
		// leaves for the map screen.
		press(X2);
		assertEquals(3, game.missionScreen.selectedButton);
		DesktopHarness.run(() -> l.isCompletedSuddenDeath = true);
		press(X2);
		assertSame("the full-version offer", game.mapScreen, game.getScreen());

		// With in-app product 1 owned, the first x2 tap only selects the mode and the second
		// starts the level. The first tile of chapter 1 is the level that level(100) returned, so
		// levelSelected is 100.
		PlaneWarsGame.settings.setInAppProduct(1, true);
		openChapter(1);
		tap(1.8f, 6.2f);
		press(X2);
		assertTrue(PlaneWarsGame.settings.x2IsOn);
		assertSame(game.missionScreen, game.getScreen());
		press(X2);
		assertSame("a second tap starts", PlaneWarsGame.gameScreen, game.getScreen());
		assertEquals(100, PlaneWarsGame.settings.levelSelected);
	}

	@Test
	public void theMissionPanelStartsThePickedLevelInNormalMode() {
		// Picking the second level, then NORMAL, then the panel starts it with every mode flag
		// off.
		level(0, true);
		openChapter(0);
		tap(4.3f, 6.2f);
		press(NORMAL);
		press(PANEL);
		assertSame(PlaneWarsGame.gameScreen, game.getScreen());
		assertEquals(1, PlaneWarsGame.settings.levelSelected);
		Settings s = PlaneWarsGame.settings;
		assertFalse(s.x2IsOn || s.blindModeIsOn || s.noMagicIsOn || s.suddenDeathIsOn);
	}

	@Test
	public void theUpgradeHintShowsOnceWithTwoStarsAndAdsGoThroughTheResolver() {
		// Two stars and a pending interstitial: opening the screen shows the upgrade hint once,
		// turns ads on, shows the interstitial and clears the pending flag.
		PlaneWarsGame.settings.starsCollected = 2;
		Settings.interstitialPending = true;
		openChapter(0);
		assertTrue(game.missionScreen.showMessage);
		assertTrue(game.missionScreen.messagePopup.visible);
		assertFalse(saved().showMissionScreenUpgradeHint);
		assertTrue(DesktopHarness.resolver.calls.contains("showAds true"));
		assertTrue(DesktopHarness.resolver.calls.contains("showInterstitial"));
		assertFalse(Settings.interstitialPending);

		// The second visit shows neither the spent hint nor an interstitial, since no new one is
		// pending.
		DesktopHarness.resolver.calls.clear();
		openChapter(0);
		assertFalse(game.missionScreen.showMessage);
		assertFalse(DesktopHarness.resolver.calls.contains("showInterstitial"));
		// The tap at the top centre reaches the resolver only after the ads-disable dialog has
		// been shown.
		tap(8, 8.6f);
		assertFalse("no hidden disable-ads button", DesktopHarness.resolver.calls.contains("unlockChapter 2"));
		PlaneWarsGame.settings.showedAdsDisableDialog = true;
		tap(8, 8.6f);
		assertTrue(DesktopHarness.resolver.calls.contains("unlockChapter 2"));
	}
}
