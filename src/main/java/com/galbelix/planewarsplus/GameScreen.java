/*
 * Runs one battle screen from setup to result. show sizes the camera and starts input and music,
 * then calls startGame. startGame builds a fresh Battle and LevelRenderer and picks the starting
 * gameState. Each frame, render calls update, which advances the battle and records a win or loss,
 * and then draws the level and the HUD for the current gameState. LevelEditorInput calls the
 * editor methods, which act on battle.hoverBase. In multiplayer the host sends snapshots from
 * update, and both devices feed the opponent's packets through receivePacket into applyMessage or
 * applySnapshot.
 */
package com.galbelix.planewarsplus;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.utils.Align;
import com.me.spacewars.DM;
import com.me.spacewars.Message;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * The battle screen, held in PlaneWarsGame.gameScreen. show builds a Battle, its LevelRenderer and
 * the LevelEditorInput for settings.levelSelected. gameState: 0 waits for the first tap, 1 runs,
 * 2 is the pause menu, 3 the victory, 4 the defeat dialog, 5 the tutorial hints. Rectangles are in
 * layout units (16 x 9) and are multiplied by unitScale only when drawn. A multiplayer battle
 * (Settings.isMultiplayer) is started by startMatch when the room connects.
 */
public class GameScreen implements Screen {
	Game game;
	SpriteBatch batch;
	BitmapFont font;
	OrthographicCamera camera;
	public Rectangle viewport;
	Vector3 touchPoint = new Vector3();
	float unitScale;

	public Battle battle;
	LevelRenderer renderer;
	LevelEditorInput input;

	/**
	 * Chosen by startGame and changed by update, the pause methods and input; drawHud and update
	 * both branch on it, so a new state must be handled in both.
	 */
	public int gameState;
	/** Sequence number of the multiplayer snapshots sent by LoadTask. */
	short sequence;
	/** Game time of the host's last snapshot. */
	float snapshotTime;
	/** The chunks of the snapshot being received, by chunk number, and its sequence number. */
	Map<Integer, byte[]> chunks = new TreeMap<Integer, byte[]>();
	/**
	 * Compared with each incoming chunk's sequence; a different value drops the chunks collected
	 * so far.
	 */
	short chunkSequence;

	/** Space between a button's edge and its text. */
	float textPadding = 0.175f;

	// Battle HUD
	Rectangle pauseButtonBounds = new Rectangle(3.6f, 8.15f, 0.75f, 0.75f);
	Rectangle attackSliderBounds = new Rectangle(0.1f, 3.5f, 0.9f, 2f);
	/**
	 * Drag and tap bookkeeping for the attack slider and taps, reset by startGame and otherwise
	 * used only by the input handler.
	 */
	boolean dragging;
	float dragStartY;
	int tapCount;
	long lastTapTime;
	Rectangle resumeButtonBounds = new Rectangle(6.65f, 4.9f, 1.2f, 1.2f);
	Rectangle musicButtonBounds = new Rectangle(8.15f, 4.9f, 1.2f, 1.2f);
	Rectangle startButtonBounds = new Rectangle(6.65f, 3.4f, 1.2f, 1.2f);
	Rectangle surrenderButtonBounds = new Rectangle(8.15f, 3.4f, 1.2f, 1.2f);
	Rectangle multiSelectButtonBounds = new Rectangle(5.2f, 2.2f, 5.6f, 0.8f);
	/**
	 * The pause, victory and defeat dialogs all share this frame; the buttons above lie inside it.
	 */
	Rectangle windowBounds = new Rectangle(4.5f, 1.8f, 7f, 5.6f);
	List<HintBox> hintBoxes = new ArrayList<HintBox>();
	/**
	 * Keyed by hint id; startGame holds at most one entry, and drawHud looks it up by the same id
	 * strings.
	 */
	Map<String, Animator> hintAnimators = new HashMap<String, Animator>();
	/** Set when the last victory added a star. */
	boolean starAdded;

	// Level editor: the buttons beside the selected base
	Tower draggedBase;
	Rectangle firstOptionButton, secondOptionButton, thirdOptionButton;
	String firstOptionText, secondOptionText, thirdOptionText;
	Rectangle plusButton, minusButton, upButton, downButton, deleteButton, closeButton;

	// Level editor: the alliance panel (team 0 green, 1 blue, 2 red, 3 white)
	String allianceLabel;
	Rectangle allianceButton;
	boolean alliancePanelOpen;
	Rectangle panelBounds;
	Rectangle greenTeamIcon, blueTeamIcon, redTeamIcon, whiteTeamIcon;
	boolean greenTeamDragged, blueTeamDragged, redTeamDragged, whiteTeamDragged;
	/**
	 * -1 means no team is being dragged; linkTeam reads it as the team the link starts from.
	 */
	int draggedTeam = -1;
	Rectangle greenTeamRemoveButton, blueTeamRemoveButton, redTeamRemoveButton, whiteTeamRemoveButton;
	Rectangle backButton;

	public GameScreen(Game game) {
		this.game = game;
		// The batch is shared with the game object, so this screen never disposes it.
		batch = ((PlaneWarsGame) game).batch;
		input = new LevelEditorInput(this);
	}

