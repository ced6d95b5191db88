/*
 * Translates libGDX key and touch events into actions on a GameScreen and its battle, taking one
 * of two paths chosen by battle.editorMode. In play, touches are routed by gameState to the attack
 * slider, hint boxes, magic buttons, double-tap upgrades, triple-tap selection and the pause and
 * end screens. In the editor, keys and touches place, move, edit, save, restore and export bases
 * and link teams into alliances. The three touch handlers share screen.touchPoint, which each
 * first converts from pixels to board units. A press in touchDown arms state such as dragging,
 * draggedBase or a team drag flag, which touchDragged reads and touchUp resolves or clears.
 */
package com.galbelix.planewarsplus;

import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.me.spacewars.Message;

import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.StringSelection;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Locale;

/**
 * Routes input to gameplay or to the level editor, chosen by battle.editorMode. Nearly every handler
 * returns false, so events are not consumed.
 */
public class LevelEditorInput implements InputProcessor {

	/**
	 * The screen whose fields, settings and battle every handler reads and writes; set once in the
	 * constructor.
	 */
	final GameScreen screen;

	public LevelEditorInput(GameScreen screen) {
		this.screen = screen;
	}

	@Override
	public boolean keyDown(int keyCode) {
		// Presses are ignored, so each key action runs once on release in keyUp, and holding a key
		// does not repeat it.
		return false;
	}

