/*
 * Turns menu input into actions on MainMenuScreen. Each touch is converted into menu units the
 * same way render does it: camera.unproject through screen.viewport, then division by unitScale,
 * stored in the screen's shared touchPoint. touchDown only plays the click sound for a button
 * under the finger, and touchUp performs the action, so the action depends only on where the touch
 * is released. touchUp tests the recovery buttons while settingsRecreated is set, otherwise the
 * open dialog's buttons, otherwise the main buttons. Every method returns false, leaving events
 * unconsumed.
 */
package com.galbelix.planewarsplus;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.InputProcessor;

public class MenuInputHandler implements InputProcessor {

    /**
     * Screen whose camera, viewport, touchPoint, button rectangles and dialog flags this handler
     * reads and writes.
     */
    final MainMenuScreen screen;

    public MenuInputHandler(MainMenuScreen mainMenuScreen) {
        screen = mainMenuScreen;
    }

    @Override
    public boolean keyDown(int keycode) {
        return false;
    }

    @Override
    public boolean keyUp(int keycode) {
        // BACK acts on release, through onBackPressed, which either opens the like dialog or
        // exits.
        if(keycode == Keys.BACK) {
            screen.onBackPressed();
        }
        return false;
    }

    @Override
    public boolean keyTyped(char character) {
        return false;
    }

    /**
     * Only plays the click sound for a button containing the point. Actions are taken in touchUp.
     */
    @Override
    public boolean touchDown(int x, int y, int pointer, int button) {
        // Overwrites the screen's shared touchPoint, leaving it in menu units for the tests below.
        screen.camera.unproject(screen.touchPoint.set(x, y, 0), screen.viewport.x, screen.viewport.y, screen.viewport.width, screen.viewport.height);
        screen.touchPoint.x /= screen.unitScale;
        screen.touchPoint.y /= screen.unitScale;

        // The tests are independent rather than else-if; the main buttons do not overlap, so at
        // most one of them clicks per touch.
        if(!screen.showRateDialog && !screen.showLikeDialog) {
            if (CollisionUtil.containsCoords(screen.exitButton, screen.touchPoint.x, screen.touchPoint.y)) {
                screen.playClickSound();
            }
            if (CollisionUtil.containsCoords(screen.multiplayerButton, screen.touchPoint.x, screen.touchPoint.y)) {
                screen.playClickSound();
            }
            if (CollisionUtil.containsCoords(screen.campaignButton, screen.touchPoint.x, screen.touchPoint.y)) {
                screen.playClickSound();
            }
            if (CollisionUtil.containsCoords(screen.settingsButton, screen.touchPoint.x, screen.touchPoint.y)) {
                screen.playClickSound();
            }
            if (CollisionUtil.containsCoords(screen.creditsButton, screen.touchPoint.x, screen.touchPoint.y)) {
                screen.playClickSound();
            }
        } else {
            if(screen.showRateDialog) {
                if (CollisionUtil.containsCoords(screen.rateButton, screen.touchPoint.x, screen.touchPoint.y)) {
                    screen.playClickSound();
                }
                if (CollisionUtil.containsCoords(screen.notNowButton, screen.touchPoint.x, screen.touchPoint.y)) {
                    screen.playClickSound();
                }
            }

            if(screen.showLikeDialog) {
                if (CollisionUtil.containsCoords(screen.yesButton, screen.touchPoint.x, screen.touchPoint.y)) {
                    screen.playClickSound();
                }
                if (CollisionUtil.containsCoords(screen.noButton, screen.touchPoint.x, screen.touchPoint.y)) {
                    screen.playClickSound();
                }
            }
        }
        return false;
    }