	@Override
	public void show() {
		unitScale = PlaneWarsGame.unitScale;
		font = ((PlaneWarsGame) game).font;
		// One layout unit is unitScale pixels. The camera covers 16 x 9 units and is centred on
		// its own middle, so world coordinates run from 0 at the bottom left to 16 x 9 units
		// scaled.
		camera = new OrthographicCamera(unitScale * 16, unitScale * 9);
		camera.position.set(unitScale * 16 / 2, unitScale * 9 / 2, 0);
		camera.update();
		batch.setProjectionMatrix(camera.combined);
		// The chapter's background
		((PlaneWarsGame) game).currentMission.backgroundIndex = ((PlaneWarsGame) game).missionScreen.missionIndex;

		// Catching BACK keeps the system back key from closing the app, so the input processor can
		// handle it.
		Gdx.input.setInputProcessor(input);
		Gdx.input.setCatchKey(com.badlogic.gdx.Input.Keys.BACK, true);
		PlaneWarsGame.actionResolver.showAds(false);

		// unitScale and font must already be set here, because startGame measures the hint text
		// with them.
		startGame();
		playMusic();
	}

	/**
	 * Starts the selected level from the beginning. The first two levels of the first chapter show
	 * their tutorial hints until they are won.
	 */
	public void startGame() {
		// A fresh Battle each time, so a replay from the pause or defeat dialog starts from the
		// level's start and not from the old state.
		battle = new Battle(batch);
		renderer = new LevelRenderer(batch, battle, game);
		draggedBase = null;
		alliancePanelOpen = false;
		dragging = false;
		tapCount = 0;
		gameState = 0;

		// Cleared on every start, so a replay of a won tutorial level shows no stale hint.
		hintBoxes.clear();
		hintAnimators.clear();
		int level = PlaneWarsGame.settings.levelSelected;
		if (Settings.isMultiplayer) {
			// The host plays team 0 and the other device team 1; each takes the other's orders
			// for aiTeam. A tap does not start a multiplayer battle: it runs at once.
			battle.playerTeam = Settings.isHost ? 0 : 1;
			// The two assignments mirror each other, so each device's playerTeam is the other's
			// aiTeam.
			battle.aiTeam = Settings.isHost ? 1 : 0;
			snapshotTime = 0;
			gameState = 1;
		} else if ((level == 0 || level == 1) && !MissionSelectScreen.isLevelCompleted(level)) {
			// The third argument is 3 for level 0 and 4 for level 1; drawHud tests getState()
			// against 3 to build a one-base or a two-base finger path.
			HintBox hint = new HintBox(8f, 9.9f, level == 0 ? 3 : 4);
			if (PlaneWarsGame.settings.LANGUAGE == 1) {
				hint.text = level == 0 ? "Проведите от своей базы к базе противника, чтобы атаковать её"
						: "Проведите через несколько своих баз, чтобы атаковать ими сразу";
			} else {
				hint.text = level == 0 ? "Swipe from your base to an enemy base to attack it"
						: "Swipe across several of your bases to attack with all of them";
			}
			hint.visible = false;
			hint.bounds.width = 5.375f;
			// The text is wrapped at the inner width, that is the box width minus 0.21875 padding
			// on each side, and measured in pixels. Dividing by unitScale turns the height back
			// into units, and 0.4375 adds the top and bottom padding that drawHud uses when it
			// draws the text.
			hint.bounds.height = new GlyphLayout(font, hint.text, font.getColor(), (hint.bounds.width - 0.4375f) * unitScale,
					Align.left, true).height / unitScale + 0.4375f;
			hint.layout();
			hintBoxes.add(hint);
			// The finger runs from 0 to 1 over a two-point path for level 0, and from 0 to 2 over
			// a three-point path for level 1.
			Animator finger = level == 0 ? new Animator(0, 1, 1.5f) : new Animator(0, 2, 2.5f);
			finger.setMode(1);
			hintAnimators.put(level == 0 ? "HINT_ID_SWIPE_TO_ATTACK_SINGLE_X" : "HINT_ID_SWIPE_TO_ATTACK_MULTIPLE_2-X", finger);
			// State 5 keeps update from advancing the battle until input leaves the hint.
			gameState = 5;
		}
	}

