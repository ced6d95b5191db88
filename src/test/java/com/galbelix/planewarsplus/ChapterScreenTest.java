/*
 * Drives the chapter map through real taps and back-key events on the render thread, checking the
 * intro pages, the order chapters unlock in, the star counts and the two purchase entries. The
 * static helpers here (reset, open, tap, back, level, saved) are imported by the other campaign
 * tests, so they share one game from DesktopHarness and the static PlaneWarsGame.settings. reset
 * has to come before level, because level appends to whatever list the current settings hold.
 * Every helper posts its work through DesktopHarness.run and waits for it, so an assertion written
 * after a helper sees the state that helper left.
 */
package com.galbelix.planewarsplus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/** The chapter map (ChapterScreen, input GameInputProcessor). Also holds the helpers of the campaign tests. */
public class ChapterScreenTest {
	/**
	 * Assigned by every class that imports these helpers; DesktopHarness.start returns the same
	 * object each time, so all of them hold one game.
	 */
	static PlaneWarsGame game;

	@BeforeClass
	public static void start() {
		game = DesktopHarness.start();
	}

	@Before
	public void fresh() {
		// Runs with the intro off, so a tap on the chapter screen reaches the map and not an intro
		// page; the intro test calls reset(true) itself.
		reset(false);
	}

	/** Fresh settings and an empty call list, on the render thread. */
	static void reset(boolean intro) {
		DesktopHarness.run(() -> {
			PlaneWarsGame.settings = new Settings();
			PlaneWarsGame.settings.showIntro = intro;
			PlaneWarsGame.settings.showedTellFriendsDialog = true;
		});
		// Drops records left by earlier tests, so contains checks see only this test's calls.
		DesktopHarness.resolver.calls.clear();
	}

	/** Opens a screen as the game does, then hands touches and keys to the processor it sets. */
	static void open(Screen screen) {
		DesktopHarness.run(() -> game.setScreen(screen));
	}

	/** A tap at layout units (x, y): window pixels with y down, 80 pixels a unit. */
	static void tap(float x, float y) {
		// Example: tap(8, 5) gives px 640 and py 720 - 400 = 320; y is flipped because window
		// pixels count down from the top of the 720-pixel-high window.
		int px = Math.round(x * 80), py = Math.round(720 - y * 80);
		DesktopHarness.run(() -> {
			// Press and release go in one posted task, so no frame is rendered between them.
			Gdx.input.getInputProcessor().touchDown(px, py, 0, 0);
			Gdx.input.getInputProcessor().touchUp(px, py, 0, 0);
		});
	}

	static void back() {
		DesktopHarness.run(() -> {
			// Key code 4 is Input.Keys.BACK in libGDX; both down and up are sent, so a handler on
			// either event sees the press.
			Gdx.input.getInputProcessor().keyDown(4);
			Gdx.input.getInputProcessor().keyUp(4);
		});
	}

	/** Adds a level with the given modes completed (normal, blind, no energy, sudden death, x2). */
	static Level level(int id, boolean... modes) {
		Level l = new Level(id);
		// Missing trailing flags count as false, so level(11, true) marks only the normal mode and
		// level(5) marks none.
		l.isCompleted = modes.length > 0 && modes[0];
		l.isCompletedBlindMode = modes.length > 1 && modes[1];
		l.isCompletedNoMagic = modes.length > 2 && modes[2];
		l.isCompletedSuddenDeath = modes.length > 3 && modes[3];
		l.isCompletedX2 = modes.length > 4 && modes[4];
		// The level is appended, not merged, so adding the same id twice leaves two entries.
		DesktopHarness.run(() -> PlaneWarsGame.settings.levelList.add(l));
		return l;
	}

	/** Reads the saved file back into PlaneWarsGame.settings. */
	static Settings saved() {
		// loadSettings replaces PlaneWarsGame.settings with what the file holds, so any change
		// made in memory and never saved is gone after this call.
		DesktopHarness.run(PlaneWarsGame::loadSettings);
		return PlaneWarsGame.settings;
	}

	@Test
	public void theIntroTurnsAPageATapAndTheLastTapEndsItAndSaves() {
		reset(true);
		open(game.chapterScreen);
		// The screen opens with introStep at -1; each of these six taps moves it up by one to 0
		// through 5, and the seventh tap below ends the intro.
		for (int page = 0; page <= 5; page++) {
			tap(8, 5);
			assertEquals(page, game.chapterScreen.introStep);
		}
		// Before the last tap only memory is checked; the file is read after it to show that
		// ending the intro was written.
		assertTrue(PlaneWarsGame.settings.showIntro);
		tap(8, 5);
		assertFalse(saved().showIntro);
		assertSame(game.chapterScreen, game.getScreen());
		// While the intro shows, the "showAds true" call that a plain showing makes is not
		// recorded.
		assertFalse(DesktopHarness.resolver.calls.contains("showAds true"));
	}

