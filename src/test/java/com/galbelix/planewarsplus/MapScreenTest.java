/*
 * Checks the full-version offer: settings are reset once for the class, and the test counts
 * "unlockChapter 1" records to see how many purchases each kind of touch starts. Purchases are
 * only recorded and forwarded to the desktop resolver, so product 1 stays unset and the third
 * chapter keeps leading back to the offer.
 */
package com.galbelix.planewarsplus;

import static com.galbelix.planewarsplus.ChapterScreenTest.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;

import java.util.Collections;

import com.badlogic.gdx.Gdx;
import org.junit.BeforeClass;
import org.junit.Test;

/** The full-version offer (MapScreen, input UpgradeInput). */
public class MapScreenTest {
	@BeforeClass
	public static void start() {
		game = DesktopHarness.start();
		reset(false);
	}

	static int purchases() {
		// Counts exact matches, so only calls with argument 1 are included.
		return Collections.frequency(DesktopHarness.resolver.calls, "unlockChapter 1");
	}

	@Test
	public void buyStartsOnePurchaseATapAndUnpaidTheChaptersStayLocked() {
		open(game.mapScreen);
		tap(6.4f, 3f);
		assertEquals(1, purchases());
		DesktopHarness.run(() -> {
			// Pressed at (10, 5), off the button, and released at (6.4, 3), on it; with no
			// purchase started, the button needs both press and release on it.
			Gdx.input.getInputProcessor().touchDown(800, 320, 0, 0);
			Gdx.input.getInputProcessor().touchUp(512, 480, 0, 0);
		});
		assertEquals("a touch that starts off the button buys nothing", 1, purchases());
		tap(6.4f, 3f);
		assertEquals(2, purchases());
		assertFalse(PlaneWarsGame.settings.hasInAppProduct(1));

		// The back arrow and the back key both return to the chapter screen.
		tap(0.4f, 8.5f);
		assertSame(game.chapterScreen, game.getScreen());
		level(111, true);
		tap(1.5f, 2.5f);
		assertSame(game.mapScreen, game.getScreen());
		back();
		assertSame(game.chapterScreen, game.getScreen());
	}
}
