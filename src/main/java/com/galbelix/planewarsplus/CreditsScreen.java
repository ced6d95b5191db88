/*
 * Draws the credits page on the game's shared batch, in a 16 by 9 world scaled by unitScale. Texts
 * are picked each frame by LANGUAGE. The bounds rectangles, camera, viewport and touchPoint are
 * shared with CreditsInputProcessor, which reads them to hit-test touches. resize must run before
 * any touch, because it creates the viewport that unprojecting needs. show rebuilds the camera,
 * resets the batch projection and installs the input handler.
 */
package com.galbelix.planewarsplus;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;

public class CreditsScreen implements Screen {
	Game game;
	/**
	 * Pixels per world unit. Every world-unit value is multiplied by it when drawing.
	 */
	float scale;
	/**
	 * Stays null until resize runs. It holds the letterboxed area the input processor unprojects
	 * against.
	 */
	public Rectangle viewport;
	OrthographicCamera camera;
	Vector3 touchPoint;
	SpriteBatch batch;
	BitmapFont font;
	CreditsInputProcessor inputHandler;
	Rectangle backBounds, introBounds, creatorBounds, graphicsBounds, helpBounds;
	
	public CreditsScreen(Game planeWarsGame) {
		game = planeWarsGame;
		scale = PlaneWarsGame.unitScale;
		// The camera covers 16 by 9 units scaled to pixels and is centred on that area, so the
		// origin sits at the bottom left.
		camera = new OrthographicCamera(16*scale, 9*scale);
		camera.position.set(16*scale/2, 9*scale/2, 0);
		touchPoint = new Vector3();
		batch = ((PlaneWarsGame) planeWarsGame).batch;
		camera.update();
		batch.setProjectionMatrix(camera.combined);
		font = ((PlaneWarsGame) planeWarsGame).font;
		inputHandler = new CreditsInputProcessor(this);
		backBounds = new Rectangle(0, 8.128125f, 0.7875f, 0.871875f);
		creatorBounds = new Rectangle(5, 6.2999997f, 6, 1.2f);
		graphicsBounds = new Rectangle(5, 4.5f, 6, 1.2f);
		helpBounds = new Rectangle(5, 2.6999998f, 6, 1.2f);
		introBounds = new Rectangle(7, 1.5f, 2, 0.6f);
	}
	
	@Override
	public void render(float delta) {
		String showIntro = null;
		String help = null;
		String graphics = null;
		String creator = null;
		String credits = null;
		// Only languages 0 and 1 assign texts here.
		switch(PlaneWarsGame.settings.LANGUAGE) {
			case 0:
				showIntro = "Show intro";
				help = "With help of\nPartner Studio - partner.example";
				graphics = "Graphics\nAlex Painter - artist@mail.example";
				creator = "Created by\nExample Games - games.example";
				credits = "Credits";
				break;
			case 1:
				showIntro = "Показать вступление";
				help = "С помощью\nPartner Studio - partner.example";
				graphics = "Графика\nAlex Painter - artist@mail.example";
				creator = "Создал\nExample Games - games.example";
				credits = "Создатели";
				break;
		}
		
		Gdx.gl.glClearColor(0.0f, 0.0f, 0.0f, 1.0f);
		// Clear the color buffer
		Gdx.gl.glClear(Gdx.gl.GL_COLOR_BUFFER_BIT);
		
		batch.begin();
		// Background
		batch.draw(GameAssets.settingsBackgroundTexture, 0, 0, 16*scale, 9*scale);
		batch.draw(GameAssets.menuDownStripeSprite, 0, 0, 16*scale, 0.9125f*scale);
		// Rotating 180 degrees about the stripe's centre, 8 by 0.45625 units, flips the bottom
		// stripe to cover the top from y 8.0875 to 9.
		batch.draw(GameAssets.menuDownStripeSprite, 0, 8.0875f*scale, 8*scale, 0.45625f*scale, 16*scale, 0.9125f*scale, 1, 1, 180);
		
		// The arrow is inset by a quarter of the width and a sixth of the height, and sized to
		// half the width and two thirds of the height. That leaves it centred inside backBounds.
		batch.draw(GameAssets.arrowLeftSprite, (backBounds.x+backBounds.width/4)*scale, (backBounds.y+backBounds.height/6)*scale, backBounds.width/2*scale, backBounds.height/1.5f*scale);
		font.draw(batch, credits, 1.1f*scale, 8.7f*scale);
		
		// The text block starts at 82% of the box height, because font.draw takes the top line's
		// y, and it wraps centred within the box width.
		font.draw(this.batch, creator, creatorBounds.x*scale, (creatorBounds.y+creatorBounds.height*0.82f)*scale, creatorBounds.width*scale, Align.center, true);
		font.draw(this.batch, graphics, graphicsBounds.x*scale, (graphicsBounds.y+graphicsBounds.height*0.82f)*scale, graphicsBounds.width*scale, Align.center, true);
		font.draw(this.batch, help, helpBounds.x*scale, (helpBounds.y+helpBounds.height*0.82f)*scale, helpBounds.width*scale, Align.center, true);
		
		// Half of the intro label width in world units
		float showIntroHalfWidth = new GlyphLayout(font, showIntro).width/scale/2;
		// This recentres the intro button on x 8 every frame with 0.1 units of padding per side,
		// so the hit area follows the current language's text. If the label measures 3 units, x
		// becomes 8 - 1.5 - 0.1 = 6.4 and width becomes 3.2.
		introBounds.x = (16f/2-showIntroHalfWidth)-0.1f;
		introBounds.width = (showIntroHalfWidth+0.1f)*2;
		GameAssets.graySettingButtonPatch.draw(batch, introBounds.x*scale, introBounds.y*scale, introBounds.width*scale, introBounds.height*scale);
		font.draw(batch, showIntro, (introBounds.x+0.1f)*scale, (introBounds.y+0.475f)*scale);
		batch.end();
	}
	