    @Override
    public boolean touchUp(int x, int y, int pointer, int button) {
        screen.camera.unproject(screen.touchPoint.set(x, y, 0), screen.viewport.x, screen.viewport.y, screen.viewport.width, screen.viewport.height);
        screen.touchPoint.x /= screen.unitScale;
        screen.touchPoint.y /= screen.unitScale;

        // Main-menu and dialog buttons respond only while settingsRecreated is false; otherwise
        // only the recovery buttons are tested.
        if(!PlaneWarsGame.settingsRecreated) {
            if(!screen.showRateDialog && !screen.showLikeDialog) {
                if (CollisionUtil.containsCoords(screen.exitButton, screen.touchPoint.x, screen.touchPoint.y)) {
                    // Exit goes through onBackPressed, so it can open the like dialog before the
                    // app exits.
                    screen.onBackPressed();
                }

                if (CollisionUtil.containsCoords(screen.multiplayerButton, screen.touchPoint.x, screen.touchPoint.y)) {
                    // Switches to the game's multiplayer screen, then reports an analytics event
                    // through the action resolver.
                    screen.game.setScreen((((PlaneWarsGame) screen.game).multiplayerScreen));
                    ((PlaneWarsGame) screen.game).actionResolver.trackEvent("UX", "touch", "Multiplaer");
                }

                if (CollisionUtil.containsCoords(screen.campaignButton, screen.touchPoint.x, screen.touchPoint.y)) {
                    screen.game.setScreen((((PlaneWarsGame) screen.game).chapterScreen));
                    ((PlaneWarsGame) screen.game).actionResolver.trackEvent("UX", "touch", "Play game");
                }

                if (CollisionUtil.containsCoords(screen.settingsButton, screen.touchPoint.x, screen.touchPoint.y)) {
                    screen.game.setScreen((((PlaneWarsGame) screen.game).settingsScreen));
                }

                if (CollisionUtil.containsCoords(screen.creditsButton, screen.touchPoint.x, screen.touchPoint.y)) {
                    screen.game.setScreen((((PlaneWarsGame) screen.game).creditsScreen));
                }
            } else {
                if(screen.showRateDialog) {
                    if (CollisionUtil.containsCoords(screen.rateButton, screen.touchPoint.x, screen.touchPoint.y)) {
                        // Rating clears settings.showLikeDialog and saves it, so onBackPressed
                        // exits directly while those settings are in use; it then opens a URI and
                        // exits.
                        PlaneWarsGame.settings.showLikeDialog = false;
                        PlaneWarsGame.saveSettings();
                        Gdx.net.openURI("market://details?id=com.example.game.android");
                        Gdx.app.exit();
                    }
                    if (CollisionUtil.containsCoords(screen.notNowButton, screen.touchPoint.x, screen.touchPoint.y)) {
                        // Not now exits without changing the saved flag, so the dialog is offered
                        // again.
                        Gdx.app.exit();
                    }
                }

                if(screen.showLikeDialog) {
                    if (CollisionUtil.containsCoords(screen.yesButton, screen.touchPoint.x, screen.touchPoint.y)) {
                        // Yes swaps the like dialog for the rate dialog on the same screen; render
                        // draws it on the next frame.
                        screen.showLikeDialog = false;
                        screen.showRateDialog = true;
                    }
                    if (CollisionUtil.containsCoords(screen.noButton, screen.touchPoint.x, screen.touchPoint.y)) {
                        // No clears the setting and saves it in the same way as rating, then
                        // exits.
                        PlaneWarsGame.settings.showLikeDialog = false;
                        PlaneWarsGame.saveSettings();
                        Gdx.app.exit();
                    }
                }
            }
        } else {
            // Only the first match acts, in the order retry, backup, new game. render reads
            // settingsRecreated every frame, so the value that loading leaves in that flag decides
            // whether the recovery view stays.
            if(CollisionUtil.containsCoords(screen.retryButton, screen.touchPoint.x, screen.touchPoint.y )) {
                PlaneWarsGame.loadSettings();
            } else if(CollisionUtil.containsCoords(screen.backupButton, screen.touchPoint.x, screen.touchPoint.y )) {
                PlaneWarsGame.loadBackupSettings();
            } else if(CollisionUtil.containsCoords(screen.newGameButton, screen.touchPoint.x, screen.touchPoint.y )) {
                // A new game replaces the settings with a new Settings instance and clears the
                // flag so the main menu shows on the next frame. The new settings are then saved
                // and purchases are restored.
                PlaneWarsGame.settings = new Settings();
                PlaneWarsGame.settingsRecreated = false;
                PlaneWarsGame.saveSettings();
                PlaneWarsGame.actionResolver.restorePurchases();
            }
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
