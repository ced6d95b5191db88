/*
 * Renders and lays out the upgrade shop screen of a libGDX game: eight upgrade icons with level
 * counters, an information panel for the selected upgrade with a buy button when it can be bought,
 * a reset button, and a one-time share dialog. Every Rectangle is stored in units of a 16 by 9
 * virtual grid; each draw multiplies by scale, and each touch point is unprojected through the
 * camera and divided by scale so it can be compared against the same rectangles. show builds the
 * camera, installs the input processor and may open the share dialog. resize computes the
 * letterboxed viewport that the touch hit tests need. render then picks the dialog, the thanks
 * panel or the upgrade view each frame, reading levels, stars and language from the static
 * settings object.
 */
package com.galbelix.planewarsplus;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.Game;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.utils.Align;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Random;

/**
 * Screen whose layout is held in virtual-unit rectangles, with public flags that choose which view
 * render draws; a MenuInputProcessor is created with a reference to this screen and installed in
 * show.
 */
public class UpgradeScreen implements Screen {

	/**
	 * Picks one of three share sentences each time show opens the share dialog.
	 */
	Random random = new Random();

	/**
	 * While true, render draws only the share dialog in place of the upgrade view; it is set in
	 * show.
	 */
	public boolean showingTellFriendsDialog;

	/**
	 * Checked only when the share dialog is not showing; render then draws the thanks panel and
	 * advances elapsedTime.
	 */
	public boolean showingThanksMessage;

	/**
	 * Seconds summed from render's delta while the thanks panel is up; the thanks text appears
	 * once the sum reaches 4.
	 */
	public float elapsedTime;

	/**
	 * Dialog and its two buttons in virtual units. They are built only in show when the share
	 * dialog opens, so the dialog and thanks branches of render depend on show having created them
	 * first.
	 */
	public Rectangle dialogBounds;
	public Rectangle tellButtonBounds;
	public Rectangle cancelButtonBounds;

	/**
	 * Index of the highlighted upgrade: 0 damage, 1 speed, 2 generation, 3 mana pool, 4 meteor, 5
	 * magic construction, 6 magic power, 7 super ship. This differs from the on-screen order of
	 * the top row, which runs 3, 6, 5, 4, 7 from left to right.
	 */
	public int selectedUpgrade = 0;

	/**
	 * Tint for the stat lines in the information panel.
	 */
	public static final Color titleColor = new Color(1f, 231f / 255, 174f / 255, 1f);

	/**
	 * hoverColor tints a button label while pointer 0 is pressed over that button; activeColor
	 * tints a connector bar once the upgrade to its right is unlocked.
	 */
	public static final Color hoverColor = new Color(227f / 255, 193f / 255, 60f / 255, 1f);
	public static final Color activeColor = new Color(200f / 255, 165f / 255, 0f, 1f);

	/**
	 * Localised share-dialog strings, filled in show for LANGUAGE 0 or 1.
	 */
	String dialogMessage = null;
	String tellLabel = null;
	String cancelLabel = null;
	String thanksText = null;
	String shareText = null;
	/**
	 * Gap in virtual units between a dialog button's edge and its label; show sizes each dialog
	 * button as its label size plus twice this value.
	 */
	public float padding = 0.125f;

	/**
	 * Appended to whichever share sentence show picks.
	 */
	String storeUrl = "https://play.google.com/store/apps/details?id=com.example.planewarsplus.android";

	Game game;
	OrthographicCamera camera;
	float scale;
	SpriteBatch batch;
	/**
	 * Created with this screen and installed as the input processor in show.
	 */
	MenuInputProcessor inputHandler;
	BitmapFont font;
	/**
	 * Letterboxed window region in pixels, rebuilt by resize. Every touch hit test passes it to
	 * camera.unproject, so it must exist before render runs; libGDX's Game.setScreen calls resize
	 * after show.
	 */
	public Rectangle viewport;
	Vector3 touchPoint;

	/**
	 * Icon hit areas, each 1.90625 units square. The left column sits at x 0.4 and steps down by
	 * 2.25 units (5.95, 3.7, 1.45). The top row sits at y 5.95 and steps right by 2.45 units (3.65
	 * up to 13.45).
	 */
	Rectangle damageButtonBounds;
	Rectangle speedButtonBounds;
	Rectangle generationButtonBounds;
	Rectangle manaPoolButtonBounds;
	Rectangle magicPowerButtonBounds;
	Rectangle magicConstructionButtonBounds;
	Rectangle meteorButtonBounds;
	Rectangle superShipButtonBounds;

	/**
	 * Buy button for the selected upgrade; it is drawn and hover-tested only when canUpgrade
	 * holds.
	 */
	Rectangle upgradeButtonBounds;

	/**
	 * Back-arrow area in the top-left corner; y 8.128125 plus height 0.871875 reaches exactly the
	 * top edge at 9.
	 */
	Rectangle menuButtonBounds;
	Rectangle resetButtonBounds;

	/**
	 * Formats stats with at most two decimals and at least one integer digit, so 0.25 stays "0.25"
	 * and 12.0 becomes "12".
	 */
	DecimalFormat numberFormat;

	public UpgradeScreen(Game game) {
		this.game = game;
		// scale converts virtual units to world units, and the whole screen is laid out on a 16 by
		// 9 virtual grid.
		scale = PlaneWarsGame.unitScale;

		// Centring the camera on half the world size puts world (0,0) at the bottom-left corner,
		// so a rectangle coordinate times scale is its draw coordinate.
		camera = new OrthographicCamera(16 * scale, 9 * scale);
		camera.position.set(16 * scale / 2, 9 * scale / 2, 0);
		touchPoint = new Vector3();

		// The batch and font come from the game object and are shared, which is why show sets the
		// projection matrix again.
		batch = ((PlaneWarsGame) game).batch;
		camera.update();
		batch.setProjectionMatrix(camera.combined);

		font = ((PlaneWarsGame) game).font;
		inputHandler = new MenuInputProcessor(this);

		damageButtonBounds = new Rectangle(0.4f, 5.95f, 1.90625f, 1.90625f);
		speedButtonBounds = new Rectangle(0.4f, 3.7f, 1.90625f, 1.90625f);
		generationButtonBounds = new Rectangle(0.4f, 1.45f, 1.90625f, 1.90625f);

		manaPoolButtonBounds = new Rectangle(3.65f, 5.95f, 1.90625f, 1.90625f);

		magicPowerButtonBounds = new Rectangle(6.1f, 5.95f, 1.90625f, 1.90625f);
		magicConstructionButtonBounds = new Rectangle(8.55f, 5.95f, 1.90625f, 1.90625f);
		meteorButtonBounds = new Rectangle(11, 5.95f, 1.90625f, 1.90625f);
		superShipButtonBounds = new Rectangle(13.45f, 5.95f, 1.90625f, 1.90625f);

		upgradeButtonBounds = new Rectangle(12, 2.75f, 3, 0.75f);

		menuButtonBounds = new Rectangle(0, 8.128125f, 0.7875f, 0.871875f);

		resetButtonBounds = new Rectangle(12.1f, 1.2f, 3.1f, 0.75f);

		// The separators are set explicitly so the decimal point does not follow the device
		// locale, which the no-argument DecimalFormatSymbols would otherwise use.
		DecimalFormatSymbols symbols = new DecimalFormatSymbols();
		symbols.setDecimalSeparator('.');
		symbols.setGroupingSeparator(',');
		numberFormat = new DecimalFormat("#0.##", symbols);
	}