	@Override
	public void resize(int width, int height) {
		float scaleFactor;
		float aspectRatio = (float)width/(float)height;
		Vector2 viewportCorner = new Vector2(0, 0);
		// unitScale cancels out, so the target ratio is 16/9.
		float targetRatio = (PlaneWarsGame.unitScale*16) / (PlaneWarsGame.unitScale*9);
		
		if(aspectRatio > targetRatio) {
			scaleFactor = height/(PlaneWarsGame.unitScale*9);
			// A screen wider than 16:9 is fitted to its height and centred horizontally. For 2000
			// by 900, the viewport is 1600 wide and x is (2000 - 1600) / 2 = 200. A narrower
			// screen is fitted to its width and centred vertically instead.
			viewportCorner.x = (width - (PlaneWarsGame.unitScale*16) * scaleFactor)/2;
		} else if (aspectRatio < targetRatio) {
			scaleFactor = width/(PlaneWarsGame.unitScale*16);
			viewportCorner.y = (height - (PlaneWarsGame.unitScale*9) * scaleFactor)/2;
		} else { 
			scaleFactor = width/(PlaneWarsGame.unitScale*16);
		}
		float viewportWidth = (PlaneWarsGame.unitScale*16)*scaleFactor;
		float viewportHeight = (PlaneWarsGame.unitScale*9)*scaleFactor;
		viewport = new Rectangle(viewportCorner.x, viewportCorner.y, viewportWidth, viewportHeight);
		
		camera.update();
		// The GL viewport must match the stored rectangle, or drawing and touch mapping would
		// disagree.
		Gdx.gl.glViewport((int) viewport.x, (int) viewport.y,
				(int) viewport.width, (int) viewport.height);
	}

	@Override
	public void show() {
		scale = PlaneWarsGame.unitScale;
		this.font = ((PlaneWarsGame) game).font;
		// The camera is rebuilt from the current unitScale so a changed scale takes effect. The
		// shared batch gets this projection again, since other screens may have changed it.
		camera = new OrthographicCamera(scale*16, scale*9);
		camera.position.set(scale*16/2, scale*9/2, 0);
		camera.update();
		batch.setProjectionMatrix(camera.combined);
		Gdx.input.setInputProcessor(inputHandler);
		// BACK is caught so it reaches keyUp instead of leaving the app.
		Gdx.input.setCatchBackKey(true);
	}

	@Override
	public void hide() {}

	@Override
	public void pause() {}

	@Override
	public void resume() {
		
	}
	
	public void onPause() {
		
	}

	@Override
	public void dispose() {
	}
	
	/**
	 * Plays clickSound only when musicOn is set. Any exception goes to logError instead of
	 * propagating.
	 */
	public void playClickSound() {
		try {
			if(PlaneWarsGame.settings.musicOn) {
				GameAssets.clickSound.play(Settings.soundVolume);
			}
		}
		catch(Exception e) {
			PlaneWarsGame.actionResolver.logError(e);
		}
	}
}
