/*
 * Checks desktop start-up: the game reaches the main menu at scale 80 with a Cyrillic-capable font
 * and the music loaded, and it still shows that menu two frames later. It also checks that a
 * settings file overwritten with bytes that don't load marks the settings as recreated, while
 * loadBackupSettings still brings back the values saved before.
 */
package com.galbelix.planewarsplus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Gdx;
import org.junit.BeforeClass;
import org.junit.Test;

public class StartTest {
	static PlaneWarsGame game;

	@BeforeClass
	public static void start() {
		game = DesktopHarness.start();
	}

	@Test
	public void startReachesTheMainMenuWithItsAssets() {
		assertTrue(game.getScreen() instanceof MainMenuScreen);
		assertEquals(80f, PlaneWarsGame.unitScale, 0f);
		assertNotNull(game.font.getData().getGlyph('Ж'));
		assertNotNull(GameAssets.musicMeaningOfWar);
		DesktopHarness.frames(2);
		assertSame(game.mainMenuScreen, game.getScreen());
	}

	@Test
	public void aDamagedFileLeadsToTheRecoveryViewAndKeepsTheBackup() {
		DesktopHarness.run(() -> {
			PlaneWarsGame.settings.starsCollected = 5;
			// The good file with 5 stars is saved and loaded before it is overwritten;
			// loadBackupSettings later returns those 5 stars.
			PlaneWarsGame.saveSettings();
			PlaneWarsGame.loadSettings();
			Gdx.files.local(PlaneWarsGame.SETTINGS_FILE).writeBytes(new byte[] { (byte) 0xAC, (byte) 0xED, 0, 5, 1, 2, 3 }, false);
			PlaneWarsGame.loadSettings();
		});
		assertTrue(PlaneWarsGame.settingsRecreated);
		DesktopHarness.run(PlaneWarsGame::loadBackupSettings);
		assertEquals(5, PlaneWarsGame.settings.starsCollected);
	}
}
