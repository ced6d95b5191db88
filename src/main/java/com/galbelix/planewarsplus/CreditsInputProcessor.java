/*
 * Handles input for the credits screen and reads that screen's camera, viewport, scale and hit
 * rectangles directly. touchDown turns each touch into world units and tests it against the
 * screen's rectangles. A hit plays the click sound and then returns to the main menu, opens an
 * external link, or turns the intro back on. The BACK key also returns to the main menu. Every
 * handler returns false.
 */
package com.galbelix.planewarsplus;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.InputProcessor;

public class CreditsInputProcessor implements InputProcessor {
	final CreditsScreen screen;
	
	public CreditsInputProcessor(CreditsScreen screen) {
		this.screen = screen;
	}

	@Override
	public boolean keyDown(int keycode) {
		return false;
	}

	@Override
	public boolean keyUp(int keycode) {
		if(keycode == Keys.BACK) {
			screen.game.setScreen(((PlaneWarsGame) screen.game).mainMenuScreen);
		}
		return false;
	}

	@Override
	public boolean keyTyped(char character) {
		return false;
	}

	@Override
	public boolean touchDown(int x, int y, int pointer, int button) {
		// The unproject call uses the letterboxed viewport stored by CreditsScreen.resize.
		// Dividing by scale then maps camera units onto the 16 by 9 grid the bounds use. A touch
		// on the black bars therefore lands outside that grid.
		screen.camera.unproject(screen.touchPoint.set(x, y, 0), screen.viewport.x,
				screen.viewport.y, screen.viewport.width, screen.viewport.height);
		screen.touchPoint.x/=screen.scale;
		screen.touchPoint.y/=screen.scale;
		// Each rectangle is tested on its own, with no else or early return. The five rectangles
		// as built do not overlap, so at most one action fires per touch.
		if (CollisionUtil.containsCoords(screen.backBounds, screen.touchPoint.x, screen.touchPoint.y)) {
			screen.playClickSound();
			screen.game.setScreen(((PlaneWarsGame) screen.game).mainMenuScreen);
		}
		if (CollisionUtil.containsCoords(screen.creatorBounds, screen.touchPoint.x, screen.touchPoint.y)) {
			screen.playClickSound();
			Gdx.net.openURI("http://games.example");
		}
		if (CollisionUtil.containsCoords(screen.graphicsBounds, screen.touchPoint.x, screen.touchPoint.y)) {
			screen.playClickSound();
			Gdx.net.openURI("mailto:artist@post.example");
		}
		if (CollisionUtil.containsCoords(screen.helpBounds, screen.touchPoint.x, screen.touchPoint.y)) {
			screen.playClickSound();
			Gdx.net.openURI("http://partner.example");
		}
		// Re-enabling the intro saves the settings at once, then switches to chapterScreen, whose
		// intro starts again from its first page.
		if (CollisionUtil.containsCoords(screen.introBounds, screen.touchPoint.x, screen.touchPoint.y)) {
			screen.playClickSound();
			PlaneWarsGame.settings.showIntro = true;
			PlaneWarsGame.saveSettings();
			((PlaneWarsGame) screen.game).chapterScreen.introStep = -1;
			screen.game.setScreen(((PlaneWarsGame) screen.game).chapterScreen);
		}
		// Returning false even after a hit lets the event reach any other processor in the chain.
		return false;
	}

	@Override
	public boolean touchUp(int x, int y, int pointer, int button) {
		// Only updates touchPoint. No action depends on releasing a touch.
		screen.camera.unproject(screen.touchPoint.set(x, y, 0), screen.viewport.x,
				screen.viewport.y, screen.viewport.width, screen.viewport.height);
		screen.touchPoint.x/=screen.scale;
		screen.touchPoint.y/=screen.scale;
		return false;
	}

	@Override
	public boolean touchDragged(int screenX, int screenY, int pointer) {
		return false;
	}

	@Override
	public boolean mouseMoved(int screenX, int screenY) {
		return false;
	}

	@Override
	public boolean scrolled(float amountX, float amountY) {
		return false;
	}
}
