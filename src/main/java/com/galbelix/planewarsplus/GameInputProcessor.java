/*
 * Handles input for the chapter screen and drives it by mutating ChapterScreen fields and
 * switching screens. touchDown converts each touch to world units and then runs one ordered chain.
 * The back button comes first. While the intro is on, taps only step through it. After that come
 * the upgrade button, the ads-disable area and the five chapter buttons, each behind its unlock
 * check. touchDown returns true when it acts and false when the tap did nothing.
 */
package com.galbelix.planewarsplus;

import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.InputProcessor;

public class GameInputProcessor implements InputProcessor {
	final ChapterScreen screen;
	
	public GameInputProcessor(ChapterScreen screen) {
		this.screen = screen;
	}

	@Override
	public boolean keyDown(int keycode) {
		
		return false;
	}

	@Override
	public boolean keyUp(int keycode) {
		if(keycode == Keys.BACK) {
			// BACK always returns to the main menu, even mid-intro.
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
		// Convert screen coordinates to world units
		screen.camera.unproject(screen.tempVector.set(x, y, 0), screen.viewport.x,
				screen.viewport.y, screen.viewport.width, screen.viewport.height);
		// Dividing by scale maps the unprojected point onto the 16 by 9 grid the chapter
		// rectangles use.
		screen.tempVector.x/=screen.scale;
		screen.tempVector.y/=screen.scale;
		if (CollisionUtil.containsCoords(screen.backButtonRect, screen.tempVector.x, screen.tempVector.y)) {
			screen.game.setScreen(((PlaneWarsGame) screen.game).mainMenuScreen);
			screen.playClickSound();
			return true;
		}
		else if(screen.introStep<5 && PlaneWarsGame.settings.showIntro) {
			screen.introStep++;
			screen.introFade = 0f;
			return true;
		}
		else if(PlaneWarsGame.settings.showIntro) {
			PlaneWarsGame.settings.showIntro = false;
			screen.elapsedTime = 0f;
			PlaneWarsGame.saveSettings();
			return true;
		}
		else if(CollisionUtil.containsCoords(screen.upgradeButtonRect, screen.tempVector.x, screen.tempVector.y)) {
			screen.playClickSound();
			screen.game.setScreen(((PlaneWarsGame) screen.game).upgradeScreen);
			PlaneWarsGame.actionResolver.trackEvent("UX", "touch", "Upgrade screen");
			return true;
		}
		else if(CollisionUtil.containsCoords(screen.disableAdsRect, screen.tempVector.x, screen.tempVector.y) && !PlaneWarsGame.settings.hasInAppProduct(2) && PlaneWarsGame.settings.showedAdsDisableDialog) {
			// This branch does not return, so the same tap still goes on to the chapter checks
			// below.
			PlaneWarsGame.actionResolver.unlockChapter(2);
		}
		// Chapter 1 is always open. Each later chapter needs the last level of the one before,
		// with level ids offset by 100 per chapter: if levelsPerChapter[1] is 10, chapter 3 checks
		// id 109.
		if (CollisionUtil.containsCoords(screen.chapterButton1, screen.tempVector.x, screen.tempVector.y) || CollisionUtil.containsCoords(screen.badge1Rect, screen.tempVector.x, screen.tempVector.y)) {
			
			((PlaneWarsGame) screen.game).missionScreen.missionIndex = 0;
			screen.game.setScreen(((PlaneWarsGame) screen.game).missionScreen);
			screen.playClickSound();
			return true;
		}
		else if((CollisionUtil.containsCoords(screen.chapterButton2, screen.tempVector.x, screen.tempVector.y) || CollisionUtil.containsCoords(screen.badge2Rect, screen.tempVector.x, screen.tempVector.y))
		&& screen.isLevelCompleted(Settings.levelsPerChapter[0]-1)) {
			((PlaneWarsGame) screen.game).missionScreen.missionIndex = 1;
			screen.game.setScreen(((PlaneWarsGame) screen.game).missionScreen);
			screen.playClickSound();
			return true;
		}
		else if((CollisionUtil.containsCoords(screen.chapterButton3, screen.tempVector.x, screen.tempVector.y) || CollisionUtil.containsCoords(screen.badge3Rect, screen.tempVector.x, screen.tempVector.y))
		&& screen.isLevelCompleted(Settings.levelsPerChapter[1]-1+100)) {
			// Chapters 3 to 5 go to the map screen when product 1 is not owned. missionIndex is
			// set only on the mission path and otherwise keeps its previous value.
			if(!PlaneWarsGame.settings.hasInAppProduct(1))
				screen.game.setScreen(((PlaneWarsGame) screen.game).mapScreen);
			else {
				((PlaneWarsGame) screen.game).missionScreen.missionIndex = 2;
				screen.game.setScreen(((PlaneWarsGame) screen.game).missionScreen);
			}
			screen.playClickSound();
			return true;
		}
		else if((CollisionUtil.containsCoords(screen.chapterButton4, screen.tempVector.x, screen.tempVector.y) || CollisionUtil.containsCoords(screen.badge4Rect, screen.tempVector.x, screen.tempVector.y))
		&& screen.isLevelCompleted(Settings.levelsPerChapter[2]-1+200)) {
			if(!PlaneWarsGame.settings.hasInAppProduct(1))
				screen.game.setScreen(((PlaneWarsGame) screen.game).mapScreen);
			else {
				((PlaneWarsGame) screen.game).missionScreen.missionIndex = 3;
				screen.game.setScreen(((PlaneWarsGame) screen.game).missionScreen);
			}
			screen.playClickSound();
			return true;
		}
		else if((CollisionUtil.containsCoords(screen.chapterButton5, screen.tempVector.x, screen.tempVector.y) || CollisionUtil.containsCoords(screen.badge5Rect, screen.tempVector.x, screen.tempVector.y))
		&& screen.isLevelCompleted(Settings.levelsPerChapter[3]-1+300)) {
			if(!PlaneWarsGame.settings.hasInAppProduct(1))
				screen.game.setScreen(((PlaneWarsGame) screen.game).mapScreen);
			else {
				((PlaneWarsGame) screen.game).missionScreen.missionIndex = 4;
				screen.game.setScreen(((PlaneWarsGame) screen.game).missionScreen);
			}
			screen.playClickSound();
			return true;
		}
		// A tap on a locked chapter or on empty space ends here, with no sound and no screen
		// change.
		return false;
	}

	@Override
	public boolean touchUp(int x, int y, int pointer, int button) {
		// Only refreshes tempVector. Releasing a touch triggers nothing.
		screen.camera.unproject(screen.tempVector.set(x, y, 0), screen.viewport.x,
				screen.viewport.y, screen.viewport.width, screen.viewport.height);
		screen.tempVector.x/=screen.scale;
		screen.tempVector.y/=screen.scale;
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
