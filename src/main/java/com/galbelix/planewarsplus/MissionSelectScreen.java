/*
 * Draws a two-stage selection screen on a 16 by 9 world grid, scaled to pixels by
 * PlaneWarsGame.unitScale. While levelIndex is -1 it shows one button per level of the current
 * mission; otherwise it shows five play modes for the chosen level. Completion flags come from the
 * shared settings level list, looked up by the id missionIndex * 100 + level index, and they
 * decide locks, star icons and icon dimming. show() must run before render(), because it resets
 * the screen to the level grid, rebuilds the buttons and creates the disable-ads box that the
 * frame code reads. resize() fits the 16:9 area into the window with bars on the spare sides.
 */
package com.galbelix.planewarsplus;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.utils.Align;

import java.util.ArrayList;

/**
 * Holds the selection state (missionIndex, levelIndex, selectedButton) and the world-unit
 * rectangles from which every button is drawn; a LevelSelectInput is built over this instance.
 */
public class MissionSelectScreen implements Screen {
	/**
	 * Sums each frame's delta in render.
	 */
	float stateTime;
	
	float lastNormalModeTapTime;
	float lastBlindModeTapTime;
	float lastNoEnergyTapTime;
	float lastSuddenDeathTapTime;
	float lastX2TapTime;
	
	Game game;
	
	/**
	 * World-to-pixel factor copied from PlaneWarsGame.unitScale; every bound is kept in 16 by 9
	 * units and multiplied by it only at draw time.
	 */
	float scale;
	
	/**
	 * Letterboxed screen area computed by resize; null until the first resize call.
	 */
	public Rectangle viewport;
	
	OrthographicCamera camera;
	
	Vector3 touchPoint;
	
	SpriteBatch batch;
	
	BitmapFont font;
	
	LevelSelectInput inputHandler;
	
	Rectangle upgradeButtonBounds;
	
	Rectangle backButtonBounds;
	
	HintBox messagePopup;
	
	public boolean showMessage;
	
	/**
	 * One rectangle per level of the current mission, rebuilt by buildLevelButtons each time show
	 * runs.
	 */
	public ArrayList<Rectangle> levelButtons = new ArrayList<Rectangle>();
	
	/**
	 * Indexes Settings.levelsPerChapter and supplies the hundreds part of level ids: mission index
	 * 2 with level index 4 gives id 204, so ids stay distinct only while a mission has at most 100
	 * levels.
	 */
	public int missionIndex = 0;
	
	Rectangle missionPanelBounds = new Rectangle();
	
	public Rectangle normalModeBounds = new Rectangle();
	public Rectangle x2Bounds = new Rectangle();
	
	public Rectangle noEnergyBounds = new Rectangle();
	public Rectangle blindModeBounds = new Rectangle();
	public Rectangle suddenDeathBounds = new Rectangle();
	
	/**
	 * -1 means the level grid is shown; any other value is the zero-based chosen level and
	 * switches render to the mode panel. show resets it to -1.
	 */
	public int levelIndex = -1;
	
	/**
	 * As render reads it, 0 is normal, 1 blind, 2 no energy, 3 sudden death and 4 X2; only the
	 * matching icon gets the ring, title and description.
	 */
	public int selectedButton = 0;
	
	/**
	 * Tint for the icons of completed modes, passed to drawRegionTinted.
	 */
	public static final Color HIGHLIGHT_COLOR = new Color(0.9490196f, 0.85882354f, 0.34375f, 1.0f);
	
	/**
	 * Null until show sizes it from the width of disableAdsText.
	 */
	Rectangle disableAdsBounds;

	String disableAdsText = null;
	/**
	 * Margin in world units added on each side of the disable-ads text box.
	 */
	float padding = 0.175f;
	
	// Level completion checks
	public static boolean isLevelCompleted(int levelId) {
		for (Level level : PlaneWarsGame.settings.levelList) {
			if (level.id == levelId) {
				return level.isCompleted;
			}
		}
		return false;
	}
	
	public boolean isCompletedX2(int levelId) {
		for (Level level : PlaneWarsGame.settings.levelList) {
			if (level.id == levelId) {
				return level.isCompletedX2;
			}
		}
		return false;
	}
	
	public boolean isCompletedNoMagic(int levelId) {
		for (Level level : PlaneWarsGame.settings.levelList) {
			if (level.id == levelId) {
				return level.isCompletedNoMagic;
			}
		}
		return false;
	}
	
	public boolean isCompletedBlindMode(int levelId) {
		for (Level level : PlaneWarsGame.settings.levelList) {
			if (level.id == levelId) {
				return level.isCompletedBlindMode;
			}
		}
		return false;
	}
	
	public boolean isCompletedSuddenDeath(int levelId) {
		for (Level level : PlaneWarsGame.settings.levelList) {
			if (level.id == levelId) {
				return level.isCompletedSuddenDeath;
			}
		}
		return false;
	}
	
