/*
 * Draws the full-version purchase screen: background, stripes, title, a list of advantages, and
 * either a buy button or a purchased notice, depending on whether in-app product 1 is owned.
 * Layout is kept in 16 by 9 units and multiplied by scale when drawn. show() loads the texts
 * before layoutButtons() sizes buyButton from buyText. resize() supplies the letterboxed viewport
 * that render() and UpgradeInput both use to turn touches into units. UpgradeInput arms pressed on
 * touch down and buys on release.
 */
package com.galbelix.planewarsplus;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.utils.Align;

public class MapScreen implements Screen {
	/**
	 * Built by resize() in screen pixels, and passed to every unproject so touch points match what
	 * glViewport shows.
	 */
	public Rectangle viewport;

	Rectangle buyButton;
	Rectangle backButtonBounds;

	String buyText = null;
	String titleText = null;
	String advantagesTitle = null;
	String advantagesText = null;
	String purchasedText = null;

	/**
	 * Gap in units between the buy text and the button edge, applied on every side.
	 */
	float padding = 0.175f;

	/**
	 * Set by UpgradeInput when a touch starts on the buy button. The purchase happens only if the
	 * touch is also released there.
	 */
	boolean pressed = false;

	Game game;
	float scale;
	OrthographicCamera camera;
	Vector3 touchPoint;
	SpriteBatch batch;
	BitmapFont font;

	// input handler
	UpgradeInput inputHandler;

	/**
	 * Setup here is repeated in show(), which also re-reads scale and font. Any change must be made
	 * in both places.
	 */
	public MapScreen(final Game game) {
		this.game = game;
		scale = PlaneWarsGame.unitScale;
		camera = new OrthographicCamera(scale * 16, scale * 9);
		camera.position.set(scale * 16 / 2, scale * 9 / 2, 0);
		touchPoint = new Vector3();
		batch = ((PlaneWarsGame) game).batch;
		camera.update();
		batch.setProjectionMatrix(camera.combined);
		font = ((PlaneWarsGame) game).font;

		inputHandler = new UpgradeInput(this);
	}

	@Override
	public void render(float delta) {
		Gdx.gl.glClearColor(0, 0, 0, 1);
		Gdx.gl.glClear(Gdx.gl.GL_COLOR_BUFFER_BIT);
		batch.begin();
		// Positions are in units times scale, so the full screen is 16*scale by 9*scale.
		batch.draw(GameAssets.missionBackgroundTexture, 0, 0, 16 * scale, 9 * scale);

		// bottom stripe
		batch.draw(GameAssets.menuDownStripeSprite, 0, 0, 16 * scale, 0.9125f * scale);

		// top stripe, rotated by 180 degrees
		batch.draw(
				GameAssets.menuDownStripeSprite,
				0,
				8.0875f * scale,
				8 * scale,
				0.45625f * scale,
				16 * scale,
				0.9125f * scale,
				1,
				1,
				180);

		// The arrow takes the middle half of the button's width and two thirds of its height. It
		// is inset by a quarter and a sixth, so it sits centred.
		batch.draw(GameAssets.arrowLeftSprite, (backButtonBounds.x + backButtonBounds.width / 4) * scale,
				(backButtonBounds.y + backButtonBounds.height / 6) * scale, backButtonBounds.width / 2 * scale, backButtonBounds.height
						/ 1.5f * scale);

		font.draw(batch, titleText, 1.1f * scale, 8.7f * scale);
		
		// GlyphLayout width is in drawing units, so dividing by scale gives layout units and
		// centres the heading on x 6.4.
		font.draw(batch, advantagesTitle, (6.4f - new GlyphLayout(font, advantagesTitle).width / 2 / scale) * scale, 7.5f * scale);
		
		// Wraps at 10 units so the text stays left of the character drawn from x 12.1875.
		font.draw(batch, advantagesText, 1 * scale, 6 * scale, 10 * scale, Align.left, true);

		if (!PlaneWarsGame.settings.hasInAppProduct(1)) {

			NinePatch buttonPatch = GameAssets.graySettingButtonPatch;
			// While a finger is held on the button, the text turns hover-coloured and the patch
			// gold. The colour is reset to white after drawing.
			if (Gdx.input.isTouched()) {
				final Vector3 pos = new Vector3(Gdx.input.getX(0), Gdx.input.getY(0), 0);
				camera.unproject(pos, viewport.x, viewport.y, viewport.width, viewport.height);
				pos.x /= scale;
				pos.y /= scale;

				if (CollisionUtil.containsPoint(buyButton, new Vector2(pos.x, pos.y))) {
					font.setColor(UpgradeScreen.hoverColor);
					buttonPatch = GameAssets.goldSettingButtonPatch;
				}
			}
			buttonPatch.draw(batch, buyButton.x * scale, buyButton.y * scale, buyButton.width * scale, buyButton.height
					* scale);

			font.draw(batch, buyText, (buyButton.x + padding) * scale, (buyButton.y + buyButton.height - padding) * scale);
			font.setColor(Color.WHITE);

		} else {
			font.setColor(Color.GREEN);
			font.draw(batch, purchasedText, (buyButton.x + padding) * scale, (buyButton.y + buyButton.height - padding)
					* scale);
			font.setColor(Color.WHITE);
		}

		batch.draw(GameAssets.madamSprite, 12.1875f * scale, 0.9125f * scale, 3.675f * scale, 5.45625f * scale);

		batch.end();
	}

