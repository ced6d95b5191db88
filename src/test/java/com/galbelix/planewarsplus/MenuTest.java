/*
 * Drives the main menu and its dialogs with a tap that, unlike ChapterScreenTest's, sends press
 * and release as two tasks and then waits two frames. toMainMenu clears the dialog and recovery
 * flags, shows the menu and clears the recorded calls before each test, so each test sees only its
 * own calls. saved reads the file into a separate Settings without touching
 * PlaneWarsGame.settings, and calls returns a copy, so a comparison doesn't change under later
 * records.
 */
package com.galbelix.planewarsplus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.audio.Sound;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/** The main menu's buttons, its like and rate dialogs and its "Failed to load settings" view. */
public class MenuTest {
	static PlaneWarsGame game;
	/**
	 * Number of play calls seen by the click-sound proxy.
	 */
	static int clicks;

	@BeforeClass
	public static void start() {
		game = DesktopHarness.start();
	}

	@Before
	public void toMainMenu() {
		DesktopHarness.run(() -> {
			PlaneWarsGame.settingsRecreated = false;
			game.mainMenuScreen.showLikeDialog = game.mainMenuScreen.showRateDialog = false;
			game.setScreen(game.mainMenuScreen);
		});
		DesktopHarness.frames(2);
		DesktopHarness.resolver.calls.clear();
	}

	/** Touches the layout point x, y (16 x 9 units, y up) of the 1280 x 720 window, as libGDX would. */
	static void tap(float x, float y) {
		int px = Math.round(x * 80), py = Math.round(720 - y * 80);
		DesktopHarness.run(() -> Gdx.input.getInputProcessor().touchDown(px, py, 0, 0));
		DesktopHarness.run(() -> Gdx.input.getInputProcessor().touchUp(px, py, 0, 0));
		DesktopHarness.frames(2);
	}

	static void back() {
		// Only keyUp is sent, and the menu still reacts, as the exit test shows.
		DesktopHarness.run(() -> Gdx.input.getInputProcessor().keyUp(Keys.BACK));
		DesktopHarness.frames(2);
	}

	static List<String> calls() {
		return new ArrayList<>(DesktopHarness.resolver.calls);
	}

	/** The settings as the file holds them. */
	static Settings saved() {
		return DesktopHarness.call(() -> {
			// Opening, reading and closing run in one render-thread task; the result is a new
			// object, so the live settings keep their state.
			SettingsFile file = new SettingsFile(PlaneWarsGame.SETTINGS_FILE);
			file.openReader();
			Settings settings = file.read();
			file.closeReader();
			return settings;
		});
	}

	@Test
	public void settingsAndCreditsOpenAndReturnByArrowAndBackKeyWithAClick() {
		// The proxy's play returns the next count as the sound id, and its other methods return
		// 0L; it stays in GameAssets for later tests.
		DesktopHarness.run(() -> GameAssets.clickSound = (Sound) Proxy.newProxyInstance(Sound.class.getClassLoader(),
				new Class<?>[] { Sound.class }, (p, m, a) -> m.getName().equals("play") ? (long) ++clicks : 0L));
		// (5.9, 2.9) opens settings and (10.1, 2.9) credits; each screen is left once by the arrow
		// and once by the back key.
		tap(5.9f, 2.9f);
		assertSame(game.settingsScreen, game.getScreen());
		assertEquals(1, clicks);
		tap(0.4f, 8.5f);
		assertSame(game.mainMenuScreen, game.getScreen());
		tap(5.9f, 2.9f);
		back();
		assertSame(game.mainMenuScreen, game.getScreen());
		tap(10.1f, 2.9f);
		assertSame(game.creditsScreen, game.getScreen());
		tap(0.4f, 8.5f);
		assertSame(game.mainMenuScreen, game.getScreen());
		tap(10.1f, 2.9f);
		back();
		assertSame(game.mainMenuScreen, game.getScreen());
		// With music off the button plays no click; musicOn is set back before the assertion so
		// later taps click again.
		PlaneWarsGame.settings.musicOn = false;
		int before = clicks;
		tap(10.1f, 2.9f);
		PlaneWarsGame.settings.musicOn = true;
		assertEquals(before, clicks);
	}