	@Override
	public void render(float delta) {
		// Updating before drawing means a win or loss reached this frame is already shown in its
		// dialog.
		update(delta);

		Gdx.gl.glClearColor(0, 0, 0, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		batch.begin();
		renderer.render(delta);
		// In editor mode the HUD is left out so the editor's own buttons are not covered.
		if (!battle.editorMode) {
			drawHud();
		}
		if (PlaneWarsGame.settings.showFPS) {
			font.draw(batch, "FPS: " + Gdx.graphics.getFramesPerSecond(), 4.6f * unitScale, 8.75f * unitScale);
		}
		batch.end();
	}

	/**
	 * Advances the running battle and ends it on a win or a loss. In multiplayer the host sends a
	 * snapshot every second and one at the end.
	 */
	public void update(float delta) {
		// The battle advances only in state 1, so the pause, dialogs, hints and the editor all
		// freeze it.
		if (gameState == 1 && !battle.editorMode) {
			battle.update(delta);
			if (battle.defeated) {
				gameState = 4;
				playSound(GameAssets.defeatSound);
			} else if (battle.won) {
				gameState = 3;
				if (Settings.isMultiplayer) {
					recordMultiplayerVictory();
				} else {
					recordVictory();
				}
				playSound(GameAssets.victorySound);
			}
			// The check gameState != 1 sends one last snapshot on the frame the battle ends,
			// because update never runs this block again after that. Otherwise a snapshot goes out
			// once a second of game time has passed. For example, with snapshotTime 2.1 and
			// gameTime 3.2, the difference is 1.1, so a snapshot is sent.
			if (Settings.isMultiplayer && Settings.isHost && (gameState != 1 || battle.gameTime - snapshotTime >= 1)) {
				snapshotTime = battle.gameTime;
				new ScreenLoader(this, snapshot()).run();
			}
		}
		// Hint animators run in every state, so the finger keeps moving while the battle waits in
		// state 5.
		for (Animator animator : hintAnimators.values()) {
			animator.advance(delta);
		}
	}

	/**
	 * A multiplayer win counts today and overall. As in the lobby, the count of today starts
	 * again when the last win was on another day.
	 */
	void recordMultiplayerVictory() {
		Settings settings = PlaneWarsGame.settings;
		Calendar today = Calendar.getInstance();
		// A null date means no win has been recorded yet. Comparing both the year and the day of
		// the year keeps the same day of a different year from counting as today.
		if (settings.multiplayerVictoryDate == null
				|| today.get(Calendar.YEAR) != settings.multiplayerVictoryDate.get(Calendar.YEAR)
				|| today.get(Calendar.DAY_OF_YEAR) != settings.multiplayerVictoryDate.get(Calendar.DAY_OF_YEAR)) {
			settings.multiplayerVictories = 0;
		}
		settings.multiplayerVictories++;
		settings.multiplayerVictoriesOverall++;
		settings.multiplayerVictoryDate = today;
		// Multiplayer wins give no star, so the victory dialog draws none.
		starAdded = false;
		PlaneWarsGame.saveSettings();
	}

	/**
	 * Marks the level completed for the mode played. Each mode's first win adds one star (none for
	 * the editor's level 1000, as ChapterScreen counts them).
	 */
	void recordVictory() {
		// The Level entry is found by id, or created and added on the first win, so each id has at
		// most one entry.
		int id = PlaneWarsGame.settings.levelSelected;
		Level level = null;
		for (Level l : PlaneWarsGame.settings.levelList) {
			if (l.id == id) {
				level = l;
				break;
			}
		}
		if (level == null) {
			level = new Level(id);
			PlaneWarsGame.settings.levelList.add(level);
		}
		boolean before;
		// Only the first mode that is on gets credited, in this order: x2, no magic, sudden death,
		// blind. For example, with x2 and no magic both on, only isCompletedX2 is set.
		if (PlaneWarsGame.settings.x2IsOn) {
			before = level.isCompletedX2;
			level.isCompletedX2 = true;
		} else if (PlaneWarsGame.settings.noMagicIsOn) {
			before = level.isCompletedNoMagic;
			level.isCompletedNoMagic = true;
		} else if (PlaneWarsGame.settings.suddenDeathIsOn) {
			before = level.isCompletedSuddenDeath;
			level.isCompletedSuddenDeath = true;
		} else if (PlaneWarsGame.settings.blindModeIsOn) {
			before = level.isCompletedBlindMode;
			level.isCompletedBlindMode = true;
		} else {
			before = level.isCompleted;
			level.isCompleted = true;
		}
		// A star is given only when the mode's flag was false before. For example, the first
		// normal win of level 203 adds one star, and a second win adds none.
		starAdded = !before && id != 1000;
		if (starAdded) {
			PlaneWarsGame.settings.starsCollected++;
			PlaneWarsGame.settings.starsCollectedOverall++;
		}
		PlaneWarsGame.saveSettings();
	}

	/**
	 * Everything is drawn in layout units times s. The branches overlap: states 1 and 2 draw the
	 * pause button and slider, states 2 to 4 the dialog, and state 5 the tutorial hint.
	 */
	void drawHud() {
		float s = unitScale;
		if (gameState == 1 || gameState == 2) {
			batch.draw(GameAssets.pauseIconSprite, pauseButtonBounds.x * s, pauseButtonBounds.y * s, pauseButtonBounds.width * s, pauseButtonBounds.height * s);
			// The slider shows the share of units sent in an attack. The text truncates it, so
			// 0.555 reads as 55%.
			Rectangle r = attackSliderBounds;
			batch.draw(GameAssets.procentChooseWindowSprite, r.x * s, r.y * s, r.width * s, r.height * s);
			// Dragging up raises the share, so the arrow is turned up at the top.
			batch.draw(GameAssets.procentChooseArrowSprite, (r.x + r.width / 2 - 0.2f) * s, (r.y + r.height - 0.45f) * s, 0.2f * s, 0.175f * s,
					0.4f * s, 0.35f * s, 1, 1, 180);
			// The lower arrow is not rotated; the upper one is turned 180 degrees about its
			// centre, which is why its origin is half of its 0.4 x 0.35 size.
			batch.draw(GameAssets.procentChooseArrowSprite, (r.x + r.width / 2 - 0.2f) * s, (r.y + 0.1f) * s, 0.4f * s, 0.35f * s);
			font.draw(batch, (int) (PlaneWarsGame.settings.procentOfShipsToAttack * 100) + "%", r.x * s, (r.y + r.height / 2 + 0.15f) * s,
					r.width * s, Align.center, false);
		}
		if (gameState == 0) {
			font.draw(batch, PlaneWarsGame.settings.LANGUAGE == 1 ? "Коснитесь, чтобы начать" : "Tap to start", 0, 4.7f * s, 16 * s,
					Align.center, false);
		}
		// The pause menu (2) has resume, music and multiple selection. Pause and defeat (2 and 4)
		// have restart and menu. Victory (3) shows the star, if one was added, and the tap prompt.
		if (gameState == 2 || gameState == 3 || gameState == 4) {
			boolean ru = PlaneWarsGame.settings.LANGUAGE == 1;
			GameAssets.pauseWindowPatch.draw(batch, windowBounds.x * s, windowBounds.y * s, windowBounds.width * s, windowBounds.height * s);
			String title = gameState == 2 ? (ru ? "Пауза" : "Pause") : gameState == 3 ? (ru ? "Победа!" : "Victory!") : (ru ? "Поражение" : "Defeat");
			font.draw(batch, title, windowBounds.x * s, (windowBounds.y + windowBounds.height - 0.4f) * s, windowBounds.width * s, Align.center, false);
			if (gameState == 2) {
				drawButton(GameAssets.playIconSprite, resumeButtonBounds);
				drawButton(PlaneWarsGame.settings.musicOn ? GameAssets.musicIconSprite : GameAssets.musicIconGraySprite, musicButtonBounds);
				// The check box is drawn square at the row's height, and the label starts 0.2 to
				// its right.
				batch.draw(PlaneWarsGame.settings.multipleSelectionEnabled ? GameAssets.checkBoxOnSprite : GameAssets.checkBoxOffSprite,
						multiSelectButtonBounds.x * s, multiSelectButtonBounds.y * s, multiSelectButtonBounds.height * s,
						multiSelectButtonBounds.height * s);
				font.draw(batch, ru ? "Выбор нескольких баз" : "Multiple selection", (multiSelectButtonBounds.x + multiSelectButtonBounds.height + 0.2f) * s,
						(multiSelectButtonBounds.y + multiSelectButtonBounds.height - 0.2f) * s);
			}
			if (gameState == 2 || gameState == 4) {
				drawButton(GameAssets.repeatIconSprite, startButtonBounds);
				drawButton(GameAssets.menuIconSprite, surrenderButtonBounds);
			}
			if (gameState == 3) {
				if (starAdded) {
					batch.draw(GameAssets.starSprite, 7.5f * s, 4.2f * s, 1f * s, 0.95f * s);
				}
				font.draw(batch, ru ? "Коснитесь, чтобы продолжить" : "Tap to continue", windowBounds.x * s, 3f * s, windowBounds.width * s,
						Align.center, false);
			}
		}
		if (gameState == 5 && hintBoxes.size() > 0) {
			HintBox hint = hintBoxes.get(0);
			GameAssets.hintWindowPatch.draw(batch, hint.bounds.x * s, hint.bounds.y * s, hint.bounds.width * s, hint.bounds.height * s);
			font.draw(batch, hint.text, (hint.bounds.x + 0.21875f) * s, (hint.bounds.y + hint.bounds.height - 0.21875f) * s,
					(hint.bounds.width - 0.4375f) * s, Align.left, true);
			// The finger moves from the player's bases to the first enemy base.
			List<Vector2> path = new ArrayList<Vector2>();
			// Player bases are taken in list order: one for the single-base hint and two for the
			// multi-base one.
			for (Tower base : battle.bases) {
				if (base.team == battle.playerTeam && path.size() < (hint.getState() == 3 ? 1 : 2)) {
					path.add(new Vector2(base.bounds.x + base.bounds.width / 2, base.bounds.y + base.bounds.height / 2));
				}
			}
			for (Tower base : battle.bases) {
				// Team 4 is the neutral team, so the target is the first base held by another
				// team.
				if (base.team != battle.playerTeam && base.team != 4) {
					path.add(new Vector2(base.bounds.x + base.bounds.width / 2, base.bounds.y + base.bounds.height / 2));
					break;
				}
			}
			Animator finger = hintAnimators.get(hint.getState() == 3 ? "HINT_ID_SWIPE_TO_ATTACK_SINGLE_X" : "HINT_ID_SWIPE_TO_ATTACK_MULTIPLE_2-X");
			// With fewer than two points there is no segment to draw along, so the finger is
			// skipped.
			if (finger != null && path.size() >= 2) {
				// The value is clamped just below path.size() - 1, so (int) t + 1 is always a
				// valid index. For example, with three points and a current value of 2, t becomes
				// 1.999 and the finger sits 0.999 of the way from point 1 to point 2.
				float t = Math.min(finger.getCurrent(), path.size() - 1.001f);
				Vector2 p = new Vector2(path.get((int) t)).lerp(path.get((int) t + 1), t - (int) t);
				batch.draw(GameAssets.fingerTip0Sprite, (p.x - 0.2f) * s, (p.y - 0.6f) * s, 0.5f * s, 0.65f * s);
			}
		}
	}

	/**
	 * The icon is inset 0.2 units on each side of the button frame.
	 */
	void drawButton(com.badlogic.gdx.graphics.g2d.TextureRegion icon, Rectangle r) {
		GameAssets.graySettingButtonPatch.draw(batch, r.x * unitScale, r.y * unitScale, r.width * unitScale, r.height * unitScale);
		batch.draw(icon, (r.x + 0.2f) * unitScale, (r.y + 0.2f) * unitScale, (r.width - 0.4f) * unitScale, (r.height - 0.4f) * unitScale);
	}

	/** Opens the pause menu. */
	public void openPauseMenu() {
		gameState = 2;
	}

	/** Closes the pause menu and goes on with the battle. */
	public void closePauseMenu() {
		gameState = 1;
	}

	/** Leaves the battle for the mission screen; a multiplayer battle ends its room and goes back to the lobby. */
	public void surrender() {
		if (Settings.isMultiplayer) {
			PlaneWarsGame.actionResolver.endSession();
			Settings.isMultiplayer = false;
			Settings.isHost = false;
			Settings.searchingForMatch = false;
			game.setScreen(((PlaneWarsGame) game).multiplayerScreen);
			return;
		}
		game.setScreen(((PlaneWarsGame) game).missionScreen);
	}

	public void playClickSound() {
		playSound(GameAssets.clickSound);
	}

	void playSound(com.badlogic.gdx.audio.Sound sound) {
		// A failing sound is logged instead of thrown, so the frame still finishes. The musicOn
		// setting silences sounds as well as music.
		try {
			if (PlaneWarsGame.settings.musicOn) {
				sound.play(Settings.soundVolume);
			}
		} catch (Exception e) {
			PlaneWarsGame.actionResolver.logError(e);
		}
	}

	public void playMusic() {
		if (PlaneWarsGame.settings.musicOn) {
			GameAssets.musicMeaningOfWar.play();
		}
	}

	public void stopMusic() {
		GameAssets.musicMeaningOfWar.stop();
	}

	// Level editor. Each action works on the selected base (battle.hoverBase).

	/** Gives the selected base to the next team (0 to 3, then 4 neutral). */
	public void cycleSelectedTeam() {
		// Editor actions on an empty selection do nothing.
		Tower base = battle.hoverBase;
		if (base == null) {
			return;
		}
		// The units are taken out and the same number are spawned again after the team change, so
		// the base keeps its count under its new owner.
		int count = base.getUnitCount();
		base.removeUnits(count);
		// Teams run 0, 1, 2, 3, 4 and then back to 0. For example, team 3 becomes 4 (neutral), and
		// 4 becomes 0.
		base.team = (byte) ((base.team + 1) % 5);
		base.spawnUnits(count);
	}

	/** Turns the selected base into the next type: airdrome, radar, defense. */
	public void changeSelectedType() {
		// The contains check returns early when the selection is not in battle.bases, before
		// replaceSelected looks up its index.
		Tower base = battle.hoverBase;
		if (base == null || !battle.bases.contains(base)) {
			return;
		}
		// The type wraps after 2, so type 2 becomes 0; the level, team and unit count are carried
		// over.
		replaceSelected(new Tower((base.type + 1) % 3, base.level, base.team, new Vector2(), base.getUnitCount(), battle), base);
	}

	/** Copies the selected base beside it and selects the copy. */
	public void cloneSelected() {
		Tower base = battle.hoverBase;
		if (base == null) {
			return;
		}
		Tower copy = new Tower(base.type, base.level, base.team, new Vector2(), base.getUnitCount(), battle);
		// The centre is placed half a copy's width plus 0.3 right of the base's right edge, which
		// for a copy of equal width leaves a 0.3 gap. It is clamped so the copy's centre stays at
		// least half its width inside the right edge.
		copy.setCenter(new Vector2(Math.min(base.bounds.x + base.bounds.width * 1.5f + 0.3f, 16 - copy.bounds.width / 2),
				base.bounds.y + base.bounds.height / 2));
		battle.bases.add(copy);
		battle.hoverBase = copy;
		layoutButtons(copy);
	}

	public void increaseUnits() {
		if (battle.hoverBase != null) {
			battle.hoverBase.spawnUnits(1);
		}
	}

	public void decreaseUnits() {
		if (battle.hoverBase != null) {
			battle.hoverBase.removeUnits(1);
		}
	}

	/** Levels the selected base up. */
	public void upgradeSelected(boolean byKey, boolean up) {
		Tower base = battle.hoverBase;
		// Levels run from 0 to 2; upgrading at 2 does nothing.
		if (base == null || base.level >= 2) {
			return;
		}
		// The centre is taken before the level change and put back after it, so the base stays in
		// place whatever upgrade does to its bounds. The buttons are then laid out around the new
		// bounds.
		Vector2 center = base.bounds.getCenter(new Vector2());
		base.upgrade();
		base.setCenter(center);
		layoutButtons(base);
	}

	/** Levels the selected base down. */
	public void downgradeSelected(boolean byKey) {
		Tower base = battle.hoverBase;
		// Level 0 is the floor; downgrading at 0 does nothing.
		if (base == null || base.level <= 0) {
			return;
		}
		Vector2 center = base.bounds.getCenter(new Vector2());
		base.downgrade();
		base.setCenter(center);
		layoutButtons(base);
	}

	public void removeSelected() {
		Tower base = battle.hoverBase;
		if (base == null) {
			return;
		}
		// Units are removed before the base leaves the list, so none stay behind in the battle.
		base.removeUnits(base.getUnitCount());
		battle.bases.remove(base);
		battle.hoverBase = null;
		draggedBase = null;
	}

	/** Puts replacement where base was, with the same centre, and selects it. */
	void replaceSelected(Tower replacement, Tower base) {
		// The centre is read from the old base before it is taken out.
		replacement.setCenter(base.bounds.getCenter(new Vector2()));
		base.removeUnits(base.getUnitCount());
		// set at the old base's index keeps the list order, which the snapshot arrays rely on.
		battle.bases.set(battle.bases.indexOf(base), replacement);
		battle.hoverBase = replacement;
		// A drag in progress moves on to the replacement instead of the base that left the list.
		if (draggedBase == base) {
			draggedBase = replacement;
		}
		layoutButtons(replacement);
	}

	/**
	 * Places the editor buttons beside the base: the three option buttons in a column on its right
	 * (left near the right edge), and a row of -, +, level up, level down, delete and close above it
	 * (below near the top).
	 */
	public void layoutButtons(Tower base) {
		boolean ru = PlaneWarsGame.settings.LANGUAGE == 1;
		firstOptionText = ru ? "Копия" : "Clone";
		secondOptionText = ru ? "Команда" : "Team";
		thirdOptionText = ru ? "Тип" : "Type";
		// The column width is the widest of the three labels plus padding on both sides, so the
		// buttons line up.
		float width = 0;
		for (String text : new String[] { firstOptionText, secondOptionText, thirdOptionText }) {
			width = Math.max(width, new GlyphLayout(font, text).width / unitScale + 2 * textPadding);
		}
		float height = new GlyphLayout(font, firstOptionText).height / unitScale + 2 * textPadding;
		// The column goes 0.2 right of the base. If it would pass x = 16, it goes 0.2 left of the
		// base instead.
		float x = base.bounds.x + base.bounds.width + 0.2f;
		if (x + width > 16) {
			x = base.bounds.x - 0.2f - width;
		}
		// top is at least 3 * height + 0.3, so the third button's bottom is never below 0.1. It is
		// at most 9, so the first button never rises above the screen.
		float top = Math.min(Math.max(base.bounds.y + base.bounds.height, 3 * height + 0.3f), 9);
		firstOptionButton = new Rectangle(x, top - height, width, height);
		secondOptionButton = new Rectangle(x, top - 2 * height - 0.1f, width, height);
		thirdOptionButton = new Rectangle(x, top - 3 * height - 0.2f, width, height);

		// Six buttons of 0.75 with 0.1 gaps make a row 5.0 wide.
		float size = 0.75f;
		// Above the base's unit count and the option column, or below both near the top edge
		float y = top + 0.55f;
		if (y + size > 9) {
			y = Math.min(base.bounds.y, thirdOptionButton.y) - 0.15f - size;
		}
		// Subtracting 3 * size + 0.25 (2.5) centres the 5.0-wide row on the base. The upper bound
		// 16 - 5 = 11 keeps its right end on screen, and 0 keeps its left end on screen.
		float left = Math.max(0, Math.min(base.bounds.x + base.bounds.width / 2 - 3 * size - 0.25f, 16 - 6 * size - 0.5f));
		minusButton = new Rectangle(left, y, size, size);
		plusButton = new Rectangle(left + (size + 0.1f), y, size, size);
		upButton = new Rectangle(left + 2 * (size + 0.1f), y, size, size);
		downButton = new Rectangle(left + 3 * (size + 0.1f), y, size, size);
		deleteButton = new Rectangle(left + 4 * (size + 0.1f), y, size, size);
		closeButton = new Rectangle(left + 5 * (size + 0.1f), y, size, size);
	}

	/**
	 * True while a link is being dragged from another team and this team, which owns a base, is
	 * not yet in that team's alliance.
	 */
	public boolean isTeamSelectable(int team) {
		// The team being dragged comes from whichever of the four flags is set, and -1 when none
		// is.
		int from = greenTeamDragged ? 0 : blueTeamDragged ? 1 : redTeamDragged ? 2 : whiteTeamDragged ? 3 : -1;
		// If the dragged team has no group (-1), any other team that owns a base can be linked.
		// Otherwise the target must be in a different group, so a link within one alliance is
		// refused.
		return from != -1 && from != team && battle.hasBaseOfTeam(team)
				&& (battle.findGroup(from) == -1 || battle.findGroup(from) != battle.findGroup(team));
	}

	/** Puts team draggedTeam and team into one alliance. */
	public void linkTeam(int team) {
		if (!isTeamSelectable(team)) {
			return;
		}
		int from = battle.findGroup(draggedTeam);
		int to = battle.findGroup(team);
		// Both teams unlinked: a new two-team group is made. Only one linked: the other team joins
		// that group. Both linked: the two groups merge.
		if (from == -1 && to == -1) {
			battle.unionGroups.add(new ArrayList<Integer>());
			battle.unionGroups.get(battle.unionGroups.size() - 1).add(draggedTeam);
			battle.unionGroups.get(battle.unionGroups.size() - 1).add(team);
		} else if (from == -1) {
			battle.unionGroups.get(to).add(draggedTeam);
		} else if (to == -1) {
			battle.unionGroups.get(from).add(team);
		} else {
			// The target's group is appended to the dragged team's group and then removed from the
			// list. For example, [[0,2],[1,3]] with 0 linked to 1 becomes [[0,2,1,3]].
			battle.unionGroups.get(from).addAll(battle.unionGroups.get(to));
			battle.unionGroups.remove(to);
		}
		// After every change, the groups are turned into alliances through rebuildAlliances.
		battle.rebuildAlliances();
	}

	/** Takes team out of its alliance. */
	public void unlinkTeam(int team) {
		int group = battle.findGroup(team);
		if (group != -1) {
			// Integer.valueOf makes this remove the team by value; remove with a plain int would
			// remove by index.
			battle.unionGroups.get(group).remove(Integer.valueOf(team));
		}
	}

	// Multiplayer

	/**
	 * Starts a multiplayer battle on a built-in layout when the room connects. The host runs the
	 * simulation (Settings.isHost): only it makes units and decides the end.
	 */
	public void startMatch(int layout, boolean host) {
		// The flags and level are set before setScreen, because show and startGame read them to
		// pick teams and the layout.
		Settings.searchingForMatch = false;
		Settings.isMultiplayer = true;
		Settings.isHost = host;
		PlaneWarsGame.settings.levelSelected = layout;
		game.setScreen(this);
	}

	/** The host's snapshot: each base's owner, level and resting units. */
	DM snapshot() {
		// The arrays run in parallel in the order of battle.bases: baseKinds holds the team, and
		// unitIds and unitStrengths have one row per base.
		DM dm = new DM();
		int count = battle.bases.size();
		dm.baseSerials = new byte[count];
		dm.baseKinds = new byte[count];
		dm.baseLevels = new byte[count];
		dm.unitIds = new short[count][];
		dm.unitStrengths = new byte[count][];
		for (int i = 0; i < count; i++) {
			Tower base = battle.bases.get(i);
			dm.baseSerials[i] = base.serial;
			dm.baseKinds[i] = base.team;
			dm.baseLevels[i] = (byte) base.level;
			dm.unitIds[i] = new short[base.units.size()];
			dm.unitStrengths[i] = new byte[base.units.size()];
			for (int j = 0; j < base.units.size(); j++) {
				dm.unitIds[i][j] = base.units.get(j).id;
				// Missile's network constructor makes a strength of 5 * percent / 100.
				dm.unitStrengths[i][j] = (byte) (base.units.get(j).strength * 100 / 5f);
			}
		}
		// The host's defeated and won flags are sent in finished and allReachable; applySnapshot
		// swaps them back for the other side.
		dm.finished = battle.defeated;
		dm.allReachable = battle.won;
		return dm;
	}

	/**
	 * Takes a packet from the opponent: type 1 is a chunk of the host's snapshot with LoadTask's
	 * header (sequence, chunk number, full length), anything else an order (a Message after the
	 * type byte). A snapshot is applied once all its chunks are in.
	 */
	public void receivePacket(byte[] packet) {
		// Packets that arrive outside a multiplayer battle, or before a battle exists, are
		// dropped.
		if (!Settings.isMultiplayer || battle == null) {
			return;
		}
		try {
			// An order is a serialized Message after the single type byte, so deserialization
			// starts at offset 1.
			if (packet[0] != 1) {
				applyMessage((Message) deserialize(packet, 1));
				return;
			}
			// The header is decoded as in shortToBytes, high byte first. The chunk number and the
			// length are read as unsigned, so the length can be up to 65535 bytes.
			short sequence = (short) ((packet[1] << 8) | (packet[2] & 0xff));
			int length = ((packet[4] & 0xff) << 8) | (packet[5] & 0xff);
			// A chunk of a newer snapshot discards an unfinished older one.
			if (sequence != chunkSequence) {
				chunks.clear();
				chunkSequence = sequence;
			}
			// Keyed by chunk number in a TreeMap, so values() yields the chunks in order whatever
			// order they arrive in, and a repeated chunk replaces the earlier copy.
			chunks.put(packet[3] & 0xff, packet);
			ByteArrayOutputStream data = new ByteArrayOutputStream();
			// The payload after each 6-byte header is joined again on every chunk; the snapshot is
			// complete when the total equals the header's length.
			for (byte[] chunk : chunks.values()) {
				data.write(chunk, 6, chunk.length - 6);
			}
			if (data.size() == length) {
				chunks.clear();
				applySnapshot((DM) deserialize(data.toByteArray(), 0));
			}
		} catch (Exception e) {
			// Any failure while decoding or applying is logged, and the packet is ignored.
			PlaneWarsGame.actionResolver.logError(e);
		}
	}

	static Object deserialize(byte[] data, int offset) throws IOException, ClassNotFoundException {
		// The stream reads from offset to the end of data, so a caller can skip a leading type
		// byte.
		ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(data, offset, data.length - offset));
		try {
			return in.readObject();
		} finally {
			in.close();
		}
	}