	/* Key codes are the Android / libGDX key codes */
	@Override
	public boolean keyUp(int keyCode) {
		if (!screen.battle.editorMode) {
			// Entering the editor turns all three team flags on and empties the active, flying and
			// idle unit lists, so moving units stop while bases are edited.
			if (keyCode == Keys.C) {
				screen.battle.editorMode = true;
				screen.battle.team1Active = true;
				screen.battle.team2Active = true;
				screen.battle.team3Active = true;
				screen.battle.activeUnits.clear();
				screen.battle.flyingUnits.clear();
				screen.battle.idleUnits.clear();
				// For a LANGUAGE other than 0 or 1 allianceLabel keeps whatever value it already
				// held.
				if (PlaneWarsGame.settings.LANGUAGE == 0) {
					screen.allianceLabel = "Edit alliances";
				} else if (PlaneWarsGame.settings.LANGUAGE == 1) {
					screen.allianceLabel = "Настроить альянсы";
				}
				// The button sits at (9, 8) in board units; its size is the label's measured pixel
				// width and height divided by unitScale, plus textPadding on each side.
				screen.allianceButton = new Rectangle(9f, 8f, 
						new GlyphLayout(screen.font, screen.allianceLabel).width/screen.unitScale + 2*screen.textPadding, 
						new GlyphLayout(screen.font, screen.allianceLabel).height/screen.unitScale + 2*screen.textPadding);
			}

			// Back and DEL act alike here: state 1 opens the pause menu, states 0, 2, 3 and 4
			// surrender, and other states do nothing.
			if (keyCode == Keys.BACK && screen.gameState == 1) {
				screen.openPauseMenu();
			} else if (keyCode == Keys.BACK
					&& (screen.gameState == 2 || screen.gameState == 3
							|| screen.gameState == 4 || screen.gameState == 0)) {
				screen.surrender();
			}
			/* Android back button */

			if (keyCode == Keys.DEL && screen.gameState == 1) {
				screen.openPauseMenu();
			} else if (keyCode == Keys.DEL
					&& (screen.gameState == 2 || screen.gameState == 3
							|| screen.gameState == 4 || screen.gameState == 0)) {
				screen.surrender();
			}
			/* PC back button */
		} else if (screen.battle.editorMode) {
			/* Exit level editor and launch game logic */
			if (keyCode == Keys.C) {
				// Leaving the editor resets energy and zeroes every magic cooldown and timer and
				// cancels meteor placement, so play starts from a clean magic state; the alliance
				// panel is shut so the editor next opens on the board view.
				screen.battle.editorMode = false;
				screen.alliancePanelOpen = false;
				screen.battle.initEnergy();
				screen.battle.meteorCooldown = 0;
				screen.battle.constructionCooldown = 0;
				screen.battle.powerCooldown = 0;
				screen.battle.superShipCooldown = 0;
				screen.battle.placingMeteor = false;
				screen.battle.sweepTimer = 0;
				screen.battle.constructionTimer = 0;
				screen.battle.powerTimer = 0;
			}
			/* Jump to level 1000 */
			if (keyCode == Keys.M) {
				// Loads level 1000 by number and rebuilds alliances; the N key's wrap test then
				// brings the next step back to 0.
				PlaneWarsGame.settings.levelSelected = 1000;
				screen.battle.loadLevel(PlaneWarsGame.settings.levelSelected);
				screen.battle.rebuildAlliances();
			}

			/* Load next level */
			if (keyCode == Keys.N) {
				PlaneWarsGame.settings.levelSelected++;
				if (!Settings.isMultiplayer) {
					// Levels are numbered page*100 + index, and levelsPerChapter[page] is the
					// number of levels on that page. With levelsPerChapter {10, 5}, the step after
					// 9 is 10, which equals levelsPerChapter[0], so it jumps to 100; the step after
					// 104 gives 105, which is past 1*100 + 4, so it wraps to 0. The wrap test must
					// come first, because the next branch indexes levelsPerChapter by
					// levelSelected/100, and after M sets 1000 that index can be past the end.
					if (PlaneWarsGame.settings.levelSelected > (Settings.levelsPerChapter.length - 1)
							* 100
							+ (Settings.levelsPerChapter[Settings.levelsPerChapter.length - 1] - 1)) {
						PlaneWarsGame.settings.levelSelected = 0; 
					} else if (PlaneWarsGame.settings.levelSelected % 100 == Settings.levelsPerChapter[PlaneWarsGame.settings.levelSelected/100]) {
						PlaneWarsGame.settings.levelSelected = 100*(PlaneWarsGame.settings.levelSelected/100 + 1);
					}
				}
				
				// In multiplayer the number goes to loadLayout and the wrap rules above are
				// skipped, so each N only adds one.
				if (Settings.isMultiplayer) {
					screen.battle.loadLayout(PlaneWarsGame.settings.levelSelected);
				} else {
					screen.battle.loadLevel(PlaneWarsGame.settings.levelSelected);
				}
				// rebuildAlliances runs last, so it sees groups already pruned, teams without
				// bases removed, and union groups emptied when allTeamsShareGroup is true.
				screen.battle.pruneGroups();
				screen.battle.removeTeamsWithoutBases();
				if (screen.battle.allTeamsShareGroup()) {
					screen.battle.unionGroups.clear();
				}
				screen.battle.rebuildAlliances();
			}

			/* Return to mission screen */
			if (keyCode == Keys.DEL) {
				// Switches straight to missionScreen, casting game to PlaneWarsGame; editorMode is
				// not changed here.
				screen.game
						.setScreen(((PlaneWarsGame) screen.game).missionScreen);
			}
			
			/* Restore the saved layout */
			if (keyCode == Keys.L && screen.battle.savedLayout != null) {
				// L does nothing until S has saved a layout. Restoring empties every unit list and
				// the bases, then builds fresh Tower objects from savedLayout, so later edits
				// leave the snapshot intact and L can restore it again.
				screen.battle.units.clear();
				screen.battle.activeUnits.clear();
				screen.battle.flyingUnits.clear();
				screen.battle.idleUnits.clear();
				screen.battle.bases.clear();
				for (Tower b : screen.battle.savedLayout) {
					screen.battle.bases.add(new Tower(b.type, b.level, b.team, new Vector2(b.bounds.x, b.bounds.y), b.getUnitCount(), screen.battle));
				}
				// All three team flags are turned back on, as when the editor is entered.
				screen.battle.team1Active = true;
				screen.battle.team2Active = true;
				screen.battle.team3Active = true;
			}
			
			/* Save the current layout */
			if (keyCode == Keys.S) {
				// Stores copies, so editing after a save does not alter the snapshot. The units
				// the copies spawn are taken back out of the battle.
				screen.battle.savedLayout = new ArrayList<Tower>();
				for (Tower b : screen.battle.bases) {
					screen.battle.savedLayout.add(new Tower(b.type, b.level, b.team, new Vector2(b.bounds.x, b.bounds.y), b.getUnitCount(), screen.battle));
					// The last element is the copy made in this pass, so only that copy's units
					// are removed.
					screen.battle.units.removeAll(screen.battle.savedLayout.get(screen.battle.savedLayout.size() - 1).units);
				}
			}

			// Keys A, D, plus or equals, minus, U and T act on the selected base through the same
			// screen methods as the option buttons in touchDown; U passes (true, true) where the
			// up button passes (false, true).
			if (keyCode == Keys.A) {
				screen.cycleSelectedTeam();
			}

			if (keyCode == Keys.D) {
				screen.removeSelected();
			}

			if (keyCode == Keys.PLUS || keyCode == Keys.EQUALS) {
				screen.increaseUnits();
			}

			if (keyCode == Keys.MINUS) {
				screen.decreaseUnits();
			}

			if (keyCode == Keys.U) {
				screen.upgradeSelected(true, true);
			}

			if (keyCode == Keys.T) {
				screen.changeSelectedType();
			}
			
			/*  Copy layout */
            if (keyCode == Keys.X) {
            	// X builds an XML document and puts it on the AWT system clipboard. The root holds
            	// the two level locks, each union group becomes one element with one RT child per
            	// team id, and each base one element with type t, level s, team rT, corner x and y
            	// and unit count c.
            	Clipboard systemClipboard = Toolkit.getDefaultToolkit().getSystemClipboard();
        		StringBuilder builder = new StringBuilder();
        		builder.append("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n");
        		builder.append("<Level secLevUpDis=\"" + screen.battle.secondLevelLocked + "\" thirdLevUpDis=\"" + screen.battle.thirdLevelLocked + "\">\n");
        		for (ArrayList<Integer> group :screen.battle.unionGroups) {
        			builder.append("    <Union> ");
        			for (Integer id : group) {
        				builder.append("<RT> " + id + " </RT> ");
        			}
        			builder.append("</Union>\n");
        		}
        		// Locale.US keeps a dot as the decimal separator; a corner of (3.5, 4.25) is
        		// written as x 3.50 and y 4.25, and any further digits are rounded to two places.
        		for (Tower base : screen.battle.bases) {
        			builder.append("    <Base t=\"" + base.type + "\"" +
        					" s=\"" + base.level + "\"" +
        					" rT=\"" + base.team + "\"" +
        					" x=\"" + String.format(Locale.US, "%.2f", base.bounds.x) + "\"" +
        					" y=\"" + String.format(Locale.US, "%.2f", base.bounds.y) + "\"" +
        					" c=\"" + base.getUnitCount() + "\"" +
        					" />\n");
        		}
        		builder.append("</Level>");
        		// No clipboard owner is given, so nothing is notified when the contents are later
        		// replaced.
        		systemClipboard.setContents(new StringSelection(new String(builder)), null);
            }
            
            // E copies one Java statement per base, built from constant names for type, level and
            // team, the corner in %f form with an f suffix and the unit count as a float literal;
            // a corner (3.5, 4.25) with 10 units ends in 3.500000f, 4.250000f and 10f.
            if (keyCode == Keys.E) {
            	// GENERATE LEVEL JAVA CODE
            	Clipboard systemClipboard = Toolkit.getDefaultToolkit().getSystemClipboard();
        		StringBuilder builder = new StringBuilder();
        		for (Tower base : screen.battle.bases) {
        			// A team, type or level outside the cases leaves its string null, and the
        			// concatenation below then writes the text "null".
        			String teamString = null;
        			switch (base.team) {
					case 0:
						teamString = "Base.ALLY";
						break;
					case 1:
						teamString = "Base.ENEMY_FIRST";
						break;
					case 2:
						teamString = "Base.ENEMY_SECOND";
						break;
					case 3:
						teamString = "Base.ENEMY_THIRD";
						break;
					case 4:
						teamString = "Base.NEUTRAL";
						break;
					default:
						break;
					}
        			String typeString = null;
        			switch (base.type) {
					case 0:
						typeString = "Base.GENERATE_TYPE";
						break;
					case 1:
						typeString = "Base.BONUS_ATTACK_TYPE";
						break;
					case 2:
						typeString = "Base.LASER_TOWER_TYPE";
						break;
					default:
						break;
					}
        			String levelString = null;
        			switch (base.level) {
					case 0:
						levelString = "Base.SMALL_SIZE";
						break;
					case 1:
						levelString = "Base.NORMAL_SIZE";
						break;
					case 2:
						levelString = "Base.LARGE_SIZE";
						break;
					default:
						break;
					}
        			builder.append("BaseArray.add(new Base("
        					+ typeString + ", "
        					+ levelString + ", " 
        					+ teamString + ", new Vector2(" + String.format(Locale.US, "%f", base.bounds.x) + "f, " + String.format(Locale.US, "%f", base.bounds.y) + "f) , " + base.getUnitCount() + "f, this));\n");
        		}
        		systemClipboard.setContents(new StringSelection(new String(builder)), null);
            }
            
            // G writes four script lines per base: an instance_create call, then type, lvl and
            // planes. Board x is scaled by 80 and y is flipped as 720 minus 80 times y, so a
            // corner (2, 3) gives 160.00 and 480.00 before half the sprite width is added to x and
            // half its height taken from y.
            if (keyCode == Keys.G) {
            	// GENERATE LEVEL GAME MAKER CODE
            	Clipboard systemClipboard = Toolkit.getDefaultToolkit().getSystemClipboard();
        		StringBuilder builder = new StringBuilder();
        		for (Tower base : screen.battle.bases) {
        			// This team numbering is not the same as Tower.team: team 0→1, 1→4, 2→2, 3→3, 4→0.
        			String teamString = null;
        			switch (base.team) {
					case 0:
						teamString = "1";
						break;
					case 1:
						teamString = "4";
						break;
					case 2:
						teamString = "2";
						break;
					case 3:
						teamString = "3";
						break;
					case 4:
						teamString = "0";
						break;
					default:
						break;
					}
        			String hitbox = null;
        			String sprite = null;
        			// Type selects the object and sprite names; for type 0 the sprite number is
        			// level plus 1, so level 0 gives spr_base_1.
        			switch (base.type) {
					case 0:
						hitbox = "o_base2";
						sprite = "spr_base_" + (base.level + 1);
						break;
					case 1:
						hitbox = "o_radar";
						sprite = "spr_radar";
						break;
					case 2:
						hitbox = "o_pvo";
						sprite = "spr_pvo";
						break;
					default:
						break;
					}
        			String levelString = null;
        			// Levels 0, 1 and 2 are written as 1, 2 and 3; other levels leave the string
        			// null and print as null.
        			switch (base.level) {
					case 0:
						levelString = "1";
						break;
					case 1:
						levelString = "2";
						break;
					case 2:
						levelString = "3";
						break;
					default:
						break;
					}
        			builder.append("bs = instance_create(centerMod_x + " + String.format(Locale.US, "%.2f", 80*base.bounds.x) + " + sprite_get_width(" + sprite + ") / 2" + ", centerMod_y + " + String.format(Locale.US, "%.2f", 720-80*base.bounds.y) + " - sprite_get_height(" + sprite + ") / 2" + ", " + hitbox + ");\n");
        			builder.append("bs.type = " + teamString + ";\n"); 
        			builder.append("bs.lvl = " + levelString + ";\n");
        			builder.append("bs.planes = " + base.getUnitCount() + ";\n");
        		}
        		systemClipboard.setContents(new StringSelection(new String(builder)), null);
        		// The result is false whether this branch returns here or falls through.
        		return false;
            }
		}
		return false;
	}

