/*
 * Holds what every screen shares: the sprite batch, the font, one instance of each screen, and the
 * settings loaded at start. create loads the settings, builds the screens and opens the splash.
 * applyDefinitionQuality sets the pixel scale, makes the font and loads the assets at that
 * quality. Settings are saved to one file; after a successful load they are copied to a backup,
 * which loadBackupSettings can read and save back in place of the main file. setScreen records the
 * class of the screen being left, so screens can tell where they came from.
 */
package com.galbelix.planewarsplus;

import java.util.ArrayList;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture.TextureFilter;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator.FreeTypeFontParameter;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

/**
 * The game: the shared batch and font, the screens, and the saved settings.
 */
public class PlaneWarsGame extends Game {
	static final String SETTINGS_FILE = "settings.dat";
	static final String BACKUP_SETTINGS_FILE = "settings-backup.dat";
	static final String FONT_FILE = "DejaVuSans.ttf";

	/**
	 * Replaced as a whole by readSettings, so code should read PlaneWarsGame.settings again rather
	 * than keep an old reference.
	 */
	public static Settings settings = new Settings();
	public static ActionResolver actionResolver;
	/** Pixels per layout unit; the screen is 16 x 9 units. */
	public static float unitScale = 80f;
	/** Set once the splash has started loading. */
	public static boolean loadStarted;
	public static boolean resourcesLoaded;
	/** Set when the settings file could not be read. */
	public static boolean settingsRecreated;
	public static GameScreen gameScreen;

	public SpriteBatch batch;
	public BitmapFont font;
	public MainMenuScreen mainMenuScreen;
	public MenuScreen multiplayerScreen;
	public SettingsScreen settingsScreen;
	public CreditsScreen creditsScreen;
	public ChapterScreen chapterScreen;
	public MissionSelectScreen missionScreen;
	public UpgradeScreen upgradeScreen;
	public MapScreen mapScreen;
	/** The chapter being played; the battle draws its background. */
	public Mission currentMission = new Mission();
	private Class<?> previousScreenClass;

	public PlaneWarsGame(ActionResolver resolver) {
		actionResolver = resolver;
	}

	@Override
	public void create() {
		batch = new SpriteBatch();
		// Settings are read before any screen is built, so the constructors see the saved values.
		loadSettings();
		mainMenuScreen = new MainMenuScreen(this);
		multiplayerScreen = new MenuScreen(this);
		settingsScreen = new SettingsScreen(this);
		creditsScreen = new CreditsScreen(this);
		chapterScreen = new ChapterScreen(this);
		missionScreen = new MissionSelectScreen(this);
		upgradeScreen = new UpgradeScreen(this);
		mapScreen = new MapScreen(this);
		gameScreen = new GameScreen(this);
		setScreen(new SplashScreen(this));
	}

	@Override
	public void setScreen(Screen screen) {
		// The class is recorded only when a screen was showing before; the first setScreen leaves
		// it null.
		if (getScreen() != null) {
			previousScreenClass = getScreen().getClass();
		}
		super.setScreen(screen);
	}

	public Class<?> getPreviousScreenClass() {
		return previousScreenClass;
	}

