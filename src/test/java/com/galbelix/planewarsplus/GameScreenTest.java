/*
 * Plays real battles on the shared game: play picks a level, shows GameScreen and taps to start
 * it, and simulate advances the battle in fixed 0.05-second steps on the render thread, so timings
 * don't depend on the frame rate. Input goes through ChapterScreenTest's tap and back, plus drag
 * and a raw press for the sweep; results are read from Battle and Tower fields. gameState as these
 * tests use it: 0 waits for a starting tap, 1 runs, 2 is paused, 3 won, 4 lost and 5 shows the
 * hint. Settings are reset before every test, so flags a test sets, such as noMagicIsOn, don't
 * carry over.
 */
package com.galbelix.planewarsplus;

import static com.galbelix.planewarsplus.ChapterScreenTest.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.concurrent.Callable;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Rectangle;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/** The battle (GameScreen with its input LevelEditorInput): start, orders, upgrade, magic, pause menu, the end. */
public class GameScreenTest {
	/**
	 * PlaneWarsGame.gameScreen is a static field, unlike the other screens, which are read from
	 * the game.
	 */
	static GameScreen screen;

	@BeforeClass
	public static void start() {
		game = DesktopHarness.start();
		screen = PlaneWarsGame.gameScreen;
	}

	@Before
	public void fresh() {
		reset(false);
		level(0, true);
	}

	/** Opens the battle of level id and starts it with a tap on empty ground. */
	static Battle play(int id) {
		// levelSelected is set before open, since the battle returned is the one built when the
		// screen opens.
		PlaneWarsGame.settings.levelSelected = id;
		open(screen);
		tap(8, 6.5f);
		assertEquals(1, screen.gameState);
		return screen.battle;
	}

	static void simulate(float seconds) {
		DesktopHarness.run(() -> {
			// Float accumulation can add one extra step; simulate(10) runs about 200 updates of
			// 0.05 s.
			for (float t = 0; t < seconds; t += 0.05f) {
				screen.battle.update(0.05f);
			}
		});
	}

	static void tapIn(Rectangle r) {
		tap(r.x + r.width / 2, r.y + r.height / 2);
	}

	static float[] centre(Tower base) {
		return new float[] { base.bounds.x + base.bounds.width / 2, base.bounds.y + base.bounds.height / 2 };
	}

	/** Presses at from, moves to to in ten steps and releases there. */
	static void drag(float[] from, float[] to) {
		DesktopHarness.run(() -> {
			for (int i = 0; i <= 10; i++) {
				// Linear steps: i = 5 lands halfway, and units convert to pixels as in tap, 80 a
				// unit with y flipped.
				int x = Math.round((from[0] + (to[0] - from[0]) * i / 10) * 80);
				int y = Math.round(720 - (from[1] + (to[1] - from[1]) * i / 10) * 80);
				if (i == 0) {
					Gdx.input.getInputProcessor().touchDown(x, y, 0, 0);
				}
				Gdx.input.getInputProcessor().touchDragged(x, y, 0);
				if (i == 10) {
					Gdx.input.getInputProcessor().touchUp(x, y, 0, 0);
				}
			}
		});
	}