	// CONSTRUCTOR
	public MissionSelectScreen(Game game) {
		// Sets up a camera that spans 16 by 9 units times scale, centered on that area, so world
		// coordinates start at 0,0 in the lower left.
		this.game = game;
		
		scale = PlaneWarsGame.unitScale;
		camera = new OrthographicCamera(scale * 16, scale * 9);
		camera.position.set(scale * 16 / 2, scale * 9 / 2, 0);
		
		touchPoint = new Vector3();
		
		batch = ((PlaneWarsGame) game).batch;
		camera.update();
		batch.setProjectionMatrix(camera.combined);
		font = ((PlaneWarsGame) game).font;
		
		inputHandler = new LevelSelectInput(this);
		
		// Runs with missionIndex still 0 at this point.
		buildLevelButtons();
		
		// Each mode icon is 1.80625 wide. Normal is centered on x = 8.0 at the top; blind and
		// sudden death share a left column centered on 4.5 (3.596875 + 0.903125); no energy and X2
		// share a right column centered on 11.5.
		normalModeBounds = new Rectangle(7.096875f, 6f, 1.80625f, 1.800f);
		blindModeBounds = new Rectangle(3.596875f, 4f, 1.80625f, 1.800f);
		noEnergyBounds = new Rectangle(10.596875f, 4f, 1.80625f, 1.800f);
		suddenDeathBounds = new Rectangle(3.596875f, 1.4f, 1.80625f, 1.800f);
		x2Bounds = new Rectangle(10.596875f, 1.4f, 1.80625f, 1.800f);
		
		// Panel is centered on x = 8.0 (6.6 + 2.8 / 2), between the two mode columns.
		missionPanelBounds = new Rectangle(6.6f, 3.45f, 2.8f, 2.1f);
		
		upgradeButtonBounds = new Rectangle(13.4f, 8.12f, 2.6f, 0.85f);
		backButtonBounds = new Rectangle(0f, 8.128125f, 0.7875f, 0.871875f);
	}
	
	/**
	 * Lays buttons out in rows of six, with a column step of 2.5 (400/160) and a row step of 2.875
	 * (460/160), rows going down from y = 5.3. For example, i = 7 gives column 1 and row 1 by
	 * integer division, so x = 3.36 and y = 2.425.
	 */
	public void buildLevelButtons() {
		// Clearing first keeps repeated calls from appending a second set of buttons.
		levelButtons.clear();
		
		// Settings.levelsPerChapter[missionIndex] gives the number of buttons, so missionIndex must
		// be a valid index into it.
		for (int i = 0; i < Settings.levelsPerChapter[missionIndex]; i++) {
			levelButtons.add(new Rectangle(0.86f + i % 6 * 400f/160f, 5.3f - i / 6 * 460f/160f, 1.875f, 1.875f));
		}
	}
	