	/**
	 * Sets unitScale for settings.DEFINITION_QUALITY (0 HD, 1 SD, 2 2K), makes the font at that
	 * scale and loads the assets of that quality.
	 */
	public void applyDefinitionQuality() {
		// Quality 1 gives 40 pixels per unit, 2 gives 128, and any other value gives 80.
		unitScale = settings.DEFINITION_QUALITY == 1 ? 40f : settings.DEFINITION_QUALITY == 2 ? 128f : 80f;
		// The old font is disposed before the new one replaces it, so a change of quality does not
		// keep its texture.
		if (font != null) {
			font.dispose();
		}
		FreeTypeFontGenerator generator = new FreeTypeFontGenerator(Gdx.files.internal(FONT_FILE));
		FreeTypeFontParameter parameter = new FreeTypeFontParameter();
		// The font is 0.35 units tall: 28 pixels at 80, 14 at 40, and 45 at 128 (44.8 rounded).
		parameter.size = Math.round(unitScale * 0.35f);
		// The Cyrillic letters and punctuation are added so the Russian texts can be drawn.
		parameter.characters = FreeTypeFontGenerator.DEFAULT_CHARS
				+ "АБВГДЕЁЖЗИЙКЛМНОПРСТУФХЦЧШЩЪЫЬЭЮЯабвгдеёжзийклмнопрстуфхцчшщъыьэюя№«»—";
		parameter.minFilter = TextureFilter.Linear;
		parameter.magFilter = TextureFilter.Linear;
		font = generator.generateFont(parameter);
		// The generator is needed only to make the font and is disposed at once.
		generator.dispose();
		GameAssets.loadAssets();
		// The flag is set only after the assets have loaded.
		resourcesLoaded = true;
	}

	public static void saveSettings() {
		SettingsFile file = new SettingsFile(SETTINGS_FILE);
		// The whole Settings object is written, replacing the file's previous content.
		file.openWriter();
		file.write(settings);
		file.closeWriter();
	}

	public static void loadSettings() {
		// The backup is refreshed only from a main file that loaded, so an unreadable file never
		// overwrites a good backup.
		if (readSettings(SETTINGS_FILE)) {
			// The last file that loaded is the auto-backup.
			FileHandle main = Gdx.files.local(SETTINGS_FILE);
			main.copyTo(Gdx.files.local(BACKUP_SETTINGS_FILE));
		}
	}

	/** A backup that loads is saved at once, so the next start reads it from the settings file. */
	public static void loadBackupSettings() {
		if (readSettings(BACKUP_SETTINGS_FILE)) {
			saveSettings();
		}
	}

	/**
	 * Reads settings from path. An unreadable file leaves fresh settings and sets
	 * settingsRecreated.
	 */
	private static boolean readSettings(String path) {
		// Both failure paths leave usable fresh settings, so the game can still start.
		SettingsFile file = new SettingsFile(path);
		try {
			file.openReader();
			settings = file.read();
			// read() hands back fresh settings for a file it cannot read; a file that holds no
			// more than the 4-byte stream header is a new one.
			settingsRecreated = !settings.fromFile && Gdx.files.local(path).length() > 4;
		} catch (RuntimeException | StackOverflowError e) {
			// Any runtime error or stack overflow while reading counts as an unreadable file.
			settings = new Settings();
			settingsRecreated = true;
		}
		// The reader is closed on success and on failure alike.
		file.closeReader();
		return !settingsRecreated;
	}

	/** A chapter of the campaign: backgroundIndex picks its GameAssets.backgroundTextures entry. */
	public static class Mission {
		public int backgroundIndex;
	}

	/** Draws the labels, then empties the list for the next frame. */
	public static void drawLabels(SpriteBatch batch, BitmapFont font, ArrayList<Label> labels) {
		// The colour is copied first, so the loop's setColor calls cannot change the value that
		// gets restored.
		Color old = font.getColor().cpy();
		for (Label label : labels) {
			font.setColor(label.color);
			font.getData().setScale(label.scale);
			float x = label.position.x;
			// A centred label is drawn with width 0, so its text is centred on x. A label with a
			// positive maxWidth wraps within that width. Any other label is drawn from x on one
			// line.
			if (label.centered) {
				font.draw(batch, label.text, x, label.position.y, 0, com.badlogic.gdx.utils.Align.center, false);
			} else if (label.maxWidth > 0) {
				font.draw(batch, label.text, x, label.position.y, label.maxWidth, label.alignment, true);
			} else {
				font.draw(batch, label.text, x, label.position.y);
			}
		}
		// The scale and colour are reset, so later text drawn with this font is not affected by
		// the last label.
		font.getData().setScale(1f);
		font.setColor(old);
		labels.clear();
	}
}