	@Override
	public boolean keyTyped(char character) {
		// Characters are not used; every key action goes by key code in keyUp.
		return false;
	}

	@Override
	public boolean touchDown(int x, int y, int pointer, int button) {
		// translate the mouse coordinates to ortho camera
		screen.camera.unproject(screen.touchPoint.set(x, y, 0), screen.viewport.x,
				screen.viewport.y, screen.viewport.width, screen.viewport.height);
		// Unprojecting gives camera coordinates, and dividing by unitScale turns them into the
		// board units that bounds and buttons use; touchUp and touchDragged begin with the same
		// steps.
		screen.touchPoint.x = screen.touchPoint.x / screen.unitScale;
		screen.touchPoint.y = screen.touchPoint.y / screen.unitScale;

		if (!screen.battle.editorMode) {
			// In single player the first touch in state 0 moves to state 1, so the state 1 checks
			// below act on that same touch.
			if (screen.gameState == 0
					&& !Settings.isMultiplayer) {
				screen.gameState = 1;
			}

			// A press on the slider in state 1 or 2 arms dragging and anchors dragStartY at the
			// slider's vertical middle; touchDragged steps the attack share from that anchor and
			// touchUp clears dragging.
			if (screen.gameState == 1 || screen.gameState == 2) {
				if (CollisionUtil.containsPoint(screen.attackSliderBounds,
						new Vector2(screen.touchPoint.x, screen.touchPoint.y))) {
					screen.dragging = true;
					screen.dragStartY = screen.attackSliderBounds.y
							+ screen.attackSliderBounds.height / 2;
				}
			}

			// Each touch removes the front hint unless its state is 1000. Removing the last one
			// sets state 0, and because the state 0 test has already run, play only starts on the
			// next touch.
			if (screen.gameState == 5) {
				if (screen.hintBoxes.get(0).getState() != 1000) {
					if ((screen.hintBoxes.get(0).getState() == 3 && screen.hintAnimators
							.containsKey("HINT_ID_SWIPE_TO_ATTACK_SINGLE_X") && !screen.hintAnimators
							.get("HINT_ID_SWIPE_TO_ATTACK_SINGLE_X")
							.isFinished())
							|| (screen.hintBoxes.get(0).getState() == 4
									&& screen.hintAnimators
											.containsKey("HINT_ID_SWIPE_TO_ATTACK_MULTIPLE_2-X") && !screen.hintAnimators
										.get("HINT_ID_SWIPE_TO_ATTACK_MULTIPLE_2-X")
										.isFinished())) {
						// Returning true is the only way touchDown consumes an event; it also
						// skips every later step, so the unfinished swipe hint stays.
						return true;
					}
					screen.hintBoxes.remove(0);
					if (screen.hintBoxes.size() == 0) {
						screen.gameState = 0;
					}
				}
			}

			if (screen.gameState == 1) {
				// The handler does not stop here, so the same touch also goes through the magic
				// and target steps below.
				if (CollisionUtil.containsPoint(screen.pauseButtonBounds, new Vector2(
						screen.touchPoint.x, screen.touchPoint.y))) {
					screen.openPauseMenu();
				}

				boolean magicHandled = false;

				// Otherwise the buttons are tried in order meteor, construction, power, super
				// ship; the first whose area holds the touch and whose cooldown, energy and unlock
				// test pass is used, and a touch on none sets attackTarget.
				if (PlaneWarsGame.settings.noMagicIsOn || Settings.isMultiplayer) {
					screen.battle.attackTarget = new Vector2(
							screen.touchPoint.x, screen.touchPoint.y);
				} else {
					if (CollisionUtil.containsPoint(
							screen.battle.meteorButton,
							new Vector2(screen.touchPoint.x,
									screen.touchPoint.y))
							&& screen.battle.meteorCooldown <= 0
							&& screen.battle.energy >= 120
							&& PlaneWarsGame.settings.magicConstructionSpeedBonusLevel >= Settings.meteorUnlockLevel) {
						// The meteor only enters placing mode here, centred on the touch; its 120
						// energy and 30 cooldown are charged in touchUp, where the placement can
						// still be cancelled.
						magicHandled = true;
						screen.battle.placingMeteor = true;
						screen.battle.meteorArea.x = screen.touchPoint.x
								- screen.battle.meteorArea.width / 2;
						screen.battle.meteorArea.y = screen.touchPoint.y
								- screen.battle.meteorArea.height / 2;
					} else if (CollisionUtil.containsPoint(
							screen.battle.constructionButton,
							new Vector2(screen.touchPoint.x,
									screen.touchPoint.y))
							&& screen.battle.constructionCooldown <= 0
							&& screen.battle.energy >= 100
							&& PlaneWarsGame.settings.magicPowerBonusLevel >= Settings.constructionBonusUnlockLevel) {
						magicHandled = true;
						// Construction and power each cost 100 energy and start a timer of 10 and
						// a cooldown of 30, in the same units that the zero-cooldown tests use.
						screen.battle.constructionTimer = 10;
						screen.battle.constructionCooldown = 30;
						screen.battle.energy -= 100;
					} else if (CollisionUtil.containsPoint(
							screen.battle.powerButton,
							new Vector2(screen.touchPoint.x,
									screen.touchPoint.y))
							&& screen.battle.powerCooldown <= 0
							&& screen.battle.energy >= 100
							&& MissionSelectScreen
									.isLevelCompleted(Settings.powerBonusUnlockLevelId)) {
						magicHandled = true;
						screen.battle.powerTimer = 10;
						screen.battle.powerCooldown = 30;
						screen.battle.energy -= 100;
					} else if (CollisionUtil.containsPoint(
							screen.battle.superShipButton,
							new Vector2(screen.touchPoint.x,
									screen.touchPoint.y))
							&& screen.battle.superShipCooldown <= 0
							&& screen.battle.energy >= 150
							&& PlaneWarsGame.settings.meteorLevel >= Settings.superShipUnlockLevel) {
						magicHandled = true;
						// Starts from the centre of the first team-0 base plus 0.5 on each axis,
						// or from (0,0) if there is none.
						Vector2 missileSource = new Vector2();
						for (Tower base : screen.battle.bases) {
							if (base.team == 0) {
								missileSource = new Vector2(base.bounds.x
										+ base.bounds.width / 2 + 0.5f,
										base.bounds.y + base.bounds.height / 2
												+ 0.5f);
								break;
							}
						}
						screen.battle.units.add(new Missile(null, missileSource,
								true));
						screen.battle.superShipCooldown = 30;
						screen.battle.energy -= 150;
					} else {
						screen.battle.attackTarget = new Vector2(
								screen.touchPoint.x, screen.touchPoint.y);
					}
				}
				if (magicHandled) {
					screen.tapCount = 0;
				}
				// Set only when a second tap confirms an upgrade, so that tap is kept out of the
				// triple-tap count below.
				boolean baseHandled = false;
				/* Tapping the same own base twice in quick succession */
				for (Tower base : screen.battle.bases) {
					// Upgrade by double tap. Only an unpaused own base of type 0 or 2 qualifies,
					// below level 2, at least half full, and with its next level not locked. The
					// first tap records the base and gameTime. A second tap on the same base
					// within 1 gameTime unit sets upgradePending. A tap on another base restarts the
					// pair.
					if (base.team == screen.battle.playerTeam
							&& !base.upgrading
							&& base.level != 2
							&& (base.type == 0 || base.type == 2)
							&& base.units.size() >= base.capacity / 2
							&& !(base.level == 0 && screen.battle.secondLevelLocked)
							&& !(base.level == 1 && screen.battle.thirdLevelLocked)) {
						if (CollisionUtil.containsPoint(base.bounds,
								new Vector2(screen.touchPoint.x,
										screen.touchPoint.y))) {
							// For example, a first tap at gameTime 5.0 and a second at 5.8 confirm
							// the upgrade; a second at 6.2 is over 1 later and becomes a new first
							// tap.
							if (screen.battle.upgradeBase == null
									|| screen.battle.gameTime
											- screen.battle.upgradeTapTime > 1) {
								screen.battle.upgradeBase = base;
								screen.battle.upgradeTapTime = screen.battle.gameTime;
							} else if (screen.battle.upgradeBase == base) {
								baseHandled = true;
								screen.battle.upgradePending = true;
								screen.tapCount = 0;
								
								// SEND MESSAGE, IF UPGRADES DISABLED
								if (Settings.isMultiplayer) {
									Message m = new Message();
									m.upB = true;
									// In multiplayer the confirmed upgrade is also sent as a
									// Message carrying the base's serial.
									m.bIdToUp = Integer.valueOf(screen.battle.upgradeBase.serial);
									PlaneWarsGame.actionResolver.sendMessage(m);
								}
							} else {
								screen.battle.upgradeBase = base;
								screen.battle.upgradeTapTime = screen.battle.gameTime;
							}
						}
					}
				}

				// Triple tap: each tap within 500 ms of the previous counted tap raises the count,
				// and a slower tap restarts it at 1. Taps at 0, 400 and 800 ms select all own
				// bases; taps at 0, 400 and 1000 ms leave the count at 1. Magic and upgrade taps
				// zero tapCount, so they never count.
				if (screen.gameState == 1
						&& !magicHandled && !baseHandled && !screen.dragging) {
					/* select all own bases if triple tapped */
					if (screen.tapCount == 0) {
						screen.tapCount++;
					} else if (System.currentTimeMillis()
							- screen.lastTapTime <= 500) {
						screen.tapCount++;
					} else {
						screen.tapCount = 1;
					}
					if (screen.tapCount == 3) {
						screen.tapCount = 0;
						// The selection is emptied first, so after a triple tap it holds only
						// bases of playerTeam.
						screen.battle.pendingAttackBases.clear();
						for (Tower base : screen.battle.bases) {
							if (base.team == screen.battle.playerTeam) {
								screen.battle.pendingAttackBases.add(base);
							}
						}
					}
					// Updated on every counted tap, so each interval is measured from the previous
					// tap and not from the first.
					screen.lastTapTime = System.currentTimeMillis();
				}
			} else if (screen.gameState == 3) {
				// State 3 and state 6 surrender on any touch; state 4 does so in multiplayer,
				// while in single player only its start and surrender buttons act, start being
				// tested first.
				screen.surrender();
			} else if (screen.gameState == 4) {
				if (!Settings.isMultiplayer) {
					if (CollisionUtil.containsCoords(screen.startButtonBounds,
							screen.touchPoint.x, screen.touchPoint.y)) {
						screen.startGame();
						screen.playClickSound();
					}
					if (CollisionUtil.containsCoords(
							screen.surrenderButtonBounds, screen.touchPoint.x,
							screen.touchPoint.y)) {
						screen.surrender();
						screen.playClickSound();
					}
				} else {
					screen.surrender();
				}
			} else if (screen.gameState == 6) {
				screen.surrender();
			} else if (screen.gameState == 2) {
				// Each pause button is tested separately, so a touch inside overlapping bounds
				// runs every matching action in this order.
				if (CollisionUtil.containsCoords(screen.resumeButtonBounds,
						screen.touchPoint.x, screen.touchPoint.y)) {
					screen.closePauseMenu();
					screen.playClickSound();
				}
				if (CollisionUtil.containsCoords(screen.musicButtonBounds,
						screen.touchPoint.x, screen.touchPoint.y)) {
					// Flips musicOn, starts or stops the music to match, and saves the settings at
					// once.
					if (PlaneWarsGame.settings.musicOn) {
						PlaneWarsGame.settings.musicOn = false;
						screen.stopMusic();
					} else {
						PlaneWarsGame.settings.musicOn = true;
						screen.playMusic();
					}
					PlaneWarsGame.saveSettings();
				}

				// In multiplayer this button does nothing from the pause menu.
				if (CollisionUtil.containsCoords(screen.startButtonBounds,
						screen.touchPoint.x, screen.touchPoint.y)
						&& !Settings.isMultiplayer) {
					screen.startGame();
					screen.playClickSound();
				}
				if (CollisionUtil.containsCoords(screen.surrenderButtonBounds,
						screen.touchPoint.x, screen.touchPoint.y)) {
					screen.surrender();
					screen.playClickSound();
				}
				if (CollisionUtil.containsCoords(
						screen.multiSelectButtonBounds, screen.touchPoint.x,
						screen.touchPoint.y)) {
					// touchDragged reads this flag to decide whether more than one base may join
					// pendingAttackBases.
					PlaneWarsGame.settings.multipleSelectionEnabled
							= PlaneWarsGame.settings.multipleSelectionEnabled ? false
									: true;
					PlaneWarsGame.saveSettings();
					screen.playClickSound();
				}
			}
		} else if (screen.battle.editorMode) {
			// A team icon only arms a drag when a base of that team (0 to 3) exists. The
			// link is made in touchUp, when the finger is released over an icon.
			if (screen.alliancePanelOpen) {
				// The back button only closes the panel; its rectangles stay set until the panel
				// is opened again.
				if (CollisionUtil.containsPoint(screen.backButton,
						new Vector2(screen.touchPoint.x, screen.touchPoint.y))) {
					screen.alliancePanelOpen = false;
				} else if (CollisionUtil.containsPoint(
						screen.greenTeamIcon,
						new Vector2(screen.touchPoint.x, screen.touchPoint.y))
						&& screen.battle.hasBaseOfTeam(0)) {
					screen.greenTeamDragged = true;
				} else if (CollisionUtil.containsPoint(
						screen.blueTeamIcon,
						new Vector2(screen.touchPoint.x, screen.touchPoint.y))
						&& screen.battle.hasBaseOfTeam(1)) {
					screen.blueTeamDragged = true;
				} else if (CollisionUtil.containsPoint(
						screen.redTeamIcon,
						new Vector2(screen.touchPoint.x, screen.touchPoint.y))
						&& screen.battle.hasBaseOfTeam(2)) {
					screen.redTeamDragged = true;
				} else if (CollisionUtil.containsPoint(
						screen.whiteTeamIcon,
						new Vector2(screen.touchPoint.x, screen.touchPoint.y))
						&& screen.battle.hasBaseOfTeam(3)) {
					screen.whiteTeamDragged = true;
				} else if (CollisionUtil.containsPoint(screen.greenTeamRemoveButton,
						new Vector2(screen.touchPoint.x, screen.touchPoint.y))) {
					// Each remove button unlinks its team, then removes teams without bases and
					// rebuilds alliances, in the same order as after loading a level.
					screen.unlinkTeam(0);
					screen.battle.removeTeamsWithoutBases();
					screen.battle.rebuildAlliances();
				} else if (CollisionUtil.containsPoint(screen.blueTeamRemoveButton,
						new Vector2(screen.touchPoint.x, screen.touchPoint.y))) {
					screen.unlinkTeam(1);
					screen.battle.removeTeamsWithoutBases();
					screen.battle.rebuildAlliances();
				} else if (CollisionUtil.containsPoint(screen.redTeamRemoveButton,
						new Vector2(screen.touchPoint.x, screen.touchPoint.y))) {
					screen.unlinkTeam(2);
					screen.battle.removeTeamsWithoutBases();
					screen.battle.rebuildAlliances();
				} else if (CollisionUtil.containsPoint(screen.whiteTeamRemoveButton,
						new Vector2(screen.touchPoint.x, screen.touchPoint.y))) {
					screen.unlinkTeam(3);
					screen.battle.removeTeamsWithoutBases();
					screen.battle.rebuildAlliances();
				}
			} else {
				if (CollisionUtil.containsPoint(screen.allianceButton,
						new Vector2(screen.touchPoint.x, screen.touchPoint.y))) {
					// Every rectangle is rebuilt when the panel opens. The icons are 1.5 square:
					// left column x 4.78125, right column x 9.71875, top row y 5.375 and lower row
					// y 3.0, so the four never overlap.
					screen.alliancePanelOpen = true;
					screen.panelBounds = new Rectangle(3.34375f, 1.125f,
							9.3125f, 6.75f);

					screen.greenTeamIcon = new Rectangle(screen.panelBounds.x
							+ 1.4375f, screen.panelBounds.y
							+ screen.panelBounds.height - 1.0f - 1.5f, 1.5f,
							1.5f);
					screen.blueTeamIcon = new Rectangle(
							screen.panelBounds.x + screen.panelBounds.width
									- 1.4375f - 1.5f, screen.panelBounds.y
									+ screen.panelBounds.height - 1.0f - 1.5f,
							1.5f, 1.5f);
					screen.redTeamIcon = new Rectangle(screen.panelBounds.x
							+ 1.4375f, screen.panelBounds.y
							+ screen.panelBounds.height - 1.0f - 0.875f - 2
							* 1.5f, 1.5f, 1.5f);
					screen.whiteTeamIcon = new Rectangle(screen.panelBounds.x
							+ screen.panelBounds.width - 1.4375f - 1.5f,
							screen.panelBounds.y + screen.panelBounds.height
									- 1.0f - 0.875f - 2 * 1.5f, 1.5f, 1.5f);
					screen.backButton = new Rectangle(
							screen.panelBounds.x + 0.5625f, screen.panelBounds.y
									+ 0.5625f, 0.6375f, 0.7125f);

					// Each remove slot is the pixel size of the glyph X divided by unitScale plus
					// padding on each side, placed 0.375 in from the panel edge and centred
					// vertically on its icon.
					float slotWidth = new GlyphLayout(screen.font, "X").width
							/ screen.unitScale + 2 * screen.textPadding;
					float slotHeight = new GlyphLayout(screen.font, "X").height
							/ screen.unitScale + 2 * screen.textPadding;
					screen.greenTeamRemoveButton = new Rectangle(screen.panelBounds.x
							+ 0.375f, screen.greenTeamIcon.y
							+ screen.greenTeamIcon.height / 2 - slotHeight
							/ 2, slotWidth, slotHeight);
					screen.blueTeamRemoveButton = new Rectangle(screen.panelBounds.x
							+ screen.panelBounds.width - 0.375f - slotWidth,
							screen.blueTeamIcon.y
									+ screen.blueTeamIcon.height / 2
									- slotHeight / 2, slotWidth, slotHeight);
					screen.redTeamRemoveButton = new Rectangle(screen.panelBounds.x
							+ 0.375f, screen.redTeamIcon.y
							+ screen.redTeamIcon.height / 2 - slotHeight
							/ 2, slotWidth, slotHeight);
					screen.whiteTeamRemoveButton = new Rectangle(screen.panelBounds.x
							+ screen.panelBounds.width - 0.375f - slotWidth,
							screen.whiteTeamIcon.y
									+ screen.whiteTeamIcon.height / 2
									- slotHeight / 2, slotWidth, slotHeight);
				} else {
					// With a base selected, its buttons are tried first and the first hit acts and
					// returns, so a tap on a button never selects or creates a base beneath it.
					if (screen.battle.hoverBase != null) {
						if (CollisionUtil.containsPoint(
								screen.firstOptionButton, new Vector2(
										screen.touchPoint.x,
										screen.touchPoint.y))) {
							screen.cloneSelected();
							return false;
						}

						if (CollisionUtil.containsPoint(
								screen.secondOptionButton, new Vector2(
										screen.touchPoint.x,
										screen.touchPoint.y))) {
							screen.cycleSelectedTeam();
							return false;
						}

						if (CollisionUtil.containsPoint(screen.thirdOptionButton,
								new Vector2(screen.touchPoint.x,
										screen.touchPoint.y))) {
							screen.changeSelectedType();
							return false;
						}

						if (CollisionUtil.containsPoint(screen.minusButton,
								new Vector2(screen.touchPoint.x,
										screen.touchPoint.y))) {
							screen.decreaseUnits();
							return false;
						}

						if (CollisionUtil.containsPoint(screen.plusButton,
								new Vector2(screen.touchPoint.x,
										screen.touchPoint.y))) {
							screen.increaseUnits();
							return false;
						}

						if (CollisionUtil.containsPoint(
								screen.upButton, new Vector2(
										screen.touchPoint.x,
										screen.touchPoint.y))) {
							screen.upgradeSelected(false, true);
							return false;
						}

						if (CollisionUtil.containsPoint(screen.downButton,
								new Vector2(screen.touchPoint.x,
										screen.touchPoint.y))) {
							screen.downgradeSelected(false);
							return false;
						}

						if (CollisionUtil.containsPoint(screen.deleteButton,
								new Vector2(screen.touchPoint.x,
										screen.touchPoint.y))) {
							screen.removeSelected();
							return false;
						}

						if (CollisionUtil.containsPoint(
								screen.closeButton, new Vector2(
										screen.touchPoint.x,
										screen.touchPoint.y))) {
							// Both are cleared, so the buttons disappear and a later drag cannot
							// move the base.
							screen.battle.hoverBase = null;
							screen.draggedBase = null;
							return false;
						}
					}

					// The first base in list order that holds the touch becomes both selected and
					// draggable, and its buttons are laid out around it.
					for (Tower b : screen.battle.bases) {
						if (CollisionUtil.containsPoint(b.bounds, new Vector2(
								screen.touchPoint.x, screen.touchPoint.y))) {
							screen.battle.hoverBase = b;
							screen.draggedBase = b;
							screen.layoutButtons(screen.battle.hoverBase);
							return false;
						}
					}

					// Every editor tap that misses the buttons and the existing bases adds a new
					// base (type 0, level 0, team 0), re-centred on the tap point.
					Tower newBase = new Tower(0,
							0, (byte) 0, new Vector2(screen.touchPoint.x,
									screen.touchPoint.y),
							screen.battle);
					screen.battle.bases.add(newBase);
					// The element fetched here is newBase itself; it is then selected and
					// draggable as if it had been tapped.
					screen.battle.bases
							.get(screen.battle.bases.size() - 1)
							.setCenter(
									new Vector2(screen.touchPoint.x,
											screen.touchPoint.y));
					screen.battle.hoverBase = newBase;
					screen.draggedBase = newBase;
					screen.layoutButtons(screen.battle.hoverBase);
				}
			}
		}

		return false;
	}