	/**
	 * Returns the first base with the serial, or null when none has it.
	 */
	Tower findBase(byte serial) {
		for (Tower base : battle.bases) {
			if (base.serial == serial) {
				return base;
			}
		}
		return null;
	}

	/**
	 * Puts the opponent's order where Battle.update takes it up. Only the opponent's bases
	 * (aiTeam) take its orders: update itself checks this for an attack, but not for an upgrade
	 * from the host.
	 */
	void applyMessage(Message m) {
		if (m.upB) {
			// An upgrade order is kept only for a base the opponent owns here; it is applied when
			// Battle.update picks it up.
			Tower base = findBase(m.bIdToUp.byteValue());
			if (base != null && base.team == battle.aiTeam) {
				battle.opponentUpgradeBase = base;
				battle.opponentUpgradePending = true;
			}
		}
		// The attacking bases are collected by serial, and unknown serials are skipped; the target
		// and share are set for Battle.update.
		if (m.bAtckInf) {
			for (byte serial : m.bIdAr) {
				Tower base = findBase(serial);
				if (base != null) {
					battle.pendingSecondAttackBases.add(base);
				}
			}
			battle.targetBase = findBase(m.bIdToAtck);
			battle.attackRatio = m.prShAtck;
		}
	}

	/**
	 * Makes each base what the host's snapshot says. Units the host no longer has in a base leave
	 * it; units it has are made with Missile's network constructor, unless they are in flight here
	 * or died here in the last Settings.removedUnitMemoryMillis ms (recentlyRemoved). The host's end check is
	 * taken over from its side: its loss is this player's win.
	 */
	void applySnapshot(DM dm) {
		for (int i = 0; i < dm.baseSerials.length; i++) {
			// The snapshot's bases are matched by serial, not by index.
			Tower base = findBase(dm.baseSerials[i]);
			base.team = dm.baseKinds[i];
			// The level is stepped one upgrade or downgrade at a time until it matches the host's.
			while (base.level < dm.baseLevels[i]) {
				base.upgrade();
			}
			while (base.level > dm.baseLevels[i]) {
				base.downgrade();
			}
			// Boxing the ids lets contains compare them by value.
			List<Short> ids = new ArrayList<Short>();
			for (short id : dm.unitIds[i]) {
				ids.add(id);
			}
			// Iterating over a copy lets units be removed from base.units inside the loop.
			for (Missile unit : new ArrayList<Missile>(base.units)) {
				if (!ids.contains(unit.id)) {
					base.units.remove(unit);
					battle.units.remove(unit);
				}
			}
			for (int j = 0; j < ids.size(); j++) {
				// A unit is made only if its id is not in the battle and was not removed lately,
				// so one already in flight or just destroyed here is not brought back.
				if (!hasUnit(battle.units, ids.get(j)) && !hasUnit(battle.recentlyRemoved, ids.get(j))) {
					Missile unit = new Missile(base, ids.get(j), dm.unitStrengths[i][j]);
					base.units.add(unit);
					battle.units.add(unit);
				}
			}
		}
		// The host's own loss is this side's win, and the host's win is this side's loss.
		battle.defeated = dm.allReachable;
		battle.won = dm.finished;
	}

