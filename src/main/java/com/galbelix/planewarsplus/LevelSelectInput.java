/*
 * Handles taps and the back key for the level-selection screen, translating each touch into the
 * screen's layout units and hit-testing it against the screen's button rectangles. touchDown
 * checks buttons in a fixed order: upgrade, disable-ads, back, then either the play-mode buttons
 * of the picked level or the level list, depending on levelIndex. Play modes unlock one after
 * another and need a double tap to start the level. When a level starts, the chosen mode flags and
 * the level id are written to the shared settings before switching to the game screen.
 */
package com.galbelix.planewarsplus;

import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.math.Vector2;

/**
 * Touch and key handling for MissionSelectScreen. All the state it reads and writes lives on that
 * screen. levelIndex -1 means the level list is shown; any other value is the picked level.
 */
public class LevelSelectInput implements InputProcessor {
	/**
	 * The screen whose fields this handler reads and changes; every hit test, mode flag, tap time
	 * and screen switch goes through it.
	 */
	final MissionSelectScreen screen;
	
	public LevelSelectInput(final MissionSelectScreen screen) {
		this.screen = screen;
	}
	
	@Override
	public boolean keyDown(int keycode) {
		return false;
	}

	@Override
	public boolean keyUp(int keycode) {
		// Even after acting on the back key, keyUp reports the event as unhandled by returning
		// false.
		if (keycode == Keys.BACK) {
			// The back key first closes a picked level and its hint. It only leaves for
			// chapterScreen when no level is picked.
			if(screen.levelIndex != -1) {
				screen.levelIndex = -1;
				screen.showMessage = false;
			} else {
				screen.game.setScreen(((PlaneWarsGame)screen.game).chapterScreen);
			}
		}
		return false;
	}

	@Override
	public boolean keyTyped(char character) {
		return false;
	}