	/**
	 * Each frame draws the backdrop, stripes, back arrow, title and star counter. It then draws
	 * one of three views: the share dialog if showingTellFriendsDialog is set, otherwise the
	 * thanks panel if showingThanksMessage is set, otherwise the upgrade view.
	 */
	@Override
	public void render(float delta) {
		Gdx.gl.glClearColor(0, 0, 0, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

		batch.begin();

		batch.draw(GameAssets.missionBackgroundTexture, 0, 0, 16 * scale, scale * 9);

		float downStripeHeight = scale * 0.9125f;
		batch.draw(GameAssets.menuDownStripeSprite, 0, 0, 16 * scale, downStripeHeight);

		// The top stripe reuses the bottom stripe sprite rotated 180 degrees about its centre
		// (origin 8 by 0.45625, half its 0.9125 height), so it spans y 8.0875 to 9.
		batch.draw(GameAssets.menuDownStripeSprite, 0, 8.0875f * scale, 16 * scale / 2, scale * 0.45625f, 16 * scale, downStripeHeight, 1f, 1f, 180);

		// The arrow sits inside the back-button area, offset a quarter of its width and a sixth of
		// its height, and is half as wide and two thirds as tall.
		batch.draw(GameAssets.arrowLeftSprite, (menuButtonBounds.x + menuButtonBounds.width / 4) * scale, (menuButtonBounds.y + menuButtonBounds.height / 6)
				* scale, menuButtonBounds.width / 2 * scale, menuButtonBounds.height / 1.5f * scale);

		String upgradesMenuTitle = null;
		// Text is chosen for LANGUAGE 0 (English) or 1 (Russian), the same pattern used by every
		// label on this screen.
		if (PlaneWarsGame.settings.LANGUAGE == 0)
			upgradesMenuTitle = "Upgrade menu";
		else if (PlaneWarsGame.settings.LANGUAGE == 1)
			upgradesMenuTitle = "Меню улучшений";

		font.draw(batch, upgradesMenuTitle, 1.1f * scale, 8.7f * scale);

		batch.draw(GameAssets.starSprite, 14.55f * scale, 8.35f * scale, scale * 0.45625f, 0.43125f * scale);

		font.draw(batch, "" + PlaneWarsGame.settings.starsCollected, 15.2f * scale, 8.7f * scale);

		if (showingTellFriendsDialog) {
			drawTellFriendsDialog();
		} else if (showingThanksMessage) {
			// Delta is added only while this branch runs, so the 4-second wait counts only time
			// spent on the thanks panel.
			elapsedTime += delta;
			// The panel starts 1.25 units above the dialog's bottom and is 1.25 units shorter, so
			// its top edge matches the dialog's and the button row area is left out.
			GameAssets.hintWindowPatch.draw(batch, dialogBounds.x * scale, (dialogBounds.y + 1.25f) * scale, dialogBounds.width * scale, (dialogBounds.height - 1.25f)
					* scale);
			if (elapsedTime >= 4)
				font.draw(batch, thanksText, (dialogBounds.x + 0.25f) * scale, (dialogBounds.y + dialogBounds.height - 0.5f) * scale, (dialogBounds.width - 0.5f) * scale,
						Align.center, true);
		} else {
			drawUpgradeButtons();
		}
		batch.end();
	}

	/**
	 * Draws the dialog panel, its centred wrapped message and two buttons. Each button turns gold
	 * with a hover-coloured label only while pointer 0 is held inside it; this is polled from raw
	 * input every frame, not driven by events.
	 */
	public void drawTellFriendsDialog() {
		GameAssets.hintWindowPatch.draw(batch, dialogBounds.x * scale, dialogBounds.y * scale, dialogBounds.width * scale, dialogBounds.height * scale);

		// The message wraps inside a 0.25-unit margin on each side, with its first baseline 0.5
		// units below the top.
		font.draw(batch, dialogMessage, (dialogBounds.x + 0.25f) * scale, (dialogBounds.y + dialogBounds.height - 0.5f) * scale, (dialogBounds.width - 0.5f) * scale,
				Align.center, true);

		NinePatch tellButtonPatch = GameAssets.graySettingButtonPatch;

		if (Gdx.input.isTouched()) {
			// Converts screen pixels to world units through the letterboxed viewport, then divides
			// by scale to reach the virtual units the bounds are stored in.
			Vector3 touch = new Vector3(Gdx.input.getX(0), Gdx.input.getY(0), 0);
			camera.unproject(touch, viewport.x, viewport.y, viewport.width, viewport.height);
			touch.x = touch.x / scale;
			touch.y = touch.y / scale;

			if (CollisionUtil.containsPoint(tellButtonBounds, new Vector2(touch.x, touch.y))) {
				font.setColor(hoverColor);
				tellButtonPatch = GameAssets.goldSettingButtonPatch;
			}
		}

		tellButtonPatch.draw(batch, tellButtonBounds.x * scale, tellButtonBounds.y * scale, tellButtonBounds.width * scale, tellButtonBounds.height * scale);
		// The label starts padding in from the left, and its top sits padding below the button's
		// top, which matches the padding show added around the label size.
		font.draw(batch, tellLabel, (tellButtonBounds.x + padding) * scale, (tellButtonBounds.y + tellButtonBounds.height - padding) * scale);

		// The font is shared, so its colour is reset before the next button; otherwise one
		// button's hover colour would carry over to the other.
		font.setColor(Color.WHITE);

		NinePatch cancelButtonPatch = GameAssets.graySettingButtonPatch;

		if (Gdx.input.isTouched()) {
			Vector3 touch = new Vector3(Gdx.input.getX(0), Gdx.input.getY(0), 0);
			camera.unproject(touch, viewport.x, viewport.y, viewport.width, viewport.height);
			touch.x = touch.x / scale;
			touch.y = touch.y / scale;

			if (CollisionUtil.containsPoint(cancelButtonBounds, new Vector2(touch.x, touch.y))) {
				font.setColor(hoverColor);
				cancelButtonPatch = GameAssets.goldSettingButtonPatch;
			}
		}

		cancelButtonPatch.draw(batch, cancelButtonBounds.x * scale, cancelButtonBounds.y * scale, cancelButtonBounds.width * scale, cancelButtonBounds.height * scale);
		font.draw(batch, cancelLabel, (cancelButtonBounds.x + padding) * scale, (cancelButtonBounds.y + cancelButtonBounds.height - padding) * scale);

		font.setColor(Color.WHITE);
	}

	/**
	 * Draws the eight icons with their selection highlight and level badges, then the connector
	 * bars that show the unlock chain. After that it draws the information panel for
	 * selectedUpgrade, the buy button when a purchase is allowed, and the reset button.
	 */
	public void drawUpgradeButtons() {
		// DAMAGE BUTTON
		font.getData().setScale(0.85f);
		// Level counters use a 0.85 font scale, restored to 1 before the panel so its GlyphLayout
		// widths match the text drawn. The highlight is a 2.06875 square centred on the icon: for
		// damage, x = 0.4 + 0.953125 - 1.034375 = 0.31875. It is drawn before the icon so the icon
		// covers its centre.
		if (selectedUpgrade == 0)
			batch.draw(GameAssets.upgradeIconChosenSprite, (damageButtonBounds.x + damageButtonBounds.width / 2 - 1.034375f)
					* scale, (damageButtonBounds.y + damageButtonBounds.height / 2 - 1.034375f)
					* scale, 2.06875f * scale, 2.06875f * scale);
		batch.draw(GameAssets.shipPowerIconSprite, damageButtonBounds.x * scale, damageButtonBounds.y * scale, damageButtonBounds.width * scale, damageButtonBounds.height
				* scale);

		// The level badge overlaps the icon's bottom-right corner: it starts 1.3125 units right of
		// and 0.4375 units below the icon origin and is 1.10625 units square.
		batch.draw(GameAssets.upgradeLevelBgSprite, (damageButtonBounds.x + 1.3125f) * scale, (damageButtonBounds.y - 0.4375f) * scale,
				1.10625f * scale, 1.10625f * scale);
		// Single-digit levels shift right by 0.1125 to stay centred in the badge. For damage,
		// level 5 starts at x 0.4 + 1.4375 + 0.1125 = 1.95, while level 12 starts at 1.8375.
		font.draw(batch, PlaneWarsGame.settings.shipDamageLevel + "/20", (damageButtonBounds.x + 1.4375f
				+ (PlaneWarsGame.settings.shipDamageLevel < 10 ? 0.1125f : 0)) * scale, (damageButtonBounds.y + 0.25f)
				* scale);

		// SPEED BUTTON
		if (selectedUpgrade == 1)
			batch.draw(GameAssets.upgradeIconChosenSprite, (speedButtonBounds.x + speedButtonBounds.width / 2 - 1.034375f)
					* scale, (speedButtonBounds.y + speedButtonBounds.height / 2 - 1.034375f)
					* scale, 2.06875f * scale, 2.06875f * scale);
		batch.draw(GameAssets.shipSpeedIconSprite, speedButtonBounds.x * scale, speedButtonBounds.y * scale, speedButtonBounds.width * scale, speedButtonBounds.height
				* scale);

		batch.draw(GameAssets.upgradeLevelBgSprite, (speedButtonBounds.x + 1.3125f) * scale, (speedButtonBounds.y - 0.4375f) * scale,
				1.10625f * scale, 1.10625f * scale);
		font.draw(batch, PlaneWarsGame.settings.shipSpeedLevel + "/20", (speedButtonBounds.x + 1.4375f
				+ (PlaneWarsGame.settings.shipSpeedLevel < 10 ? 0.1125f : 0)) * scale, (speedButtonBounds.y + 0.25f)
				* scale);

		// GENERATION BUTTON
		if (selectedUpgrade == 2)
			batch.draw(GameAssets.upgradeIconChosenSprite, (generationButtonBounds.x + generationButtonBounds.width / 2 - 1.034375f)
					* scale, (generationButtonBounds.y + generationButtonBounds.height / 2 - 1.034375f)
					* scale, 2.06875f * scale, 2.06875f * scale);
		batch.draw(GameAssets.shipConstructionSpeedIconSprite, generationButtonBounds.x * scale, generationButtonBounds.y * scale, generationButtonBounds.width * scale,
				generationButtonBounds.height * scale);

		batch.draw(GameAssets.upgradeLevelBgSprite, (generationButtonBounds.x + 1.3125f) * scale, (generationButtonBounds.y - 0.4375f)
				* scale, 1.10625f * scale, 1.10625f * scale);
		font.draw(batch, PlaneWarsGame.settings.shipGenerationSpeedBonusLevel + "/20", (generationButtonBounds.x + 1.4375f
				+ (PlaneWarsGame.settings.shipGenerationSpeedBonusLevel < 10 ? 0.1125f : 0)) * scale, (generationButtonBounds.y + 0.25f)
				* scale);

		// MANA POOL BUTTON
		if (selectedUpgrade == 3)
			batch.draw(GameAssets.upgradeIconChosenSprite, (manaPoolButtonBounds.x + manaPoolButtonBounds.width / 2 - 1.034375f)
					* scale, (manaPoolButtonBounds.y + manaPoolButtonBounds.height / 2 - 1.034375f)
					* scale, 2.06875f * scale, 2.06875f * scale);
		batch.draw(GameAssets.manaPoolIconSprite, manaPoolButtonBounds.x * scale, manaPoolButtonBounds.y * scale, manaPoolButtonBounds.width * scale, manaPoolButtonBounds.height
				* scale);

		batch.draw(GameAssets.upgradeLevelBgSprite, (manaPoolButtonBounds.x + 1.3125f) * scale, (manaPoolButtonBounds.y - 0.4375f)
				* scale, 1.10625f * scale, 1.10625f * scale);
		font.draw(batch, PlaneWarsGame.settings.manaPoolLevel + "/20", (manaPoolButtonBounds.x + 1.4375f
				+ (PlaneWarsGame.settings.manaPoolLevel < 10 ? 0.1125f : 0)) * scale, (manaPoolButtonBounds.y + 0.25f) * scale);

		// LEVELS
		Color meteorBgColor = Color.LIGHT_GRAY;
		Color superShipBgColor = Color.LIGHT_GRAY;
		Color magicConstructionBgColor = Color.LIGHT_GRAY;

		// Each bar turns activeColor once the upgrade to its right is unlocked, and each unlock
		// depends on the level of its left neighbour. Magic power's level unlocks magic
		// construction, construction's level unlocks meteor, and meteor's level unlocks super
		// ship.
		if (PlaneWarsGame.settings.magicConstructionSpeedBonusLevel >= Settings.meteorUnlockLevel)
			meteorBgColor = activeColor;
		if (PlaneWarsGame.settings.meteorLevel >= Settings.superShipUnlockLevel)
			superShipBgColor = activeColor;
		if (PlaneWarsGame.settings.magicPowerBonusLevel >= Settings.constructionBonusUnlockLevel)
			magicConstructionBgColor = activeColor;

		// A bar starts at the button's right edge, is 5/8 wide and 1/8 tall, and is centred
		// vertically by subtracting 1/16. For example, it runs from 6.1 + 1.90625 = 8.00625 to
		// 8.63125, crossing the gap to the next button at 8.55. Bars are drawn before the icons,
		// so the icons cover the overlap.
		LevelRenderer.drawTintedRegion(batch, GameAssets.whiteRectangleSprite, (magicPowerButtonBounds.x + magicPowerButtonBounds.width) * scale, (magicPowerButtonBounds.y
				+ magicPowerButtonBounds.height / 2 - 1f / 8 / 2)
				* scale, 5f / 8 * scale, 1f / 8 * scale, magicConstructionBgColor);

		LevelRenderer.drawTintedRegion(batch, GameAssets.whiteRectangleSprite, (magicConstructionButtonBounds.x + magicConstructionButtonBounds.width) * scale,
				(magicConstructionButtonBounds.y + magicConstructionButtonBounds.height / 2 - 1f / 8 / 2) * scale, 5f / 8 * scale, 1f / 8 * scale, meteorBgColor);

		LevelRenderer.drawTintedRegion(batch, GameAssets.whiteRectangleSprite, (meteorButtonBounds.x + meteorButtonBounds.width) * scale, (meteorButtonBounds.y
				+ meteorButtonBounds.height / 2 - 1f / 8 / 2)
				* scale, 5f / 8 * scale, 1f / 8 * scale, superShipBgColor);

		if (selectedUpgrade == 4)
			batch.draw(GameAssets.upgradeIconChosenSprite, (meteorButtonBounds.x + meteorButtonBounds.width / 2 - 1.034375f) * scale,
					(meteorButtonBounds.y + meteorButtonBounds.height / 2 - 1.034375f)
							* scale, 2.06875f * scale, 2.06875f * scale);

		// Uses the same unlock test as the meteor bar colour to choose the coloured or the gray
		// icon.
		if (PlaneWarsGame.settings.magicConstructionSpeedBonusLevel >= Settings.meteorUnlockLevel) {
			batch.draw(GameAssets.meteorIconSprite, meteorButtonBounds.x * scale, meteorButtonBounds.y * scale, meteorButtonBounds.width * scale, meteorButtonBounds.height
					* scale);
		} else {
			batch.draw(GameAssets.meteorIconGraySprite, meteorButtonBounds.x * scale, meteorButtonBounds.y * scale, meteorButtonBounds.width * scale,
					meteorButtonBounds.height * scale);
		}

		batch.draw(GameAssets.upgradeLevelBgSprite, (meteorButtonBounds.x + 1.3125f) * scale, (meteorButtonBounds.y - 0.4375f) * scale,
				1.10625f * scale, 1.10625f * scale);
		font.draw(batch, PlaneWarsGame.settings.meteorLevel + "/20", (meteorButtonBounds.x + 1.4375f
				+ (PlaneWarsGame.settings.meteorLevel < 10 ? 0.1125f : 0)) * scale, (meteorButtonBounds.y + 0.25f) * scale);

		if (selectedUpgrade == 5)
			batch.draw(GameAssets.upgradeIconChosenSprite, (magicConstructionButtonBounds.x + magicConstructionButtonBounds.width / 2 - 1.034375f)
					* scale, (magicConstructionButtonBounds.y + magicConstructionButtonBounds.height / 2 - 1.034375f)
					* scale, 2.06875f * scale, 2.06875f * scale);

		// The same unlock test as magicConstructionBgColor picks the coloured or the gray icon for
		// magic construction.
		if (PlaneWarsGame.settings.magicPowerBonusLevel >= Settings.constructionBonusUnlockLevel) {
			batch.draw(GameAssets.populationIconSprite, magicConstructionButtonBounds.x * scale, magicConstructionButtonBounds.y * scale, magicConstructionButtonBounds.width
					* scale, magicConstructionButtonBounds.height * scale);
		} else {
			batch.draw(GameAssets.populationIconGraySprite, magicConstructionButtonBounds.x * scale, magicConstructionButtonBounds.y * scale,
					magicConstructionButtonBounds.width * scale, magicConstructionButtonBounds.height * scale);
		}

		batch.draw(GameAssets.upgradeLevelBgSprite, (magicConstructionButtonBounds.x + 1.3125f) * scale, (magicConstructionButtonBounds.y - 0.4375f)
				* scale, 1.10625f * scale, 1.10625f * scale);
		font.draw(batch, PlaneWarsGame.settings.magicConstructionSpeedBonusLevel + "/20", (magicConstructionButtonBounds.x + 1.4375f
				+ (PlaneWarsGame.settings.magicConstructionSpeedBonusLevel < 10 ? 0.1125f : 0)) * scale, (magicConstructionButtonBounds.y + 0.25f)
				* scale);

		if (selectedUpgrade == 6)
			batch.draw(GameAssets.upgradeIconChosenSprite, (magicPowerButtonBounds.x + magicPowerButtonBounds.width / 2 - 1.034375f) * scale,
					(magicPowerButtonBounds.y + magicPowerButtonBounds.height / 2 - 1.034375f)
							* scale, 2.06875f * scale, 2.06875f * scale);

		// Magic power is not unlocked by another upgrade but by completing the mission whose id is
		// Settings.powerBonusUnlockLevelId.
		if (MissionSelectScreen.isLevelCompleted(Settings.powerBonusUnlockLevelId)) {
			batch.draw(GameAssets.strengthIconSprite, magicPowerButtonBounds.x * scale, magicPowerButtonBounds.y * scale, magicPowerButtonBounds.width * scale,
					magicPowerButtonBounds.height * scale);
		} else {
			batch.draw(GameAssets.strengthIconGraySprite, magicPowerButtonBounds.x * scale, magicPowerButtonBounds.y * scale, magicPowerButtonBounds.width * scale,
					magicPowerButtonBounds.height * scale);
		}

		batch.draw(GameAssets.upgradeLevelBgSprite, (magicPowerButtonBounds.x + 1.3125f) * scale, (magicPowerButtonBounds.y - 0.4375f) * scale,
				1.10625f * scale, 1.10625f * scale);
		font.draw(batch, PlaneWarsGame.settings.magicPowerBonusLevel + "/20", (magicPowerButtonBounds.x + 1.4375f
				+ (PlaneWarsGame.settings.magicPowerBonusLevel < 10 ? 0.1125f : 0)) * scale, (magicPowerButtonBounds.y + 0.25f)
				* scale);

		// SUPER SHIP LEVEL
		if (selectedUpgrade == 7)
			batch.draw(GameAssets.upgradeIconChosenSprite, (superShipButtonBounds.x + superShipButtonBounds.width / 2 - 1.034375f) * scale,
					(superShipButtonBounds.y + superShipButtonBounds.height / 2 - 1.034375f)
							* scale, 2.06875f * scale, 2.06875f * scale);

		// The super ship icon uses the meteor-level test that also colours the bar to its left.
		if (PlaneWarsGame.settings.meteorLevel >= Settings.superShipUnlockLevel) {
			batch.draw(GameAssets.zeppelinIconSprite, superShipButtonBounds.x * scale, superShipButtonBounds.y * scale, superShipButtonBounds.width * scale,
					superShipButtonBounds.height * scale);
		} else {
			batch.draw(GameAssets.zeppelinIconGraySprite, superShipButtonBounds.x * scale, superShipButtonBounds.y * scale, superShipButtonBounds.width * scale,
					superShipButtonBounds.height * scale);
		}

		batch.draw(GameAssets.upgradeLevelBgSprite, (superShipButtonBounds.x + 1.3125f) * scale, (superShipButtonBounds.y - 0.4375f) * scale,
				1.10625f * scale, 1.10625f * scale);
		font.draw(batch, PlaneWarsGame.settings.superShipLevel + "/20", (superShipButtonBounds.x + 1.4375f
				+ (PlaneWarsGame.settings.superShipLevel < 10 ? 0.1125f : 0)) * scale, (superShipButtonBounds.y + 0.25f) * scale);

		// INFORMATION PANEL ------------------------------------

		font.getData().setScale(1f);

		String upgradeText = null;

		if (PlaneWarsGame.settings.LANGUAGE == 0) {
			upgradeText = "Upgrade";
		} else if (PlaneWarsGame.settings.LANGUAGE == 1) {
			upgradeText = "Улучшить";
		}

		// The panel spans x 3.3 to 15.6 and y 2.05 to 5.3; it is rebuilt each frame.
		Rectangle infoPanelBounds = new Rectangle(3.3f, 2.05f, 12.3f, 3.25f);

		GameAssets.upgradeDescriptionWindowPatch.draw(batch, infoPanelBounds.x * scale, infoPanelBounds.y * scale, infoPanelBounds.width * scale, infoPanelBounds.height
				* scale);

		// This is set true only by the branch for selectedUpgrade, and only when the level is not
		// 20, at least 2 stars are held, and the upgrade's unlock condition (if it has one) holds.
		// When an upgrade is unlocked but maxed or short of stars, neither the button nor a lock
		// message is drawn.
		boolean canUpgrade = false;

		// DAMAGE BUTTON
		float centerX = infoPanelBounds.x + infoPanelBounds.width / 2;
		// centerX = 3.3 + 12.3 / 2 = 9.45. GlyphLayout width is in world units, so each name
		// divides it by scale before halving to centre itself on centerX.
		if (selectedUpgrade == 0) {
			String upgradeName = null;

			if (PlaneWarsGame.settings.LANGUAGE == 0) {
				upgradeName = "PLANE POWER";
			} else if (PlaneWarsGame.settings.LANGUAGE == 1) {
				upgradeName = "СИЛА САМОЛЕТОВ";
			}

			float textWidth = new GlyphLayout(font, upgradeName).width;
			font.draw(batch, upgradeName, (centerX - textWidth / scale / 2) * scale, scale * 5);

			font.setColor(titleColor);
			// Shows the current value plus a fixed " + 2%" next-step note; the note is left out at
			// level 20.
			font.draw(batch, numberFormat.format(PlaneWarsGame.settings.getShipDamage()) + (PlaneWarsGame.settings.shipDamageLevel != 20 ? " + "
					+ numberFormat.format(2.0) + "%" : ""), scale * 4, scale * 4.3f);

			font.setColor(Color.WHITE);
			// The 2-star threshold matches the cost printed on the buy button.
			if (PlaneWarsGame.settings.shipDamageLevel != 20
					&& PlaneWarsGame.settings.starsCollected >= 2) {
				canUpgrade = true;
			}
		}
		// SPEED
		else if (selectedUpgrade == 1) {
			String upgradeName = null;

			if (PlaneWarsGame.settings.LANGUAGE == 0) {
				upgradeName = "PLANE SPEED";
			} else if (PlaneWarsGame.settings.LANGUAGE == 1) {
				upgradeName = "СКОРОСТЬ САМОЛЕТОВ";
			}

			float textWidth = new GlyphLayout(font, upgradeName).width;
			font.draw(batch, upgradeName, (centerX - textWidth / scale / 2) * scale, scale * 5);

			font.setColor(titleColor);
			// The bonus fraction is shown as a percentage, so 0.12 becomes "+12%"; the next step
			// is fixed text.
			font.draw(batch, "+" + numberFormat.format(PlaneWarsGame.settings.getShipSpeedBonus() * 100) + "% "
					+ (PlaneWarsGame.settings.shipSpeedLevel != 20 ? " + 4%" : ""), scale * 4, scale * 4.3f);

			font.setColor(Color.WHITE);
			if (PlaneWarsGame.settings.shipSpeedLevel != 20
					&& PlaneWarsGame.settings.starsCollected >= 2) {
				canUpgrade = true;
			}
		}
		// SHIP GENERATION
		else if (selectedUpgrade == 2) {
			String upgradeName = null;

			if (PlaneWarsGame.settings.LANGUAGE == 0) {
				upgradeName = "PLANE CONSTRUCTION SPEED";
			} else if (PlaneWarsGame.settings.LANGUAGE == 1) {
				upgradeName = "СКОРОСТЬ СОЗДАНИЯ САМОЛЕТОВ";
			}

			float textWidth = new GlyphLayout(font, upgradeName).width;
			font.draw(batch, upgradeName, (centerX - textWidth / scale / 2) * scale, scale * 5);

			font.setColor(titleColor);
			// Same percentage display as speed, with a fixed "+ 2%" step.
			font.draw(batch, "+" + numberFormat.format(PlaneWarsGame.settings.getShipGenerationSpeedBonus() * 100) + "% "
					+ (PlaneWarsGame.settings.shipGenerationSpeedBonusLevel != 20 ? " + 2%" : ""), scale * 4, scale * 4.3f);

			font.setColor(Color.WHITE);
			if (PlaneWarsGame.settings.shipGenerationSpeedBonusLevel != 20
					&& PlaneWarsGame.settings.starsCollected >= 2) {
				canUpgrade = true;
			}
		}
		// MANA POOL
		else if (selectedUpgrade == 3) {
			String upgradeName = null;
			String maxMana = null;
			String manaPerSec = null;
			String letterS = null;

			if (PlaneWarsGame.settings.LANGUAGE == 0) {
				upgradeName = "ENERGY";
				letterS = "s";
				maxMana = "maximum amount";
				manaPerSec = "regeneration speed";
			} else if (PlaneWarsGame.settings.LANGUAGE == 1) {
				upgradeName = "ЭНЕРГИЯ";
				letterS = "с";
				maxMana = "максимальный запас";
				manaPerSec = "скорость восстановления";
			}

			float textWidth = new GlyphLayout(font, upgradeName).width;
			font.draw(batch, upgradeName, (centerX - textWidth / scale / 2) * scale, scale * 5);

			font.setColor(titleColor);
			// The increments here are fixed: 200 * 0.05 shows " + 10" for the maximum and 2 * 0.05
			// shows " + 0.1" per second for regeneration.
			font.draw(batch, numberFormat.format(PlaneWarsGame.settings.getMaxMana()) + (PlaneWarsGame.settings.manaPoolLevel != 20 ? " + "
					+ numberFormat.format(200f * 0.05f) : "") + " " + maxMana, scale * 4, scale * 4.3f);

			font.draw(batch, numberFormat.format(PlaneWarsGame.settings.getManaRegenerationSpeed()) + (PlaneWarsGame.settings.manaPoolLevel != 20 ? " + "
					+ numberFormat.format(2f * 0.05f) : "") + "/" + letterS + " " + manaPerSec, scale * 4,
					scale * 3.6f);

			font.setColor(Color.WHITE);
			if (PlaneWarsGame.settings.manaPoolLevel != 20
					&& PlaneWarsGame.settings.starsCollected >= 2) {
				canUpgrade = true;
			}
		}
		// METEOR
		else if (selectedUpgrade == 4) {
			String upgradeName = null;
			String meteorDamage = null;

			if (PlaneWarsGame.settings.LANGUAGE == 0) {
				upgradeName = "WEATHER CONTROL";
				meteorDamage = "damage";
			} else if (PlaneWarsGame.settings.LANGUAGE == 1) {
				upgradeName = "УПРАВЛЕНИЕ ПОГОДОЙ";
				meteorDamage = "урон";
			}

			float textWidth = new GlyphLayout(font, upgradeName).width;
			font.draw(batch, upgradeName, (centerX - textWidth / scale / 2) * scale, scale * 5);

			font.setColor(titleColor);
			// The fixed step 5 * 0.05 formats as "0.25".
			font.draw(batch, numberFormat.format(PlaneWarsGame.settings.getMeteorDamage()) + (PlaneWarsGame.settings.meteorLevel != 20
					? " + " + numberFormat.format(5f * 0.05f) : "") + " "
					+ meteorDamage, scale * 4, scale * 4.3f);

			font.setColor(Color.WHITE);
			if (PlaneWarsGame.settings.meteorLevel != 20 && PlaneWarsGame.settings.starsCollected >= 2
					&& PlaneWarsGame.settings.magicConstructionSpeedBonusLevel >= Settings.meteorUnlockLevel) {
				canUpgrade = true;
			} else if (PlaneWarsGame.settings.magicConstructionSpeedBonusLevel < Settings.meteorUnlockLevel) {
				String text1 = null;
				String text2 = null;

				if (PlaneWarsGame.settings.LANGUAGE == 0) {
					text1 = "TEMPORARY CONSTRUCTION BONUS must be ";
					text2 = Settings.meteorUnlockLevel + " level minimum";
				} else if (PlaneWarsGame.settings.LANGUAGE == 1) {
					text1 = "ВРЕМЕННОЕ УСКОРЕНИЕ ПРОИЗВОДСТВА должно быть";
					text2 = "минимум " + Settings.meteorUnlockLevel + " уровня";
				}

				font.draw(batch, text1, 3.8f * scale, scale * 3.5f);
				font.draw(batch, text2, 3.8f * scale, scale * 3.0f);
			}
		}
		// MAGIC CONSTRUCTION SPEED
		else if (selectedUpgrade == 5) {
			String upgradeName = null;

			if (PlaneWarsGame.settings.LANGUAGE == 0) {
				upgradeName = "TEMPORARY CONSTRUCTION BONUS";
			} else if (PlaneWarsGame.settings.LANGUAGE == 1) {
				upgradeName = "ВРЕМЕННОЕ УСКОРЕНИЕ ПРОИЗВОДСТВА";
			}

			float textWidth = new GlyphLayout(font, upgradeName).width;
			font.draw(batch, upgradeName, (centerX - textWidth / scale / 2) * scale, scale * 5);

			font.setColor(titleColor);
			// The fixed step is shown as "+ 5%" by formatting 5.0.
			font.draw(batch, "+" + numberFormat.format(PlaneWarsGame.settings.getMagicConstructionSpeedBonus() * 100) + "% "
					+ (PlaneWarsGame.settings.magicConstructionSpeedBonusLevel != 20 ? " + " + numberFormat.format(5.0)
							+ "%" : ""), scale * 4, scale * 4.3f);

			font.setColor(Color.WHITE);
			if (PlaneWarsGame.settings.magicConstructionSpeedBonusLevel != 20
					&& PlaneWarsGame.settings.starsCollected >= 2
					&& PlaneWarsGame.settings.magicPowerBonusLevel >= Settings.constructionBonusUnlockLevel) {
				canUpgrade = true;
			} else if (PlaneWarsGame.settings.magicPowerBonusLevel < Settings.constructionBonusUnlockLevel) {
				String text1 = null;
				String text2 = null;

				if (PlaneWarsGame.settings.LANGUAGE == 0) {
					text1 = "TEMPORARY POWER BONUS must be ";
					text2 = Settings.constructionBonusUnlockLevel + " level minimum";
				} else if (PlaneWarsGame.settings.LANGUAGE == 1) {
					text1 = "ВРЕМЕННОЕ УСИЛЕНИЕ должно быть";
					text2 = "минимум " + Settings.constructionBonusUnlockLevel + " уровня";
				}

				font.draw(batch, text1, 3.8f * scale, scale * 3.5f);
				font.draw(batch, text2, 3.8f * scale, scale * 3.0f);
			}
		}
		// MAGIC POWER
		else if (selectedUpgrade == 6) {
			String upgradeName = null;

			if (PlaneWarsGame.settings.LANGUAGE == 0) {
				upgradeName = "TEMPORARY POWER BONUS";
			} else if (PlaneWarsGame.settings.LANGUAGE == 1) {
				upgradeName = "ВРЕМЕННОЕ УСИЛЕНИЕ";
			}

			float textWidth = new GlyphLayout(font, upgradeName).width;
			font.draw(batch, upgradeName, (centerX - textWidth / scale / 2) * scale, scale * 5);

			font.setColor(titleColor);
			font.draw(batch, "+" + numberFormat.format(PlaneWarsGame.settings.getMagicPowerBonus() * 100) + "% " + (PlaneWarsGame.settings.magicPowerBonusLevel != 20
					? " + " + numberFormat.format(5.0) + "%" : ""), scale * 4, scale * 4.3f);

			font.setColor(Color.WHITE);
			if (PlaneWarsGame.settings.magicPowerBonusLevel != 20 && PlaneWarsGame.settings.starsCollected >= 2
					&& MissionSelectScreen.isLevelCompleted(Settings.powerBonusUnlockLevelId)) {
				canUpgrade = true;
			} else if (!MissionSelectScreen.isLevelCompleted(Settings.powerBonusUnlockLevelId)) {
				String text = null;

				if (PlaneWarsGame.settings.LANGUAGE == 0) {
					text = "Mission 1-9 must be completed to unlock this ability";
				} else if (PlaneWarsGame.settings.LANGUAGE == 1) {
					text = "Должна быть пройдена миссия 1-9 для открытия этой способности";
				}

				font.draw(batch, text, 3.8f * scale, scale * 3.5f, 10 * scale, Align.left, true);
			}
		}
		// SUPER SHIP LEVEL
		else if (selectedUpgrade == 7) {
			String upgradeName = null;
			String zeppelinPower = null;

			if (PlaneWarsGame.settings.LANGUAGE == 0) {
				upgradeName = "ZEPPELIN";
				zeppelinPower = "power";
			} else if (PlaneWarsGame.settings.LANGUAGE == 1) {
				upgradeName = "ДИРИЖАБЛЬ";
				zeppelinPower = "сила";
			}

			float textWidth = new GlyphLayout(font, upgradeName).width;
			font.draw(batch, upgradeName, (centerX - textWidth / scale / 2) * scale, scale * 5);

			font.setColor(titleColor);
			// The zeppelin's step is computed instead of fixed: power at level + 1 minus current
			// power. It is only evaluated below level 20.
			font.draw(batch, numberFormat.format(PlaneWarsGame.settings.getSuperShipPower()) + ((PlaneWarsGame.settings.superShipLevel != 20)
					? " + " + numberFormat.format(PlaneWarsGame.settings.getSuperShipPowerAtLevel(PlaneWarsGame.settings.superShipLevel + 1)
							- (PlaneWarsGame.settings.getSuperShipPower())) : "") + " " + zeppelinPower, scale * 4,
					scale * 4.3f);

			font.setColor(Color.WHITE);
			if (PlaneWarsGame.settings.superShipLevel != 20 && PlaneWarsGame.settings.starsCollected >= 2
					&& PlaneWarsGame.settings.meteorLevel >= Settings.superShipUnlockLevel) {
				canUpgrade = true;
			} else if (PlaneWarsGame.settings.meteorLevel < Settings.superShipUnlockLevel) {
				String text1 = null;
				String text2 = null;

				if (PlaneWarsGame.settings.LANGUAGE == 0) {
					text1 = "WEATHER CONTROL must be ";
					text2 = Settings.superShipUnlockLevel + " level minimum";
				} else if (PlaneWarsGame.settings.LANGUAGE == 1) {
					text1 = "УПРАВЛЕНИЕ ПОГОДОЙ должно быть";
					text2 = "минимум " + Settings.superShipUnlockLevel + " уровня";
				}

				font.draw(batch, text1, 3.8f * scale, scale * 3.5f);
				font.draw(batch, text2, 3.8f * scale, scale * 3.0f);
			}
		}

		// The hover test polls pointer 0 every frame, the same way the dialog buttons do.
		if (canUpgrade) {
			NinePatch upgradeButtonPatch = GameAssets.graySettingButtonPatch;

			if (Gdx.input.isTouched()) {
				Vector3 touch = new Vector3(Gdx.input.getX(0), Gdx.input.getY(0), 0);
				camera.unproject(touch, viewport.x, viewport.y, viewport.width, viewport.height);
				touch.x = touch.x / scale;
				touch.y = touch.y / scale;

				if (CollisionUtil.containsPoint(upgradeButtonBounds, new Vector2(touch.x, touch.y))) {
					font.setColor(hoverColor);
					upgradeButtonPatch = GameAssets.goldSettingButtonPatch;
				}
			}

			upgradeButtonPatch.draw(batch, upgradeButtonBounds.x * scale, upgradeButtonBounds.y * scale, upgradeButtonBounds.width * scale, upgradeButtonBounds.height * scale);

			// Button layout: the label sits 0.2 units from the left at 70% of the height, the star
			// icon at 69% of the width, and the cost "2" at 88%.
			font.draw(batch, upgradeText, (upgradeButtonBounds.x + 0.2f) * scale, (upgradeButtonBounds.y + upgradeButtonBounds.height * 0.7f) * scale);

			batch.draw(GameAssets.starSprite, (upgradeButtonBounds.x + upgradeButtonBounds.width * 0.69f) * scale, (upgradeButtonBounds.y + 0.15f) * scale, 0.45625f * scale,
					0.43125f * scale);
			font.draw(batch, "2", (upgradeButtonBounds.x + upgradeButtonBounds.width * 0.88f) * scale, (upgradeButtonBounds.y + upgradeButtonBounds.height * 0.7f) * scale);

			font.setColor(Color.WHITE);
		}

		String resetText = null;

		if (PlaneWarsGame.settings.LANGUAGE == 0) {
			resetText = "Reset upgrades";
		} else if (PlaneWarsGame.settings.LANGUAGE == 1) {
			resetText = "Сброс улучшений";
		}

		// The reset button is drawn in every upgrade view, whatever the selection or lock state.
		NinePatch resetButtonPatch = GameAssets.graySettingButtonPatch;

		if (Gdx.input.isTouched()) {
			Vector3 touch = new Vector3(Gdx.input.getX(0), Gdx.input.getY(0), 0);
			camera.unproject(touch, viewport.x, viewport.y, viewport.width, viewport.height);
			touch.x = touch.x / scale;
			touch.y = touch.y / scale;

			if (CollisionUtil.containsPoint(resetButtonBounds, new Vector2(touch.x, touch.y))) {
				font.setColor(hoverColor);
				resetButtonPatch = GameAssets.goldSettingButtonPatch;
			}
		}

		// The drawn patch widens by 0.43 units when LANGUAGE is 1 to fit the longer label.
		resetButtonPatch.draw(batch, resetButtonBounds.x * scale, resetButtonBounds.y * scale, (resetButtonBounds.width + 0.43f * (PlaneWarsGame.settings.LANGUAGE == 1 ? 1 : 0))
				* scale, resetButtonBounds.height * scale);

		font.draw(batch, resetText, (resetButtonBounds.x + 0.2f) * scale, (resetButtonBounds.y + resetButtonBounds.height * 0.7f) * scale);

		font.setColor(Color.WHITE);
	}

	/**
	 * Turns a window size into a centred 16:9 pixel rectangle, which is stored in viewport and
	 * applied with glViewport; the camera keeps its world size.
	 */
	@Override
	public void resize(int width, int height) {
		// Fit the 16:9 virtual screen into the window, centred with bars on the spare sides
		float aspectRatio = (float) width / height;
		// Bar offsets; the scale field is not changed here.
		Vector2 offset = new Vector2(0, 0);
		float screenUnitScale;
		float virtualAspectRatio = (16 * PlaneWarsGame.unitScale) / (PlaneWarsGame.unitScale * 9);
		// unitScale cancels, so this compares against 16/9. For a 2000 by 900 window (2.22 >
		// 1.78), height limits: viewport 1600 by 900 with offset.x = (2000 - 1600) / 2 = 200.
		if (aspectRatio > virtualAspectRatio) {
			screenUnitScale = height / (PlaneWarsGame.unitScale * 9);
			offset.x = (width - 16 * PlaneWarsGame.unitScale * screenUnitScale) / 2;
		} else if (aspectRatio < virtualAspectRatio) {
			screenUnitScale = width / (16 * PlaneWarsGame.unitScale);
			offset.y = (height - PlaneWarsGame.unitScale * 9 * screenUnitScale) / 2;
		} else {
			screenUnitScale = width / (PlaneWarsGame.unitScale * 16);
		}
		float viewportWidth = 16 * PlaneWarsGame.unitScale * screenUnitScale;
		float viewportHeight = PlaneWarsGame.unitScale * 9 * screenUnitScale;
		viewport = new Rectangle(offset.x, offset.y, viewportWidth, viewportHeight);
		camera.update();
		// The int casts truncate fractional pixels, so 562.5 becomes 562 here, while viewport
		// keeps the exact value for unprojection.
		Gdx.gl.glViewport((int) viewport.x, (int) viewport.y, (int) viewport.width, (int) viewport.height);
	}

	/**
	 * Rebuilds the camera from the current unitScale and reapplies its projection to the shared
	 * batch. It then installs the input processor, catches the back key, turns ads on, and opens
	 * the share dialog on the first visit after 10 stars have been collected overall.
	 */
	@Override
	public void show() {
		scale = PlaneWarsGame.unitScale;

		font = ((PlaneWarsGame) game).font;
		camera = new OrthographicCamera(16 * scale, scale * 9);
		camera.position.set(16 * scale / 2, scale * 9 / 2, 0);
		camera.update();
		batch.setProjectionMatrix(camera.combined);
		Gdx.input.setInputProcessor(inputHandler);
		// Catching the back key stops the platform's default back action and delivers the key to
		// the installed input processor.
		Gdx.input.setCatchBackKey(true);

		float buttonWidth;
		float buttonHeight;

		((PlaneWarsGame) game).actionResolver.showAds(true);

		// Offer the share dialog once, after enough stars were collected overall
		if (!PlaneWarsGame.settings.showedTellFriendsDialog && PlaneWarsGame.settings.starsCollectedOverall >= 10) {
			showingTellFriendsDialog = true;

			if (PlaneWarsGame.settings.LANGUAGE == 0) {
				// nextInt(3) returns 0 to 2, so one of the three cases always assigns shareText.
				switch (random.nextInt(3)) {
				case 0:
					shareText = "Recommend game Plane Wars Plus - " + storeUrl;
					break;
				case 1:
					shareText = "I liked game Plane Wars Plus - " + storeUrl;
					break;
				case 2:
					shareText = "Excelent strategy Plane Wars Plus - " + storeUrl;
					break;
				}
				dialogMessage = "Tell friends about Plane Wars Plus and get 2 stars";
				tellLabel = "Tell";
				cancelLabel = "Cancel";
				thanksText = "Thank you. You got 2 stars";
			} else if (PlaneWarsGame.settings.LANGUAGE == 1) {
				switch (random.nextInt(3)) {
				case 0:
					shareText = "Рекомендую игру Plane Wars Plus - " + storeUrl;
					break;
				case 1:
					shareText = "Мне понравилась игра Plane Wars Plus - " + storeUrl;
					break;
				case 2:
					shareText = "Отличная стратегия Plane Wars Plus - " + storeUrl;
					break;
				}
				dialogMessage = "Расскажи друзьям о Plane Wars Plus и получи 2 звезды";
				tellLabel = "Рассказать";
				cancelLabel = "Отмена";
				thanksText = "Спасибо. Вам было добавлено 2 звезды";
			}

			// A 7.5 by 3.75 dialog centred on the 16 by 9 grid, at (8, 4.5).
			dialogBounds = new Rectangle(4.25f, 2.625f, 7.5f, 3.75f);

			// Button size is the label's measured size converted to virtual units, plus padding on
			// each side.
			buttonWidth = new GlyphLayout(font, tellLabel).width / scale + padding * 2;
			buttonHeight = new GlyphLayout(font, tellLabel).height / scale + padding * 2;

			// The tell button is centred 1.875 units left of the dialog centre and the cancel
			// button 1.875 units right, both 0.5625 units above the dialog bottom; the tell
			// button's centre x is 8 - 1.875 = 6.125.
			tellButtonBounds = new Rectangle(dialogBounds.x + dialogBounds.width / 2 - 1.875f - buttonWidth / 2, dialogBounds.y + 0.5625f, buttonWidth,
					buttonHeight);

			buttonWidth = new GlyphLayout(font, cancelLabel).width / scale + padding * 2;
			buttonHeight = new GlyphLayout(font, cancelLabel).height / scale + padding * 2;

			cancelButtonBounds = new Rectangle(dialogBounds.x + dialogBounds.width / 2 + 1.875f - buttonWidth / 2, dialogBounds.y + 0.5625f, buttonWidth,
					buttonHeight);

			// The flag is saved when the dialog opens, not when it is answered, so the dialog is
			// offered once even if no choice is made.
			PlaneWarsGame.settings.showedTellFriendsDialog = true;
			PlaneWarsGame.saveSettings();
		}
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

	public void onBack() {
	}

	/**
	 * The batch and font are taken from the game object, and this screen releases nothing itself.
	 */
	@Override
	public void dispose() {
	}

	/**
	 * Plays the click only when settings.musicOn is true. Any exception from playback is logged
	 * through actionResolver instead of propagating to the caller.
	 */
	public void playClickSound() {
		try {
			if (PlaneWarsGame.settings.musicOn) {
				GameAssets.clickSound.play(Settings.soundVolume);
			}
		} catch (Exception e) {
			PlaneWarsGame.actionResolver.logError(e);
		}
	}
}