	static boolean hasUnit(List<Missile> units, short id) {
		for (Missile unit : units) {
			if (unit.id == id) {
				return true;
			}
		}
		return false;
	}

	/**
	 * The result is the full Java serialization stream of message, which deserialize reads back.
	 */
	public static byte[] serialize(Serializable message) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		ObjectOutputStream out = new ObjectOutputStream(bytes);
		out.writeObject(message);
		out.close();
		return bytes.toByteArray();
	}

	/** High byte first. */
	public static byte[] shortToBytes(short value) {
		// For example, 300 gives {1, 44}, and receivePacket decodes it as (1 << 8) | 44 = 300.
		return new byte[] { (byte) (value >> 8), (byte) value };
	}

	@Override
	public void resize(int width, int height) {
		// The viewport is the largest 16:9 box that fits, centred. For example, 2400 x 1080 with
		// unitScale 80 is wider than 16:9, so the scale is 1080 / 720 = 1.5 and the box is 1920 x
		// 1080 at x = 240. A 1920 x 1080 screen fills the whole box at the same scale of 1.5.
		float ratio = (float) width / height;
		Vector2 position = new Vector2(0, 0);
		float fScale;
		// Letterboxing keeps 16:9, as on the other screens.
		if (ratio > 16f / 9f) {
			fScale = height / (unitScale * 9);
			position.x = (width - unitScale * 16 * fScale) / 2;
		} else {
			fScale = width / (unitScale * 16);
			position.y = (height - unitScale * 9 * fScale) / 2;
		}
		viewport = new Rectangle(position.x, position.y, unitScale * 16 * fScale, unitScale * 9 * fScale);
		camera.update();
		// The 16:9 box is given to GL as its viewport, and the bars outside it are left undrawn.
		Gdx.gl.glViewport((int) viewport.x, (int) viewport.y, (int) viewport.width, (int) viewport.height);
	}

	@Override
	public void pause() {
		// Pausing keeps the music's position; hide stops it instead.
		GameAssets.musicMeaningOfWar.pause();
	}

	@Override
	public void resume() {
		// Music restarts only if it is switched on in the settings.
		playMusic();
	}

	@Override
	public void hide() {
		stopMusic();
	}

	@Override
	public void dispose() {
	}
}
