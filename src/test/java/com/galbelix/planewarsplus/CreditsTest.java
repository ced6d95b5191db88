/*
 * Checks the credits screen by tapping its rows with MenuTest's tap, which waits two frames after
 * each touch, and then reading the calls DesktopHarness records. Gdx.net is wrapped by the
 * harness, so links only appear as "openURI" records and nothing opens.
 */
package com.galbelix.planewarsplus;

import static com.galbelix.planewarsplus.MenuTest.saved;
import static com.galbelix.planewarsplus.MenuTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;

/** The credits screen's links and its "Show intro". */
public class CreditsTest {
	static PlaneWarsGame game;

	@BeforeClass
	public static void start() {
		game = DesktopHarness.start();
	}

	static void toCredits() {
		DesktopHarness.run(() -> game.setScreen(game.creditsScreen));
		// Waits for two rendered frames after setScreen before any tap is sent.
		DesktopHarness.frames(2);
	}

	@Test
	public void theThreeLinesOpenTheirLinks() {
		toCredits();
		tap(8, 6.9f);
		tap(8, 5.1f);
		tap(8, 3.3f);
		// containsAll ignores order and any other records, since the call list is not cleared in
		// this class.
		assertTrue(MenuTest.calls().containsAll(List.of("openURI http://games.example",
				"openURI mailto:artist@post.example", "openURI http://partner.example")));
	}

	@Test
	public void showIntroOpensTheChapterScreenOnItsFirstPageEachTime() {
		for (int time = 0; time < 2; time++) {
			toCredits();
			tap(8, 1.8f); // Show intro
			assertSame(game.chapterScreen, game.getScreen());
			// Show intro writes showIntro as true to the file at once, and introStep is back to -1
			// on both passes, so a second run also starts from the first page.
			assertTrue(saved().showIntro);
			assertEquals(-1, game.chapterScreen.introStep);
			for (int page = 0; page < 7; page++) {
				// The first six taps turn the pages and the seventh ends the intro, which clears
				// showIntro in memory.
				tap(8, 4.5f); // six pages, then the map
			}
			assertFalse(PlaneWarsGame.settings.showIntro);
		}
	}
}