	@Test
	public void chaptersOpenAfterThePreviousChapterAndFromThreeOnOnlyWithTheFullVersion() {
		open(game.chapterScreen);
		// Positions used throughout: (1.5, 6.1) is the first chapter, (11.8, 6.1) the second,
		// (1.5, 2.5) the third and (11.8, 2.5) the fourth, as the missionIndex checks and messages
		// bear out.
		tap(11.8f, 6.1f);
		assertSame("chapter 2 is locked", game.chapterScreen, game.getScreen());
		// Completing level 11 opens the second chapter, and the same tap then leads to
		// missionIndex 1.
		level(11, true);
		tap(11.8f, 6.1f);
		assertSame(game.missionScreen, game.getScreen());
		assertEquals(1, game.missionScreen.missionIndex);

		open(game.chapterScreen);
		tap(1.5f, 2.5f);
		assertSame("chapter 3 is locked", game.chapterScreen, game.getScreen());
		// With levels 111 and 211 completed, progress no longer blocks the third chapter, but the
		// unpaid product 1 does, so the tap leads to the offer screen.
		level(111, true);
		level(211, true);
		tap(1.5f, 2.5f);
		assertSame("the full-version offer", game.mapScreen, game.getScreen());
		open(game.chapterScreen);
		tap(11.8f, 2.5f);
		assertSame(game.mapScreen, game.getScreen());
		assertFalse(PlaneWarsGame.settings.hasInAppProduct(1));

		// Product 1 is granted straight in settings; after that the fourth and first chapters lead
		// to their missions.
		PlaneWarsGame.settings.setInAppProduct(1, true);
		open(game.chapterScreen);
		tap(11.8f, 2.5f);
		assertSame(game.missionScreen, game.getScreen());
		assertEquals(3, game.missionScreen.missionIndex);
		open(game.chapterScreen);
		tap(1.5f, 6.1f);
		assertEquals(0, game.missionScreen.missionIndex);
	}

	@Test
	public void eachCompletedModeIsAStarOfItsChapterAndTheEditorLevelCountsNone() {
		// Expected counts traced: the chapter index follows id / 100, so level 0 (five modes) and
		// level 11 (two) give 7 for index 0, level 105 with x2 gives 1 for index 1, level 411
		// gives 1 for index 4, and level 1000 adds nothing even with every mode done.
		level(0, true, true, true, true, true);
		level(11, true, false, true);
		level(105, false, false, false, false, true);
		level(411, true);
		level(1000, true, true, true, true, true);
		open(game.chapterScreen);
		assertEquals("[7, 1, 0, 0, 1]", java.util.Arrays.toString(game.chapterScreen.starCounts));
		// A second showing still yields 7, not 14, so the counts are rebuilt rather than added to.
		open(game.chapterScreen);
		assertEquals("counted afresh on each showing", 7, game.chapterScreen.starCounts[0]);
		assertTrue(DesktopHarness.resolver.calls.contains("showAds true"));
	}

	@Test
	public void disableAdsStartsTheUnpaidPurchaseOfProductTwoOnlyWhereItShows() {
		open(game.chapterScreen);
		// With showedAdsDisableDialog false, the button at (8, 8.6) starts no purchase; once it is
		// true, the same tap records unlockChapter with argument 2.
		tap(8, 8.6f);
		assertFalse(DesktopHarness.resolver.calls.contains("unlockChapter 2"));
		PlaneWarsGame.settings.showedAdsDisableDialog = true;
		tap(8, 8.6f);
		assertTrue(DesktopHarness.resolver.calls.contains("unlockChapter 2"));
		// The resolver only records and forwards the call, and no purchase completes, so product 2
		// stays unset.
		assertFalse(PlaneWarsGame.settings.hasInAppProduct(2));
	}

	@Test
	public void backArrowAndBackKeyGoToTheMainMenu() {
		open(game.chapterScreen);
		// (0.4, 8.5) is the back arrow, the same spot used on the map and menu screens.
		tap(0.4f, 8.5f);
		assertSame(game.mainMenuScreen, game.getScreen());
		open(game.chapterScreen);
		back();
		assertSame(game.mainMenuScreen, game.getScreen());
	}
}