	static void waitFor(Callable<Boolean> condition) {
		long end = System.currentTimeMillis() + 10000;
		// The condition runs on the render thread; while false, it waits 50 ms and tries again,
		// failing after 10 seconds.
		while (!DesktopHarness.call(condition)) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			DesktopHarness.sleep(50);
		}
	}

	@Test
	public void aLevelPickedInMissionSelectLoadsShowsItsHintAndStartsOnATap() {
		reset(false);
		game.missionScreen.missionIndex = 0;
		open(game.missionScreen);
		DesktopHarness.sleep(600);
		// These three taps lead from the mission list into GameScreen, which the next line checks.
		tap(1.8f, 6.2f);
		tap(8, 6.9f);
		tap(8, 6.9f);
		assertSame(screen, game.getScreen());
		Battle battle = screen.battle;
		assertEquals("levels/1-1.xml", 4, battle.bases.size());
		assertEquals(5, screen.gameState);
		// In state 5 an early tap does nothing; after 1.7 seconds the same tap gives state 0,
		// where battle time stays 0 over rendered frames until one more tap starts it.
		tap(8, 6.5f);
		assertEquals("the hint waits for its swipe to play once", 5, screen.gameState);
		DesktopHarness.sleep(1700);
		tap(8, 6.5f);
		assertEquals(0, screen.gameState);
		DesktopHarness.frames(3);
		assertEquals(0, battle.gameTime, 0);
		tap(8, 6.5f);
		assertEquals(1, screen.gameState);
		DesktopHarness.frames(3);
		assertTrue(battle.gameTime > 0);
	}

	@Test
	public void unitsSentByADragFlyToTheTargetAndTakeIt() {
		Battle battle = play(0);
		Tower mine = battle.bases.get(0), enemy = battle.bases.get(1);
		drag(centre(mine), centre(enemy));
		simulate(0.1f);
		int sent = 0;
		for (Missile unit : battle.units) {
			sent += unit.target == enemy ? 1 : 0;
		}
		// Exactly ten of the units in flight target the enemy base.
		assertEquals(10, sent);
		// Ten seconds of updates let them take it: it passes to team 0 with units inside, and the
		// battle is won.
		simulate(10);
		assertEquals(0, enemy.team);
		assertTrue(enemy.getUnitCount() > 0);
		assertTrue(battle.won);
		assertFalse(battle.defeated);
	}

	@Test
	public void aDoubleTapUpgradesABaseFourSecondsLater() {
		Battle battle = play(0);
		Tower mine = battle.bases.get(0);
		tap(centre(mine)[0], centre(mine)[1]);
		tap(centre(mine)[0], centre(mine)[1]);
		// Two taps on the player's own base start an upgrade; the count stays 10 meanwhile, and
		// after 4 seconds level 1 brings capacity to 30.
		simulate(0.1f);
		assertTrue(mine.upgrading);
		assertEquals(10, mine.getUnitCount());
		simulate(4);
		assertFalse(mine.upgrading);
		assertEquals(1, mine.level);
		assertEquals(30, mine.capacity);
	}

	@Test
	public void eachMagicUnlocksWithItsUpgradeCostsEnergyRunsAndCoolsDown() {
		Battle battle = play(0);
		DesktopHarness.run(() -> battle.energy = 1000);
		for (Rectangle button : new Rectangle[] { battle.powerButton, battle.constructionButton, battle.meteorButton, battle.superShipButton }) {
			tapIn(button);
		}
		// No unlock is reached yet, so none of the four buttons spends energy.
		assertEquals("all locked", 1000, battle.energy, 1);

		Settings settings = PlaneWarsGame.settings;
		// Each upgrade setting is set to the level that unlocks the next magic, and level
		// powerBonusUnlockLevelId is completed; together these unlock all four buttons, as the
		// spending below shows.
		settings.magicConstructionSpeedBonusLevel = Settings.meteorUnlockLevel;
		settings.magicPowerBonusLevel = Settings.constructionBonusUnlockLevel;
		settings.meteorLevel = Settings.superShipUnlockLevel;
		level(Settings.powerBonusUnlockLevelId, true);
		tapIn(battle.constructionButton);
		// Costs traced through energy: construction 100 (1000 to 900), power 100 (to 800), super
		// ship 150 (to 650) and sweep 120 (to 530); each starts a 30-second cooldown, and
		// construction and power also run for 10 seconds.
		assertEquals(900, battle.energy, 1);
		assertEquals("construction runs", 10, battle.constructionTimer, 0.2f);
		assertEquals(30, battle.constructionCooldown, 0.2f);
		tapIn(battle.powerButton);
		assertEquals(800, battle.energy, 1);
		assertEquals("power runs", 10, battle.powerTimer, 0.2f);
		assertEquals(30, battle.powerCooldown, 0.2f);
		int units = battle.units.size();
		tapIn(battle.superShipButton);
		assertEquals(650, battle.energy, 1);
		assertEquals(30, battle.superShipCooldown, 0.2f);
		assertTrue("a zeppelin", battle.units.size() == units + 1 && battle.units.get(units).superShip);
		DesktopHarness.run(() -> {
			// Pressed on the sweep button (13.58, 8.38), released on the field
			Gdx.input.getInputProcessor().touchDown(1086, 50, 0, 0);
			// (640, 360) converts to (8, 4.5), the middle of the field.
			Gdx.input.getInputProcessor().touchUp(640, 360, 0, 0);
		});
		assertEquals(530, battle.energy, 1);
		assertTrue("the sweep runs", battle.sweepTimer > 0);
		assertEquals(30, battle.meteorCooldown, 0.2f);
		tapIn(battle.constructionButton);
		assertEquals("cooling down", 530, battle.energy, 1);
		simulate(10.1f);
		assertTrue(battle.constructionTimer <= 0 && battle.powerTimer <= 0);
		// After 10.1 seconds both 10-second effects are over, and the 30-second cooldown has about
		// 19.9 left.
		assertEquals(19.9f, battle.constructionCooldown, 0.5f);

		// noMagicIsOn blocks magic in the next battle even with energy and unlocks in place.
		settings.noMagicIsOn = true;
		Battle noMagic = play(0);
		DesktopHarness.run(() -> noMagic.energy = 1000);
		tapIn(noMagic.constructionButton);
		assertEquals(1000, noMagic.energy, 1);
	}

	@Test
	public void thePauseMenuResumesTogglesSettingsRestartsAndLeaves() {
		Battle battle = play(0);
		// In state 2 battle time stops across rendered frames; the music and multi-select toggles
		// are written to the file at once.
		tapIn(screen.pauseButtonBounds);
		assertEquals(2, screen.gameState);
		float time = battle.gameTime;
		DesktopHarness.frames(3);
		assertEquals("paused", time, battle.gameTime, 0);
		tapIn(screen.musicButtonBounds);
		assertFalse(saved().musicOn);
		tapIn(screen.musicButtonBounds);
		assertTrue(saved().musicOn);
		tapIn(screen.multiSelectButtonBounds);
		assertFalse(saved().multipleSelectionEnabled);
		tapIn(screen.resumeButtonBounds);
		assertEquals(1, screen.gameState);
		// Back while running pauses the game; start in the pause menu builds a new Battle in state
		// 0, and back from there leaves for the mission screen.
		back();
		assertEquals(2, screen.gameState);
		tapIn(screen.startButtonBounds);
		assertNotSame(battle, screen.battle);
		assertEquals(0, screen.gameState);
		back();
		assertSame(game.missionScreen, game.getScreen());
	}

	static void win(int id) {
		Battle battle = play(id);
		DesktopHarness.run(() -> {
			// Removing every base and unit not on team 0 leaves the player alone, which the game
			// turns into state 3; the tap at (8, 4.5) then leads to the mission screen.
			battle.bases.removeIf(base -> base.team != 0);
			battle.units.removeIf(unit -> unit.team != 0);
		});
		waitFor(() -> screen.gameState == 3);
		tap(8, 4.5f);
		assertSame(game.missionScreen, game.getScreen());
	}

	@Test
	public void aWinMarksTheModePlayedAddsItsStarOnceAndOpensTheNextLevel() {
		win(2);
		// Index 1 is level 2, since fresh added level 0 first; the first normal win gives one
		// star, a blind-mode win adds its own, and a repeat blind win adds none.
		assertTrue(saved().levelList.get(1).isCompleted);
		assertTrue(MissionSelectScreen.isLevelCompleted(2));
		assertEquals(1, PlaneWarsGame.settings.starsCollected);
		PlaneWarsGame.settings.blindModeIsOn = true;
		win(2);
		assertTrue(saved().levelList.get(1).isCompletedBlindMode);
		assertEquals(2, PlaneWarsGame.settings.starsCollected);
		win(2);
		assertEquals(2, saved().starsCollected);
	}

	@Test
	public void aLossWhenThePlayerHasNoBaseAndNoPlaneOffersARestart() {
		Battle battle = play(0);
		DesktopHarness.run(() -> {
			// With no player base or plane left the state becomes 4; start reloads the level with
			// its four bases in state 0.
			battle.bases.removeIf(base -> base.team == 0);
			battle.units.removeIf(unit -> unit.team == 0);
		});
		waitFor(() -> screen.gameState == 4);
		tapIn(screen.startButtonBounds);
		assertEquals(0, screen.gameState);
		assertEquals(4, screen.battle.bases.size());
	}
}