	public void loadTexts() {
		// LANGUAGE 0 gives English and 1 gives Russian. Any other value leaves the strings
		// unchanged.
		if (PlaneWarsGame.settings.LANGUAGE == 0) {
			buyText = "Buy full version";
			titleText = "Full version";
			advantagesTitle = "Advantages of the full version:";
			advantagesText = "- Unlocked all 5 chapters of campaign\n"
							+ "- Unlocked all 60 levels of campaign\n"
							+ "- Unlocked all 5 game modes (normal, blind, no energy, sudden death, X2)";
			purchasedText = "Full version purchased";

		} else if (PlaneWarsGame.settings.LANGUAGE == 1) {
			buyText = "Купить полную версию";
			titleText = "Полная версия";
			advantagesTitle = "Преимущества полной версии:";
			advantagesText = "- доступны все 5 глав кампании\n"
							+ "- доступны все 60 уровней кампании\n"
							+ "- доступны все 5 режимов прохождения (обычный, вслепую, без энергии, внезапная смерть, \u04252)";
			purchasedText = "Полная версия приобретена";
		}
	}

	public void layoutButtons() {
		// Centred on x 6.4 and sized to buyText plus padding on both sides. For example, text 3.2
		// units wide gives x = 6.4 - 1.6 - 0.175 = 4.625 and width 3.55.
		buyButton = new Rectangle(6.4f - new GlyphLayout(font, buyText).width / 2 / scale - padding, 2.75f, new GlyphLayout(font, buyText).width / scale
				+ padding * 2, new GlyphLayout(font, buyText).height / scale + padding * 2);
		// Sits at the top-left corner: 8.128125 + 0.871875 = 9, the top edge.
		backButtonBounds = new Rectangle(0, 8.128125f, 0.7875f, 0.871875f);
	}

	@Override
	public void show() {
		scale = PlaneWarsGame.unitScale;
		font = ((PlaneWarsGame) game).font;
		camera = new OrthographicCamera(scale * 16, scale * 9);
		camera.position.set(scale * 16 / 2, scale * 9 / 2, 0);
		camera.update();
		batch.setProjectionMatrix(camera.combined);

		// Catching the back key lets UpgradeInput.keyUp receive BACK instead of the system
		// handling it.
		Gdx.input.setInputProcessor(inputHandler);
		Gdx.input.setCatchBackKey(true);

		loadTexts();

		layoutButtons();
	}

	public void reset() {
	}

	public void playClickSound() {
		try {
			// Clicks are gated by the musicOn flag. Failures are logged through actionResolver
			// rather than thrown.
			if (PlaneWarsGame.settings.musicOn) {
				GameAssets.clickSound.play(Settings.soundVolume);
			}
		} catch (Exception e) {
			PlaneWarsGame.actionResolver.logError(e);
		}
	}

	@Override
	public void resize(int width, int height) {
		// This local shadows the scale field. The field stays at unitScale, and the screen fit is
		// done only through glViewport.
		float scale;
		final float screenRatio = (float) width / height;
		final Vector2 offset = new Vector2(0, 0);

		// unitScale cancels, so this is always 16/9.
		float gameRatio = PlaneWarsGame.unitScale * 16 / (PlaneWarsGame.unitScale * 9);

		// A wider screen fits height and centres horizontally. A taller screen fits width and
		// centres vertically. For example, 1920x1200 gives ratio 1.6, a game height of 1080 and
		// offset.y = 60.
		if (screenRatio > gameRatio) {
			scale = (float) height / (PlaneWarsGame.unitScale * 9);
			offset.x = (width - PlaneWarsGame.unitScale * 16 * scale) / 2;
		} else if (screenRatio < gameRatio) {
			scale = (float) width / (PlaneWarsGame.unitScale * 16);
			offset.y = (height - PlaneWarsGame.unitScale * 9 * scale) / 2;
		} else {
			scale = width / (PlaneWarsGame.unitScale * 16);
		}

		final float gameWidth = PlaneWarsGame.unitScale * 16 * scale;
		final float gameHeight = PlaneWarsGame.unitScale * 9 * scale;
		viewport = new Rectangle(offset.x, offset.y, gameWidth, gameHeight);
		camera.update();
		Gdx.gl.glViewport((int) viewport.x, (int) viewport.y, (int) viewport.width, (int) viewport.height);
	}

	@Override
	public void pause() {
	}

	@Override
	public void resume() {
	}

	@Override
	public void hide() {
	}

	@Override
	public void dispose() {
	}

}
