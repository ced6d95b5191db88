/*
 * Turns touches and keys on a MenuScreen into menu actions. Each touch is unprojected through the
 * screen's camera and viewport and divided by its scale, then hit-tested against the screen's
 * button rectangles. Touch-down handles back, leaderboards, achievements, website and share;
 * touch-up handles sign-in, play and cancel. The global Settings.searchingForMatch flag gates most
 * buttons, and the screen's touchPoint is overwritten by every touch.
 */
package com.galbelix.planewarsplus;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.InputProcessor;

public class PlaneWarsInputHandler implements InputProcessor {
	/**
	 * Supplies the camera, viewport, scale, button rectangles, shared touchPoint and the game used
	 * to switch screens.
	 */
	final MenuScreen screen;
	
    public PlaneWarsInputHandler(MenuScreen screen) {
        this.screen = screen;
    }

    @Override
    public boolean keyDown(int keycode) {
        return false;
    }

    @Override
    public boolean keyUp(int keycode) {
    	// The Android back key returns to the main menu; the cast assumes screen.game is a
    	// PlaneWarsGame.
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
    public boolean touchDown(int screenX, int screenY, int pointer, int button) {
    	// Convert screen coordinates into unscaled menu coordinates
    	screen.camera.unproject(screen.touchPoint.set(screenX, screenY, 0), screen.viewport.x, screen.viewport.y, screen.viewport.width, screen.viewport.height);    	
    	// With scale 2, world x 400 becomes menu x 200, matching the unscaled button rectangles.
    	screen.touchPoint.x /= screen.scale;
    	screen.touchPoint.y /= screen.scale;
    	
    	// This ignores Settings.searchingForMatch. Checks below still run after the screen switch.
    	if(CollisionUtil.containsCoords(screen.backButton, screen.touchPoint.x, screen.touchPoint.y)) {
			screen.game.setScreen(((PlaneWarsGame) screen.game).mainMenuScreen);
			screen.playClickSound();
		}
    	
    	if(!Settings.searchingForMatch) {
	   		if(CollisionUtil.containsCoords(screen.leaderboardsIcon, screen.touchPoint.x, screen.touchPoint.y)) {
	        	// When not signed in, the tap is silently ignored.
	        	if(PlaneWarsGame.actionResolver.isSignedIn()) {
	        		PlaneWarsGame.actionResolver.showLeaderboard();
	        	}
	        }
    	}
        		
    	if(!Settings.searchingForMatch) {
	        if(CollisionUtil.containsCoords(screen.achievementsIcon, screen.touchPoint.x, screen.touchPoint.y)) {
	        	if(PlaneWarsGame.actionResolver.isSignedIn()) {
	        		PlaneWarsGame.actionResolver.showAchievements();
	        	}
	        }
    	}
	    
    	if(CollisionUtil.containsCoords(screen.websiteButton, screen.touchPoint.x, screen.touchPoint.y)) {
			screen.playClickSound();
			Gdx.net.openURI("http://developer.example");
		}
    	
    	if(CollisionUtil.containsCoords(screen.shareButton, screen.touchPoint.x, screen.touchPoint.y)) {
			screen.playClickSound();
			PlaneWarsGame.actionResolver.share(screen.shareText);
		}

    	return false;
    }
    
    @Override
    public boolean touchUp(int screenX, int screenY, int pointer, int button) {
    	// Convert screen coordinates into unscaled menu coordinates
    	screen.camera.unproject(screen.touchPoint.set(screenX, screenY, 0), screen.viewport.x, screen.viewport.y, screen.viewport.width, screen.viewport.height);    	
    	screen.touchPoint.x /= screen.scale;
    	screen.touchPoint.y /= screen.scale;
    	
    	if(!Settings.searchingForMatch) {
	        // The icon and the button share one action that toggles sign-in, disconnecting when
	        // already signed in.
	        if(CollisionUtil.containsCoords(screen.signInIcon, screen.touchPoint.x, screen.touchPoint.y) ||
	        		CollisionUtil.containsCoords(screen.signInButton, screen.touchPoint.x, screen.touchPoint.y)) {
	        	if(PlaneWarsGame.actionResolver.isSignedIn()) {
	        		PlaneWarsGame.actionResolver.disconnect();
	        	} else {
	        		PlaneWarsGame.actionResolver.signIn();
	        	}
	        }
    	}
       
    	// Play works only when signed in and not searching; without a connection it shows a
    	// message instead of starting.
    	if(PlaneWarsGame.actionResolver.isSignedIn()) {
    		if(!Settings.searchingForMatch) {
		    	if(CollisionUtil.containsCoords(screen.playButton, screen.touchPoint.x, screen.touchPoint.y)) {
		    		if(PlaneWarsGame.actionResolver.isConnected()) {
		    			screen.startMultiplayerGame();
		    		} else {
		    			// LANGUAGE 0 gives English and 1 gives Russian; any other value passes
		    			// null to showMessage.
		    			String message = null;
		    			if(PlaneWarsGame.settings.LANGUAGE == 0) {
		    				message = "Not connected. Try later.";
		    			} else if(PlaneWarsGame.settings.LANGUAGE == 1) {
		    				message = "Нет соединения. Повторите позже.";
		    			}
		    			PlaneWarsGame.actionResolver.showMessage(message);
		    		}
		    		// Returning true marks the touch consumed and skips the cancel check below;
		    		// every other path returns false.
		    		return true;
		    	}
    		}
    	}
    	
        // Cancel acts only during a search, ending the session and clearing the flag so the other
        // buttons respond again.
        if(Settings.searchingForMatch && CollisionUtil.containsCoords(screen.cancelButton, screen.touchPoint.x, screen.touchPoint.y)) {
        	PlaneWarsGame.actionResolver.endSession();
        	Settings.searchingForMatch = false;
        }
    	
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