	/**
	 * Draws the whole frame in one batch pass: background and menu strips, the title, star count
	 * and optional disable-ads box, then either the mode panel or the level grid, and finally the
	 * hint popup, so the popup lands on top.
	 */
	@Override
	public void render(float delta) {
		stateTime += delta;
		
		Gdx.gl.glClearColor(0, 0, 0, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		
		batch.begin();
		
			batch.draw(GameAssets.missionBackgroundTexture, 0, 0, 16 * scale, 9 * scale);
		
			// Menu
			batch.draw(GameAssets.menuDownStripeSprite, 0, 0, 16 * scale, 0.9125f * scale);
			// Same sprite as the bottom strip, rotated 180 degrees about its own center (origin at
			// half width 8 and half height 0.45625), so it mirrors the bottom strip along the top
			// edge.
			batch.draw(GameAssets.menuDownStripeSprite, 0, 8.0875f * scale, 8 * scale, 0.45625f * scale, 16 * scale, 0.9125f * scale, 1, 1, 180);
			// The arrow fills the middle half of the back button's width and two thirds of its
			// height, with a sixth left above and below, so it sits centered in the button.
			batch.draw(GameAssets.arrowLeftSprite, (backButtonBounds.x + backButtonBounds.width / 4) * scale, (backButtonBounds.y + backButtonBounds.height / 6) * scale, backButtonBounds.width / 2 * scale, backButtonBounds.height / 1.5f * scale);
			
			if (levelIndex == -1) {
				String text = null;
				
				// LANGUAGE 0 selects the English strings and 1 the Russian ones; any other value
				// leaves the text null.
				if (PlaneWarsGame.settings.LANGUAGE == 0) {
					text = "Mission select";
				} else if (PlaneWarsGame.settings.LANGUAGE == 1) {
					text = "Выбор миссии";
				}
				
				font.draw(batch, text, 1.1f * scale, 8.7f * scale);
			} else {
				String text = null;
				
				if (PlaneWarsGame.settings.LANGUAGE == 0) {
					text = "Mode select";
				} else if (PlaneWarsGame.settings.LANGUAGE == 1) {
					text = "Выбор режима";
				}
				
				font.draw(batch, text, 1.1f * scale, 8.7f * scale);
			}
			
			String upgradeText = null;
			
			if (PlaneWarsGame.settings.LANGUAGE == 0) {
				upgradeText = "Upgrade";
			} else if (PlaneWarsGame.settings.LANGUAGE == 1) {
				upgradeText = "Улучшения";
			}
			
			// Label is inset by 10% of the button's width from its left edge and placed at 70% of
			// its height.
			font.draw(batch, upgradeText, (upgradeButtonBounds.x + upgradeButtonBounds.width * 0.1f) * scale, (upgradeButtonBounds.y + upgradeButtonBounds.height * 0.7f) * scale);

			batch.draw(GameAssets.starSprite, 12f * scale, 8.35f * scale, 0.45625f * scale, 0.43125f * scale);
			font.draw(batch, "" + PlaneWarsGame.settings.starsCollected, 12.65f * scale, 8.7f * scale);
			
			// disableAdsBounds and disableAdsText are first set in show(), so show() must run before
			// this frame code.
			if (!PlaneWarsGame.settings.hasInAppProduct(2) && PlaneWarsGame.settings.showedAdsDisableDialog) {
				// Patch fills disableAdsBounds; the text is inset by padding from the box's left
				// and top edges.
				GameAssets.graySettingButtonPatch.draw(batch, disableAdsBounds.x * scale, disableAdsBounds.y * scale, disableAdsBounds.width * scale, disableAdsBounds.height * scale);
				
				font.draw(batch, disableAdsText, (disableAdsBounds.x + padding) * scale, (disableAdsBounds.y + disableAdsBounds.height - padding) * scale);
			}
			// Menu end
			
			if (levelIndex != -1) {
				String noAbilitiesText, x2Text, suddenDeathText, blindModeText, noEnergyText, normalModeText, suddenDeathDescText, blindModeDescText, missionText, x2DescText;
				
				if (PlaneWarsGame.settings.LANGUAGE == 0) {
					noAbilitiesText = "Can`t use special abilities";
					x2Text = "X2";
					suddenDeathText = "Sudden death";
					blindModeText = "Blind mode";
					noEnergyText = "No energy";
					normalModeText = "Normal mode";
					suddenDeathDescText = "Defeat with loss of at least one base";
					blindModeDescText = "Can`t see amount of enemy ships";
					missionText = "MISSION";
					x2DescText = "Enemy twice stronger";
				} else if (PlaneWarsGame.settings.LANGUAGE == 1) {
					noAbilitiesText = "Нельзя пользоваться специальными способностями";
					x2Text = "\u04252";
					suddenDeathText = "Внезапная смерть";
					blindModeText = "Вслепую";
					noEnergyText = "Без энергии";
					normalModeText = "Обычный режим";
					suddenDeathDescText = "Поражение при потере хотя бы одной базы";
					blindModeDescText = "Не видно количество самолетов противников";
					missionText = "МИССИЯ";
					x2DescText = "Противник вдвое сильнее";
				} else {
					noAbilitiesText = null;
					x2Text = null;
					suddenDeathText = null;
					blindModeText = null;
					noEnergyText = null;
					normalModeText = null;
					suddenDeathDescText = null;
					blindModeDescText = null;
					missionText = null;
					x2DescText = null;
				}
				
				// GlyphLayout width is in pixels, so dividing by 2 and by scale gives half the
				// label width in world units; subtracting that from 8.0 centers the label on the
				// screen's middle column.
				float missionWidth = new GlyphLayout(font, missionText + " " + (missionIndex + 1)  + " - " + (levelIndex + 1)).width / 2 / scale;
				
				// Mission mode panel
				GameAssets.missionWindowPatch.draw(batch, missionPanelBounds.x * scale, missionPanelBounds.y * scale, missionPanelBounds.width * scale, missionPanelBounds.height * scale);
				font.draw(batch, missionText + " " + (missionIndex + 1)  + " - " + (levelIndex + 1), (8.0f - missionWidth) * scale, 5.2f * scale);
				batch.draw(GameAssets.checkSprite, (missionPanelBounds.x + missionPanelBounds.width / 2 - 0.3f) * scale, (missionPanelBounds.y + 0.3f) * scale, 0.6f * scale, 0.5125f * scale);
				// Mission mode panel end
				
				
				// Normal mode button
				if (selectedButton == 0) {
					// The ring is a 2.1625 square centered on the icon's center (half size
					// 1.08125), so it is larger than the 1.80625 icon and surrounds it.
					batch.draw(GameAssets.modeIconChosenSprite, (normalModeBounds.x + normalModeBounds.width / 2 - 1.08125f) * scale, (normalModeBounds.y + normalModeBounds.height / 2 - 1.08125f) * scale, 2.1625f * scale, 2.1625f * scale);
					
					float w = new GlyphLayout(font, normalModeText).width / 2 / scale;
					
					// Each mode's title is centered on x = 8.0 at y = 3.2, below the mission
					// panel.
					font.draw(batch, normalModeText, (8.0f - w) * scale, 3.2f * scale);
				}
				
				// An uncompleted mode icon is dimmed unless the previous mode is completed
				float nextModeAlpha;
				
				// levelIndex is the chosen level's index within the mission. The
				// panel label prints it as (missionIndex + 1) - (levelIndex + 1), the same text as
				// that level's button, so this id matches the one the level list uses.
				if (isLevelCompleted(levelIndex + missionIndex * 100)) 
					drawRegionTinted(GameAssets.normalModeIconSprite, normalModeBounds.x * scale, normalModeBounds.y * scale, normalModeBounds.width * scale, normalModeBounds.height * scale, HIGHLIGHT_COLOR);
				else
					batch.draw(GameAssets.normalModeIconSprite, normalModeBounds.x * scale, normalModeBounds.y * scale, normalModeBounds.width * scale, normalModeBounds.height * scale);
					
				// The star is 0.6875 wide, centered under the icon (half width 0.34375) and placed
				// 0.21875 below the icon's bottom edge.
				if (isLevelCompleted(levelIndex + missionIndex * 100)) {
					batch.draw(GameAssets.starMissionModeSprite, (normalModeBounds.x + normalModeBounds.width / 2 - 0.34375f) * scale, (normalModeBounds.y - 0.21875f) * scale, 0.6875f * scale, 0.65f * scale);
					// Each mode's completion sets nextModeAlpha for the icon drawn next. The chain runs
					// normal, blind, no energy, sudden death, X2, so X2 is drawn undimmed only
					// when sudden death is completed.
					nextModeAlpha = 1.0f;
				} else
					nextModeAlpha = 0.4f;
				// Normal mode button end
				
				
				// Blind mode mode button
				if (selectedButton == 1) {
					batch.draw(GameAssets.modeIconChosenSprite, (blindModeBounds.x + blindModeBounds.width / 2 - 1.08125f) * scale, (blindModeBounds.y + blindModeBounds.height / 2 - 1.08125f) * scale, 2.1625f * scale, 2.1625f * scale);
					
					float w = new GlyphLayout(font, blindModeText).width / 2 / scale;
					
					font.draw(batch, blindModeText, (8.0f - w) * scale, 3.2f * scale);
					
					// The description is drawn at 0.8 scale. The font comes from the game, so
					// scale goes back to 1 right after, or every later draw would shrink too.
					font.getData().setScale(0.8f);
					// The wrap column starts at 6.125 and is 3.75 wide, so it is centered on x =
					// 8.0.
					font.draw(batch, blindModeDescText, 6.125f * scale, 2.5f * scale, 3.75f * scale, Align.center, true);
					font.getData().setScale(1f);
				}
				
				if (isCompletedBlindMode(levelIndex + missionIndex * 100)) 
					drawRegionTinted(GameAssets.blindModeIconSprite, blindModeBounds.x * scale, blindModeBounds.y * scale, blindModeBounds.width * scale, blindModeBounds.height * scale, HIGHLIGHT_COLOR);
				else
					drawRegionAlpha(GameAssets.blindModeIconSprite, blindModeBounds.x * scale, blindModeBounds.y * scale, blindModeBounds.width * scale, blindModeBounds.height * scale, nextModeAlpha);
				
				if (isCompletedBlindMode(levelIndex + missionIndex * 100)) {
					batch.draw(GameAssets.starMissionModeSprite, (blindModeBounds.x + blindModeBounds.width / 2 - 0.34375f) * scale, (blindModeBounds.y - 0.21875f) * scale, 0.6875f * scale, 0.65f * scale);
					nextModeAlpha = 1.0f;
				} else
					nextModeAlpha = 0.4f;
				// Blind mode button end
				
				
				// No energy button
				if (selectedButton == 2) {
					batch.draw(GameAssets.modeIconChosenSprite, (noEnergyBounds.x + noEnergyBounds.width / 2 - 1.08125f) * scale, (noEnergyBounds.y + noEnergyBounds.height / 2 - 1.08125f) * scale, 2.1625f * scale, 2.1625f * scale);
					
					float w = new GlyphLayout(font, noEnergyText).width / 2 / scale;
					
					font.draw(batch, noEnergyText, (8.0f - w) * scale, 3.2f * scale);
					
					font.getData().setScale(0.8f);
					font.draw(batch, noAbilitiesText, 6.125f * scale, 2.5f * scale, 3.75f * scale, Align.center, true);
					font.getData().setScale(1f);
				}
				
				if (isCompletedNoMagic(levelIndex + missionIndex * 100)) 
					drawRegionTinted(GameAssets.noMagicIconSprite, noEnergyBounds.x * scale, noEnergyBounds.y * scale, noEnergyBounds.width * scale, noEnergyBounds.height * scale, HIGHLIGHT_COLOR);
				else
					drawRegionAlpha(GameAssets.noMagicIconSprite, noEnergyBounds.x * scale, noEnergyBounds.y * scale, noEnergyBounds.width * scale, noEnergyBounds.height * scale, nextModeAlpha);
				
				if (isCompletedNoMagic(levelIndex + missionIndex * 100)) {
					batch.draw(GameAssets.starMissionModeSprite, (noEnergyBounds.x + noEnergyBounds.width / 2 - 0.34375f) * scale, (noEnergyBounds.y - 0.21875f) * scale, 0.6875f * scale, 0.65f * scale);
					nextModeAlpha = 1.0f;
				} else
					nextModeAlpha = 0.4f;
				// No energy button end
				
				
				// Sudden death button
				if (selectedButton == 3) {
					batch.draw(GameAssets.modeIconChosenSprite, (suddenDeathBounds.x + suddenDeathBounds.width / 2 - 1.08125f) * scale, (suddenDeathBounds.y + suddenDeathBounds.height / 2 - 1.08125f) * scale, 2.1625f * scale, 2.1625f * scale);
					
					float w = new GlyphLayout(font, suddenDeathText).width / 2 / scale;
					
					font.draw(batch, suddenDeathText, (8.0f - w) * scale, 3.2f * scale);
					
					font.getData().setScale(0.8f);
					font.draw(batch, suddenDeathDescText, 6.125f * scale, 2.5f * scale, 3.75f * scale, Align.center, true);
					font.getData().setScale(1f);
				}
				
				if (isCompletedSuddenDeath(levelIndex + missionIndex * 100)) 
					drawRegionTinted(GameAssets.suddenDeathIconSprite, suddenDeathBounds.x * scale, suddenDeathBounds.y * scale, suddenDeathBounds.width * scale, suddenDeathBounds.height * scale, HIGHLIGHT_COLOR);
				else
					drawRegionAlpha(GameAssets.suddenDeathIconSprite, suddenDeathBounds.x * scale, suddenDeathBounds.y * scale, suddenDeathBounds.width * scale, suddenDeathBounds.height * scale, nextModeAlpha);
				
				if (isCompletedSuddenDeath(levelIndex + missionIndex * 100)) {
					batch.draw(GameAssets.starMissionModeSprite, (suddenDeathBounds.x + suddenDeathBounds.width / 2 - 0.34375f) * scale, (suddenDeathBounds.y - 0.21875f) * scale, 0.6875f * scale, 0.65f * scale);
					nextModeAlpha = 1.0f;
				} else
					nextModeAlpha = 0.4f;
				// Sudden death button end
				
				
				// X2 button
				if (selectedButton == 4) {
					batch.draw(GameAssets.modeIconChosenSprite, (x2Bounds.x + x2Bounds.width / 2 - 1.08125f) * scale, (x2Bounds.y + x2Bounds.height / 2 - 1.08125f) * scale, 2.1625f * scale, 2.1625f * scale);
					
					float w = new GlyphLayout(font, x2Text).width / 2 / scale;
					
					font.draw(batch, x2Text, (8.0f - w) * scale, 3.2f * scale);
					
					font.getData().setScale(0.8f);
					font.draw(batch, x2DescText, 6.125f * scale, 2.5f * scale, 3.75f * scale, Align.center, true);
					font.getData().setScale(1f);
				}
				
				if (isCompletedX2(levelIndex + missionIndex * 100)) 
					drawRegionTinted(GameAssets.x2ModeIconSprite, x2Bounds.x * scale, x2Bounds.y * scale, x2Bounds.width * scale, x2Bounds.height * scale, HIGHLIGHT_COLOR);
				else
					drawRegionAlpha(GameAssets.x2ModeIconSprite, x2Bounds.x * scale, x2Bounds.y * scale, x2Bounds.width * scale, x2Bounds.height * scale, nextModeAlpha);
				
				if (isCompletedX2(levelIndex + missionIndex * 100))
					batch.draw(GameAssets.starMissionModeSprite, (x2Bounds.x + x2Bounds.width / 2 - 0.34375f) * scale, (x2Bounds.y - 0.21875f) * scale, 0.6875f * scale, 0.65f * scale);
				// X2 button end
			}
			
			// The level grid is drawn only while no level is chosen.
			if (levelIndex == -1) {
				for (int i = 0; i < levelButtons.size(); i++) {
					// Button i unlocks when it is the first button or when the previous level's
					// normal mode is completed; for example, i = 2 in mission index 1 checks id
					// 101.
					if (i == 0 || isLevelCompleted(i - 1 + missionIndex * 100)) {
						GameAssets.missionWindowPatch.draw(batch, levelButtons.get(i).x * scale, levelButtons.get(i).y * scale, levelButtons.get(i).width * scale, levelButtons.get(i).height * scale);
						
						// Same label format as the mode panel, so button i reads as missionIndex +
						// 1 followed by i + 1.
						String text = (missionIndex + 1) + " - " + (i + 1);
						
						float w = new GlyphLayout(font, text).width / scale / 2;
						
						// Label is centered horizontally and placed at 85% of the button's height.
						font.draw(batch, text, ((levelButtons.get(i).x + levelButtons.get(i).width * 0.5f) - w) * scale, (levelButtons.get(i).y + (levelButtons.get(i).height * 0.85f)) * scale);
						
						// Five stars of size 0.4375 show the five modes: the top row holds normal,
						// blind and no energy, the second row sudden death and X2. In the top row
						// the left star ends 0.09375 left of the middle star, which is centered,
						// and the right star starts 0.09375 past it.
						if (isLevelCompleted(missionIndex * 100 + i))
							batch.draw(GameAssets.starSprite, (levelButtons.get(i).x + levelButtons.get(i).width * 0.5f - 1.5f * 0.4375f - 0.0625f * 1.5f) * scale, (levelButtons.get(i).y + (levelButtons.get(i).height * 0.35f)) * scale, 0.4375f * scale, 0.4375f * scale);
						else
							batch.draw(GameAssets.starGraySprite, (levelButtons.get(i).x + levelButtons.get(i).width * 0.5f - 1.5f * 0.4375f - 0.0625f * 1.5f) * scale, (levelButtons.get(i).y + (levelButtons.get(i).height * 0.35f)) * scale, 0.4375f * scale, 0.4375f * scale);
						
						if (isCompletedBlindMode(missionIndex * 100 + i))
							batch.draw(GameAssets.starSprite, (levelButtons.get(i).x + levelButtons.get(i).width * 0.5f - 0.5f * 0.4375f) * scale, (levelButtons.get(i).y + (levelButtons.get(i).height * 0.35f)) * scale, 0.4375f * scale, 0.4375f * scale);
						else
							batch.draw(GameAssets.starGraySprite, (levelButtons.get(i).x + levelButtons.get(i).width * 0.5f - 0.5f * 0.4375f) * scale, (levelButtons.get(i).y + (levelButtons.get(i).height * 0.35f)) * scale, 0.4375f * scale, 0.4375f * scale);
						
						if (isCompletedNoMagic(missionIndex * 100 + i))
							batch.draw(GameAssets.starSprite, (levelButtons.get(i).x + levelButtons.get(i).width * 0.5f + 0.5f * 0.4375f + 0.0625f * 1.5f) * scale, (levelButtons.get(i).y + (levelButtons.get(i).height * 0.35f)) * scale, 0.4375f * scale, 0.4375f * scale);
						else
							batch.draw(GameAssets.starGraySprite, (levelButtons.get(i).x + levelButtons.get(i).width * 0.5f + 0.5f * 0.4375f + 0.0625f * 1.5f) * scale, (levelButtons.get(i).y + (levelButtons.get(i).height * 0.35f)) * scale, 0.4375f * scale, 0.4375f * scale);
						
						// The second row drops one star height plus 0.0375. Its two stars straddle
						// the center with a gap of 0.046875 on each side.
						if (isCompletedSuddenDeath(missionIndex * 100 + i))
							batch.draw(GameAssets.starSprite, (levelButtons.get(i).x + levelButtons.get(i).width * 0.5f - 1.0f * 0.4375f - 0.0625f * 1.5f * 0.5f) * scale, (levelButtons.get(i).y + (levelButtons.get(i).height * 0.35f) - 1.0f * 0.4375f - 0.0375f) * scale, 0.4375f * scale, 0.4375f * scale);
						else
							batch.draw(GameAssets.starGraySprite, (levelButtons.get(i).x + levelButtons.get(i).width * 0.5f - 1.0f * 0.4375f - 0.0625f * 1.5f * 0.5f) * scale, (levelButtons.get(i).y + (levelButtons.get(i).height * 0.35f) - 1.0f * 0.4375f - 0.0375f) * scale, 0.4375f * scale, 0.4375f * scale);
						
						if (isCompletedX2(missionIndex * 100 + i))
							batch.draw(GameAssets.starSprite, (levelButtons.get(i).x + levelButtons.get(i).width * 0.5f + 0.0625f * 1.5f * 0.5f) * scale, (levelButtons.get(i).y + (levelButtons.get(i).height * 0.35f) - 1.0f * 0.4375f - 0.0375f) * scale, 0.4375f * scale, 0.4375f * scale);
						else
							batch.draw(GameAssets.starGraySprite, (levelButtons.get(i).x + levelButtons.get(i).width * 0.5f + 0.0625f * 1.5f * 0.5f) * scale, (levelButtons.get(i).y + (levelButtons.get(i).height * 0.35f) - 1.0f * 0.4375f - 0.0375f) * scale, 0.4375f * scale, 0.4375f * scale);
					} else {
						// A locked level shows its label and a lock instead of stars.
						GameAssets.missionWindowLockedPatch.draw(batch, levelButtons.get(i).x * scale, levelButtons.get(i).y * scale, levelButtons.get(i).width * scale, levelButtons.get(i).height * scale);
						
						String text = (missionIndex + 1) + " - " + (i + 1);
						
						float w = new GlyphLayout(font, text).width / scale / 2;
						
						font.draw(batch, text, ((levelButtons.get(i).x + levelButtons.get(i).width * 0.5f) - w) * scale, (levelButtons.get(i).y + (levelButtons.get(i).height * 0.85f)) * scale);
						
						// The lock is 58/160 by 82/160 units, centered on the button's middle at
						// 35% of its height.
						batch.draw(GameAssets.lockSprite, (levelButtons.get(i).x + levelButtons.get(i).width * 0.5f - 58f/160f/2f) * scale, (levelButtons.get(i).y + (levelButtons.get(i).height * 0.35f) - 82f/160f/2f) * scale, 58f/160f * scale, 82f/160f * scale);
					}
				}
			}
			
			// The popup draws only when showMessage is set and showPopup has created a box.
			if (showMessage && messagePopup != null) {
				GameAssets.hintWindowPatch.draw(batch, messagePopup.bounds.x * scale, messagePopup.bounds.y * scale, messagePopup.bounds.width * scale, messagePopup.bounds.height * scale);
				
				// The arrow rotates about its own center by the popup's rotation.
				if (messagePopup.visible)
					batch.draw(GameAssets.hintArrowSprite, messagePopup.arrowBounds.x * scale, messagePopup.arrowBounds.y * scale, messagePopup.arrowBounds.width / 2 * scale, messagePopup.arrowBounds.height / 2 * scale, messagePopup.arrowBounds.width * scale, messagePopup.arrowBounds.height * scale, 1, 1, messagePopup.rotation);
				
				// The text is inset 0.21875 on each side and wraps at width minus 0.4375;
				// showPopup measures the box height with the same wrap width.
				font.draw(batch, messagePopup.text, (messagePopup.bounds.x + 0.21875f) * scale, (messagePopup.bounds.y + messagePopup.bounds.height - 0.21875f) * scale, (messagePopup.bounds.width - 0.4375f) * scale, Align.left, true);
			}
		
		batch.end();
	}
	
	/**
	 * Multiplies the batch's current alpha instead of replacing it, so the fade combines with any
	 * alpha the batch already has: 1.0 times 0.4 draws at 0.4. Only alpha changes, and it is
	 * restored after the draw.
	 */
	public void drawRegionAlpha(TextureRegion region, float x, float y, float w, float h, float alpha) {
		Color batchColor = batch.getColor();
		float oldAlpha = batchColor.a;
		batchColor.a *= alpha;
		batch.setColor(batchColor);
		batch.draw(region, x, y, w, h);
		batchColor.a = oldAlpha;
		batch.setColor(batchColor);
	}
	
	public void drawRegionTinted(TextureRegion region, float x, float y, float w, float h, Color color) {
		// Keeps a copy of the previous batch color so it can be restored after this draw, since
		// setColor below replaces the whole color with the tint.
		Color old = batch.getColor().cpy();
		batch.setColor(color);
		batch.draw(region, x, y, w, h);
		batch.setColor(old);
	}
	
	/**
	 * Keeps the 16:9 area whole and centered inside any window. For 1920 by 1200, the ratio 1.6 is
	 * below 16/9, so fScale fits the width, the viewport is 1080 pixels tall and position.y is
	 * (1200 - 1080) / 2 = 60.
	 */
	@Override
	public void resize(int width, int height) {
		float ratio = (float) width / (float) height;

		Vector2 position = new Vector2(0, 0);
		// The ratio of the world's width to its height, which reduces to 16/9 for any unitScale.
		float fScale = PlaneWarsGame.unitScale * 16 / (PlaneWarsGame.unitScale * 9);

		// A wider window fits the height and leaves equal bars on the left and right.
		if (ratio > fScale) {
			fScale = (float) height / (PlaneWarsGame.unitScale * 9);
			position.x = (width - PlaneWarsGame.unitScale * 16 * fScale) / 2;
		} else if (ratio < fScale) {
			fScale = (float) width / (PlaneWarsGame.unitScale * 16);
			position.y = (height - PlaneWarsGame.unitScale * 9 * fScale) / 2;
		} else {
			// At exactly 16:9 the width fit also fills the height, so no offset is needed.
			fScale = (float) width / (PlaneWarsGame.unitScale * 16);
		}

		float viewportWidth = PlaneWarsGame.unitScale * 16 * fScale;
		float viewportHeight = PlaneWarsGame.unitScale * 9 * fScale;
		viewport = new Rectangle(position.x, position.y, viewportWidth, viewportHeight);
		
		camera.update();
		
		// The int casts truncate any fractional offset or size.
		Gdx.gl.glViewport((int) viewport.x, (int) viewport.y, (int) viewport.width, (int) viewport.height);
	}
	
	/**
	 * Reruns each time the screen is entered, so it resets the state instead of keeping the last
	 * selection.
	 */
	@Override
	public void show() {
		scale = PlaneWarsGame.unitScale;
		
		font = ((PlaneWarsGame) this.game).font;
		
		// The camera is rebuilt because scale is re-read above and may differ from the value the
		// constructor used.
		camera = new OrthographicCamera(scale * 16, scale * 9);
		camera.position.set(scale * 16 / 2, scale * 9 / 2, 0);
		camera.update();
		batch.setProjectionMatrix(camera.combined);
		levelIndex = -1;
		
		Gdx.input.setInputProcessor(inputHandler);
		// Catching the back key routes it to inputHandler instead of leaving it to the system.
		Gdx.input.setCatchBackKey(true);
		
		buildLevelButtons();
		
        ((PlaneWarsGame) game).actionResolver.showAds(true);
        
        if (Settings.interstitialPending) {
        	((PlaneWarsGame) game).actionResolver.showInterstitial();
        	
        	// Clearing the flag after showing makes each pending interstitial appear once.
        	Settings.interstitialPending = false;
        }
        
        showMessage = false;
        
        // One-time upgrade hint on the mission screen
        if (PlaneWarsGame.settings.showMissionScreenUpgradeHint && PlaneWarsGame.settings.starsCollected >= 2) {
        	showMessage = true;
        	
        	showPopup(1);
        	
        	// The flag is cleared and saved at once so the hint is not offered again after a
        	// restart.
        	PlaneWarsGame.settings.showMissionScreenUpgradeHint = false;
        	PlaneWarsGame.saveSettings();
        }
        
        if (PlaneWarsGame.settings.LANGUAGE == 0) {
        	disableAdsText = "Disable ads";
        } else if (PlaneWarsGame.settings.LANGUAGE == 1) {
        	disableAdsText = "Отключить рекламу";
        }
        
        // The box is centered on x = 8.0: it is as wide as the text plus padding on each side, as
        // tall as the text plus padding above and below, and starts at y = 8.21875 in the top
        // strip.
        disableAdsBounds = new Rectangle(8f - new GlyphLayout(font, disableAdsText).width / 2 / scale - padding, 8.21875f, new GlyphLayout(font, disableAdsText).width / scale + padding * 2, new GlyphLayout(font, disableAdsText).height / scale + padding * 2);
	}
	
	@Override
	public void hide() {
		
	}
	
	@Override
	public void pause() {
		
	}
	
	@Override
	public void resume() {
		
	}
	
	public void reset() {
		
	}
	
	@Override
	public void dispose() {
	}
	
	/**
	 * Builds the hint box for id 0 or 1; any other id leaves messagePopup unchanged. Callers set
	 * showMessage themselves for the box to appear.
	 */
	public void showPopup(int id) {
		String text = null;
		
		switch (id) {
		case 0:
		{
			if (PlaneWarsGame.settings.LANGUAGE == 0) {
				text = "You get 1 star for each completed mode of mission";
			} else if (PlaneWarsGame.settings.LANGUAGE == 1) {
				text = "Вы получаете 1 звезду за каждый пройденный режим миссии";
			}
			
			// Case 0 hides the arrow and places the box by hand, with its top edge at 7.625 and
			// its left edge at 9.875.
			messagePopup = new HintBox(0, 0);
			
			messagePopup.text = text;
			messagePopup.visible = false;
			
			messagePopup.bounds.width = 5.375f;
			
			GlyphLayout layout = new GlyphLayout(font, messagePopup.text, font.getColor(), (messagePopup.bounds.width - 0.4375f) * scale, Align.left, true);
			// 0.4375 is 0.21875 of margin at the top plus the same at the bottom. The render code
			// insets the text by that same amount.
			messagePopup.bounds.height = layout.height / scale + 0.4375f;
			
			messagePopup.rotation = 0.0f;
			
			messagePopup.bounds.x = 9.875f;
			messagePopup.bounds.y = 7.625f - messagePopup.bounds.height;
		}
			break;
		case 1:
		{
			if (PlaneWarsGame.settings.LANGUAGE == 0) {
				text = "You have enough stars for upgrade";
			} else if (PlaneWarsGame.settings.LANGUAGE == 1) {
				text = "У вас достаточно звезд для улучшения";
			}
			
			// The anchor point 14.4, 8.4 lies inside upgradeButtonBounds.
			messagePopup = new HintBox(14.4f, 8.4f);
			
			messagePopup.text = text;
			
			messagePopup.bounds.width = 5.375f;
			
			// Uses the same wrap width as render, so the measured height matches the drawn text.
			GlyphLayout layout = new GlyphLayout(font, messagePopup.text, font.getColor(), (messagePopup.bounds.width - 0.4375f) * scale, Align.left, true);
			messagePopup.bounds.height = layout.height / scale +  0.4375f;
			
			messagePopup.rotation = 0.0f;
			
			messagePopup.layout();
			
			// The shift is applied after layout(), so the layout's result is offset rather
			// than overwritten.
			messagePopup.bounds.x -= 1.375f;
		}
			break;
		}
	}
	
	public void playClickSound() {
		// Plays clickSound only when musicOn is set. Any exception is passed to logError
		// instead of leaving this method.
		try {
        	if (PlaneWarsGame.settings.musicOn) {
        		GameAssets.clickSound.play(Settings.soundVolume);
        	}
		} catch (Exception e) {
			((PlaneWarsGame) game).actionResolver.logError(e);
		}
	}
}