	@Test
	public void exitAsksLikeThenRateOrNo() {
		MainMenuScreen menu = game.mainMenuScreen;
		tap(8, 1.9f); // EXIT
		assertTrue(menu.showLikeDialog);
		assertFalse(calls().contains("exit"));
		// (6.2, 4.34) and (9.8, 4.34) are the left and right buttons of both dialogs.
		tap(6.2f, 4.34f); // Yes
		assertTrue(menu.showRateDialog);
		// Not now records exit only and keeps showLikeDialog, so the next exit asks again; Rate
		// then opens the store link, exits last and saves showLikeDialog as false.
		tap(9.8f, 4.34f); // Not now: asks again next time
		assertEquals(List.of("exit"), calls());
		assertTrue(PlaneWarsGame.settings.showLikeDialog);
		tap(6.2f, 4.34f); // Rate
		assertTrue(calls().contains("openURI market://details?id=com.example.game.android"));
		assertEquals("exit", calls().get(calls().size() - 1));
		assertFalse(saved().showLikeDialog);

		PlaneWarsGame.settings.showLikeDialog = true;
		toMainMenu();
		// The back key on the menu asks the same question; No exits and also stops all further
		// asking.
		back();
		assertTrue(menu.showLikeDialog);
		tap(9.8f, 4.34f); // No
		assertEquals(List.of("exit"), calls());
		assertFalse(saved().showLikeDialog);
		toMainMenu();
		tap(8, 1.9f); // no longer asks
		assertFalse(menu.showLikeDialog);
		assertEquals(List.of("exit"), calls());
	}

	@Test
	public void recoveryViewRetriesLoadsTheBackupOrBeginsANewGame() {
		// After this save and reload the backup holds 9 stars, as the backup button shows below;
		// the emptied main file makes the last load fail and sets settingsRecreated.
		DesktopHarness.run(() -> {
			PlaneWarsGame.settings.starsCollected = 9;
			PlaneWarsGame.saveSettings();
			PlaneWarsGame.loadSettings();
			Gdx.files.local(PlaneWarsGame.SETTINGS_FILE).writeString("", false);
			PlaneWarsGame.loadSettings();
		});
		assertTrue(PlaneWarsGame.settingsRecreated);
		tap(8, 6.1f); // Try to load again: still unreadable
		assertTrue(PlaneWarsGame.settingsRecreated);
		// Loading from the backup clears the flag and writes the result to the main file at once.
		tap(8, 4.1f); // Load from auto-backup
		assertFalse(PlaneWarsGame.settingsRecreated);
		assertEquals(9, PlaneWarsGame.settings.starsCollected);
		assertEquals("saved at once", 9, saved().starsCollected);

		DesktopHarness.run(() -> {
			// The file is readable again before settings are replaced, so the retry at (8, 6.1)
			// now succeeds.
			PlaneWarsGame.saveSettings();
			PlaneWarsGame.settings = new Settings();
			PlaneWarsGame.settingsRecreated = true;
		});
		tap(8, 6.1f); // Try to load again: readable now
		assertFalse(PlaneWarsGame.settingsRecreated);
		assertEquals(9, PlaneWarsGame.settings.starsCollected);

		PlaneWarsGame.settingsRecreated = true;
		DesktopHarness.resolver.calls.clear();
		// Begin new game starts from zero stars, saves them and asks the resolver to restore
		// purchases, the only call it makes.
		tap(8, 2.1f); // Begin new game
		assertFalse(PlaneWarsGame.settingsRecreated);
		assertEquals(0, PlaneWarsGame.settings.starsCollected);
		assertEquals(0, saved().starsCollected);
		assertEquals(List.of("restorePurchases"), calls());
	}
}
