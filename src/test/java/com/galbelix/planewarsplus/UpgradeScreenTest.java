/*
 * Tests the upgrade shop through taps. stars sets the spendable and overall counts together, buy
 * taps an upgrade and then the shared upgrade button, and the live settings or saved() are read
 * afterwards. The tests cover price and cap, the chain of prerequisites, the reset that refunds
 * stars, the one-time tell-friends offer, and the way in and out from both select screens.
 */
package com.galbelix.planewarsplus;

import static com.galbelix.planewarsplus.ChapterScreenTest.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.Collections;

import com.badlogic.gdx.Screen;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/** The upgrade shop (UpgradeScreen, input MenuInputProcessor). */
public class UpgradeScreenTest {
	/**
	 * Tap points of the upgrade icons.
	 */
	static final float[] DAMAGE = { 1.35f, 6.9f }, SPEED = { 1.35f, 4.65f }, POWER = { 7.05f, 6.9f },
			CONSTRUCTION = { 9.5f, 6.9f }, METEOR = { 11.95f, 6.9f }, ZEPPELIN = { 14.4f, 6.9f };

	@BeforeClass
	public static void start() {
		game = DesktopHarness.start();
	}

	@Before
	public void fresh() {
		reset(false);
	}

	static void stars(int n) {
		// Both counts are set on the game thread; the reset test relies on the overall count.
		DesktopHarness.run(() -> PlaneWarsGame.settings.starsCollected = PlaneWarsGame.settings.starsCollectedOverall = n);
	}

	/** Picks an upgrade and taps the upgrade button. */
	static void buy(float[] upgrade) {
		tap(upgrade[0], upgrade[1]);
		tap(13.5f, 3.1f);
	}

	@Test
	public void eachLevelCostsTwoStarsStopsAtTwentyAndIsSaved() {
		// Five stars buy two levels at 2 each; the third tap, with 1 star left, buys nothing.
		stars(5);
		open(game.upgradeScreen);
		buy(DAMAGE);
		buy(DAMAGE);
		buy(DAMAGE);
		assertEquals(2, saved().shipDamageLevel);
		assertEquals(1, PlaneWarsGame.settings.starsCollected);
		stars(10);
		// At level 20 the button buys nothing and keeps all 10 stars.
		PlaneWarsGame.settings.shipSpeedLevel = 20;
		buy(SPEED);
		assertEquals(20, PlaneWarsGame.settings.shipSpeedLevel);
		assertEquals(10, PlaneWarsGame.settings.starsCollected);
	}

	@Test
	public void upgradesOpenAsTheirPrerequisitesAreMet() {
		Settings s = PlaneWarsGame.settings;
		stars(100);
		open(game.upgradeScreen);
		buy(POWER);
		// Power waits for level(8, true), the mission the message calls 1-9.
		assertEquals("needs mission 1-9", 0, s.magicPowerBonusLevel);
		level(8, true);
		buy(POWER);
		buy(CONSTRUCTION);
		buy(METEOR);
		buy(ZEPPELIN);
		// Only power was bought: each later upgrade waits for the one before it to reach its
		// unlock level, which is one of the Settings constants set directly below.
		assertEquals("1 0 0 0", s.magicPowerBonusLevel + " " + s.magicConstructionSpeedBonusLevel + " " + s.meteorLevel + " " + s.superShipLevel);
		DesktopHarness.run(() -> s.magicPowerBonusLevel = Settings.constructionBonusUnlockLevel);
		buy(CONSTRUCTION);
		buy(METEOR);
		assertEquals(0, s.meteorLevel);
		DesktopHarness.run(() -> s.magicConstructionSpeedBonusLevel = Settings.meteorUnlockLevel);
		buy(METEOR);
		buy(ZEPPELIN);
		assertEquals(0, s.superShipLevel);
		DesktopHarness.run(() -> s.meteorLevel = Settings.superShipUnlockLevel);
		buy(ZEPPELIN);
		assertEquals(1, s.superShipLevel);
		// Power, construction, meteor and zeppelin were bought once each at 2 stars, so 100 - 8 =
		// 92.
		assertEquals("four bought", 100 - 2 * 4, s.starsCollected);
	}

	@Test
	public void resetZeroesTheLevelsAndGivesAllStarsBack() {
		stars(40);
		DesktopHarness.run(() -> {
			// Four stars are left of 40 earned, with 10 + 8 levels bought. The reset button gives
			// back the whole overall count of 40, not a refund per level, and zeroes the levels.
			PlaneWarsGame.settings.starsCollected = 4;
			PlaneWarsGame.settings.shipDamageLevel = 10;
			PlaneWarsGame.settings.superShipLevel = 8;
		});
		open(game.upgradeScreen);
		tap(13.6f, 1.55f);
		Settings s = saved();
		assertEquals(40, s.starsCollected);
		assertEquals(0, s.shipDamageLevel + s.superShipLevel);
	}

	@Test
	public void tellFriendsIsOfferedOnceAfterTenStarsAndGivesTwo() {
		// Ten stars with the flag cleared bring the offer up on opening, and the flag is saved at
		// once.
		stars(10);
		PlaneWarsGame.settings.showedTellFriendsDialog = false;
		open(game.upgradeScreen);
		assertTrue(game.upgradeScreen.showingTellFriendsDialog);
		assertTrue(saved().showedTellFriendsDialog);
		// Accepting logs the event and shows a thanks message; dismissing it leaves 12 stars in
		// both counts, 10 plus the 2 given.
		tap(6.125f, 3.4f);
		assertTrue(game.upgradeScreen.showingThanksMessage);
		assertTrue(DesktopHarness.resolver.calls.contains("trackEvent UX touch Tell friends"));
		tap(8, 8);
		assertFalse(game.upgradeScreen.showingThanksMessage);
		Settings s = saved();
		assertEquals(12, s.starsCollected);
		assertEquals(12, s.starsCollectedOverall);
		// Leaving and coming back shows no second offer.
		open(game.chapterScreen);
		open(game.upgradeScreen);
		assertFalse(game.upgradeScreen.showingTellFriendsDialog);
	}

	@Test
	public void theShopOpensFromBothSelectScreensAndReturnsWhereItCameFrom() {
		// From each select screen, both the top-left arrow and the back key return to where the
		// shop was opened, and the four openings log four tracking events.
		for (Screen from : new Screen[] { game.chapterScreen, game.missionScreen }) {
			open(from);
			tap(14.7f, 8.5f);
			assertSame(game.upgradeScreen, game.getScreen());
			tap(0.4f, 8.5f);
			assertSame("menu arrow", from, game.getScreen());
			tap(14.7f, 8.5f);
			back();
			assertSame("back key", from, game.getScreen());
		}
		assertEquals(4, Collections.frequency(DesktopHarness.resolver.calls, "trackEvent UX touch Upgrade screen"));
	}
}
