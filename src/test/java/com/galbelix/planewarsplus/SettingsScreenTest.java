/*
 * Taps the settings screen by world coordinate, then reads the saved file, the live game fields
 * and pixels of a rendered frame. toSettings reopens the screen before every test. The language,
 * quality and filtering taps are checked both in saved() and in what they rebuild: strings, font,
 * unit scale and the texture file loaded.
 */
package com.galbelix.planewarsplus;

import static com.galbelix.planewarsplus.MenuTest.saved;
import static com.galbelix.planewarsplus.MenuTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture.TextureFilter;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.glutils.FileTextureData;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/** The settings screen: each tap changes its setting, saves it at once and shows the chosen button gold. */
public class SettingsScreenTest {
	/**
	 * Shared by the tests and the static helper gold.
	 */
	static PlaneWarsGame game;

	@BeforeClass
	public static void start() {
		game = DesktopHarness.start();
	}

	@Before
	public void toSettings() {
		DesktopHarness.run(() -> game.setScreen(game.settingsScreen));
	}

	@Test
	public void ruAndEnSwitchTheLabelsOfTheGame() {
		// The screens reload their strings before their labels are read, and the font must then
		// hold Cyrillic glyphs.
		tap(7.25f, 6.54f); // RU
		assertEquals(1, saved().LANGUAGE);
		DesktopHarness.run(() -> {
			game.mainMenuScreen.loadStrings();
			game.multiplayerScreen.loadStrings();
		});
		assertEquals("КАМПАНИЯ", game.mainMenuScreen.campaignLabel);
		assertEquals("Мультиплеер (бета)", game.multiplayerScreen.multiplayerTitle);
		assertNotNull(game.font.getData().getGlyph('Ж'));
		tap(8.75f, 6.54f); // EN
		assertEquals(0, saved().LANGUAGE);
		DesktopHarness.run(game.mainMenuScreen::loadStrings);
		assertEquals("CAMPAIGN", game.mainMenuScreen.campaignLabel);
	}

	@Test
	public void sdTwoKAndHdReloadFontAndAssetsAtTheirScale() {
		// Each row holds the tap x, the saved DEFINITION_QUALITY, the unitScale and screen scale
		// expected, and the suffix of the background file. For example, the first row taps x 6.49
		// and expects quality 1, scale 40 and settingsScreenBackground-sd.jpg. The order ends on
		// scale 80, the value StartTest finds at start-up.
		Object[][] rows = { { 6.49f, 1, 40f, "-sd" }, { 9.51f, 2, 128f, "" }, { 8.01f, 0, 80f, "-hd" } };
		for (Object[] row : rows) {
			BitmapFont old = game.font;
			tap((Float) row[0], 4.94f);
			assertEquals(row[1], saved().DEFINITION_QUALITY);
			assertEquals((Float) row[2], PlaneWarsGame.unitScale, 0f);
			assertEquals((Float) row[2], game.settingsScreen.scale, 0f);
			// Every change replaces the font, and the settings screen must hold the new one rather
			// than the old reference.
			assertNotSame(old, game.font);
			assertSame(game.font, game.settingsScreen.font);
			FileTextureData data = (FileTextureData) GameAssets.settingsBackgroundTexture.getTextureData();
			assertEquals("settingsScreenBackground" + row[3] + ".jpg", data.getFileHandle().name());
		}
		// The reload is announced through a resolver message.
		assertTrue(MenuTest.calls().contains("showMessage Please wait. This may take some seconds."));
	}

	@Test
	public void filteringAndTogglesAreSavedAndTheChosenButtonIsGold() {
		tap(2.2f, 3.34f); // FAST
		assertEquals(0, saved().FILTERING);
		assertEquals(TextureFilter.Nearest, GameAssets.settingsBackgroundTexture.getMinFilter());
		assertTrue(gold(2.2f) && !gold(5.9f));
		tap(5.9f, 3.34f); // QUALITY
		assertEquals(1, saved().FILTERING);
		assertEquals(TextureFilter.Linear, GameAssets.settingsBackgroundTexture.getMinFilter());
		assertTrue(!gold(2.2f) && gold(5.9f));

		// Each row holds the OFF x, the ON x and the row's y, for music, clouds, shadows and FPS
		// in that order, matching the flags asserted below.
		float[][] offOn = { { 11, 12.84f, 3.34f }, { 3, 4.84f, 1.74f }, { 7, 8.84f, 1.74f }, { 11, 12.84f, 1.74f } };
		for (float[] row : offOn) {
			tap(row[0], row[2]);
		}
		Settings off = saved();
		assertFalse(off.musicOn || off.CLOUDS_ON || off.SHADOWS_ON || off.showFPS);
		for (float[] row : offOn) {
			tap(row[1], row[2]);
		}
		Settings on = saved();
		assertTrue(on.musicOn && on.CLOUDS_ON && on.SHADOWS_ON && on.showFPS);
	}

	/** Whether the button of the FILTERING row at x shows gold (red well above blue) below its label. */
	static boolean gold(float x) {
		// Renders a frame on the game thread and reads a single pixel from the framebuffer. The
		// factor 80 turns world units into pixels at scale 80, so x 2.2 reads pixel 176, and y 3.1
		// sits just under the row's labels at 3.34.
		Color c = DesktopHarness.call(() -> {
			game.getScreen().render(0);
			Pixmap pixmap = Pixmap.createFromFrameBuffer(Math.round(x * 80), Math.round(3.1f * 80), 1, 1);
			Color color = new Color(pixmap.getPixel(0, 0));
			pixmap.dispose();
			return color;
		});
		return c.r - c.b > 0.2f;
	}
}