	/**
	 * Each branch that acts on a button returns true, so a tap triggers at most one of upgrade,
	 * back, a mode or the mission panel; the disable-ads check is the exception and falls through.
	 */
	@Override
	public boolean touchDown(int screenX, int screenY, int pointer, int button) {
    	// translate the screen x and y coordinates to world coordinates
    	screen.camera.unproject(screen.touchPoint.set(screenX, screenY, 0), screen.viewport.x, screen.viewport.y, screen.viewport.width, screen.viewport.height);
    	// Dividing by scale turns world units back into the layout units that the bounds
    	// rectangles use; e.g. with scale 40, a world x of 320 becomes 8.
    	screen.touchPoint.x = screen.touchPoint.x / screen.scale;
    	screen.touchPoint.y = screen.touchPoint.y / screen.scale;
    	
    	// The upgrade button is tested first, so it wins over any overlapping button below it.
    	if(CollisionUtil.containsCoords(screen.upgradeButtonBounds, screen.touchPoint.x, screen.touchPoint.y)) {
    		screen.playClickSound();
    		// set upgrade screen
    		screen.game.setScreen(((PlaneWarsGame)screen.game).upgradeScreen);
    		((PlaneWarsGame)screen.game).actionResolver.trackEvent("UX", "touch", "Upgrade screen");
    		return true;
    	} 
    
    	// check if disable ads was touched
    	if (CollisionUtil.containsCoords(screen.disableAdsBounds, screen.touchPoint.x, screen.touchPoint.y)) {
    		// Product 2 is bought only when it is not owned yet and the button is drawn. There is no
    		// return here, so the same tap still reaches the checks below.
    		if(!PlaneWarsGame.settings.hasInAppProduct(2) && PlaneWarsGame.settings.showedAdsDisableDialog) {
    			PlaneWarsGame.actionResolver.unlockChapter(2);
    		}
    	}
    	// Mirrors the back key, but also plays the click and consumes the touch.
    	if (CollisionUtil.containsCoords(screen.backButtonBounds, screen.touchPoint.x, screen.touchPoint.y)) {
    		if(screen.levelIndex != -1) {
    			screen.levelIndex = -1;
    			screen.showMessage = false;
    			screen.playClickSound();
    		} else {
    			screen.game.setScreen(((PlaneWarsGame)screen.game).chapterScreen);
        		screen.playClickSound();
    		}
    		return true;
    	}
    	// levelIndex -1 means no level is picked yet
    	
    	if(screen.levelIndex != -1) {    		
    		// The normal mode needs no unlock, and selecting it clears all four mode flags.
    		if(CollisionUtil.containsPoint(screen.normalModeBounds, new Vector2(screen.touchPoint.x, screen.touchPoint.y))) {
    			screen.selectedButton = 0;
    			// reset mode flags
    			PlaneWarsGame.settings.x2IsOn = false;
    			PlaneWarsGame.settings.noMagicIsOn = false;
    			PlaneWarsGame.settings.suddenDeathIsOn = false;
    			PlaneWarsGame.settings.blindModeIsOn = false;
    			// a quick second tap starts the level
    			if (screen.stateTime - screen.lastNormalModeTapTime <= 0.4f) {
            		// The level id is levelIndex + missionIndex * 100, e.g. mission 2, level 5
            		// gives 205.
            		PlaneWarsGame.settings.levelSelected = screen.levelIndex + screen.missionIndex * 100;
            		screen.game.setScreen(((PlaneWarsGame)screen.game).gameScreen);
            	}
    			// The tap time is stored after the check, so the first tap only selects the mode;
    			// taps at stateTime 10.0 and 10.3 start the level on the second one. Each mode
    			// keeps its own last-tap time.
    			screen.lastNormalModeTapTime = screen.stateTime;
    			screen.playClickSound();
    			return true;
    		} else {
    			// Blind mode unlocks once the plain level is completed; a tap on it while locked
    			// still clicks and consumes the touch without changing the selection.
    			if(CollisionUtil.containsPoint(screen.blindModeBounds, new Vector2(screen.touchPoint.x, screen.touchPoint.y))) {
    				if(MissionSelectScreen.isLevelCompleted(screen.levelIndex + screen.missionIndex * 100)) {
	    				screen.selectedButton = 1;
	    				PlaneWarsGame.settings.x2IsOn = false;
		    			PlaneWarsGame.settings.noMagicIsOn = false;
		    			PlaneWarsGame.settings.suddenDeathIsOn = false;
		    			PlaneWarsGame.settings.blindModeIsOn = true;
		    			if (screen.stateTime - screen.lastBlindModeTapTime <= 0.4f) {
		            		PlaneWarsGame.settings.levelSelected = screen.levelIndex + screen.missionIndex * 100;
		            		screen.game.setScreen(((PlaneWarsGame)screen.game).gameScreen);
		            	}
		    			screen.lastBlindModeTapTime = screen.stateTime;
    				}
	    			screen.playClickSound();
	    			return true;	
    			}
    		}
    		
    		// Modes unlock in a chain: no-energy needs blind mode completed, sudden death needs
    		// no-energy completed, and x2 needs sudden death completed.
    		if(CollisionUtil.containsPoint(screen.noEnergyBounds, new Vector2(screen.touchPoint.x, screen.touchPoint.y))) {
    			if(screen.isCompletedBlindMode(screen.levelIndex + screen.missionIndex * 100)) {
	    			screen.selectedButton = 2;
	    			PlaneWarsGame.settings.x2IsOn = false;
	    			PlaneWarsGame.settings.noMagicIsOn = true;
	    			PlaneWarsGame.settings.suddenDeathIsOn = false;
	    			PlaneWarsGame.settings.blindModeIsOn = false;
	    			if (screen.stateTime - screen.lastNoEnergyTapTime <= 0.4f) {
	            		PlaneWarsGame.settings.levelSelected = screen.levelIndex + screen.missionIndex * 100;
	            		screen.game.setScreen(((PlaneWarsGame)screen.game).gameScreen);
	            	}
	    			screen.lastNoEnergyTapTime = screen.stateTime;
    			}
    			screen.playClickSound();
    			return true;
    		} 
    		
    		if(CollisionUtil.containsPoint(screen.suddenDeathBounds, new Vector2(screen.touchPoint.x, screen.touchPoint.y))) {
    			if(screen.isCompletedNoMagic(screen.levelIndex + screen.missionIndex * 100)) {
	    			screen.selectedButton = 3;
	    			PlaneWarsGame.settings.x2IsOn = false;
	    			PlaneWarsGame.settings.noMagicIsOn = false;
	    			PlaneWarsGame.settings.suddenDeathIsOn = true;
	    			PlaneWarsGame.settings.blindModeIsOn = false;
	    			if (screen.stateTime - screen.lastSuddenDeathTapTime <= 0.4f) {
	            		PlaneWarsGame.settings.levelSelected = screen.levelIndex + screen.missionIndex * 100;
	            		screen.game.setScreen(((PlaneWarsGame)screen.game).gameScreen);
	            	}
	    			screen.lastSuddenDeathTapTime = screen.stateTime;
    			}
    			screen.playClickSound();
    			return true;
    		} 
    		
    		if(CollisionUtil.containsPoint(screen.x2Bounds, new Vector2(screen.touchPoint.x, screen.touchPoint.y))) {    			
    			if(screen.isCompletedSuddenDeath(screen.levelIndex + screen.missionIndex * 100)) {
    				// Without product 1, an unlocked x2 tap switches to mapScreen instead of
    				// selecting the mode.
    				if(!PlaneWarsGame.settings.hasInAppProduct(1)) {
    					screen.game.setScreen(((PlaneWarsGame)screen.game).mapScreen);
    				} else {
		    			screen.selectedButton = 4;
		    			PlaneWarsGame.settings.x2IsOn = true;
		    			PlaneWarsGame.settings.noMagicIsOn = false;
		    			PlaneWarsGame.settings.suddenDeathIsOn = false;
		    			PlaneWarsGame.settings.blindModeIsOn = false;
		    			if (screen.stateTime - screen.lastX2TapTime <= 0.4f) {
		            		PlaneWarsGame.settings.levelSelected = screen.levelIndex + screen.missionIndex * 100;
		            		screen.game.setScreen(((PlaneWarsGame)screen.game).gameScreen);
		            	}
		    			screen.lastX2TapTime = screen.stateTime;
    				}
    			}
    			screen.playClickSound();
    			return true;
    		} 
    		
    		// A tap on the mission panel starts the level at once with whatever mode flags are
    		// currently set, with no double tap needed.
    		if(CollisionUtil.containsPoint(screen.missionPanelBounds, new Vector2(screen.touchPoint.x, screen.touchPoint.y))) {
    			PlaneWarsGame.settings.levelSelected = screen.levelIndex + screen.missionIndex * 100;
    			screen.game.setScreen(((PlaneWarsGame)screen.game).gameScreen);
    			screen.playClickSound();
    			return true;	
    		}
    	} else {
	    	// The loop does not break, and a list tap returns false even when it picks a level.
	    	for(int i = 0; i < screen.levelButtons.size(); i++) {
	    		if (CollisionUtil.containsPoint(screen.levelButtons.get(i), new Vector2(screen.touchPoint.x, screen.touchPoint.y))) {
	    			// Level i is open only if level i-1 of the same mission is completed; e.g. in
	    			// mission 1, i = 3 checks id 102. Level 0 is always open.
	    			if(i == 0 || MissionSelectScreen.isLevelCompleted((i - 1) + screen.missionIndex * 100)) {
		    			screen.levelIndex = i;
		    			screen.selectedButton = 0;
		    			// reset mode flags
		    			PlaneWarsGame.settings.x2IsOn = false;
		    			PlaneWarsGame.settings.noMagicIsOn = false;
		    			PlaneWarsGame.settings.suddenDeathIsOn = false;
		    			PlaneWarsGame.settings.blindModeIsOn = false;
		    			screen.playClickSound();
		    			// show hint message if it hasn't shown yet
		    			if(PlaneWarsGame.settings.showMissionScreenModeHint) {
		    				screen.showMessage = true;
			    			screen.showPopup(0);
			    			PlaneWarsGame.settings.showMissionScreenModeHint = false;
			    			PlaneWarsGame.saveSettings();
		    			}
	    			}
	    		}    		
	    	}
    	}
    	
    	return false;
	}

	@Override
	public boolean touchUp(int screenX, int screenY, int pointer, int button) {
    	// touchUp refreshes the shared touchPoint the same way as touchDown but acts on nothing
    	// and returns false.
    	screen.camera.unproject(screen.touchPoint.set(screenX, screenY, 0), screen.viewport.x, screen.viewport.y, screen.viewport.width, screen.viewport.height);
    	screen.touchPoint.x = screen.touchPoint.x / screen.scale;
    	screen.touchPoint.y = screen.touchPoint.y / screen.scale;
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
