package com.galbelix.planewarsplus;

import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.math.Vector2;

public class UpgradeInput implements InputProcessor {
	final MapScreen screen;

	public UpgradeInput(final MapScreen screen) {
		this.screen = screen;
	}

	@Override
	public boolean keyDown(int keycode) {
		return false;
	}

	@Override
	public boolean keyUp(int keycode) {
		// The back key returns to chapterScreen, the same target as the back button.
		if (keycode == Keys.BACK) {
			screen.game.setScreen(((PlaneWarsGame) screen.game).chapterScreen);
		}
		return false;
	}

	@Override
	public boolean keyTyped(char character) {
		return false;
	}

	@Override
	public boolean touchDown(int x, int y, int pointer, int button) {
		// Converts to the same 16 by 9 units as backButtonBounds and buyButton, using the
		// viewport set in resize.
		screen.camera.unproject(screen.touchPoint.set(x, y, 0), screen.viewport.x, screen.viewport.y,
				screen.viewport.width, screen.viewport.height);
		screen.touchPoint.x /= screen.scale;
		screen.touchPoint.y /= screen.scale;

		if (CollisionUtil.containsPoint(screen.backButtonBounds, new Vector2(screen.touchPoint.x, screen.touchPoint.y))) {
			screen.game.setScreen(((PlaneWarsGame) screen.game).chapterScreen);
			screen.playClickSound();
		} else if (!PlaneWarsGame.settings.hasInAppProduct(1)
				&& CollisionUtil.containsPoint(screen.buyButton, new Vector2(screen.touchPoint.x, screen.touchPoint.y))) {
			// Only arms the purchase. touchUp performs it.
			screen.pressed = true;
			screen.playClickSound();
		}

		return false;
	}

	@Override
	public boolean touchUp(int x, int y, int pointer, int button) {
		screen.camera.unproject(screen.touchPoint.set(x, y, 0), screen.viewport.x, screen.viewport.y,
				screen.viewport.width, screen.viewport.height);
		screen.touchPoint.x /= screen.scale;
		screen.touchPoint.y /= screen.scale;

		// Buy
		if (!PlaneWarsGame.settings.hasInAppProduct(1)
				&& CollisionUtil.containsPoint(screen.buyButton, new Vector2(screen.touchPoint.x, screen.touchPoint.y))) {
			// Unlocks only when pressed was armed and the touch is still over the button, so
			// touches that start elsewhere do nothing.
			if (screen.pressed) {
				PlaneWarsGame.actionResolver.unlockChapter(1);
				screen.pressed = false;
				screen.playClickSound();
			}
		} else {
			// Any release outside the button disarms pressed; the purchase above disarms it too.
			screen.pressed = false;
		}

		return false;
	}

	@Override
	public boolean touchDragged(int x, int y, int pointer) {
		return false;
	}

	@Override
	public boolean mouseMoved(int x, int y) {
		return false;
	}

	@Override
	public boolean scrolled(float amountX, float amountY) {
		return false;
	}
}