	@Override
	public boolean touchUp(int x, int y, int pointer, int button) {
		screen.camera.unproject(screen.touchPoint.set(x, y, 0), screen.viewport.x,
				screen.viewport.y, screen.viewport.width, screen.viewport.height);
		screen.touchPoint.x = screen.touchPoint.x / screen.unitScale;
		screen.touchPoint.y = screen.touchPoint.y / screen.unitScale;

		if (!screen.battle.editorMode) {
			// Any release in play ends a slider drag.
			screen.dragging = false;
			if (screen.gameState == 1) {
				if (!screen.battle.placingMeteor) {
					// For example, with a baseTouchMargin of 0.5 a 1 by 1 base at (2, 2) accepts
					// releases from 1.75 to 3.25 on each axis.
					for (Tower b : screen.battle.bases) {
						// The hit area is each base widened by baseTouchMargin/2 on every side.
						// Releasing over an own base or a non-allied base makes it the target, and
						// non-own bases are dropped from the pending list.
						if (CollisionUtil
								.containsPoint(
										new Rectangle(b.bounds.x - Settings.baseTouchMargin/2,
												b.bounds.y - Settings.baseTouchMargin/2, b.bounds.width + Settings.baseTouchMargin,
												b.bounds.height + Settings.baseTouchMargin),
										new Vector2(screen.touchPoint.x,
												screen.touchPoint.y))
								&& (b.team == screen.battle.playerTeam
										|| b.team != screen.battle.playerTeam
										&& !screen.battle.isAllied(screen.battle.playerTeam,
												b.team))) {
							// The loop stops at the first match, so with overlapping hit areas the
							// earlier base in the list becomes the destination.
							screen.battle.attackDestination = b;
							Iterator<Tower> itr = screen.battle.pendingAttackBases
									.iterator();
							while (itr.hasNext()) {
								if (itr.next().team != screen.battle.playerTeam) {
									itr.remove();
								}
							}
							break;
						}
					}
					// attackDestination is tested here but not reset; when it is null, the target
					// point and the selection are both discarded.
					if (screen.battle.attackDestination == null) {
						screen.battle.attackTarget = null;
						screen.battle.pendingAttackBases.clear();
					}
					// The release point is stored in every case of this branch, whether or not a
					// base was hit.
					screen.battle.pendingTarget = new Vector2(
							screen.touchPoint.x, screen.touchPoint.y);
					
					// SEND ATTACK INFORMATION
					if (Settings.isMultiplayer) {
						// The message is sent only with a destination and at least one selected
						// base; serials fill bIdAr in the selection's iteration order, followed by
						// the current attack share.
						if (screen.battle.attackDestination != null && screen.battle.pendingAttackBases.size() > 0) {
							// pendingAttackBases go in bIdAr,
							// attackDestination goes in bIdToAtck
							Message m = new Message();
							m.bAtckInf = true;
							m.bIdAr = new byte[screen.battle.pendingAttackBases.size()];
							int i = 0;
							for (Tower t : screen.battle.pendingAttackBases) {
								m.bIdAr[i] = t.serial;
								i++;
							}
							
							m.bIdToAtck = screen.battle.attackDestination.serial;
							m.prShAtck = PlaneWarsGame.settings.procentOfShipsToAttack;
							PlaneWarsGame.actionResolver.sendMessage(m);
							
						}
						return false;
					}
				} else {
					// Releasing over meteorButton cancels the meteor without any cost.
					// placingMeteor is cleared either way. sweepTimer is the cloud animation's
					// frame count multiplied by its frame duration.
					if (!CollisionUtil.containsPoint(
							screen.battle.meteorButton,
							new Vector2(screen.touchPoint.x, screen.touchPoint.y))
							&& screen.battle.meteorCooldown <= 0) {
						// For example, 8 frames of 0.1 each give a sweepTimer of 0.8.
						screen.battle.sweepTimer = GameAssets.cloudAnimation.getKeyFrames().length
								* GameAssets.cloudAnimation.getFrameDuration();
						screen.battle.meteorCooldown = 30;
						screen.battle.energy -= 120;
					}
					screen.battle.placingMeteor = false;
				}
			}
		} else if (screen.battle.editorMode) {
			// draggedTeam -1 means nothing was armed. If several flags were set, green wins,
			// then blue, red and white. The flags are cleared on every release, so each link needs
			// a fresh press.
			if (screen.alliancePanelOpen) {
				screen.draggedTeam = -1;
				if (screen.greenTeamDragged) {
					screen.draggedTeam = 0;
				} else if (screen.blueTeamDragged) {
					screen.draggedTeam = 1;
				} else if (screen.redTeamDragged) {
					screen.draggedTeam = 2;
				} else if (screen.whiteTeamDragged) {
					screen.draggedTeam = 3;
				}

				// The release point is tested against all four icons; since they never overlap, at
				// most one linkTeam call runs.
				if (screen.draggedTeam != -1) {
					if (CollisionUtil.containsPoint(screen.greenTeamIcon,
							new Vector2(screen.touchPoint.x, screen.touchPoint.y))) {
						screen.linkTeam(0);
					}

					if (CollisionUtil.containsPoint(screen.blueTeamIcon,
							new Vector2(screen.touchPoint.x, screen.touchPoint.y))) {
						screen.linkTeam(1);
					}

					if (CollisionUtil.containsPoint(screen.redTeamIcon,
							new Vector2(screen.touchPoint.x, screen.touchPoint.y))) {
						screen.linkTeam(2);
					}

					if (CollisionUtil.containsPoint(screen.whiteTeamIcon,
							new Vector2(screen.touchPoint.x, screen.touchPoint.y))) {
						screen.linkTeam(3);
					}
				}

				screen.greenTeamDragged = false;
				screen.blueTeamDragged = false;
				screen.redTeamDragged = false;
				screen.whiteTeamDragged = false;
			} else {
				// Clearing draggedBase stops touchDragged from moving the base, while hoverBase
				// keeps the base's buttons in place.
				screen.draggedBase = null;
			}
		}

		return false;
	}

