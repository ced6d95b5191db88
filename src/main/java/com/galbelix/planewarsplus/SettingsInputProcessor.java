/*
 * Turns touches and key releases on the settings screen into changes to the global
 * PlaneWarsGame.settings, and each change is saved at once with saveSettings. The processor holds
 * only its SettingsScreen and reads that screen's camera, viewport, scale, touchPoint and button
 * rectangles. The viewport field is set by resize, so resize must have run on the screen before
 * the first touch. A touch position is unprojected into layout units and tested against every
 * button in turn, and a resolution change also rebuilds the screen's scale, font and camera. Every
 * handler returns false, so no event is marked as consumed.
 */
package com.galbelix.planewarsplus;

import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.OrthographicCamera;

public class SettingsInputProcessor implements InputProcessor {
	   /**
	    * The screen whose fields this processor reads and writes; it is set once and shared by
	    * every handler, including the touchPoint vector they overwrite.
	    */
	   final SettingsScreen screen;
	   
	   public SettingsInputProcessor(SettingsScreen screen) {
	      this.screen = screen;
	   }

	   @Override
	   public boolean keyDown(int keycode) {
	      return false;
	   }

	   @Override
	   public boolean keyUp(int keycode) {
		   // The BACK key returns to mainMenuScreen, yet the event is still reported as unhandled.
		   if (keycode == Keys.BACK) {
			   // The cast requires the screen's game to be a PlaneWarsGame, as in every other
			   // navigation and message call in this class.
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
		      // Maps the pixel position into camera world units inside the letterboxed viewport
		      // rectangle and writes the result into the shared touchPoint, so taps in the black
		      // bars map outside the 16 by 9 area.
		      screen.camera.unproject(screen.touchPoint.set(x,y,0),
		    		  screen.viewport.x, screen.viewport.y, screen.viewport.width, screen.viewport.height);
		      // Dividing out scale gives the layout units the button rectangles use; for example,
		      // with scale 100 the world point (800, 450) becomes (8, 4.5), the centre of the
		      // screen.
		      screen.touchPoint.x /= screen.scale;
		      screen.touchPoint.y /= screen.scale;
		      
              // Each button is tested separately with no early return, so after the back button
              // switches screens the remaining checks still run against the same point.
              if (CollisionUtil.containsCoords(screen.backButton, screen.touchPoint.x, screen.touchPoint.y)) {
          		screen.game.setScreen(((PlaneWarsGame) screen.game).mainMenuScreen);
          		screen.playClickSound();
      		  }
              
           	if (CollisionUtil.containsCoords(screen.cloudsOnButton, screen.touchPoint.x, screen.touchPoint.y)) {
           		// Toggle buttons assign their value without checking it, so tapping an option that
           		// is already selected still saves and clicks.
           		PlaneWarsGame.settings.CLOUDS_ON = true;
           		PlaneWarsGame.saveSettings();
           		screen.playClickSound();
       		  }
           	
           	if (CollisionUtil.containsCoords(screen.cloudsOffButton, screen.touchPoint.x, screen.touchPoint.y)) {
           		PlaneWarsGame.settings.CLOUDS_ON = false;
           		PlaneWarsGame.saveSettings();
           		screen.playClickSound();
       		  }
           	
           	if (CollisionUtil.containsCoords(screen.shadowsOnButton, screen.touchPoint.x, screen.touchPoint.y)) {
           		PlaneWarsGame.settings.SHADOWS_ON = true;
           		PlaneWarsGame.saveSettings();
           		screen.playClickSound();
       		  }
           	
           	if (CollisionUtil.containsCoords(screen.shadowsOffButton, screen.touchPoint.x, screen.touchPoint.y)) {
           		PlaneWarsGame.settings.SHADOWS_ON = false;
           		PlaneWarsGame.saveSettings();
           		screen.playClickSound();
       		  }
           	
           	if (CollisionUtil.containsCoords(screen.showFpsOnButton, screen.touchPoint.x, screen.touchPoint.y)) {
           		PlaneWarsGame.settings.showFPS = true;
           		PlaneWarsGame.saveSettings();
           		screen.playClickSound();
       		  }
           	
           	if (CollisionUtil.containsCoords(screen.showFpsOffButton, screen.touchPoint.x, screen.touchPoint.y)) {
           		PlaneWarsGame.settings.showFPS = false;
           		PlaneWarsGame.saveSettings();
           		screen.playClickSound();
       		  }
           	
           	// musicOn is set before playClickSound, so tapping ON sounds a click while tapping OFF
           	// stays silent.
           	if (CollisionUtil.containsCoords(screen.musicOnButton, screen.touchPoint.x, screen.touchPoint.y)) {
           		PlaneWarsGame.settings.musicOn = true;
           		PlaneWarsGame.saveSettings();
           		screen.playClickSound();
       		  }
           	
           	if (CollisionUtil.containsCoords(screen.musicOffButton, screen.touchPoint.x, screen.touchPoint.y)) {
           		PlaneWarsGame.settings.musicOn = false;
           		PlaneWarsGame.saveSettings();
           		screen.playClickSound();
       		  }
           	
           	if (CollisionUtil.containsCoords(screen.ruButton, screen.touchPoint.x, screen.touchPoint.y)) {
           		// Button widths depend on LANGUAGE, so layoutButtons rebuilds the rectangles
           		// before the next hit test or render uses them.
           		PlaneWarsGame.settings.LANGUAGE = 1;
           		PlaneWarsGame.saveSettings();
           		screen.layoutButtons();
           		screen.playClickSound();
       		  }
           	
           	if (CollisionUtil.containsCoords(screen.enButton, screen.touchPoint.x, screen.touchPoint.y)) {
           		PlaneWarsGame.settings.LANGUAGE = 0;
           		PlaneWarsGame.saveSettings();
           		screen.layoutButtons();
           		screen.playClickSound();
       		  }
           	
            if (CollisionUtil.containsCoords(screen.button2K, screen.touchPoint.x, screen.touchPoint.y)) {
           		// The click plays before the check, so tapping the resolution already in use only
           		// clicks; this branch acts only when the quality is 1 or 0, that is, not already
           		// 2.
           		screen.playClickSound();
           		if (PlaneWarsGame.settings.DEFINITION_QUALITY == 1 
           			|| PlaneWarsGame.settings.DEFINITION_QUALITY == 0) {
           			// The wait notice follows LANGUAGE; a value other than 0 or 1 shows no
           			// message.
           			if(PlaneWarsGame.settings.LANGUAGE == 0) {
           				((PlaneWarsGame) screen.game).actionResolver.showMessage("Please wait. This may take some seconds.");	
           			} else if(PlaneWarsGame.settings.LANGUAGE == 1) {
           				((PlaneWarsGame) screen.game).actionResolver.showMessage("Пожалуйста подождите. Это может занять несколько секунд.");	
           			}
           			PlaneWarsGame.settings.DEFINITION_QUALITY = 2; // 2K
           			((PlaneWarsGame) screen.game).applyDefinitionQuality();
               		PlaneWarsGame.saveSettings();
               		// These values are read again after applyDefinitionQuality so the screen
               		// follows the unitScale and font it leaves; the camera is rebuilt at 16 by 9
               		// times the new scale, and its projection is set on the shared batch.
               		screen.scale = PlaneWarsGame.unitScale;
        			screen.font = ((PlaneWarsGame) screen.game).font;
        	        screen.camera = new OrthographicCamera(16f * screen.scale, 9f * screen.scale);
        	        screen.camera.position.set(16f * screen.scale / 2, 9f * screen.scale / 2, 0);
            	    screen.camera.update();
            		screen.batch.setProjectionMatrix(screen.camera.combined);
           		}
           	}
            
            if(CollisionUtil.containsCoords(screen.hdButton, screen.touchPoint.x, screen.touchPoint.y)) {
           		screen.playClickSound();
           		// Same steps as the 2K branch, acting only when the quality is not already 0.
           		if (PlaneWarsGame.settings.DEFINITION_QUALITY == 1 
           	       || PlaneWarsGame.settings.DEFINITION_QUALITY == 2) {
           			if(PlaneWarsGame.settings.LANGUAGE == 0) {
           				((PlaneWarsGame) screen.game).actionResolver.showMessage("Please wait. This may take some seconds.");	
           			} else if(PlaneWarsGame.settings.LANGUAGE == 1) {
           				((PlaneWarsGame) screen.game).actionResolver.showMessage("Пожалуйста подождите. Это может занять несколько секунд.");	
           			}
           			PlaneWarsGame.settings.DEFINITION_QUALITY = 0; // HD
           			((PlaneWarsGame) screen.game).applyDefinitionQuality();
               		PlaneWarsGame.saveSettings();
               		screen.scale = PlaneWarsGame.unitScale;
        			screen.font = ((PlaneWarsGame) screen.game).font;
        	        screen.camera = new OrthographicCamera(16f * screen.scale, 9f * screen.scale);
        	        screen.camera.position.set(16f * screen.scale / 2, 9f * screen.scale / 2, 0);
            	    screen.camera.update();
            		screen.batch.setProjectionMatrix(screen.camera.combined);
           		}
            }
           	
           	if (CollisionUtil.containsCoords(screen.sdButton, screen.touchPoint.x, screen.touchPoint.y)) {
           		screen.playClickSound();
           		// Same steps again, acting only when the quality is not already 1.
           		if (PlaneWarsGame.settings.DEFINITION_QUALITY == 0 
           			|| PlaneWarsGame.settings.DEFINITION_QUALITY == 2) {
           			if(PlaneWarsGame.settings.LANGUAGE == 0) {
           				((PlaneWarsGame) screen.game).actionResolver.showMessage("Please wait. This may take some seconds.");	
           			} else if(PlaneWarsGame.settings.LANGUAGE == 1) {
           				((PlaneWarsGame) screen.game).actionResolver.showMessage("Пожалуйста подождите. Это может занять несколько секунд.");	
           			}
           			PlaneWarsGame.settings.DEFINITION_QUALITY = 1; // SD
           			((PlaneWarsGame) screen.game).applyDefinitionQuality();
               		PlaneWarsGame.saveSettings();
               		screen.scale = PlaneWarsGame.unitScale;
        			screen.font = ((PlaneWarsGame) screen.game).font;
        	        screen.camera = new OrthographicCamera(16f * screen.scale, 9f * screen.scale);
        	        screen.camera.position.set(16f * screen.scale / 2, 9f * screen.scale / 2, 0);
            	    screen.camera.update();
            		screen.batch.setProjectionMatrix(screen.camera.combined);
           		}
        	  }
           	
           	if (CollisionUtil.containsCoords(screen.fastButton, screen.touchPoint.x, screen.touchPoint.y)) {
          		screen.playClickSound();
          		// Switches to mode 0 only from mode 1, so a second tap only clicks;
          		// GameAssets.applyTextureFilter is called after the new value is stored in
          		// settings.
          		if (PlaneWarsGame.settings.FILTERING == 1) {
          			PlaneWarsGame.settings.FILTERING = 0; // FAST;
          			GameAssets.applyTextureFilter();
					PlaneWarsGame.saveSettings();
          		}
      		  }
           	
           	if (CollisionUtil.containsCoords(screen.qualityButton, screen.touchPoint.x, screen.touchPoint.y)) {
          		screen.playClickSound();
          		// Mirror of the fast button, switching from mode 0 to mode 1.
          		if (PlaneWarsGame.settings.FILTERING == 0) {
          			PlaneWarsGame.settings.FILTERING = 1; // QUALITY;
          			GameAssets.applyTextureFilter();
					PlaneWarsGame.saveSettings();
          		}
      		  }

	      return false;
	   }

	   @Override
	   public boolean touchUp(int x, int y, int pointer, int button) {
		      // Converts the release point the same way as touchDown and leaves it in touchPoint;
		      // nothing else happens on release, and the event is reported as unhandled.
		      screen.camera.unproject(screen.touchPoint.set(x,y,0),
		    		  screen.viewport.x, screen.viewport.y, screen.viewport.width, screen.viewport.height);
		      screen.touchPoint.x /= screen.scale;
		      screen.touchPoint.y /= screen.scale;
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