	@Override
	public boolean touchDragged(int x, int y, int pointer) {
		screen.camera.unproject(screen.touchPoint.set(x, y, 0), screen.viewport.x,
				screen.viewport.y, screen.viewport.width, screen.viewport.height);
		screen.touchPoint.x = screen.touchPoint.x / screen.unitScale;
		screen.touchPoint.y = screen.touchPoint.y / screen.unitScale;

		if (!screen.battle.editorMode) {
			/* Shift attack slider */
			if ((screen.gameState == 1 || screen.gameState == 2)
					&& screen.dragging) {
				// Each event that moves at least 1 unit from dragStartY changes the share by 0.25
				// and moves the anchor to the finger, so one event makes at most one step; from
				// 0.5, a jump of 2.3 units up gives 0.75.
				float shift = screen.touchPoint.y - screen.dragStartY;

				if (Math.abs(shift) >= 1) {
					if (shift > 0) {
						PlaneWarsGame.settings.procentOfShipsToAttack += 0.25f;
					} else {
						PlaneWarsGame.settings.procentOfShipsToAttack -= 0.25f;
					}
					screen.dragStartY = screen.touchPoint.y;
				}
				// The share is clamped to the range 0.25 to 1 after every drag event, whether or
				// not it changed.
				if(PlaneWarsGame.settings.procentOfShipsToAttack > 1) {
					PlaneWarsGame.settings.procentOfShipsToAttack = 1;
				}
				if(PlaneWarsGame.settings.procentOfShipsToAttack < 0.25) {
					PlaneWarsGame.settings.procentOfShipsToAttack = 0.25f;
				}
			}
			// During play a drag keeps attackTarget on the finger, adds own bases under it within
			// the margin and adds flying units under it to pendingShips; with multiple selection
			// off, a base joins only when the selection is empty.
			if (screen.gameState == 1) {
				if (!screen.battle.placingMeteor) {
					screen.battle.attackTarget = new Vector2(
							screen.touchPoint.x, screen.touchPoint.y);
					for (Tower base : screen.battle.bases) {
						if (base.team == screen.battle.playerTeam
								&& CollisionUtil
										.containsPoint(
												new Rectangle(
														base.bounds.x - Settings.baseTouchMargin/2,
														base.bounds.y - Settings.baseTouchMargin/2,
														base.bounds.width + Settings.baseTouchMargin,
														base.bounds.height + Settings.baseTouchMargin),
												new Vector2(
														screen.touchPoint.x,
														screen.touchPoint.y))
								&& (PlaneWarsGame.settings.multipleSelectionEnabled 
										||
										!PlaneWarsGame.settings.multipleSelectionEnabled
										&& screen.battle.pendingAttackBases
												.size() == 0)) {
							screen.battle.pendingAttackBases.add(base);
						}
					}
					for (Missile m : screen.battle.flyingUnits) {
						if (CollisionUtil.containsCoords(m.bounds,
								screen.touchPoint.x, screen.touchPoint.y)) {
							screen.battle.pendingShips.add(m);
						}
					}
				} else {
					// The area is centred 1.2 units above the finger, unlike in touchDown, where
					// it is centred on the touch.
					screen.battle.meteorArea.x = screen.touchPoint.x
							- screen.battle.meteorArea.width / 2;
					screen.battle.meteorArea.y = screen.touchPoint.y
							- screen.battle.meteorArea.height / 2 + 1.2f;
				}
			}
		} else if (screen.battle.editorMode) {
			// A base moves only while it is both selected and still held from the press, and only
			// while the finger is inside the 16 by 9 board; outside it stays at its last position
			// within the board.
			if (screen.battle.hoverBase != null
					&& screen.draggedBase != null
					&& screen.touchPoint.x >= 0
					&& screen.touchPoint.y >= 0
					&& screen.touchPoint.x <= 16.0f
					&& screen.touchPoint.y <= 9.0f) {
				screen.battle.hoverBase.setCenter(new Vector2(
						screen.touchPoint.x, screen.touchPoint.y));
				screen.layoutButtons(screen.battle.hoverBase);
			}
		}

		return false;
	}

	@Override
	public boolean mouseMoved(int arg0, int arg1) {
		// Hover is not used; the editor selects bases only in touchDown.
		return false;
	}

	@Override
	public boolean scrolled(float amountX, float amountY) {
		// Scrolling is not used.
		return false;
	}
}
