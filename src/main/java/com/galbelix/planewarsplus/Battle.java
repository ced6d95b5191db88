/*
 * Simulates one battle between teams 0 to 3 and the neutral team 4. The constructor fills bases
 * and alliance groups from a level XML file or a built-in layout, and update is then called once
 * per frame with the elapsed seconds. Each update rebuilds the per-state unit lists from units and
 * carries out orders left in fields such as attackDestination, pendingAttackBases, targetBase,
 * pendingTarget and upgradePending. It then moves and resolves units in updateUnits, gives
 * computer teams turns through updateBaseAttacks, applies the sweep and checks the outcome. All
 * combat scales strength by 1 plus per-team bonus fields that update recomputes before reading
 * them, and the alliance matrix read through isAllied decides who fights whom.
 */
package com.galbelix.planewarsplus;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.SerializationException;
import com.badlogic.gdx.utils.XmlReader;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.Random;

public class Battle {
	SpriteBatch batch;
	/**
	 * Set together with upgradePending to ask for an upgrade of this base. The next update calls
	 * removeUnits with half its capacity, marks it upgrading, starts the 4 s timer and clears both
	 * fields.
	 */
	public Tower upgradeBase;
	public boolean upgradePending;
	public float upgradeTapTime;
	/**
	 * The opponent's upgrade request, read with opponentUpgradePending by update. On the host it
	 * is applied only when the base meets the ownership, level, type and fill conditions. Both
	 * fields are cleared on the next update, whether or not the upgrade was applied.
	 */
	public Tower opponentUpgradeBase;
	public boolean opponentUpgradePending;
	/**
	 * Destination of the second attack queue. When it is not null, update orders a share of units,
	 * attackRatio of each, from every aiTeam base in pendingSecondAttackBases and then clears
	 * both. sendUnits has a parameter of the same name, which hides this field inside that method.
	 */
	public Tower targetBase;
	/**
	 * Every live unit, whether it is parked in a base or in flight. removeUnit takes a unit out of
	 * this list only. Base lists and the per-frame lists below are kept up to date by the callers.
	 */
	public ArrayList<Missile> units = new ArrayList<Missile>();
	/**
	 * Units removed during multiplayer, each stamped with removalTime in milliseconds. update
	 * drops entries once they are older than Settings.removedUnitMemoryMillis.
	 */
	public ArrayList<Missile> recentlyRemoved = new ArrayList<Missile>();
	/**
	 * Every tower on the map, neutral team 4 included. loadLevel and loadLayout replace the list.
	 * update never adds or removes towers, and a capture only rewrites a tower's team.
	 */
	public List<Tower> bases = new ArrayList<Tower>();
	public List<Tower> savedLayout = null;
	/**
	 * Rebuilt at the start of each update from units in state 1 or 2. Units released later in the
	 * same frame are added, and units killed in some steps are taken out in place, so later steps
	 * of that update see the current set.
	 */
	public ArrayList<Missile> activeUnits = new ArrayList<Missile>();
	/**
	 * Super ships among activeUnits, rebuilt each update. Only these are checked for the
	 * super-ship attacks on bases they overlap.
	 */
	public ArrayList<Missile> flyingUnits = new ArrayList<Missile>();
	/**
	 * Units in state 0, rebuilt each update. The ones marked launchOrdered count down their delay
	 * here and move to activeUnits when it runs out.
	 */
	public ArrayList<Missile> idleUnits = new ArrayList<Missile>();
	public ArrayList<Missile> waitingUnits = new ArrayList<Missile>();
	public ArrayList<Missile> spareUnits = new ArrayList<Missile>();
	/**
	 * Short-lived visual effects. update adds delta to each one's age and removes it through the
	 * iterator once its time is over.
	 */
	public ArrayList<Frame> effects = new ArrayList<Frame>();
	/**
	 * Drifting clouds, spawned and moved only while the CLOUDS_ON setting is on.
	 */
	public ArrayList<Asteroid> clouds = new ArrayList<Asteroid>();
	/**
	 * Alliance groups held as lists of team numbers. The constructor prunes them and
	 * rebuildAlliances turns them into the alliance matrix. Changing the groups later has no
	 * effect on isAllied until rebuildAlliances runs again.
	 */
	public ArrayList<ArrayList<Integer>> unionGroups = new ArrayList<ArrayList<Integer>>();
	/**
	 * Indexed by team 0 to 4 on both axes, so the neutral team 4 can be looked up as well.
	 * rebuildAlliances fills it from unionGroups.
	 */
	boolean[][] alliance = new boolean[5][5];
	/**
	 * Share of units each aiTeam base sends for the second attack queue. A value at or below 0, or
	 * above 1, is replaced by 0.75 when it is used, and the replacement is kept.
	 */
	float attackRatio;
	/**
	 * Point that every unit in pendingShips is sent to with launchTo on the next update. Both are
	 * cleared afterwards.
	 */
	public Vector2 pendingTarget;
	public Vector2 attackTarget;
	/**
	 * Destination of a queued player attack sent from the bases in pendingAttackBases. update
	 * issues the orders once, then clears this field, attackTarget and the set.
	 */
	public Tower attackDestination;
	/**
	 * False when rebuildAlliances found no groups, true otherwise.
	 */
	boolean hasAlliances = false;
	public boolean placingMeteor;
	/**
	 * Remaining seconds of the sweep. While it is positive, update damages units and base
	 * defenders inside zones derived from meteorArea.
	 */
	public float sweepTimer;
	/**
	 * Remaining seconds of the construction bonus. While it is positive, team 0's spawn period is
	 * divided by 1 plus the construction bonus from settings.
	 */
	public float constructionTimer;
	/**
	 * Remaining seconds of the power bonus. While it is positive, the magic power bonus is added
	 * to bonusTeam0 every frame.
	 */
	public float powerTimer;
	/**
	 * Each cooldown is reduced by delta in every update while it is positive. It stops at the
	 * first value at or below 0, which may be slightly negative.
	 */
	public float meteorCooldown;
	public float constructionCooldown;
	public float powerCooldown;
	public float superShipCooldown;
	/**
	 * Energy regenerates at energyRegen per second up to maxEnergy. initEnergy starts it at half
	 * the maximum.
	 */
	public float energy;
	public float maxEnergy;
	public float energyRegen;
	/**
	 * Set by checkOutcome, or set directly when a team 0 base falls while sudden death is on. Once
	 * it is true, update no longer runs the end check.
	 */
	public boolean defeated;
	public boolean won;
	public Tower hoverBase;
	public boolean editorMode;
	/**
	 * Read by tryStartUpgrade. secondLevelLocked blocks upgrades of level 0 bases and
	 * thirdLevelLocked blocks upgrades of level 1 bases. loadLevel sets both from the level file.
	 */
	boolean secondLevelLocked;
	boolean thirdLevelLocked;
	/**
	 * checkOutcome judges victory and defeat for playerTeam. Neither playerTeam nor aiTeam gets an
	 * AI turn from update.
	 */
	public int playerTeam, aiTeam;
	/**
	 * Times in seconds of battle time. lastTeamCheck, lastEndCheck and lastRecheckTime pace the
	 * team flag refresh, the end check and the AI turns.
	 */
	public float gameTime, lastTeamCheck, lastEndCheck, lastRecheckTime;
	/**
	 * Seconds between clouds, and the time of the last one. Both start at 0, so the first cloud
	 * appears on the first frame with clouds on.
	 */
	public float cloudInterval, lastCloudTime;
	/**
	 * Battle time of the last AI upgrade pass, shared by all AI teams in updateBaseAttacks.
	 */
	public float lastUpgradeCheck;
	/**
	 * Spawn speed multipliers per team: a base spawns once every spawnPeriod divided by its team's
	 * speed. Team 0 starts at 1 plus the ship generation bonus from settings, and teams 1 to 3
	 * start at 1.
	 */
	public float speedTeam0 = PlaneWarsGame.settings.getShipGenerationSpeedBonus() + 1;
	/**
	 * The bonusTeam fields are recomputed every update. Combat multiplies strength by 1 plus the
	 * bonus and divides the resulting losses by the same factor.
	 */
	public float bonusTeam0 = 0, speedTeam1 = 1, bonusTeam1 = 0, speedTeam2 = 1, bonusTeam2 = 0, speedTeam3=1, bonusTeam3=0;
	
	/**
	 * Share of a base's units that sendUnits takes from type 0 bases, and from every base in an
	 * all-out send. Example: 20 units at 0.55 gives 11 after truncation.
	 */
	public float fillRatio = 0.55f;
	/**
	 * Bases of the player's queued attack, read together with attackDestination.
	 */
	public HashSet<Tower> pendingAttackBases = new HashSet<Tower>();
	/**
	 * Bases of the second attack queue. Only the ones owned by aiTeam send units.
	 */
	public HashSet<Tower> pendingSecondAttackBases = new HashSet<Tower>();
	/**
	 * Units sent to pendingTarget on the next update.
	 */
	public HashSet<Missile> pendingShips = new HashSet<Missile>();
	/**
	 * Strength per second that the sweep takes from a unit inside its zone, before division by the
	 * team bonus factor.
	 */
	public float meteorDamage = PlaneWarsGame.settings.getMeteorDamage();
	/**
	 * Cleared by updateTeamFlags once a team has neither a base nor a unit. Nothing here sets a
	 * flag back to true, and a team whose flag is cleared gets no more AI turns.
	 */
	public boolean team0Active = true, team1Active = true, team2Active = true, team3Active = true;

	/**
	 * Screen rectangles for the four ability buttons, set by the constructor.
	 */
	public Rectangle powerButton, constructionButton, meteorButton, superShipButton;
	/**
	 * Area of the sweep. update derives two smaller zones from its current position and size every
	 * frame: one for units and a slightly larger one for bases.
	 */
	public Rectangle meteorArea;
	
	/**
	 * Starts a battle for PlaneWarsGame.settings.levelSelected. The order matters. Bases must be
	 * loaded before the alliance pruning, because that pruning asks which teams still own a base.
	 * rebuildAlliances must come last, because it reads the pruned groups.
	 */
	public Battle(SpriteBatch batch) {
		this.batch = batch;

		// These static counters are reset, so numbering starts at 0 again for each new battle.
		Tower.counter = 0;
		Missile.nextId = 0;
		
		// The four buttons sit in one row at y 7.8, 1.5 apart, each 1.16875 square.
		powerButton = new Rectangle(10, 7.8f, 1.16875f, 1.16875f);
		constructionButton = new Rectangle(11.5f, 7.8f, 1.16875f, 1.16875f);
		meteorButton = new Rectangle(13.0f, 7.8f, 1.16875f, 1.16875f);
		superShipButton = new Rectangle(14.5f, 7.8f, 1.16875f, 1.16875f);

		// Starts at the origin with size 3.05 by 3.075. The sweep zones always follow its current
		// position, so moving it moves them.
		meteorArea = new Rectangle(0, 0, 3.05f, 3.075f);

		// Energy is set before the level loads and does not depend on it.
		initEnergy();
		// Multiplayer builds a hard-coded layout and single player reads the XML level file. Both
		// reset bases, units and unionGroups before filling them.
		if (Settings.isMultiplayer) {
			loadLayout(PlaneWarsGame.settings.levelSelected);
		} else {
			loadLevel(PlaneWarsGame.settings.levelSelected);
		}
		removeTeamsWithoutBases();
		pruneGroups();
		// If every pair of teams that own bases falls in the same group, the groups are dropped,
		// so rebuildAlliances leaves each team allied only with itself. Teams in no group get -1
		// from findGroup and count as matching each other, so having no groups at all also passes.
		if (allTeamsShareGroup()) {
			unionGroups.clear();
		}
		rebuildAlliances();
	}

	/**
	 * Reads the settings on every call. Energy starts at half the maximum, so a maximum of 100
	 * gives 50.
	 */
	public void initEnergy() {
		maxEnergy = PlaneWarsGame.settings.getMaxMana();
		energy = maxEnergy / 2;
		energyRegen = PlaneWarsGame.settings.getManaRegenerationSpeed();
	}

	/**
	 * Resets the timer, lists, groups and lock flags, then reads the level's XML. Each Union
	 * element adds one group and each Base element adds one Tower. If parsing fails, the stack
	 * trace is printed and the method returns with bases still empty.
	 */
	public void loadLevel(int levelIndex) {
		gameTime = 0f;
		bases = new ArrayList<Tower>();
		units = new ArrayList<Missile>();
		unionGroups.clear();
		secondLevelLocked = false;
		thirdLevelLocked = false;
		// The hundreds pick the chapter and the remainder picks the stage, both counted from 1.
		// Example: levelIndex 203 gives levels/3-4.xml, and 0 gives levels/1-1.xml.
		String levelPath = "levels/" + (levelIndex / 100 + 1) + "-" + (levelIndex % 100 + 1) + ".xml";
		try {
			XmlReader parser = new XmlReader();
			XmlReader.Element root = parser.parse(Gdx.files.internal(levelPath));
			// These flags are cleared above for every level. tryStartUpgrade refuses to
			// upgrade level 0 or level 1 bases while the matching flag is on.
			if (root.getBooleanAttribute("secLevUpDis", false))
				secondLevelLocked = true;
			if (root.getBooleanAttribute("thirdLevUpDis", false))
				thirdLevelLocked = true;
			// The text of each RT child is parsed with Integer.parseInt into one team number of
			// the newest group.
			for (XmlReader.Element union : root.getChildrenByName("Union")) {
				unionGroups.add(new ArrayList<Integer>());
				for (XmlReader.Element entry : union.getChildrenByName("RT")) {
					unionGroups.get(unionGroups.size() - 1).add(
							Integer.parseInt(entry.getText()));
				}
			}
			// Attributes t, s and rT give the type, level and team, and x and y give the position.
			// c is read as a float and truncated, so 12.7 becomes 12.
			for (XmlReader.Element baseNode : root.getChildrenByName("Base")) {
				bases.add(new Tower(baseNode.getIntAttribute("t"), baseNode.getIntAttribute("s"), (byte) baseNode.getIntAttribute("rT"), new Vector2(baseNode.getFloatAttribute("x"), 
						baseNode.getFloatAttribute("y")), (int) baseNode.getFloatAttribute("c"), this));
			}		
		} catch (SerializationException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Takes the unit out of units only. It stays in any base list, activeUnits, flyingUnits or
	 * collision cell that holds it, so callers remove it from those themselves when they need to.
	 */
	public void removeUnit(Missile unit) {
		units.remove(unit);
		// With isMultiplayer, the removed unit is kept in recentlyRemoved together with the
		// time of removal in milliseconds.
		if (Settings.isMultiplayer) {
			recentlyRemoved.add(unit);
			unit.removalTime = System.currentTimeMillis();
		}
	}

	/**
	 * Advances the battle by delta seconds. The steps run in a fixed order: 1) unit lists are
	 * rebuilt; 2) bonuses are reset before the base loop adds tower strengthBonus to them; 3) queued
	 * orders become targets before idle units are released; 4) movement and combat run before the
	 * AI and the sweep.
	 */
	public void update(float delta) {
		// gameTime drives the cloud, upgrade, AI and end-check timers. Effect ages, cooldowns and
		// energy use delta directly.
		gameTime += delta;
		if (Settings.isMultiplayer) {
			// This pruning runs first, so for the rest of the frame the list holds only removals
			// inside the memory window.
			ListIterator<Missile> iterator = recentlyRemoved.listIterator();
			while (iterator.hasNext()) {
				Missile removed = iterator.next();
				// Entries whose removal lies more than Settings.removedUnitMemoryMillis milliseconds back are
				// dropped.
				if (System.currentTimeMillis() - removed.removalTime > Settings.removedUnitMemoryMillis) {
					iterator.remove();
				}
			}
		}

		// Later in the frame, index-based picks follow the order MissileIdComparator gives: the
		// defender at index 0 and the first sendCount units of a base.
		if (Settings.isMultiplayer) {
			for (Tower base : bases) {
				Collections.sort(base.units, new MissileIdComparator(this));
			}
		}

		// A unit whose state is not 0, 1 or 2 lands in none of the three lists.
		activeUnits.clear();
		flyingUnits.clear();
		idleUnits.clear();
		for (Missile unit : units) {
			if (unit.state == 1
					|| unit.state == 2) {
				activeUnits.add(unit);
				if (unit.superShip) {
					flyingUnits.add(unit);
				}
			} else if (unit.state == 0) {
				idleUnits.add(unit);
			}
		}

		// Clouds
		if (PlaneWarsGame.settings.CLOUDS_ON) {
			if (gameTime - lastCloudTime >= cloudInterval) {
				// A new cloud is added whenever cloudInterval seconds have passed since the last
				// one.
				clouds.add(new Asteroid());
				// The next interval is uniform in [12, 19) seconds, because nextFloat lies in [0,
				// 1).
				cloudInterval = new Random().nextFloat() * 7 + 12;
				lastCloudTime = gameTime;
			}

			ListIterator<Asteroid> cloudIter = clouds.listIterator();
			while (cloudIter.hasNext()) {
				Asteroid cloud = cloudIter.next();
				// Clouds move by their speed times delta. They are dropped only once their right
				// edge reaches x 0, so only leaving to the left removes them.
				cloud.bounds.x += cloud.speedX * delta;
				cloud.bounds.y += cloud.speedY * delta;
				if (cloud.bounds.x + cloud.bounds.width <= 0) {
					cloudIter.remove();
				}
			}

		}

		// A manual send removes half the capacity (integer division: 15 gives 7) and pauses the
		// base. upgradeStartTime records when the pause began, and the base loop unpauses it and calls
		// upgrade 4 seconds later.
		if (upgradeBase != null && upgradePending) {
			upgradeBase.removeUnits(upgradeBase.capacity / 2);
			upgradeBase.upgrading = true;
			upgradeBase.upgradeStartTime = gameTime;
			upgradePending = false;
			upgradeBase = null;
		}
		// Effects are removed through the iterator, so the list can shrink during the loop without
		// skipping entries.
		ListIterator<Frame> effectIter = effects.listIterator();
		while (effectIter.hasNext()) {
			Frame effect = effectIter.next();
			effect.age += delta;
			// Effects with frame index 0 live for the product of the explosion animation's two
			// values. Effects of type 1 live for their own lifetime in seconds. Both start
			// at age -0.025, so each lasts 0.025 s longer than that.
			if (effect.effectType == 0
					&& effect.age > GameAssets.aerialExplosionAnimation.getFrameDuration()
							* GameAssets.aerialExplosionAnimation.getKeyFrames().length) {
				effectIter.remove();
			}
			if (effect.effectType == 1 && effect.age > effect.lifetime) {
				effectIter.remove();
			}
		}

		// Example: energy 49.5, regen 2 and delta 0.5 give 50.5, which is clamped to a maxEnergy
		// of 50.
		if (energy < maxEnergy) {
			energy += energyRegen * delta;
			if (energy > maxEnergy) {
				energy = maxEnergy;
			}
		}
		if (meteorCooldown > 0) {
			meteorCooldown -= delta;
		}
		if (constructionCooldown > 0) {
			constructionCooldown -= delta;
		}

		if (powerCooldown > 0) {
			powerCooldown -= delta;
		}
		if (superShipCooldown > 0) {
			superShipCooldown -= delta;
		}
		// Both bonuses stay 0 in frames where their timers have run out.
		float magicBonus = 0;
		float constructionBonus = 0;
		// The two magic bonuses apply only while their timers run. powerTimer adds to team
		// 0's combat bonus, and constructionTimer shortens team 0's spawn period.
		if (powerTimer > 0) {
			powerTimer -= delta;
			magicBonus = PlaneWarsGame.settings.getMagicPowerBonus();
		}
		if (constructionTimer > 0) {
			constructionTimer -= delta;
			constructionBonus = PlaneWarsGame.settings.getMagicConstructionSpeedBonus();
		}
		// Bonuses are reset every frame before the base loop, so tower strengthBonus is added once per
		// frame and never accumulates. With x2IsOn, teams 1 to 3 start from a bonus of 1, which
		// doubles their strength in every comparison.
		this.bonusTeam0 = magicBonus + 0;
		if (PlaneWarsGame.settings.x2IsOn) {
			bonusTeam1 = 1;
			bonusTeam2 = 1;
			bonusTeam3 = 1;
		} else {
			bonusTeam1 = 0;
			bonusTeam2 = 0;
			bonusTeam3 = 0;
		}

		// One pass over all bases handles spawning, defender recovery, strength bonuses, firing
		// and finished upgrades, in that order for each base.
		ListIterator<Tower> baseIter = bases.listIterator();
		while (baseIter.hasNext()) {
			Tower base = baseIter.next();
			base.animationTime += delta;
			// Only type 0 bases owned by a team (team other than 4) produce units. spawnTimer is
			// the time since the last spawn.
			if (base.type == 0 && base.team != 4) {
				base.spawnTimer += delta;
				// Only the host or a single-player game spawns units. A guest still advances
				// spawnTimer but never spawns here.
				if ((Settings.isMultiplayer && Settings.isHost)
						|| (!Settings.isMultiplayer)) {
					// Team 0's spawn period is spawnPeriod / speedTeam0 / (1 + constructionBonus).
					// Example: spawnPeriod 2 and speedTeam0 2 with no bonus give one unit per second, and
					// a construction bonus of 1 halves that to 0.5 s. Teams 1 to 3 use spawnPeriod /
					// speedTeamN.
					if (((base.spawnTimer >= (base.spawnPeriod / (speedTeam0))
							/ ((1 + constructionBonus)) && base.team == 0))
							|| (base.spawnTimer >= base.spawnPeriod / speedTeam1
									&& base.team == 1)
							|| base.spawnTimer >= base.spawnPeriod / speedTeam2
							&& base.team == 2
							|| base.spawnTimer >= base.spawnPeriod / speedTeam3
							&& base.team == 3) {
						// The timer restarts at 0, so any time beyond the period is dropped, not
						// carried over to the next spawn.
						base.spawnUnits(1);
						base.spawnTimer = 0;

					}
				}
			}

			for (Missile unit : base.units) {
				if (unit != null) {
					// Combat subtracts from a unit's strength. Here it
					// recovers by 10% of maxStrength per second, up to maxStrength. Example:
					// initial 10 and current 5 recover in 5 s.
					if (unit.strength < unit.maxStrength) {
						unit.strength += unit.maxStrength * 0.10 * delta;
						if (unit.strength > unit.maxStrength) {
							unit.strength = unit.maxStrength;
						}
					}
				}
			}

			// Type 1 bases add their strengthBonus to their owner's bonus for this frame. Only kinds 0 to
			// 3 count, so neutral type 1 bases add nothing.
			if (base.type == 1 && base.team == 0) {
				bonusTeam0 += base.strengthBonus;
			}
			if (base.type == 1 && base.team == 1) {
				bonusTeam1 += base.strengthBonus;
			}
			if (base.type == 1 && base.team == 2) {
				bonusTeam2 += base.strengthBonus;
			}
			if (base.type == 1 && base.team == 3) {
				bonusTeam3 += base.strengthBonus;
			}
			// Type 2 bases fire at units. cooldown counts up toward 0. When nothing is tracked,
			// aimAngle turns by 45 degrees per second (360 / 8).
			if (base.type == 2) {
				// cooldown is negative after a shot and rises by delta until it reaches 0 again.
				base.cooldown += delta;
				base.aimAngle -= (delta / 8) * 360f;
				if (base.lockedUnit != null) {

					// Offsets are the base centre minus the unit centre, so xDist is positive when
					// the unit lies to the left.
					float xDist = (base.bounds.x + base.bounds.width / 2)
							- (base.lockedUnit.bounds.x + base.lockedUnit.bounds.width / 2);
					float yDist = (base.bounds.y + base.bounds.height / 2)
							- (base.lockedUnit.bounds.y + base.lockedUnit.bounds.height / 2);
					// Gives the aim angle from the centre offsets. Adding 180 or 360, depending on
					// which side the unit is on, puts the result between 90 and 450 degrees. When
					// the centres are vertically aligned the division yields an infinity, atan
					// returns ±90 degrees, and adding 180 points it up or down at the unit.
					float degrees = (float) (Math.atan(yDist / xDist) * 180 / Math.PI);
					// Example: a unit level with the base and to its left gives atan 0 plus 180,
					// so 180. The same unit to the right gives 0 plus 360, so 360.
					if (base.lockedUnit.bounds.x
							+ base.lockedUnit.bounds.width / 2 <= base.bounds.x
							+ base.bounds.width / 2) {
						degrees += 180f;
					} else {
						degrees += 360f;
					}
					base.aimAngle = degrees;
				}

				// A lock is kept only while the unit is in state 1 and within base.fireRadius of the
				// base centre. Otherwise it is released, and a new target is searched for in this
				// same frame.
				if (base.lockedUnit != null) {
					if (base.lockedUnit.state == 1) {
						double hypot = Math
								.pow(Math.pow(
										base.bounds.x
												+ base.bounds.width
												/ 2
												- (base.lockedUnit.bounds.x + base.lockedUnit.bounds.width / 2),
										2)
										+ Math.pow(
												base.bounds.y
														+ base.bounds.height
														/ 2
														- (base.lockedUnit.bounds.y + base.lockedUnit.bounds.height / 2),
												2), 0.5);
						// Distance is measured centre to centre, and the lock is dropped only when
						// it is strictly greater than fireRadius. A unit exactly at the radius
						// keeps the lock.
						if ((float) hypot > base.fireRadius) {
							base.lockedUnit = null;
						}
					} else {
						base.lockedUnit = null;
					}
				}

				if (base.lockedUnit == null) {
					// Picks the first active unit within base.fireRadius. A neutral base (team 4) fires
					// at any team, while an owned base fires only at teams it is not allied with.
					// animationTime is reset on each new lock.
					for (Missile unit : activeUnits) {
						if ((unit.state == 1 || unit.state == 2)
								&& (base.team == 4 || (!isAllied(
										base.team, unit.team)))) {
							double hypot = Math
									.pow(Math.pow(
											base.bounds.x
													+ base.bounds.width
													/ 2
													- (unit.bounds.x + unit.bounds.width / 2),
											2)
											+ Math.pow(
													base.bounds.y
															+ base.bounds.height
															/ 2
															- (unit.bounds.y + unit.bounds.height / 2),
													2), 0.5);
							if ((float) hypot <= base.fireRadius) {
								base.lockedUnit = unit;
								base.animationTime = 0;
								break;
							}
						}
					}
				}
				// A shot needs a locked unit and a cooldown that has risen to 0 or above.
				if (base.lockedUnit != null && base.cooldown >= 0) {

					float bonus = 0;
					if (base.lockedUnit.team == 1) {
						bonus = bonusTeam1;
					} else if (base.lockedUnit.team == 2) {
						bonus = bonusTeam2;
					} else if (base.lockedUnit.team == 3) {
						bonus = bonusTeam3;
					} else if (base.lockedUnit.team == 0) {
						bonus = bonusTeam0;
					}

					// Firing resets cooldown to -1 / fireRate, so fireRate is shots per
					// second. Example: fireRate 2 gives -0.5, one shot every 0.5 s.
					base.cooldown = -1 / base.fireRate;
					// The effect rectangles are placed around the unit's centre. The 0.5 square
					// starts 0.25 to the left of it and 0.225 below it.
					float targetX = base.lockedUnit.bounds.x
							+ base.lockedUnit.bounds.width / 2;
					float targetY = base.lockedUnit.bounds.y
							+ base.lockedUnit.bounds.height / 2;
					Rectangle flashBounds = new Rectangle(targetX - 0.25f,
							targetY - 0.225f, 0.5f, 0.5f);
					Rectangle smokeBounds = new Rectangle(
							targetX - 0.146875f, targetY - 0.128125f, 0.29375f, 0.25625f);
					effects.add(new Frame(flashBounds, smokeBounds,
							1, 2f));
					effects.get(effects.size() - 1).age = -0.025f;
					float damage = base.shotDamage;
					// Each hit removes shotDamage of strength. A unit whose strength is not
					// greater than shotDamage is destroyed, so a unit at exactly shotDamage dies
					// rather than being left at 0.
					if (base.lockedUnit.strength > damage) {
						base.lockedUnit.strength -= damage;
					} else {
						// The destroyed unit also leaves activeUnits and flyingUnits at once, so
						// bases later in this loop, movement and super-ship checks no longer see
						// it this frame.
						removeUnit(base.lockedUnit);
						addBlastAtUnit(base.lockedUnit);
						activeUnits.remove(base.lockedUnit);
						flyingUnits.remove(base.lockedUnit);
						base.lockedUnit = null;
					}
				}
			}

			// The upgrade completes 4 s of battle time after upgradeStartTime. upgrading is
			// cleared before upgrade runs.
			if (base.upgrading && gameTime - base.upgradeStartTime >= 4) {
				base.upgrading = false;
				base.upgrade();
			}
		}

		// attackDestination is the destination of a queued player attack. Every queued base other
		// than the destination sends its procentOfShipsToAttack share of units. The queue is then
		// cleared, so the order runs once.
		if (attackDestination != null) {

			Iterator pendingBaseIt = pendingAttackBases.iterator();
			while (pendingBaseIt.hasNext()) {
				Tower attacker = (Tower) pendingBaseIt.next();
				if (attacker != attackDestination) {
					// Example: 12 units with procentOfShipsToAttack 0.5 give 6 orders, taken from
					// the start of the base's list. Units that already carry an order are ordered
					// again with the new target.
					int sendCount = (int) (attacker.getUnitCount() * PlaneWarsGame.settings.procentOfShipsToAttack);
					int delayTime = 1;
					// Releases are staggered. With delayTime starting at 1, unit i waits (i + 1) ×
					// 0.14 s, so the first leaves after 0.14 s and the fifth after 0.7 s. The idle
					// loop below counts launchDelay down and launches each unit when it reaches 0.
					for (int i = 0; i < sendCount; i++) {
						attacker.units.get(i).launchDelay = delayTime * 0.14f;
						attacker.units.get(i).launchOrdered = true;
						attacker.units.get(i).orderTime = System.currentTimeMillis();
						attacker.units.get(i).target = attackDestination;
						delayTime++;
					}
				}
			}
			// All three are cleared even when no base in the set could send anything.
			attackTarget = null;
			pendingAttackBases.clear();
			attackDestination = null;
		}

		if (targetBase != null) {

			Iterator pendingBaseIt = pendingSecondAttackBases.iterator();
			while (pendingBaseIt.hasNext()) {
				Tower attacker = (Tower) pendingBaseIt.next();
				// Only bases owned by aiTeam, other than the target itself, send in this queue.
				if (attacker.team == aiTeam && attacker != targetBase) {
					if (attackRatio <= 0 || attackRatio > 1) {
						attackRatio = 0.75f;
					}

					// Example: 12 units at the default 0.75 give 9, truncated from 9.0.
					int sendCount = (int) (attacker.getUnitCount() * attackRatio);
					int delayTime = 1;
					for (int i = 0; i < sendCount; i++) {
						attacker.units.get(i).launchDelay = delayTime * 0.14f;
						attacker.units.get(i).launchOrdered = true;
						attacker.units.get(i).orderTime = System.currentTimeMillis();
						attacker.units.get(i).target = targetBase;
						delayTime++;
					}
				}
			}

			pendingSecondAttackBases.clear();
			targetBase = null;
		}

		if (opponentUpgradeBase != null && opponentUpgradePending) {
			// && binds tighter than ||, so on the guest the opponent's upgrade always removes half
			// the capacity. The ownership, upgrade, level, type and fill checks apply only on the
			// host.
			if (!Settings.isHost
					|| opponentUpgradeBase.team == aiTeam
					&& !opponentUpgradeBase.upgrading
					&& opponentUpgradeBase.level != 2
					&& (opponentUpgradeBase.type == 0 || opponentUpgradeBase.type == 2)
					&& opponentUpgradeBase.units.size() >= opponentUpgradeBase.capacity / 2) {
				opponentUpgradeBase.removeUnits(opponentUpgradeBase.capacity / 2);
				opponentUpgradeBase.upgrading = true;
				opponentUpgradeBase.upgradeStartTime = gameTime;
			}
			opponentUpgradePending = false;
			opponentUpgradeBase = null;
		}

		if (pendingTarget != null) {
			for (Missile ship : pendingShips) {
				ship.launchTo(pendingTarget);
			}
			pendingTarget = null;
			pendingShips.clear();
		}

		// Idle units ordered out
		ListIterator<Missile> iter = idleUnits.listIterator();
		// Idle units marked launchOrdered are waiting to leave, and launchDelay holds their remaining
		// delay. When it runs out they lock onto their target and join activeUnits for this
		// frame's movement.
		while (iter.hasNext()) {
			Missile waiting = iter.next();
			if (waiting.launchOrdered) {
				waiting.launchDelay -= delta;
				if (waiting.launchDelay <= 0) {
					waiting.launchOrdered = false;
					waiting.launchDelay = 0;
					// lockOn receives the stored target. The unit is then added to activeUnits and
					// removed from idleUnits only, since it is still in units.
					waiting.lockOn(waiting.target);

					activeUnits.add(waiting);
					iter.remove();
				}
			}
		}

		// Units released just above move in this same frame.
		updateUnits(delta);

		// Super ships attack the bases they overlap
		for (Missile unit : flyingUnits) {
			// Every base is checked for each super ship, so one ship can fight several overlapping
			// bases in a single frame until it reaches 0.
			for (Tower base : bases) {
				if (CollisionUtil.overlaps(base.bounds, unit.bounds)) {
					// A super ship fights any base whose team differs from its own. Its strength
					// is always scaled by bonusTeam0, and the defenders at index 0 absorb it one
					// at a time.
					if (base.team != unit.team) {
						while (unit.strength > 0 && base.units.size() > 0) {
							// Worked example: a ship of strength 10 with bonusTeam0 0.5 attacks at
							// 15. A team 1 defender of 8 with bonus 0 dies, and the ship loses 8 /
							// 1.5, about 5.33, leaving 4.67. The next defender of 8 faces 7, loses
							// 7 and keeps 1, and the ship drops to 0.
							float attackStrength = unit.strength
									* (1 + bonusTeam0);
							float defenderStrength = base.units.get(0).strength;
							if (base.team == 1)
								defenderStrength = base.units.get(0).strength
										* (1 + bonusTeam1);
							if (base.team == 2)
								defenderStrength = base.units.get(0).strength
										* (1 + bonusTeam2);
							if (base.team == 3)
								defenderStrength = base.units.get(0).strength
										* (1 + bonusTeam3);
							if (attackStrength >= defenderStrength) {
								unit.strength -= defenderStrength
										/ (1 + bonusTeam0);
								Missile defender = base.units.get(0);
								removeUnit(defender);
								base.units.remove(defender);
							} else {
								float bonus = 0;
								if (base.team == 1)
									bonus = bonusTeam1;
								if (base.team == 2)
									bonus = bonusTeam2;
								if (base.team == 3)
									bonus = bonusTeam3;

								base.units.get(0).strength -= attackStrength
										/ (bonus + 1);
								unit.strength = 0;
							}
						}
						// Only the losing branch sets strength to exactly 0. A ship that still has
						// strength, for example after emptying a base, stays in flight.
						if (unit.strength == 0) {
							removeUnit(unit);
							addBlastAtUnit(unit);
							break;
						}
					}
				}
			}
		}

		// === AI turns for the computer-controlled teams ===

		if (gameTime - lastRecheckTime >= 0.4f) {
			// The AI runs at most every 0.4 s. Team presence flags are refreshed on the first pass
			// (lastTeamCheck 0) and then every 5 s.
			if (lastTeamCheck == 0
					|| gameTime - lastTeamCheck >= 5) {
				// updateTeamFlags only ever clears flags, so this refresh retires teams that have
				// nothing left.
				updateTeamFlags();
				lastTeamCheck = gameTime;
			}

			// Teams 0 to 3 each get a turn in order, while still active and neither the player's
			// team nor aiTeam.
			if (team0Active && playerTeam != 0 && aiTeam != 0) {
				updateBaseAttacks(0);
			}
			if (team1Active && playerTeam != 1 && aiTeam != 1) {
				updateBaseAttacks(1);
			}
			if (team2Active && playerTeam != 2
					&& aiTeam != 2) {
				updateBaseAttacks(2);
			}
			if (team3Active && playerTeam != 3 && aiTeam != 3) {
				updateBaseAttacks(3);
			}

			lastRecheckTime = gameTime;
		}

		// ===== Killing broom =====
		if (sweepTimer > 0) {
			// While the sweep runs, units in the central zone (13% to 85% across, 17% to 85% up
			// the meteor area) lose meteorDamage strength per second, divided by (1 + their team
			// bonus). Super ships lose four times as much.
			sweepTimer -= delta;
			// A unit killed here is not taken out of activeUnits. The next update rebuilds that
			// list from units, and the unit is no longer in it.
			for (Missile unit : activeUnits) {
				if (unit.state == 1
						|| unit.state == 2) {
					// With the starting 3.05 by 3.075 area, this zone begins 0.3965 to the right
					// and 0.52275 up from the area's corner and measures 2.196 by 2.091.
					Rectangle sweepZone = new Rectangle(meteorArea.x
							+ meteorArea.width * 0.13f, meteorArea.y + meteorArea.height
							* 0.17f, meteorArea.width * 0.72f, meteorArea.height * 0.68f);
					if (CollisionUtil.overlaps(unit.bounds, sweepZone)) {
						float bonus = 0;
						if (unit.team == 1)
							bonus = bonusTeam1;
						else if (unit.team == 2)
							bonus = bonusTeam2;
						else if (unit.team == 3)
							bonus = bonusTeam3;
						else if (unit.team == 0)
							bonus = bonusTeam0;

						// Example: meteorDamage 10, delta 0.1 and bonus 1 take 0.5 from a normal
						// unit and 2 from a super ship.
						if (!unit.superShip) {
							unit.strength -= meteorDamage * delta / (bonus + 1);
						} else {
							unit.strength -= meteorDamage * delta * 4
									/ (bonus + 1);
						}
						if (unit.strength <= 0) {
							removeUnit(unit);
							addBlastAtUnit(unit);
						}
					}
				}
			}
			
			// Bases in a slightly larger zone (10% to 88% across, 14% to 88% up) each get a damage
			// budget of 4 × meteorDamage × delta per frame. The budget is spent on defenders from
			// index 0. Neutral bases keep a factor of 1.
			for (Tower base : bases) {
				// With the starting area, the base zone begins 0.305 to the right and 0.4305 up
				// and measures 2.379 by 2.2755.
				Rectangle sweepZone = new Rectangle(meteorArea.x
						+ meteorArea.width * 0.1f, meteorArea.y + meteorArea.height
						* 0.14f, meteorArea.width * 0.78f, meteorArea.height * 0.74f);
				if (CollisionUtil.overlaps(base.bounds, sweepZone)) {
					// Worked example: meteorDamage 10 and delta 0.1 give a budget of 4. With
					// factor 2 and defenders of 1.5 and 3, the first costs 3 and dies, leaving 1.
					// The second would cost 6, so it loses 1 / 2 and keeps 2.5.
					float budget = 4 * (meteorDamage * delta);
					float factor = 1;
					if (base.team == 1)
						factor = 1 + bonusTeam1;
					if (base.team == 2)
						factor = 1 + bonusTeam2;
					if (base.team == 3)
						factor = 1 + bonusTeam3;
					if (base.team == 0)
						factor = 1 + bonusTeam0;

					while (budget > 0 && base.units.size() > 0) {
						if (budget >= base.units.get(0).strength * factor) {
							budget -= base.units.get(0).strength * factor;
							Missile defender = base.units.get(0);
							removeUnit(defender);
							base.units.remove(defender);
						} else {
							base.units.get(0).strength -= budget / factor;
							budget = 0;
						}
					}
				}
			}
		}
		/*
		 * Victory/loss check
		 */
		if (!defeated) {
			// The end check runs once a second, and not at all once defeated is set.
			if (gameTime - lastEndCheck >= 1f) {
				// On a guest only lastEndCheck moves on, and defeated and won are not recomputed
				// here.
				if (!Settings.isMultiplayer
						|| ((Settings.isMultiplayer && Settings.isHost))) {
					checkOutcome();
				}
				lastEndCheck = gameTime;
			}
		}
	}

	/**
	 * Clears the active flag of each team 0 to 3 that owns no base and has no unit in units. A
	 * flag that is already false is skipped, so a retired team stays retired even if it later
	 * holds a base again. The four blocks differ only in the team number.
	 */
	public void updateTeamFlags() {
		if (team0Active) {
			boolean exists = false;
			Iterator<Tower> iterator = bases.iterator();
			while (iterator.hasNext()) {
				if (iterator.next().team == 0) {
					exists = true;
					break;
				}
			}
			
			// Units are searched only when no base was found, since either one keeps the team
			// active.
			if (!exists) {
				for (Missile unit : units) {
					if (unit.team == 0) {
						exists = true;
						break;
					}
				}
			}
			
			if (!exists) {
				team0Active = false;
			}
		}
		
		if (team1Active) {
			boolean exists = false;
			Iterator<Tower> iterator = bases.iterator();
			while (iterator.hasNext()) {
				if (iterator.next().team == 1) {
					exists = true;
					break;
				}
			}
			
			if (!exists) {
				for (Missile unit : units) {
					if (unit.team == 1) {
						exists = true;
						break;
					}
				}
			}
			
			if (!exists) {
				team1Active = false;
			}
		}
		
		if (team2Active) {
			boolean exists = false;
			Iterator<Tower> iterator = bases.iterator();
			while (iterator.hasNext()) {
				if (iterator.next().team == 2) {
					exists = true;
					break;
				}
			}
			
			if (!exists) {
				for (Missile unit : units) {
					if (unit.team == 2) {
						exists = true;
						break;
					}
				}
			}
			
			if (!exists) {
				team2Active = false;
			}
		}
		
		if (team3Active) {
			boolean exists = false;
			Iterator<Tower> iterator = bases.iterator();
			while (iterator.hasNext()) {
				if (iterator.next().team == 3) {
					exists = true;
					break;
				}
			}
			
			if (!exists) {
				for (Missile unit : units) {
					if (unit.team == 3) {
						exists = true;
						break;
					}
				}
			}
			
			if (!exists) {
				team3Active = false;
			}
		}
	}

	/**
	 * Moves every active unit, resolves arrivals at target bases, then settles collisions between
	 * hostile units. Units are sorted into a 3 by 2 grid of cells with one list per team, so only
	 * units sharing a cell are compared. Arriving units leave activeUnits through the iterator,
	 * and collision losers are removed by explicit calls.
	 */
	public void updateUnits(float dt) {

		// Units are sorted into six screen cells by team for the collision checks
		ArrayList<ArrayList<ArrayList<Missile>>> bins = new ArrayList<ArrayList<ArrayList<Missile>>>();
		ArrayList<Rectangle> bounderies = new ArrayList<Rectangle>();
		// Cell i sits in column i % 3 and row i / 3. Columns are 16 / 3 wide and rows 4.5 high,
		// covering 16 by 9. Example: cell 4 starts at (5.333, 4.5).
		for (int i = 0; i < 6; i++) {
			bounderies.add(new Rectangle(
					(i % 3) * 16f / 3f,
					(i / 3) * 9f / 2f,
					5.3333335f,
					4.5f));
			bins.add(new ArrayList<ArrayList<Missile>>());
			bins.get(bins.size() - 1).add(new ArrayList<Missile>());
			bins.get(bins.size() - 1).add(new ArrayList<Missile>());
			bins.get(bins.size() - 1).add(new ArrayList<Missile>());
			bins.get(bins.size() - 1).add(new ArrayList<Missile>());
		}
		ListIterator<Missile> unitIter = activeUnits.listIterator();
		while (unitIter.hasNext()) {
			Missile unit = unitIter.next();

			// scale grows by 0.375 per second up to 1, so from 0.7 it takes 0.8 s.
			if (unit.scale < 1) {
				unit.scale += 0.3 * dt / 0.8f;
				if (unit.scale > 1) {
					unit.scale = 1;
				}
			}
			// Non-super units read target with no null check, so every active non-super unit needs
			// a target here.
			if (!unit.superShip) {
				// A unit whose target has become allied, but is not of its own team, turns back
				// instead of moving on.
				if (unit.team != unit.target.team
						&& isAllied(unit.team, unit.target.team)) {
					unit.returnToOwner();
				} else {
					if (unit.returning) {
						unit.moveAlongHeading(dt);
					} else {
						unit.advanceOnCurve(dt);
					}
				}
			} else {
				// A super ship in state 2 is not moved by this method.
				if (unit.state == 1) {
					unit.updateSteering(dt);
				}
			}
			// A super ship switches to state 2 once it overlaps a 0.25 square whose corner is at
			// its target position. Type 2 bases keep locks only on state 1 units.
			if (unit.superShip && unit.state == 1) {
				if (CollisionUtil.overlaps(unit.bounds, new Rectangle(
						unit.targetPosition.x - 0f, unit.targetPosition.y - 0f,
						0.25f, 0.25f))) {
					unit.state = 2;
				}
			}
			// done marks units that arrived this frame and left activeUnits, so they are not
			// placed in any cell.
			boolean done = false;
			if (unit != null && !unit.superShip) {
				if (CollisionUtil.overlaps(unit.target.bounds, unit.bounds)) {
					unit.returning = false;
					// A unit reaching a base of its own team joins it, goes back to state 0 with
					// no target, and leaves activeUnits.
					if (unit.target.team == unit.team) {
						unit.target.addUnit(unit);
						unit.target = null;
						unit.state = 0;
						unitIter.remove();
						done = true;
					} else if (unit.target.team != unit.team) {
						// Each round sets the attacker against defender 0 until one side runs out.
						// Both strengths are scaled by 1 plus their team's bonus, and a team
						// without a branch, such as 4, keeps a factor of 1.
						while (unit.strength > 0
								&& unit.target.units.size() > 0) {
							float attackStrength = unit.strength * (1);
							if (unit.team == 1)
								attackStrength = unit.strength
										* (1 + bonusTeam1);
							else if (unit.team == 2)
								attackStrength = unit.strength
										* (1 + bonusTeam2);
							else if (unit.team == 3)
								attackStrength = unit.strength
										* (1 + bonusTeam3);
							else if (unit.team == 0)
								attackStrength = unit.strength
										* (1 + bonusTeam0);
							float defenderStrength = unit.target.units
									.get(0).strength;
							if (unit.target.team == 1)
								defenderStrength = unit.target.units
										.get(0).strength
										* (1 + bonusTeam1);
							if (unit.target.team == 2)
								defenderStrength = unit.target.units
										.get(0).strength
										* (1 + bonusTeam2);
							if (unit.target.team == 3)
								defenderStrength = unit.target.units
										.get(0).strength
										* (1 + bonusTeam3);
							if (unit.target.team == 0)
								defenderStrength = unit.target.units
										.get(0).strength
										* (1 + bonusTeam0);
							// Worked example: a team 1 attacker of 6 with bonusTeam1 1 attacks at
							// 12 against a team 0 defender of 4 with bonus 0. It wins and loses 4
							// / 2, leaving 4. It then attacks a defender of 5 at 8 and drops to
							// 1.5. It attacks a third defender of 5 at 3: the defender keeps 2 and
							// the attacker ends at 0.
							if (attackStrength >= defenderStrength) {
								float bonus = 0f;
								if (unit.team == 1)
									bonus = bonusTeam1;
								if (unit.team == 2)
									bonus = bonusTeam2;
								if (unit.team == 3)
									bonus = bonusTeam3;
								if (unit.team == 0)
									bonus = this.bonusTeam0;

								// The loss is the defender's effective strength divided by the
								// attacker's own factor, so a higher bonus keeps more of the
								// attacker's strength.
								unit.strength -= defenderStrength / (bonus + 1);

								Missile defender = unit.target.units
										.get(0);
								removeUnit(defender);
								unit.target.units.remove(defender);
							} else {
								float bonus = 0;
								if (unit.target.team == 1)
									bonus = bonusTeam1;
								if (unit.target.team == 2)
									bonus = bonusTeam2;
								if (unit.target.team == 3)
									bonus = bonusTeam3;
								if (unit.target.team == 0)
									bonus = bonusTeam0;
								unit.target.units.get(0).strength -= attackStrength
										/ (bonus + 1);
								unit.strength = 0;
							}
						}
						// Capture is checked before death. An attacker that trades down to exactly
						// 0 while killing the last defender still takes the base, and an empty
						// base is taken by the first hostile arrival. Taking a team 0 base sets
						// defeated when sudden death is on.
						if (unit.target.units.size() == 0) {
							if (unit.target.team == 0
									&& PlaneWarsGame.settings.suddenDeathIsOn) {
								defeated = true;
							}
							// The base switches to the attacker's team before the attacker is
							// added to it. captureTime is set in milliseconds.
							unit.target.team = unit.team;

							unit.target.addUnit(unit);
							unit.target.captureTime = System
									.currentTimeMillis();
							// A type 2 base drops its lock on capture, so its next search uses the
							// new owner's alliances.
							if (unit.target.type == 2) {
								unit.target.lockedUnit = null;
							}
							unit.target = null;
							unit.state = 0;
							unitIter.remove();
							done = true;
						}
						if (!done) {
							// A unit with strength left would have emptied the base and captured
							// it above, so only an attacker that lost its last round reaches 0
							// here.
							if (unit.strength == 0) {
								removeUnit(unit);
								unitIter.remove();
								done = true;
							}
						}
					}
				}
			}
			// A unit that overlaps several cells is added to each of them.
			if (!done) {
				for (int i = 0; i < 6; i++) {
					if (CollisionUtil.overlaps(unit.bounds, bounderies.get(i))) {
						bins.get(i).get(unit.team).add(unit);
					}
				}
			}
		}
		// In every cell, each pair of teams j < k among 0 to 3 is compared once, unit by unit.
		for (int i = 0; i < 6; i++) {
			ArrayList<ArrayList<Missile>> bin = bins.get(i);
			for (int j = 0; j < 3; j++) {
				ArrayList<Missile> partition = bin.get(j);
				for (int k = j + 1; k < 4; k++) {
					ArrayList<Missile> other = bin.get(k);
					// Pairs where either list is empty are skipped without creating iterators.
					if (partition.size() > 0 && other.size() > 0) {
						ListIterator<Missile> ui = partition.listIterator();
						while (ui.hasNext()) {
							Missile unit = ui.next();
							ListIterator<Missile> uj = other.listIterator();
							while (uj.hasNext()) {
								Missile otherUnit = uj.next();
								// Allied units pass through each other. A fight needs both a
								// non-allied pair and overlapping bounds.
								if (!isAllied(unit.team, otherUnit.team)
										&& CollisionUtil.overlaps(unit.bounds,
												otherUnit.bounds)) {

									float unitBonus = 0;
									float unitStrength = unit.strength
											* (0 + 1);
									if (unit.team == 1) {
										unitBonus = bonusTeam1;
										unitStrength = unit.strength
												* (1 + bonusTeam1);
									} else if (unit.team == 2) {
										unitBonus = bonusTeam2;
										unitStrength = unit.strength
												* (1 + bonusTeam2);
									} else if (unit.team == 3) {
										unitBonus = bonusTeam3;
										unitStrength = unit.strength
												* (1 + bonusTeam3);
									} else if (unit.team == 0) {
										unitBonus = this.bonusTeam0;
										unitStrength = unit.strength
												* (1 + bonusTeam0);
									}

									float otherBonus = 0;
									float otherStrength = otherUnit.strength
											* (0 + 1);
									if (otherUnit.team == 1) {
										otherBonus = bonusTeam1;
										otherStrength = otherUnit.strength
												* (1 + bonusTeam1);
									} else if (otherUnit.team == 2) {
										otherBonus = bonusTeam2;
										otherStrength = otherUnit.strength
												* (1 + bonusTeam2);
									} else if (otherUnit.team == 3) {
										otherBonus = bonusTeam3;
										otherStrength = otherUnit.strength
												* (1 + bonusTeam3);
									} else if (otherUnit.team == 0) {
										otherBonus = this.bonusTeam0;
										otherStrength = otherUnit.strength
												* (1 + bonusTeam0);
									}
									// Worked example: a unit of 6 with bonus 0.5 counts as 9
									// against another of 4 with bonus 0. The unit wins and loses 4
									// / 1.5, about 2.67, leaving 3.33.
									if (unitStrength > otherStrength) {
										unit.strength -= otherStrength
												/ (unitBonus + 1);
										addBlastAtUnit(otherUnit);
										removeUnit(otherUnit);
										// The loser is taken out of activeUnits, flyingUnits and
										// the other cells explicitly. uj.remove takes it out of this cell
										// while keeping the iterator valid.
										activeUnits.remove(otherUnit);
										flyingUnits.remove(otherUnit);
										// The loser is also removed from every other cell, so it
										// cannot fight again in another cell this frame.
										for (int r = 0; r < 6; r++) {
											if (r != i) {
												bins.get(r).get(otherUnit.team)
														.remove(otherUnit);
											}
										}
										uj.remove();
									} else if (unitStrength < otherStrength) {
										otherUnit.strength -= unitStrength
												/ (1 + otherBonus);
										// When the unit from the outer list loses, it is removed
										// and the inner loop ends, moving on to the next unit of
										// that list.
										removeUnit(unit);
										addBlastAtUnit(unit);
										activeUnits.remove(unit);
										flyingUnits.remove(unit);

										for (int r = 0; r < 6; r++) {
											if (r != i) {
												bins.get(r).get(unit.team)
														.remove(unit);
											}
										}

										ui.remove();
										break;
									} else if (unitStrength == otherStrength) {

										// The blast is placed at the midpoint of the two units'
										// corners: x - (x - ox) / 2 equals (x + ox) / 2.
										addBlast(
												unit.bounds.x
														- (unit.bounds.x - otherUnit.bounds.x)
														/ 2,
												unit.bounds.y
														- (unit.bounds.y - otherUnit.bounds.y)
														/ 2);

										removeUnit(unit);
										activeUnits.remove(unit);
										flyingUnits.remove(unit);
										for (int r = 0; r < 6; r++) {
											if (r != i) {
												bins.get(r).get(unit.team)
														.remove(unit);
											}
										}

										ui.remove();
										// On a tie both units are removed from every list, and the
										// inner loop ends.
										removeUnit(otherUnit);
										activeUnits.remove(otherUnit);
										flyingUnits.remove(otherUnit);
										for (int r = 0; r < 6; r++) {
											if (r != i) {
												bins.get(r).get(otherUnit.team)
														.remove(otherUnit);
											}
										}
										uj.remove();
										break;
									}
								}
							}
						}
					}
				}
			}
		}
	}

	/**
	 * Places an explosion centred on the unit's bounds.
	 */
	public void addBlastAtUnit(Missile unit) {
		addBlast(unit.bounds.x + unit.bounds.width / 2, unit.bounds.y
				+ unit.bounds.height / 2);
	}

	public void addBlast(float x, float y) {
		// The blast is a 0.9375 square centred on (x, y), so x 5 gives a left edge of 4.53125. Its
		// age starts at -0.025.
		float dim = 0.9375f;
		effects.add(new Frame(x - dim / 2, y - dim / 2, dim, dim,
				0));
		effects.get(effects.size() - 1).age = -0.025f;
	}

	/**
	 * defeated becomes true when the player has no base and no unit apart from super ships.
	 * won stays true only if every remaining base and unit is neutral (4) or allied with
	 * the player.
	 */
	public void checkOutcome() {
		// Both flags start true, and any contrary evidence clears them.
		defeated = true;
		won = true;
		for (Tower each : bases) {
			if (each.team == playerTeam) {
				defeated = false;

			}
			// isAllied of the player's team with itself is true, so the player's own bases never
			// block a win.
			if (each.team != 4 && !isAllied(playerTeam, each.team)) {
				won = false;
			}
		}
		for (Missile elem : units) {
			// Super ships alone do not keep the player in the game.
			if ((elem.team == playerTeam) && (!elem.superShip)) {
				defeated = false;
				break;
			}
		}

		for (Missile elem : units) {
			if ((elem.team != 4) && (!isAllied(playerTeam, elem.team))) {
				won = false;
				break;
			}
		}
	}

	/**
	 * Runs one AI turn for a team. Targeted units are split into this team's and everyone else's,
	 * and bases with enough free units become attackBases. In order, the team may reinforce a weak
	 * base that others are heading for, top up its type 1 and 2 bases, start an upgrade, and
	 * attack the first base in the ranking. Each step that sends units or starts an upgrade clears
	 * attackBases, which blocks the later sending steps.
	 */
	public void updateBaseAttacks(int team) {

		// Creating teams Enemy Freight Sets
		ArrayList<Missile> enemyFreights = new ArrayList<Missile>();
		ArrayList<Missile> friendlyFreights = new ArrayList<Missile>();

		// Units with no target are ignored. Every other team, allies and neutral team 4 included,
		// goes into enemyFreights.
		for (Missile freight : units) {
			if (freight.target == null) continue;
			if (freight.team == team)
				friendlyFreights.add(freight);
			else if (freight.team != team)
				enemyFreights.add(freight);
		}

		HashSet<Tower> attackBases = new HashSet<Tower>();

		// Only units not already ordered out (launchOrdered) count. The thresholds are above 60% of
		// capacity for types 0 and 2, and above 35% for type 1. Example: a type 0 base with
		// capacity 10 needs at least 7 free units.
		for (Tower base : bases) {

			if (base.team == team) {
				// Units that already carry a launch order are left out of freeCount.
				int freeCount = 0;
				for (Missile unit : base.units) {
					if (!unit.launchOrdered) {
						freeCount++;
					}
				}

				if ((freeCount > base.capacity * 0.6 && base.type == 0)
						|| (freeCount > base.capacity * 0.6 && base.type == 2)
						|| (freeCount > base.capacity * 0.35 && base.type == 1)) {
					attackBases.add(base);
					int unitsToSend = (int) (base.getUnitCount() * fillRatio);
				}
			}
		}

		if (attackBases.size() > 0) {
			// Defence step: finds the first own base below 35% of capacity that any unit of
			// another team is heading for. Example: capacity 20 means fewer than 7 units.
			breakLoops: for (Tower patient : bases) {
				if (patient.team == team
						&& patient.getUnitCount() < patient.capacity * 0.35) {
					Iterator iterator = units.iterator();
					boolean incoming = false;
					while (iterator.hasNext()) {
						Missile unit = (Missile) iterator.next();
						if (unit.target == patient && unit.team != team) {
							incoming = true;
							break;
						}
					}

					if (incoming) {
						int attackerCount = 0;
						Iterator enemyFreight = enemyFreights.iterator();
						while (enemyFreight.hasNext()) {
							Missile freight = (Missile) enemyFreight.next();
							if (freight.target == patient) {
								attackerCount++;
							}
						}

						int fleetCount = 0;
						Iterator craft = friendlyFreights.iterator();
						while (craft.hasNext()) {
							Missile freight = (Missile) craft.next();
							if (freight.target == patient) {
								fleetCount++;
							}
						}
						// Example: capacity 20, 3 incoming, 5 in the base and 2 of ours on the way
						// ask for 20 + 3 - 5 - 2 = 16.
						int neededProduction = patient.capacity + attackerCount
								- patient.getUnitCount() - fleetCount;
						sendUnits(attackBases, patient, neededProduction, false);
						attackBases.clear();
						// Only the first threatened base is handled per turn.
						break breakLoops;
					}
				}
			}
		}

		if (attackBases.size() > 0) {
			Iterator iterator = bases.iterator();
			while (iterator.hasNext()) {
				Tower patient = (Tower) iterator.next();
				// Top-up step: type 0 bases and bases of other teams are skipped.
				if (patient.team != team || patient.type == 0) {
					continue;
				}

				int fleetCount = 0;
				Iterator craft = friendlyFreights.iterator();
				while (craft.hasNext()) {
					Missile freight = (Missile) craft.next();
					if (freight.target == patient) {
						fleetCount++;
					}
				}

				// Units already on their way count toward the fill. Example: a type 2 base of
				// capacity 20 with 8 units and 2 on the way has 10, below 12, so 20 - 8 - 2 = 10
				// are requested.
				if ((patient.getUnitCount() + fleetCount < patient.capacity * 0.6 && patient.type == 2)
						|| (patient.getUnitCount() + fleetCount < patient.capacity * 0.35 && patient.type == 1)) {
					int transferCount = patient.capacity - patient.getUnitCount()
							- fleetCount;
					// Only the first base with a positive need is topped up per turn.
					if (transferCount > 0) {
						sendUnits(attackBases, patient, transferCount, false);
						attackBases.clear();
						break;
					}
				}
			}
		}

		// lastUpgradeCheck is shared by every AI team. The first team whose turn runs after a
		// second sets it to gameTime, and the == 0 test lets the other teams still pass in the
		// same frame.
		if (gameTime - lastUpgradeCheck > 1 || (gameTime - lastUpgradeCheck == 0)) {
			boolean upgradeRunning = false;
			for (Tower base : bases) {
				if (base.team == team && base.upgrading) {
					upgradeRunning = true;
					break;
				}
			}

			/*
			 * Check whether units of other teams are heading to this team's bases
			 */
			boolean underAttack = false;
			// ownBaseCount stays 0 when an upgrade is running or the team is under attack, which
			// also fails the ownBaseCount > 1 test below.
			int ownBaseCount = 0;
			// No upgrade is started while any of the team's bases is already upgrading, while any
			// hostile unit targets one of its bases, or while the team owns fewer than two bases.
			if (!upgradeRunning) {
				for (Missile freight : enemyFreights) {
					// Every unit in enemyFreights has a target, so target.team is safe to read
					// here.
					if (freight.target.team == team) {
						underAttack = true;
						break;
					}
				}
				if (!underAttack) {
					for (Tower base : bases) {
						if (base.team == team) {
							ownBaseCount++;
						}
					}
				}
			}

			boolean upgradeStarted = false;
			if (!upgradeRunning && !underAttack && ownBaseCount > 1) {
				boolean isClear = false;
				// This scan covers bases of every team, not only this team's.
				for (Tower base : bases) {
					// isClear becomes true when some type 0 base below level 2 has no unallied
					// base within 3 units of its centre.
					if (isSafeFromEnemy(base)
							&& base.type == 0
							&& base.level < 2) {
						isClear = true;
						break;
					}
				}

				// The first own type 0 base that tryStartUpgrade accepts is upgraded, so at most
				// one upgrade starts per turn.
				for (Tower base : bases) {
					if (base.team == team && base.type == 0) {
						if (tryStartUpgrade(base)) {
							attackBases.clear();
							upgradeStarted = true;
							break;
						}
					}
				}

				// Type 2 bases are tried only when no type 0 upgrade started and isClear is false.
				if (!upgradeStarted && !isClear) {
					for (Tower base : bases) {
						if (base.team == team
								&& base.type == 2) {
							if (tryStartUpgrade(base)) {
								attackBases.clear();
								break;
							}
						}
					}
				}
			}
			// Set even when no upgrade starts, so the next pass waits another second.
			lastUpgradeCheck = gameTime;
		}

		// noType0Base is true when the team owns no type 0 base. It then attacks with everything it has.
		boolean noType0Base = true;
		Iterator iterator = bases.iterator();
		while (iterator.hasNext()) {
			Tower base = (Tower) iterator.next();
			if (base.team == team && base.type == 0) {
				noType0Base = false;
				break;
			}
		}

		/*
		 * Choosing a target
		 */
		Map<Tower, Float> weights = new HashMap<Tower, Float>();
		// Weights are built when there are attack bases, or when the team owns no type 0 base.
		if (attackBases.size() > 0 || noType0Base) {
			iterator = bases.iterator();
			while (iterator.hasNext()) {
				Tower candidate = (Tower) iterator.next();
				// Allied bases, the team's own included, are never candidates.
				if (isAllied(candidate.team, team)) {
					continue;
				}

				// weightedDist is the average centre distance from the attack bases to the
				// candidate. With no attack bases it stays 0, and so does every weight.
				float weightedDist = 0;
				Iterator attackerIter = attackBases.iterator();
				while (attackerIter.hasNext()) {
					Tower attacker = (Tower) attackerIter.next();
					double difX = (candidate.bounds.x + candidate.bounds.width / 2)
							- (attacker.bounds.x + attacker.bounds.width / 2);
					double difY = (float) (candidate.bounds.y + candidate.bounds.height
							/ 2 - (attacker.bounds.y
							+ attacker.bounds.height / 2));
					weightedDist = (float) (weightedDist + Math.pow(
							Math.pow(difX, 2) + Math.pow(difY, 2), 0.5)
							/ attackBases.size());
				}

				// A candidate that an allied unit of another team is already heading for gets no
				// weight and is left out of the ranking.
				boolean allyIncoming = false;
				int attackerCount = 0;
				Iterator enemyFreight = enemyFreights.iterator();
				while (enemyFreight.hasNext()) {
					Missile freight = (Missile) enemyFreight.next();
					if (freight.target == candidate) {
						attackerCount++;
					}
					/*
					 * Checking if any allies are incoming
					 */
					if (freight.target == candidate
							&& isAllied(freight.team, team)) {
						allyIncoming = true;
					}
				}

				int fleetCount = 0;
				Iterator craft = friendlyFreights.iterator();
				while (craft.hasNext()) {
					Missile freight = (Missile) craft.next();
					if (freight.target == candidate) {
						fleetCount++;
					}
				}
				if (!allyIncoming) {
					// Example: 8 units, 2 units of others incoming and 1 of ours on the way give 8
					// + 3 + 2 - 1 = 12. An average distance of 4 makes 48, and a type 0 candidate
					// is scaled to 28.8.
					float weight = candidate.getUnitCount() + 3 + attackerCount
							- fleetCount;
					weight *= weightedDist;
					if (candidate.type == 0) {
						weight *= 0.6f;
					}
					weights.put(candidate, weight);
				}
			}
		}

		// Choosing a target
		List ranking = sortByValue(weights);

		// Attack step: the target is the first entry of the ranking, in the order
		// EntryValueComparator gives. It is skipped when the team has no type 0 base.
		if (attackBases.size() != 0 && ranking.size() > 0 && !noType0Base) {
			Tower target = (Tower) ((Map.Entry) ranking.get(0)).getKey();
			int attackerCount = 0;
			Iterator enemyFreight = enemyFreights.iterator();
			while (enemyFreight.hasNext()) {
				if (((Missile) enemyFreight.next()).target == (Tower) ((Map.Entry) ranking
						.get(0)).getKey())
					attackerCount++;
			}

			int fleetCount = 0;
			Iterator craft = friendlyFreights.iterator();
			while (craft.hasNext()) {
				if (((Missile) craft.next()).target == (Tower) ((Map.Entry) ranking
						.get(0)).getKey())
					fleetCount++;
			}
			// The request is capacity plus current units plus other incoming units, less our units
			// on the way. Example: capacity 10, 6 units, 2 incoming and 3 of ours give 15.
			int neededProduction = target.capacity + target.getUnitCount()
					+ attackerCount - fleetCount;

			sendUnits(attackBases, target, neededProduction, false);

			attackBases.clear();
		}

		// With no type 0 base, every own base joins attackBases, and the team sends all-out at the
		// first type 0 base in the ranking, then returns. If there is no type 0 entry, nothing is
		// sent.
		if (noType0Base) {
			iterator = bases.iterator();
			while (iterator.hasNext()) {
				Tower base = (Tower) iterator.next();
				if (base.team == team) {
					attackBases.add(base);
					int counter = (int) (base.getUnitCount() * fillRatio);
				}
			}

			int i = 0;
			if (ranking.size() > 0) {
				do {
					// Entries are walked in ranking order until the first type 0 base is found.
					if (((Tower) ((Map.Entry) ranking.get(i)).getKey()).type == 0) {
						int attackerCount = 0;
						Iterator enemyFreight = enemyFreights.iterator();
						while (enemyFreight.hasNext()) {
							if (((Missile) enemyFreight.next()).target == (Tower) ((Map.Entry) ranking
									.get(i)).getKey())
								attackerCount++;
						}

						int fleetCount = 0;
						Iterator craft = friendlyFreights.iterator();
						while (craft.hasNext()) {
							if (((Missile) craft.next()).target == (Tower) ((Map.Entry) ranking
									.get(i)).getKey())
								fleetCount++;
						}

						int _capacity = ((Tower) ((Map.Entry) ranking
								.get(i)).getKey()).capacity;
						int neededProduction = ((Tower) ((Map.Entry) ranking
								.get(i)).getKey()).getUnitCount()
								+ _capacity
								+ attackerCount
								- fleetCount;
						// allOut true makes every sending base use fillRatio, type 1 and type 2
						// included.
						sendUnits(attackBases,
								(Tower) ((Map.Entry) ranking.get(i))
										.getKey(), neededProduction, true);
						return;
					}

					i++;
				} while (i != ranking.size());
				return;
			}
		}
	}

	/**
	 * Starts an upgrade when the base holds at least 55% of its capacity, is below level 2, is
	 * type 0 or 2, is not blocked by a level lock and has no unallied base within 3 units. On
	 * success it calls removeUnits with half the capacity and starts the 4 s timer. Example:
	 * capacity 20 needs 11 units, and 10 are removed.
	 */
	public boolean tryStartUpgrade(Tower base) {
		boolean started = true;
		if (base.units.size() < base.capacity * 0.55f || base.level == 2
				|| (base.type != 0 && base.type != 2)
				|| (base.level == 0 && secondLevelLocked)
				|| (base.level == 1 && thirdLevelLocked)
				|| (!isSafeFromEnemy(base))) {
			started = false;
		} else {
			base.removeUnits(base.capacity / 2);
			base.upgrading = true;
			base.upgradeStartTime = gameTime;
		}

		return started;
	}

	/*
	 * Returns false if enemy bases are close by
	 */
	public boolean isSafeFromEnemy(Tower base) {
		// Compares centre distances. Any base of a team not allied with this base's team that is
		// closer than 3 makes it unsafe. Team 4 is allied only with itself unless a group lists
		// it, so neutral bases count.
		boolean safe = true;
		for (Tower each : bases) {
			if (isAllied(each.team, base.team)) {
				continue;
			}
			Vector2 ourPos = new Vector2(base.bounds.x + base.bounds.width / 2,
					base.bounds.y + base.bounds.height / 2);
			Vector2 hisPos = new Vector2(
					each.bounds.x + each.bounds.width / 2, each.bounds.y
							+ each.bounds.height / 2);
			if (distance(ourPos, hisPos) < 3) {
				safe = false;
				break;
			}
		}
		return safe;
	}

	/**
	 * Euclidean distance, where raising to 0.5 is a square root. Example: (0, 0) and (3, 4) give
	 * 5.
	 */
	public float distance(Vector2 one, Vector2 other) {
		float dx = one.x - other.x;
		float dy = one.y - other.y;
		return (float) Math.pow(dx * dx + dy * dy, 0.5);
	}

	/**
	 * Spreads count units over the owner bases in iteration order until the count is covered. Each
	 * base gives its fillRatio share. Unless allOut is set, type 2 gives what it has above 60% of
	 * capacity and type 1 what it has above 35%. Example: a type 2 base with 20 units and capacity
	 * 20 gives 8.
	 */
	public void sendUnits(HashSet<Tower> ownerBases, Tower targetBase,
			int count, boolean allOut) {

		// Bases give in the set's iteration order, so which base sends first depends on that
		// order.
		Iterator iterator = ownerBases.iterator();
		while (iterator.hasNext()) {
			Tower owner = (Tower) iterator.next();
			int sendCount = (int) (owner.getUnitCount() * fillRatio);
			if (!allOut) {
				if (owner.type == 2) {
					sendCount = (int) (owner.getUnitCount() - owner.capacity * 0.6f);
				}
				if (owner.type == 1) {
					sendCount = (int) (owner.getUnitCount() - owner.capacity * 0.35f);
				}
			}

			// count is the remaining need. A base gives at most that much, and the rest passes to
			// the next base. Example: a need of 15 with a first base giving 11 leaves 4 for the
			// next.
			if (count <= sendCount) {
				sendCount = count;
				count = 0;
			} else {
				count -= sendCount;
			}

			for (int i = 0; i < sendCount; i++) {
				// Units that already carry an order are skipped but still count against the need.
				if (!owner.units.get(i).launchOrdered) {
					// Delays run 0, 0.14, 0.28 s and so on, so the first unit is released on the
					// next update.
					owner.units.get(i).launchDelay = i * 0.14f;
					owner.units.get(i).launchOrdered = true;
					owner.units.get(i).orderTime = System.currentTimeMillis();
					owner.units.get(i).target = targetBase;
				}
			}
			if (count == 0)
				return;
		}
	}

	/*
	 * Returns the map's entries sorted with EntryValueComparator
	 */
	@SuppressWarnings("unchecked")
	static List sortByValue(Map source) {
		// The entries are copied into a new list, so sorting leaves the map unchanged.
		List list = new ArrayList(source.entrySet());
		Collections.sort(list, new EntryValueComparator());
		return list;
	}

	/**
	 * Reads the matrix directly. A team number outside 0 to 4 throws
	 * ArrayIndexOutOfBoundsException.
	 */
	public boolean isAllied(int team, int otherTeam) {
		return alliance[team][otherTeam];
	}

	/*
	 * Remove groups with fewer than 2 members
	 */
	public void pruneGroups() {
		// Runs after removeTeamsWithoutBases, so groups that lost members to absent teams are dropped
		// too.
		ListIterator<ArrayList<Integer>> groupIter = unionGroups
				.listIterator();
		// A group with fewer than two members allies nobody, so it is removed.
		while (groupIter.hasNext()) {
			ArrayList<Integer> group = groupIter.next();
			if (group.size() < 2) {
				groupIter.remove();
			}
		}
	}

	/*
	 * Remove teams w/o bases from all alliances
	 */
	public void removeTeamsWithoutBases() {
		// Team numbers are removed through the iterator, so a group can shrink to one member or
		// none.
		ListIterator<ArrayList<Integer>> groupIter = unionGroups
				.listIterator();
		while (groupIter.hasNext()) {
			ArrayList<Integer> group = groupIter.next();
			ListIterator<Integer> numIter = group.listIterator();
			while (numIter.hasNext()) {
				int teamNum = numIter.next();
				if (!hasBaseOfTeam(teamNum)) {
					numIter.remove();
				}
			}
		}
	}

	/**
	 * True when no two teams from 0 to 3 that own bases sit in different groups. Example: groups
	 * {0, 1} and {2, 3} with bases for all four give false. Teams in no group get -1 and match
	 * each other.
	 */
	public boolean allTeamsShareGroup() {
		boolean separated = false;
		for (int i = 0; i <= 2; i++) {
			for (int j = i + 1; j <= 3; j++) {
				if (hasBaseOfTeam(i) && hasBaseOfTeam(j)) {
					if (findGroup(i) != findGroup(j)) {
						separated = true;
						break;
					}
				}
			}
		}
		return !separated;
	}

	/**
	 * Returns the index of the first group that lists the team, or -1. A team listed in several
	 * groups reports only the first.
	 */
	public int findGroup(int teamNum) {
		int groupNum = -1;
		for (int i = 0; i < unionGroups.size(); i++) {
			// contains compares with equals, so the new boxed Integer matches any entry of equal
			// value.
			if (unionGroups.get(i).contains(new Integer(teamNum))) {
				groupNum = i;
				break;
			}
		}
		return groupNum;
	}

	/**
	 * A linear scan over bases, which works for team 4 as well.
	 */
	public boolean hasBaseOfTeam(int teamNum) {
		boolean found = false;
		for (Tower tower : bases) {
			if (tower.team == teamNum) {
				found = true;
				break;
			}
		}
		return found;
	}

	/**
	 * Counts distinct owned teams 0 to 3. Neutral bases are ignored.
	 */
	public int countTeams() {
		// Team 4 is skipped, so the four-slot array only ever holds teams 0 to 3.
		int teamCount = 0;
		boolean[] teamPresent = new boolean[4];
		for (Tower tower : bases) {
			if (tower.team != 4) {
				teamPresent[tower.team] = true;
			}
		}
		for (int i = 0; i < teamPresent.length; i++) {
			if (teamPresent[i]) {
				teamCount++;
			}
		}

		return teamCount;
	}

	/**
	 * Each team is always allied with itself, and every pair in the same group is allied both
	 * ways. Example: groups {0, 1} and {2, 3} set [0][1], [1][0], [2][3] and [3][2], plus the
	 * diagonal.
	 */
	public void rebuildAlliances() {
		// Clear
		for (int i = 0; i < alliance.length; i++) {
			// alliance.length is 5, so every pass also covers the neutral team 4.
			for (int j = 0; j < alliance.length; j++) {
				alliance[i][j] = false;
			}
		}

		if (unionGroups.size() == 0) {
			hasAlliances = false;
			for (int i = 0; i < alliance.length; i++) {
				for (int j = 0; j < alliance.length; j++) {
					if (i == j) {
						alliance[i][j] = true;
					}
				}
			}
		} else {
			hasAlliances = true;
			// Groups only ever set entries, so a team in two groups ends up allied with the
			// members of both.
			for (ArrayList<Integer> group : unionGroups) {
				for (int i = 0; i < alliance.length; i++) {
					for (int j = 0; j < alliance.length; j++) {
						if (i == j
								|| (group.contains(new Integer(i)) && (group
										.contains(new Integer(j))))) {
							alliance[i][j] = true;
						}
					}
				}
			}
		}
	}

	/**
	 * Builds a built-in layout. The layouts that add groups use get(0) and get(1), so unionGroups
	 * is cleared on entry.
	 */
	public void loadLayout(int chosenLayout) {
		// gameTime, bases, units and unionGroups are reset as in loadLevel.
		gameTime = 0f;
		bases = new ArrayList<Tower>();
		units = new ArrayList<Missile>();
		unionGroups.clear();
		
		// Cases are numbered like loadLevel's index, with the hundreds giving the chapter. A value
		// with no case leaves the map without bases. Towers take type, level, team byte, position
		// and the integer that loadLevel reads from c, in the argument order of the random case.
		switch (chosenLayout) {
		case 0:
			// Layout 0 has one base for team 0 and one for team 1.
			bases.add(new Tower(0, 0, (byte) 0, new Vector2(11.309375f, 3.384375f), 15, this));
			bases.add(new Tower(0, 0, (byte) 1, new Vector2(2.134375f, 3.384375f), 10, this));
			break;
		case 1:
			bases.add(new Tower(0, 0, (byte) 0, new Vector2(10.484375f, 5.296876f), 8, this));
			bases.add(new Tower(0, 0, (byte) 1, new Vector2(1.996875f, 3.896875f), 13, this));
			bases.add(new Tower(0, 0, (byte) 0, new Vector2(10.471875f, 1.896875f), 8, this));
			break;
		case 2:
			bases.add(new Tower(0, 0, (byte) 1, new Vector2(4.196875f, 3.621876f), 7, this));
			bases.add(new Tower(0, 0, (byte) 0, new Vector2(12.184375f, 3.546875f), 10, this));
			bases.add(new Tower(0, 0, (byte) 1, new Vector2(1.009375f, 1.209375f), 0, this));
			bases.add(new Tower(0, 0, (byte) 1, new Vector2(1.009375f, 5.921875f), 0, this));
			break;
		case 3:
			bases.add(new Tower(0, 0, (byte) 1, new Vector2(8.496875f, 3.871875f), 7, this));
			bases.add(new Tower(0, 0, (byte) 0, new Vector2(1.359375f, 3.871875f), 10, this));
			bases.add(new Tower(0, 0, (byte) 1, new Vector2(12.859375f, 3.871875f), 5, this));
			break;
		case 4:
			bases.add(new Tower(0, 0, (byte) 1, new Vector2(0.909375f, 1.184375f), 20, this));
			bases.add(new Tower(0, 0, (byte) 1, new Vector2(0.859375f, 5.996875f), 20, this));
			bases.add(new Tower(0, 0, (byte) 0, new Vector2(13.034375f, 3.571875f), 15, this));
			bases.add(new Tower(0, 0, (byte) 0, new Vector2(13.196875f, 1.084375f), 10, this));
			bases.add(new Tower(0, 0, (byte) 0, new Vector2(12.934375f, 6.009375f), 10, this));
			bases.add(new Tower(0, 0, (byte) 1, new Vector2(0.896875f, 3.546875f), 20, this));
			bases.add(new Tower(0, 0, (byte) 0, new Vector2(10.446875f, 6.046875f), 10, this));
			bases.add(new Tower(0, 0, (byte) 0, new Vector2(10.446875f, 3.596875f), 10, this));
			bases.add(new Tower(0, 0, (byte) 0, new Vector2(10.546875f, 1.134375f), 10, this));
			break;
		case 5:
			bases.add(new Tower(0, 0, (byte) 0, new Vector2(1.334375f, 4.984376f), 10, this));
			bases.add(new Tower(0, 0, (byte) 0, new Vector2(12.396875f, 1.909375f), 10, this));
			bases.add(new Tower(0, 0, (byte) 1, new Vector2(9.571875f, 1.909375f), 10, this));
			bases.add(new Tower(0, 0, (byte) 1, new Vector2(12.384375f, 5.096876f), 10, this));
			bases.add(new Tower(0, 0, (byte) 1, new Vector2(1.496875f, 1.909375f), 5, this));
			break;
		case 6:
			bases.add(new Tower(0, 0, (byte) 1, new Vector2(12.246875f, 0.996875f), 15, this));
			bases.add(new Tower(0, 0, (byte) 0, new Vector2(9.446875f, 0.959375f), 5, this));
			bases.add(new Tower(0, 0, (byte) 0, new Vector2(3.271875f, 5.834376f), 10, this));
			bases.add(new Tower(0, 0, (byte) 0, new Vector2(12.196875f, 3.334375f), 5, this));
			bases.add(new Tower(0, 0, (byte) 1, new Vector2(4.909375f, 1.034375f), 5, this));
			bases.add(new Tower(0, 0, (byte) 1, new Vector2(1.959375f, 1.009375f), 5, this));
			break;
		case 7:
			bases.add(new Tower(0, 0, (byte) 1, new Vector2(2.509375f, 5.996875f), 5, this));
			bases.add(new Tower(0, 0, (byte) 0, new Vector2(12.346875f, 3.409375f), 20, this));
			bases.add(new Tower(0, 0, (byte) 1, new Vector2(4.746875f, 3.446875f), 5, this));
			bases.add(new Tower(0, 0, (byte) 1, new Vector2(2.596875f, 1.084375f), 5, this));
			bases.add(new Tower(0, 0, (byte) 1, new Vector2(0.434375f, 3.534375f), 0, this));
			break;
		case 8:
			bases.add(new Tower(0, 0, (byte) 0, new Vector2(3.946875f, 0.384375f), 10, this));
			bases.add(new Tower(0, 0, (byte) 1, new Vector2(8.621875f, 4.546876f), 20, this));
			bases.add(new Tower(0, 0, (byte) 1, new Vector2(8.771875f, 1.721875f), 20, this));
			bases.add(new Tower(0, 0, (byte) 1, new Vector2(12.021875f, 3.434376f), 20, this));
			bases.add(new Tower(0, 0, (byte) 0, new Vector2(1.021875f, 6.459376f), 0, this));
			bases.add(new Tower(0, 0, (byte) 0, new Vector2(1.034375f, 0.409375f), 15, this));
			break;
		case 9:
			bases.add(new Tower(0, 0, (byte) 1, new Vector2(3.709375f, 6.021876f), 15, this));
			bases.add(new Tower(0, 0, (byte) 1, new Vector2(1.409375f, 6.009375f), 15, this));
			bases.add(new Tower(0, 0, (byte) 0, new Vector2(3.784375f, 0.959375f), 10, this));
			bases.add(new Tower(0, 0, (byte) 0, new Vector2(12.996875f, 5.846875f), 10, this));
			bases.add(new Tower(0, 0, (byte) 0, new Vector2(1.534375f, 1.009375f), 10, this));
			bases.add(new Tower(0, 0, (byte) 0, new Vector2(10.471875f, 5.946876f), 10, this));
			bases.add(new Tower(0, 0, (byte) 1, new Vector2(12.059375f, 1.059375f), 20, this));
			bases.add(new Tower(0, 0, (byte) 1, new Vector2(7.671875f, 3.659375f), 10, this));
			break;
		case 10:
			bases.add(new Tower(0, 0, (byte) 0, new Vector2(3.371875f, 2.221875f), 10, this));
			bases.add(new Tower(0, 0, (byte) 0, new Vector2(0.809375f, 4.184376f), 10, this));
			bases.add(new Tower(0, 0, (byte) 2, new Vector2(13.234375f, 5.359375f), 10, this));
			bases.add(new Tower(0, 0, (byte) 0, new Vector2(8.434375f, 1.534375f), 10, this));
			bases.add(new Tower(0, 2, (byte) 2, new Vector2(5.265625f, 6.603126f), 45, this));
			bases.add(new Tower(0, 2, (byte) 4, new Vector2(7.840625f, 5.315625f), 10, this));
			bases.add(new Tower(2, 0, (byte) 4, new Vector2(5.61875f, 4.546875f), 10, this));
			break;
		case 11:
			bases.add(new Tower(0, 2, (byte) 2, new Vector2(2.140625f, 5.915625f), 45, this));
			bases.add(new Tower(0, 2, (byte) 2, new Vector2(7.340625f, 5.840626f), 10, this));
			bases.add(new Tower(2, 0, (byte) 4, new Vector2(7.70625f, 4.321876f), 10, this));
			bases.add(new Tower(0, 2, (byte) 2, new Vector2(13.715625f, 5.765625f), 25, this));
			bases.add(new Tower(0, 1, (byte) 0, new Vector2(5.209375f, 0.84375f), 10, this));
			bases.add(new Tower(0, 1, (byte) 0, new Vector2(1.221875f, 0.81875f), 15, this));
			bases.add(new Tower(0, 1, (byte) 0, new Vector2(9.034375f, 0.85625f), 10, this));
			bases.add(new Tower(0, 1, (byte) 0, new Vector2(13.509375f, 0.89375f), 15, this));
			break;
		case 100:
			bases.add(new Tower(0, 2, (byte) 0, new Vector2(12.390625f, 1.390625f), 20, this));
			bases.add(new Tower(0, 1, (byte) 0, new Vector2(12.371875f, 4.318751f), 20, this));
			bases.add(new Tower(0, 2, (byte) 2, new Vector2(0.665625f, 5.540626f), 45, this));
			bases.add(new Tower(0, 0, (byte) 0, new Vector2(6.496875f, 2.484375f), 10, this));
			bases.add(new Tower(0, 1, (byte) 3, new Vector2(9.246875f, 4.38125f), 20, this));
			bases.add(new Tower(0, 2, (byte) 2, new Vector2(0.653125f, 1.565625f), 45, this));
			bases.add(new Tower(0, 2, (byte) 3, new Vector2(6.353125f, 6.228125f), 15, this));
			break;
		case 101:
			bases.add(new Tower(0, 2, (byte) 2, new Vector2(7.378125f, 2.290625f), 25, this));
			bases.add(new Tower(0, 1, (byte) 0, new Vector2(12.421875f, 6.18125f), 25, this));
			bases.add(new Tower(0, 2, (byte) 3, new Vector2(7.353125f, 5.653126f), 25, this));
			bases.add(new Tower(0, 1, (byte) 0, new Vector2(12.296875f, 2.06875f), 25, this));
			bases.add(new Tower(0, 2, (byte) 2, new Vector2(1.503125f, 5.790625f), 35, this));
			bases.add(new Tower(1, 0, (byte) 4, new Vector2(4.64375f, 4.368751f), 15, this));
			bases.add(new Tower(2, 0, (byte) 0, new Vector2(10.318749f, 4.384375f), 10, this));
			bases.add(new Tower(1, 0, (byte) 2, new Vector2(4.66875f, 6.106251f), 15, this));
			bases.add(new Tower(1, 0, (byte) 3, new Vector2(4.68125f, 2.73125f), 15, this));
			bases.add(new Tower(0, 2, (byte) 3, new Vector2(1.465625f, 2.340625f), 35, this));
			break;
		case 102:
			bases.add(new Tower(0, 2, (byte) 2, new Vector2(12.353125f, 5.965626f), 43, this));
			bases.add(new Tower(0, 2, (byte) 0, new Vector2(7.315625f, 3.228125f), 45, this));
			bases.add(new Tower(0, 2, (byte) 0, new Vector2(7.278125f, 6.003126f), 40, this));
			bases.add(new Tower(0, 2, (byte) 0, new Vector2(7.253125f, 0.478125f), 40, this));
			bases.add(new Tower(0, 2, (byte) 2, new Vector2(12.453125f, 3.315625f), 33, this));
			bases.add(new Tower(0, 2, (byte) 2, new Vector2(12.428125f, 0.678125f), 43, this));
			bases.add(new Tower(0, 2, (byte) 3, new Vector2(1.078125f, 6.153125f), 43, this));
			bases.add(new Tower(0, 2, (byte) 3, new Vector2(1.190625f, 0.340625f), 43, this));
			bases.add(new Tower(0, 2, (byte) 3, new Vector2(1.128125f, 3.215626f), 33, this));
			bases.add(new Tower(1, 0, (byte) 2, new Vector2(4.43125f, 5.093751f), 10, this));
			bases.add(new Tower(1, 0, (byte) 2, new Vector2(4.40625f, 2.35625f), 10, this));
			bases.add(new Tower(1, 0, (byte) 3, new Vector2(10.33125f, 5.131251f), 10, this));
			bases.add(new Tower(1, 0, (byte) 3, new Vector2(10.29375f, 2.61875f), 10, this));
			break;
		case 103:
			bases.add(new Tower(0, 2, (byte) 0, new Vector2(0.928125f, 5.415626f), 20, this));
			bases.add(new Tower(0, 2, (byte) 2, new Vector2(12.790625f, 0.490625f), 45, this));
			bases.add(new Tower(0, 2, (byte) 3, new Vector2(12.828125f, 5.303125f), 40, this));
			bases.add(new Tower(0, 2, (byte) 2, new Vector2(8.828125f, 0.415625f), 20, this));
			bases.add(new Tower(0, 2, (byte) 3, new Vector2(5.878125f, 5.290626f), 25, this));
			bases.add(new Tower(1, 0, (byte) 3, new Vector2(6.01875f, 3.06875f), 15, this));
			bases.add(new Tower(1, 0, (byte) 2, new Vector2(9.24375f, 3.05625f), 15, this));
			bases.add(new Tower(2, 0, (byte) 2, new Vector2(8.96875f, 5.446876f), 15, this));
			bases.add(new Tower(2, 1, (byte) 3, new Vector2(6.01875f, 0.909375f), 15, this));
			bases.add(new Tower(0, 2, (byte) 0, new Vector2(0.790625f, 0.653125f), 20, this));
			bases.add(new Tower(0, 0, (byte) 4, new Vector2(12.921875f, 3.184375f), 10, this));
			break;
		case 104:
			bases.add(new Tower(0, 0, (byte) 0, new Vector2(3.171875f, 0.471875f), 10, this));
			bases.add(new Tower(0, 0, (byte) 4, new Vector2(0.784375f, 3.621876f), 10, this));
			bases.add(new Tower(0, 0, (byte) 4, new Vector2(3.046875f, 3.659375f), 10, this));
			bases.add(new Tower(0, 0, (byte) 4, new Vector2(0.834375f, 6.209375f), 10, this));
			bases.add(new Tower(0, 0, (byte) 4, new Vector2(3.009375f, 6.196876f), 10, this));
			bases.add(new Tower(0, 0, (byte) 4, new Vector2(6.471875f, 0.446875f), 10, this));
			bases.add(new Tower(0, 0, (byte) 4, new Vector2(8.321875f, 0.446875f), 10, this));
			bases.add(new Tower(0, 0, (byte) 4, new Vector2(8.209375f, 3.584375f), 10, this));
			bases.add(new Tower(0, 0, (byte) 4, new Vector2(6.171875f, 3.559376f), 10, this));
			bases.add(new Tower(1, 0, (byte) 2, new Vector2(10.943749f, 4.618751f), 10, this));
			bases.add(new Tower(1, 0, (byte) 3, new Vector2(10.99375f, 1.94375f), 10, this));
			bases.add(new Tower(0, 2, (byte) 2, new Vector2(13.203125f, 0.365625f), 10, this));
			bases.add(new Tower(0, 2, (byte) 2, new Vector2(13.328125f, 2.790625f), 10, this));
			bases.add(new Tower(0, 2, (byte) 2, new Vector2(13.315625f, 5.153125f), 10, this));
			bases.add(new Tower(0, 2, (byte) 3, new Vector2(8.153125f, 6.153125f), 10, this));
			bases.add(new Tower(0, 2, (byte) 3, new Vector2(6.090625f, 6.190625f), 10, this));
			bases.add(new Tower(0, 1, (byte) 0, new Vector2(0.709375f, 0.39375f), 10, this));
			break;
		case 105:
			bases.add(new Tower(0, 2, (byte) 4, new Vector2(6.090625f, 3.278126f), 45, this));
			bases.add(new Tower(0, 2, (byte) 4, new Vector2(8.053125f, 3.265625f), 45, this));
			bases.add(new Tower(0, 2, (byte) 2, new Vector2(7.040625f, 6.265625f), 30, this));
			bases.add(new Tower(0, 2, (byte) 3, new Vector2(6.965625f, 0.540625f), 30, this));
			bases.add(new Tower(0, 0, (byte) 2, new Vector2(10.896875f, 5.709376f), 10, this));
			bases.add(new Tower(0, 0, (byte) 2, new Vector2(13.084375f, 4.721876f), 10, this));
			bases.add(new Tower(0, 0, (byte) 3, new Vector2(10.959375f, 0.584375f), 10, this));
			bases.add(new Tower(0, 0, (byte) 3, new Vector2(13.109375f, 2.121875f), 10, this));
			bases.add(new Tower(0, 1, (byte) 0, new Vector2(1.896875f, 5.793751f), 20, this));
			bases.add(new Tower(0, 1, (byte) 0, new Vector2(2.884375f, 1.39375f), 20, this));
			bases.add(new Tower(0, 0, (byte) 4, new Vector2(10.859375f, 3.371876f), 10, this));
			break;
		case 106:
			bases.add(new Tower(0, 2, (byte) 3, new Vector2(12.640625f, 1.553125f), 30, this));
			bases.add(new Tower(0, 1, (byte) 3, new Vector2(12.646875f, 4.73125f), 25, this));
			bases.add(new Tower(0, 2, (byte) 0, new Vector2(0.665625f, 5.540626f), 10, this));
			bases.add(new Tower(0, 2, (byte) 0, new Vector2(0.653125f, 1.565625f), 20, this));
			bases.add(new Tower(2, 0, (byte) 2, new Vector2(7.01875f, 4.646875f), 10, this));
			bases.add(new Tower(2, 0, (byte) 2, new Vector2(8.518749f, 4.609375f), 10, this));
			bases.add(new Tower(2, 0, (byte) 2, new Vector2(7.10625f, 2.909375f), 10, this));
			bases.add(new Tower(2, 0, (byte) 2, new Vector2(8.54375f, 2.921875f), 10, this));
			bases.add(new Tower(0, 2, (byte) 2, new Vector2(7.353125f, 6.303125f), 25, this));
			bases.add(new Tower(0, 2, (byte) 4, new Vector2(7.365625f, 0.578125f), 10, this));
			bases.add(new Tower(2, 0, (byte) 4, new Vector2(4.06875f, 4.409375f), 10, this));
			bases.add(new Tower(2, 0, (byte) 4, new Vector2(4.05625f, 3.146875f), 10, this));
			break;
		case 107:
			bases.add(new Tower(0, 2, (byte) 2, new Vector2(0.665625f, 5.540626f), 10, this));
			bases.add(new Tower(0, 2, (byte) 3, new Vector2(0.640625f, 0.690625f), 15, this));
			bases.add(new Tower(2, 0, (byte) 4, new Vector2(5.74375f, 1.896875f), 10, this));
			bases.add(new Tower(2, 0, (byte) 4, new Vector2(7.34375f, 1.909375f), 10, this));
			bases.add(new Tower(2, 0, (byte) 4, new Vector2(8.78125f, 1.934375f), 10, this));
			bases.add(new Tower(2, 0, (byte) 4, new Vector2(5.76875f, 3.921875f), 10, this));
			bases.add(new Tower(2, 0, (byte) 4, new Vector2(7.29375f, 3.909375f), 10, this));
			bases.add(new Tower(2, 0, (byte) 4, new Vector2(8.74375f, 3.984375f), 10, this));
			bases.add(new Tower(2, 0, (byte) 4, new Vector2(8.693749f, 5.909376f), 10, this));
			bases.add(new Tower(2, 0, (byte) 4, new Vector2(7.26875f, 5.946876f), 10, this));
			bases.add(new Tower(2, 0, (byte) 4, new Vector2(5.78125f, 5.921875f), 10, this));
			bases.add(new Tower(2, 0, (byte) 4, new Vector2(5.80625f, 0.209375f), 10, this));
			bases.add(new Tower(2, 0, (byte) 4, new Vector2(7.26875f, 0.184375f), 10, this));
			bases.add(new Tower(2, 0, (byte) 4, new Vector2(8.706249f, 0.184375f), 10, this));
			bases.add(new Tower(0, 1, (byte) 0, new Vector2(13.409375f, 0.48125f), 10, this));
			bases.add(new Tower(0, 1, (byte) 2, new Vector2(3.071875f, 5.606251f), 15, this));
			bases.add(new Tower(0, 1, (byte) 3, new Vector2(3.159375f, 0.79375f), 10, this));
			bases.add(new Tower(1, 0, (byte) 4, new Vector2(13.693749f, 5.44375f), 10, this));
			bases.add(new Tower(1, 0, (byte) 4, new Vector2(13.65625f, 3.49375f), 10, this));
			break;
		case 108:
			bases.add(new Tower(0, 0, (byte) 0, new Vector2(6.259375f, 4.159376f), 10, this));
			bases.add(new Tower(0, 0, (byte) 4, new Vector2(8.109375f, 4.184376f), 10, this));
			bases.add(new Tower(2, 0, (byte) 4, new Vector2(6.49375f, 2.609375f), 10, this));
			bases.add(new Tower(2, 0, (byte) 4, new Vector2(8.268749f, 2.609375f), 10, this));
			bases.add(new Tower(2, 0, (byte) 4, new Vector2(9.818749f, 2.609375f), 10, this));
			bases.add(new Tower(2, 0, (byte) 4, new Vector2(9.693749f, 4.421875f), 10, this));
			bases.add(new Tower(2, 0, (byte) 4, new Vector2(9.60625f, 6.259375f), 10, this));
			bases.add(new Tower(2, 0, (byte) 4, new Vector2(8.05625f, 6.284376f), 10, this));
			bases.add(new Tower(2, 0, (byte) 4, new Vector2(6.50625f, 6.309376f), 10, this));
			bases.add(new Tower(2, 0, (byte) 4, new Vector2(4.95625f, 6.334375f), 10, this));
			bases.add(new Tower(2, 0, (byte) 4, new Vector2(4.83125f, 4.446875f), 10, this));
			bases.add(new Tower(2, 0, (byte) 4, new Vector2(4.80625f, 2.671875f), 10, this));
			bases.add(new Tower(2, 0, (byte) 4, new Vector2(10.85625f, 5.509375f), 10, this));
			bases.add(new Tower(2, 0, (byte) 4, new Vector2(10.831249f, 3.834375f), 10, this));
			bases.add(new Tower(2, 0, (byte) 4, new Vector2(3.54375f, 3.746875f), 10, this));
			bases.add(new Tower(2, 0, (byte) 4, new Vector2(3.59375f, 5.609375f), 10, this));
			bases.add(new Tower(0, 0, (byte) 2, new Vector2(0.409375f, 0.259375f), 10, this));
			bases.add(new Tower(0, 0, (byte) 2, new Vector2(2.234375f, 0.146875f), 10, this));
			bases.add(new Tower(0, 0, (byte) 3, new Vector2(11.634375f, 0.184375f), 10, this));
			bases.add(new Tower(0, 0, (byte) 3, new Vector2(13.496875f, 0.221875f), 10, this));
			bases.add(new Tower(0, 0, (byte) 2, new Vector2(14.421875f, 6.171876f), 10, this));
			bases.add(new Tower(0, 0, (byte) 3, new Vector2(0.271875f, 6.121875f), 10, this));
			bases.add(new Tower(1, 0, (byte) 3, new Vector2(4.33125f, 0.46875f), 10, this));
			bases.add(new Tower(1, 0, (byte) 2, new Vector2(10.43125f, 0.51875f), 10, this));
			bases.add(new Tower(2, 0, (byte) 4, new Vector2(0.49375f, 3.934375f), 10, this));
			bases.add(new Tower(2, 0, (byte) 4, new Vector2(13.943749f, 3.784375f), 10, this));
			break;
		case 109:
			bases.add(new Tower(0, 0, (byte) 4, new Vector2(5.834375f, 1.771875f), 20, this));
			bases.add(new Tower(0, 0, (byte) 4, new Vector2(5.759375f, 5.771876f), 20, this));
			bases.add(new Tower(0, 0, (byte) 4, new Vector2(9.109375f, 5.821876f), 20, this));
			bases.add(new Tower(0, 0, (byte) 4, new Vector2(9.159375f, 1.796875f), 20, this));
			bases.add(new Tower(0, 2, (byte) 3, new Vector2(7.465625f, 3.740625f), 45, this));
			bases.add(new Tower(0, 0, (byte) 0, new Vector2(13.384375f, 0.609375f), 20, this));
			bases.add(new Tower(0, 0, (byte) 4, new Vector2(13.359375f, 2.809375f), 10, this));
			bases.add(new Tower(2, 0, (byte) 4, new Vector2(7.68125f, 6.084376f), 10, this));
			bases.add(new Tower(2, 0, (byte) 4, new Vector2(5.88125f, 4.009375f), 10, this));
			bases.add(new Tower(2, 0, (byte) 4, new Vector2(9.331249f, 4.084375f), 10, this));
			bases.add(new Tower(2, 0, (byte) 4, new Vector2(7.73125f, 1.984375f), 10, this));
			bases.add(new Tower(0, 0, (byte) 2, new Vector2(0.684375f, 5.896876f), 10, this));
			bases.add(new Tower(0, 0, (byte) 2, new Vector2(0.609375f, 3.721875f), 10, this));
			bases.add(new Tower(0, 0, (byte) 4, new Vector2(0.571875f, 0.846875f), 10, this));
			break;
		case 110:
			bases.add(new Tower(0, 2, (byte) 2, new Vector2(4.953125f, 4.903125f), 30, this));
			bases.add(new Tower(0, 0, (byte) 0, new Vector2(0.596875f, 0.509375f), 10, this));
			bases.add(new Tower(2, 0, (byte) 4, new Vector2(6.75625f, 5.259375f), 10, this));
			bases.add(new Tower(2, 0, (byte) 4, new Vector2(6.71875f, 6.971876f), 10, this));
			bases.add(new Tower(2, 0, (byte) 4, new Vector2(6.74375f, 3.534375f), 10, this));
			bases.add(new Tower(2, 0, (byte) 4, new Vector2(5.20625f, 3.509375f), 10, this));
			bases.add(new Tower(2, 0, (byte) 4, new Vector2(3.64375f, 3.546875f), 10, this));
			bases.add(new Tower(2, 0, (byte) 4, new Vector2(3.66875f, 5.209375f), 10, this));
			bases.add(new Tower(2, 0, (byte) 4, new Vector2(3.68125f, 6.984375f), 10, this));
			bases.add(new Tower(2, 0, (byte) 4, new Vector2(5.26875f, 6.971876f), 10, this));
			bases.add(new Tower(2, 0, (byte) 4, new Vector2(10.518749f, 2.946875f), 10, this));
			bases.add(new Tower(2, 0, (byte) 4, new Vector2(10.518749f, 1.359375f), 10, this));
			bases.add(new Tower(2, 0, (byte) 4, new Vector2(12.09375f, 1.346875f), 10, this));
			bases.add(new Tower(2, 0, (byte) 4, new Vector2(13.631249f, 1.234375f), 10, this));
			bases.add(new Tower(2, 0, (byte) 4, new Vector2(13.568749f, 2.859375f), 10, this));
			bases.add(new Tower(2, 0, (byte) 4, new Vector2(13.55625f, 4.621875f), 10, this));
			bases.add(new Tower(2, 0, (byte) 4, new Vector2(11.98125f, 4.609375f), 10, this));
			bases.add(new Tower(2, 0, (byte) 4, new Vector2(10.581249f, 4.559376f), 10, this));
			bases.add(new Tower(0, 2, (byte) 3, new Vector2(11.803125f, 2.628125f), 30, this));
			break;
		case 111:
			// Layout 111 allies teams 2 and 3.
			unionGroups.add(new ArrayList<Integer>());
			unionGroups.get(0).add(new Integer(2));
			unionGroups.get(0).add(new Integer(3));
			bases.add(new Tower(0, 1, (byte) 0, new Vector2(9.371875f, 0.44375f), 10, this));
			bases.add(new Tower(0, 1, (byte) 3, new Vector2(12.646875f, 5.318751f), 15, this));
			bases.add(new Tower(0, 2, (byte) 3, new Vector2(12.665625f, 3.078125f), 10, this));
			bases.add(new Tower(0, 0, (byte) 4, new Vector2(7.496875f, 0.521875f), 10, this));
			bases.add(new Tower(0, 0, (byte) 4, new Vector2(7.334375f, 4.796875f), 10, this));
			bases.add(new Tower(0, 1, (byte) 2, new Vector2(0.484375f, 2.93125f), 10, this));
			bases.add(new Tower(0, 1, (byte) 2, new Vector2(0.471875f, 5.731251f), 15, this));
			bases.add(new Tower(1, 0, (byte) 4, new Vector2(5.88125f, 5.081251f), 10, this));
			bases.add(new Tower(1, 0, (byte) 4, new Vector2(9.53125f, 5.00625f), 10, this));
			bases.add(new Tower(0, 1, (byte) 0, new Vector2(5.271875f, 0.48125f), 10, this));
			break;
		case 200:
			// Layouts 200 to 210 each set two groups, teams 0 and 1 against teams 2 and 3, filled
			// through get(0) and get(1).
			unionGroups.add(new ArrayList<Integer>());
			unionGroups.get(0).add(new Integer(0));
			unionGroups.get(0).add(new Integer(1));
			unionGroups.add(new ArrayList<Integer>());
			unionGroups.get(1).add(new Integer(2));
			unionGroups.get(1).add(new Integer(3));
			bases.add(new Tower(0, 2, (byte) 0, new Vector2(0.528125f, 3.665625f), 20, this));
			bases.add(new Tower(0, 2, (byte) 1, new Vector2(13.015625f, 3.465626f), 15, this));
			bases.add(new Tower(0, 2, (byte) 2, new Vector2(5.853125f, 3.628125f), 20, this));
			bases.add(new Tower(0, 2, (byte) 2, new Vector2(8.578125f, 3.615626f), 20, this));
			bases.add(new Tower(0, 2, (byte) 2, new Vector2(7.265625f, 1.340625f), 10, this));
			bases.add(new Tower(0, 2, (byte) 2, new Vector2(7.178125f, 5.765625f), 10, this));
			bases.add(new Tower(0, 1, (byte) 1, new Vector2(0.471875f, 5.956251f), 10, this));
			bases.add(new Tower(0, 1, (byte) 1, new Vector2(0.496875f, 1.34375f), 10, this));
			break;
		case 201:
			unionGroups.add(new ArrayList<Integer>());
			unionGroups.get(0).add(new Integer(0));
			unionGroups.get(0).add(new Integer(1));
			unionGroups.add(new ArrayList<Integer>());
			unionGroups.get(1).add(new Integer(2));
			unionGroups.get(1).add(new Integer(3));
			bases.add(new Tower(0, 1, (byte) 3, new Vector2(3.096875f, 0.40625f), 15, this));
			bases.add(new Tower(0, 2, (byte) 0, new Vector2(2.953125f, 6.253126f), 20, this));
			bases.add(new Tower(0, 1, (byte) 2, new Vector2(9.771875f, 1.21875f), 15, this));
			bases.add(new Tower(0, 1, (byte) 3, new Vector2(13.284375f, 1.26875f), 15, this));
			bases.add(new Tower(0, 2, (byte) 1, new Vector2(12.903125f, 5.028125f), 15, this));
			bases.add(new Tower(2, 0, (byte) 3, new Vector2(7.68125f, 5.271876f), 10, this));
			bases.add(new Tower(0, 1, (byte) 2, new Vector2(0.471875f, 2.56875f), 15, this));
			bases.add(new Tower(1, 0, (byte) 3, new Vector2(7.64375f, 1.58125f), 10, this));
			bases.add(new Tower(0, 1, (byte) 2, new Vector2(9.271875f, 3.581251f), 10, this));
			bases.add(new Tower(0, 1, (byte) 2, new Vector2(5.159375f, 2.60625f), 10, this));
			bases.add(new Tower(0, 0, (byte) 4, new Vector2(3.134375f, 2.634375f), 10, this));
			break;
		case 202:
			unionGroups.add(new ArrayList<Integer>());
			unionGroups.get(0).add(new Integer(0));
			unionGroups.get(0).add(new Integer(1));
			unionGroups.add(new ArrayList<Integer>());
			unionGroups.get(1).add(new Integer(2));
			unionGroups.get(1).add(new Integer(3));
			bases.add(new Tower(2, 0, (byte) 4, new Vector2(7.68125f, 5.271876f), 10, this));
			bases.add(new Tower(0, 0, (byte) 4, new Vector2(5.384375f, 2.284375f), 10, this));
			bases.add(new Tower(2, 0, (byte) 4, new Vector2(7.55625f, 3.421875f), 10, this));
			bases.add(new Tower(2, 0, (byte) 4, new Vector2(7.59375f, 1.521875f), 10, this));
			bases.add(new Tower(0, 0, (byte) 4, new Vector2(9.234375f, 4.484375f), 10, this));
			bases.add(new Tower(0, 0, (byte) 4, new Vector2(9.221875f, 2.471875f), 10, this));
			bases.add(new Tower(0, 0, (byte) 4, new Vector2(5.471875f, 4.446876f), 10, this));
			bases.add(new Tower(1, 0, (byte) 3, new Vector2(7.693749f, 6.968751f), 10, this));
			bases.add(new Tower(1, 0, (byte) 2, new Vector2(7.53125f, 0.26875f), 10, this));
			bases.add(new Tower(0, 0, (byte) 1, new Vector2(0.534375f, 4.796875f), 15, this));
			bases.add(new Tower(0, 0, (byte) 0, new Vector2(0.471875f, 2.371875f), 10, this));
			bases.add(new Tower(1, 0, (byte) 4, new Vector2(8.98125f, 6.968751f), 10, this));
			bases.add(new Tower(1, 0, (byte) 4, new Vector2(8.881249f, 0.25625f), 10, this));
			bases.add(new Tower(0, 2, (byte) 3, new Vector2(13.540625f, 2.390625f), 10, this));
			bases.add(new Tower(0, 2, (byte) 2, new Vector2(13.465625f, 4.965626f), 10, this));
			break;
		case 203:
			unionGroups.add(new ArrayList<Integer>());
			unionGroups.get(0).add(new Integer(0));
			unionGroups.get(0).add(new Integer(1));
			unionGroups.add(new ArrayList<Integer>());
			unionGroups.get(1).add(new Integer(2));
			unionGroups.get(1).add(new Integer(3));
			bases.add(new Tower(0, 2, (byte) 0, new Vector2(1.178125f, 5.628125f), 20, this));
			bases.add(new Tower(0, 0, (byte) 2, new Vector2(9.834375f, 0.921875f), 10, this));
			bases.add(new Tower(0, 2, (byte) 4, new Vector2(7.140625f, 5.903126f), 20, this));
			bases.add(new Tower(1, 1, (byte) 4, new Vector2(9.443749f, 4.59375f), 15, this));
			bases.add(new Tower(2, 0, (byte) 4, new Vector2(10.99375f, 2.934375f), 10, this));
			bases.add(new Tower(0, 1, (byte) 3, new Vector2(13.884375f, 0.64375f), 15, this));
			bases.add(new Tower(0, 2, (byte) 1, new Vector2(11.565625f, 5.640625f), 20, this));
			bases.add(new Tower(2, 0, (byte) 1, new Vector2(13.018749f, 4.534375f), 10, this));
			bases.add(new Tower(0, 2, (byte) 2, new Vector2(7.140625f, 3.340626f), 20, this));
			bases.add(new Tower(0, 2, (byte) 1, new Vector2(13.903125f, 5.553125f), 10, this));
			bases.add(new Tower(0, 1, (byte) 2, new Vector2(11.509375f, 0.71875f), 15, this));
			bases.add(new Tower(0, 0, (byte) 3, new Vector2(7.896875f, 0.809375f), 10, this));
			bases.add(new Tower(2, 0, (byte) 4, new Vector2(3.86875f, 6.021875f), 10, this));
			bases.add(new Tower(2, 0, (byte) 4, new Vector2(5.35625f, 5.984375f), 10, this));
			bases.add(new Tower(2, 0, (byte) 4, new Vector2(3.81875f, 4.284375f), 10, this));
			bases.add(new Tower(2, 0, (byte) 4, new Vector2(5.24375f, 4.296875f), 10, this));
			bases.add(new Tower(2, 0, (byte) 4, new Vector2(1.41875f, 4.246875f), 10, this));
			break;
		case 204:
			unionGroups.add(new ArrayList<Integer>());
			unionGroups.get(0).add(new Integer(0));
			unionGroups.get(0).add(new Integer(1));
			unionGroups.add(new ArrayList<Integer>());
			unionGroups.get(1).add(new Integer(2));
			unionGroups.get(1).add(new Integer(3));
			bases.add(new Tower(0, 2, (byte) 0, new Vector2(6.503125f, 3.640625f), 20, this));
			bases.add(new Tower(0, 2, (byte) 4, new Vector2(6.442668f, 6.018155f), 20, this));
			bases.add(new Tower(0, 2, (byte) 1, new Vector2(0.915625f, 6.028125f), 20, this));
			bases.add(new Tower(1, 0, (byte) 3, new Vector2(6.35625f, 1.59375f), 10, this));
			bases.add(new Tower(1, 0, (byte) 3, new Vector2(6.29375f, 0.31875f), 10, this));
			bases.add(new Tower(1, 0, (byte) 3, new Vector2(7.53125f, 0.31875f), 10, this));
			bases.add(new Tower(1, 0, (byte) 3, new Vector2(8.73125f, 1.61875f), 10, this));
			bases.add(new Tower(1, 0, (byte) 3, new Vector2(8.70625f, 0.31875f), 10, this));
			bases.add(new Tower(1, 0, (byte) 3, new Vector2(5.09375f, 1.58125f), 10, this));
			bases.add(new Tower(1, 0, (byte) 3, new Vector2(5.06875f, 0.30625f), 10, this));
			bases.add(new Tower(0, 2, (byte) 1, new Vector2(0.653125f, 0.978125f), 20, this));
			bases.add(new Tower(0, 2, (byte) 2, new Vector2(12.328125f, 3.190625f), 10, this));
			bases.add(new Tower(0, 1, (byte) 2, new Vector2(10.271875f, 3.25625f), 10, this));
			bases.add(new Tower(0, 2, (byte) 2, new Vector2(10.328125f, 5.303125f), 10, this));
			bases.add(new Tower(0, 2, (byte) 2, new Vector2(12.303125f, 5.340626f), 10, this));
			bases.add(new Tower(0, 2, (byte) 3, new Vector2(14.365625f, 0.465625f), 10, this));
			bases.add(new Tower(2, 0, (byte) 1, new Vector2(3.14375f, 6.721876f), 10, this));
			bases.add(new Tower(2, 0, (byte) 1, new Vector2(3.03125f, 4.509375f), 10, this));
			bases.add(new Tower(2, 0, (byte) 1, new Vector2(1.06875f, 4.471875f), 10, this));
			bases.add(new Tower(2, 0, (byte) 1, new Vector2(3.03125f, 2.696875f), 10, this));
			bases.add(new Tower(2, 0, (byte) 1, new Vector2(2.98125f, 0.834375f), 10, this));
			bases.add(new Tower(1, 0, (byte) 3, new Vector2(7.51875f, 1.60625f), 10, this));
			break;
		case 205:
			unionGroups.add(new ArrayList<Integer>());
			unionGroups.get(0).add(new Integer(0));
			unionGroups.get(0).add(new Integer(1));
			unionGroups.add(new ArrayList<Integer>());
			unionGroups.get(1).add(new Integer(2));
			unionGroups.get(1).add(new Integer(3));
			bases.add(new Tower(0, 1, (byte) 3, new Vector2(14.009375f, 0.63125f), 15, this));
			bases.add(new Tower(0, 0, (byte) 1, new Vector2(14.161905f, 6.595903f), 15, this));
			bases.add(new Tower(0, 1, (byte) 2, new Vector2(0.821875f, 6.006251f), 10, this));
			bases.add(new Tower(0, 0, (byte) 0, new Vector2(0.771875f, 0.871875f), 10, this));
			bases.add(new Tower(0, 0, (byte) 4, new Vector2(6.359375f, 2.559375f), 20, this));
			bases.add(new Tower(0, 0, (byte) 4, new Vector2(8.159375f, 2.521875f), 20, this));
			bases.add(new Tower(0, 0, (byte) 4, new Vector2(8.121875f, 4.496876f), 20, this));
			bases.add(new Tower(0, 0, (byte) 4, new Vector2(6.409375f, 4.459376f), 20, this));
			bases.add(new Tower(2, 2, (byte) 4, new Vector2(9.581249f, 3.809375f), 10, this));
			bases.add(new Tower(2, 2, (byte) 4, new Vector2(5.16875f, 3.821875f), 10, this));
			bases.add(new Tower(1, 0, (byte) 4, new Vector2(12.006249f, 3.918751f), 10, this));
			bases.add(new Tower(1, 0, (byte) 4, new Vector2(2.88125f, 3.90625f), 10, this));
			bases.add(new Tower(1, 0, (byte) 3, new Vector2(12.04375f, 1.10625f), 10, this));
			bases.add(new Tower(1, 0, (byte) 2, new Vector2(2.88125f, 6.418751f), 10, this));
			bases.add(new Tower(1, 0, (byte) 3, new Vector2(13.83125f, 3.89375f), 10, this));
			break;
		case 206:
			unionGroups.add(new ArrayList<Integer>());
			unionGroups.get(0).add(new Integer(0));
			unionGroups.get(0).add(new Integer(1));
			unionGroups.add(new ArrayList<Integer>());
			unionGroups.get(1).add(new Integer(2));
			unionGroups.get(1).add(new Integer(3));
			bases.add(new Tower(0, 2, (byte) 3, new Vector2(13.390625f, 0.965625f), 20, this));
			bases.add(new Tower(0, 0, (byte) 0, new Vector2(0.946875f, 0.859375f), 10, this));
			bases.add(new Tower(0, 0, (byte) 4, new Vector2(8.134375f, 0.584375f), 20, this));
			bases.add(new Tower(0, 0, (byte) 4, new Vector2(8.159375f, 2.521875f), 20, this));
			bases.add(new Tower(0, 0, (byte) 4, new Vector2(8.121875f, 4.496876f), 20, this));
			bases.add(new Tower(0, 0, (byte) 4, new Vector2(8.209375f, 6.346876f), 20, this));
			bases.add(new Tower(2, 2, (byte) 4, new Vector2(6.75625f, 6.721876f), 10, this));
			bases.add(new Tower(1, 0, (byte) 4, new Vector2(11.95625f, 2.90625f), 10, this));
			bases.add(new Tower(1, 0, (byte) 4, new Vector2(11.93125f, 4.643751f), 10, this));
			bases.add(new Tower(0, 0, (byte) 1, new Vector2(0.915625f, 6.137501f), 10, this));
			bases.add(new Tower(0, 2, (byte) 2, new Vector2(13.528125f, 5.528126f), 20, this));
			bases.add(new Tower(2, 0, (byte) 4, new Vector2(5.43125f, 6.696875f), 10, this));
			bases.add(new Tower(2, 0, (byte) 4, new Vector2(5.41875f, 4.959376f), 10, this));
			bases.add(new Tower(2, 0, (byte) 4, new Vector2(6.79375f, 4.971875f), 10, this));
			bases.add(new Tower(2, 0, (byte) 4, new Vector2(5.21875f, 1.034375f), 10, this));
			bases.add(new Tower(2, 0, (byte) 4, new Vector2(6.63125f, 1.096875f), 10, this));
			bases.add(new Tower(2, 0, (byte) 4, new Vector2(6.66875f, 2.921875f), 10, this));
			bases.add(new Tower(2, 0, (byte) 4, new Vector2(5.25625f, 2.959375f), 10, this));
			bases.add(new Tower(0, 0, (byte) 4, new Vector2(1.009375f, 3.609375f), 10, this));
			bases.add(new Tower(1, 0, (byte) 4, new Vector2(10.34375f, 4.656251f), 10, this));
			bases.add(new Tower(1, 0, (byte) 4, new Vector2(10.29375f, 2.89375f), 10, this));
			break;
		case 207:
			unionGroups.add(new ArrayList<Integer>());
			unionGroups.get(0).add(new Integer(0));
			unionGroups.get(0).add(new Integer(1));
			unionGroups.add(new ArrayList<Integer>());
			unionGroups.get(1).add(new Integer(2));
			unionGroups.get(1).add(new Integer(3));
			bases.add(new Tower(0, 2, (byte) 0, new Vector2(0.965625f, 2.028125f), 25, this));
			bases.add(new Tower(0, 2, (byte) 4, new Vector2(7.690625f, 5.528126f), 25, this));
			bases.add(new Tower(0, 0, (byte) 2, new Vector2(13.384375f, 5.946876f), 10, this));
			bases.add(new Tower(2, 0, (byte) 2, new Vector2(11.956249f, 6.434376f), 10, this));
			bases.add(new Tower(0, 2, (byte) 1, new Vector2(1.028125f, 5.665625f), 25, this));
			bases.add(new Tower(0, 0, (byte) 2, new Vector2(13.484375f, 4.134376f), 10, this));
			bases.add(new Tower(0, 0, (byte) 3, new Vector2(13.534375f, 2.184375f), 10, this));
			bases.add(new Tower(0, 0, (byte) 3, new Vector2(13.496875f, 0.184375f), 10, this));
			bases.add(new Tower(2, 0, (byte) 3, new Vector2(10.506249f, 6.434376f), 10, this));
			bases.add(new Tower(2, 0, (byte) 3, new Vector2(10.518749f, 4.921875f), 10, this));
			bases.add(new Tower(2, 0, (byte) 2, new Vector2(11.956249f, 4.921875f), 10, this));
			bases.add(new Tower(2, 0, (byte) 2, new Vector2(11.956249f, 3.421875f), 10, this));
			bases.add(new Tower(2, 0, (byte) 2, new Vector2(11.99375f, 1.809375f), 10, this));
			bases.add(new Tower(2, 0, (byte) 2, new Vector2(12.018749f, 0.209375f), 10, this));
			bases.add(new Tower(2, 0, (byte) 3, new Vector2(10.53125f, 3.396875f), 10, this));
			bases.add(new Tower(2, 0, (byte) 3, new Vector2(10.53125f, 1.734375f), 10, this));
			bases.add(new Tower(2, 0, (byte) 3, new Vector2(10.54375f, 0.221875f), 10, this));
			bases.add(new Tower(0, 2, (byte) 4, new Vector2(7.678125f, 2.115625f), 25, this));
			break;
		case 208:
			unionGroups.add(new ArrayList<Integer>());
			unionGroups.get(0).add(new Integer(0));
			unionGroups.get(0).add(new Integer(1));
			unionGroups.add(new ArrayList<Integer>());
			unionGroups.get(1).add(new Integer(2));
			unionGroups.get(1).add(new Integer(3));
			bases.add(new Tower(0, 2, (byte) 3, new Vector2(0.965625f, 2.028125f), 25, this));
			bases.add(new Tower(0, 2, (byte) 4, new Vector2(7.690625f, 5.528126f), 25, this));
			bases.add(new Tower(0, 0, (byte) 1, new Vector2(13.421875f, 6.109376f), 10, this));
			bases.add(new Tower(2, 0, (byte) 2, new Vector2(11.956249f, 6.434376f), 10, this));
			bases.add(new Tower(0, 2, (byte) 2, new Vector2(1.028125f, 5.665625f), 25, this));
			bases.add(new Tower(0, 0, (byte) 1, new Vector2(13.484375f, 4.134376f), 10, this));
			bases.add(new Tower(0, 0, (byte) 0, new Vector2(13.534375f, 2.184375f), 10, this));
			bases.add(new Tower(0, 0, (byte) 0, new Vector2(13.496875f, 0.184375f), 10, this));
			bases.add(new Tower(2, 0, (byte) 3, new Vector2(10.506249f, 6.434376f), 10, this));
			bases.add(new Tower(2, 0, (byte) 3, new Vector2(10.518749f, 4.921875f), 10, this));
			bases.add(new Tower(2, 0, (byte) 2, new Vector2(11.956249f, 4.921875f), 10, this));
			bases.add(new Tower(2, 0, (byte) 2, new Vector2(11.956249f, 3.421875f), 10, this));
			bases.add(new Tower(2, 0, (byte) 2, new Vector2(11.99375f, 1.809375f), 10, this));
			bases.add(new Tower(2, 0, (byte) 2, new Vector2(12.018749f, 0.209375f), 10, this));
			bases.add(new Tower(2, 0, (byte) 3, new Vector2(10.53125f, 3.396875f), 10, this));
			bases.add(new Tower(2, 0, (byte) 3, new Vector2(10.53125f, 1.734375f), 10, this));
			bases.add(new Tower(2, 0, (byte) 3, new Vector2(10.54375f, 0.221875f), 10, this));
			bases.add(new Tower(0, 2, (byte) 4, new Vector2(7.678125f, 2.115625f), 25, this));
			break;
		case 209:
			unionGroups.add(new ArrayList<Integer>());
			unionGroups.get(0).add(new Integer(0));
			unionGroups.get(0).add(new Integer(1));
			unionGroups.add(new ArrayList<Integer>());
			unionGroups.get(1).add(new Integer(2));
			unionGroups.get(1).add(new Integer(3));
			bases.add(new Tower(0, 2, (byte) 3, new Vector2(0.878125f, 0.765625f), 25, this));
			bases.add(new Tower(0, 0, (byte) 1, new Vector2(13.421875f, 5.321876f), 10, this));
			bases.add(new Tower(2, 0, (byte) 2, new Vector2(7.84375f, 6.346876f), 10, this));
			bases.add(new Tower(0, 2, (byte) 2, new Vector2(13.665625f, 0.440625f), 25, this));
			bases.add(new Tower(0, 0, (byte) 1, new Vector2(11.571875f, 5.384376f), 10, this));
			bases.add(new Tower(0, 0, (byte) 0, new Vector2(0.796875f, 5.871876f), 10, this));
			bases.add(new Tower(0, 0, (byte) 0, new Vector2(0.934375f, 3.396875f), 10, this));
			bases.add(new Tower(2, 0, (byte) 3, new Vector2(6.56875f, 6.334375f), 10, this));
			bases.add(new Tower(2, 0, (byte) 3, new Vector2(7.85625f, 4.896875f), 10, this));
			bases.add(new Tower(2, 0, (byte) 2, new Vector2(6.59375f, 4.921875f), 10, this));
			bases.add(new Tower(2, 0, (byte) 2, new Vector2(7.88125f, 3.371875f), 10, this));
			bases.add(new Tower(2, 0, (byte) 2, new Vector2(6.54375f, 1.884375f), 10, this));
			bases.add(new Tower(2, 0, (byte) 2, new Vector2(7.91875f, 0.346875f), 10, this));
			bases.add(new Tower(2, 0, (byte) 3, new Vector2(6.56875f, 3.396875f), 10, this));
			bases.add(new Tower(2, 0, (byte) 3, new Vector2(7.85625f, 1.871875f), 10, this));
			bases.add(new Tower(2, 0, (byte) 3, new Vector2(6.53125f, 0.359375f), 10, this));
			bases.add(new Tower(1, 0, (byte) 4, new Vector2(9.28125f, 6.368751f), 10, this));
			bases.add(new Tower(1, 0, (byte) 4, new Vector2(9.28125f, 5.018751f), 10, this));
			bases.add(new Tower(1, 0, (byte) 4, new Vector2(9.29375f, 3.46875f), 10, this));
			bases.add(new Tower(1, 0, (byte) 4, new Vector2(9.29375f, 1.91875f), 10, this));
			bases.add(new Tower(1, 0, (byte) 4, new Vector2(9.28125f, 0.43125f), 10, this));
			bases.add(new Tower(0, 0, (byte) 2, new Vector2(11.434375f, 0.709375f), 20, this));
			bases.add(new Tower(0, 0, (byte) 3, new Vector2(3.396875f, 0.884375f), 20, this));
			break;
		case 210:
			unionGroups.add(new ArrayList<Integer>());
			unionGroups.get(0).add(new Integer(0));
			unionGroups.get(0).add(new Integer(1));
			unionGroups.add(new ArrayList<Integer>());
			unionGroups.get(1).add(new Integer(2));
			unionGroups.get(1).add(new Integer(3));
			bases.add(new Tower(0, 2, (byte) 2, new Vector2(0.565625f, 5.378126f), 25, this));
			bases.add(new Tower(0, 0, (byte) 4, new Vector2(13.209375f, 5.071876f), 10, this));
			bases.add(new Tower(0, 2, (byte) 3, new Vector2(13.203125f, 0.615625f), 25, this));
			bases.add(new Tower(0, 0, (byte) 1, new Vector2(9.171875f, 1.946875f), 10, this));
			bases.add(new Tower(0, 0, (byte) 0, new Vector2(6.321875f, 4.571876f), 10, this));
			bases.add(new Tower(0, 0, (byte) 4, new Vector2(13.234375f, 3.059375f), 10, this));
			bases.add(new Tower(0, 0, (byte) 4, new Vector2(7.671875f, 1.859375f), 10, this));
			bases.add(new Tower(0, 0, (byte) 4, new Vector2(7.734375f, 4.509376f), 10, this));
			bases.add(new Tower(2, 2, (byte) 4, new Vector2(7.84375f, 6.346876f), 20, this));
			bases.add(new Tower(2, 2, (byte) 4, new Vector2(6.56875f, 6.334375f), 20, this));
			bases.add(new Tower(2, 2, (byte) 4, new Vector2(9.23125f, 6.309376f), 20, this));
			bases.add(new Tower(2, 2, (byte) 4, new Vector2(6.53125f, 0.359375f), 20, this));
			bases.add(new Tower(2, 2, (byte) 4, new Vector2(7.91875f, 0.346875f), 20, this));
			bases.add(new Tower(2, 2, (byte) 4, new Vector2(9.23125f, 0.371875f), 20, this));
			bases.add(new Tower(0, 0, (byte) 0, new Vector2(9.246875f, 4.421876f), 10, this));
			bases.add(new Tower(0, 0, (byte) 1, new Vector2(6.159375f, 1.934375f), 10, this));
			bases.add(new Tower(0, 0, (byte) 4, new Vector2(0.696875f, 3.021875f), 10, this));
			bases.add(new Tower(0, 0, (byte) 4, new Vector2(0.809375f, 0.521875f), 10, this));
			break;
		case 211:
			// Layout 211 and layouts 300 to 311 group teams 1, 2 and 3, leaving team 0 alone
			// against them.
			unionGroups.add(new ArrayList<Integer>());
			unionGroups.get(0).add(new Integer(1));
			unionGroups.get(0).add(new Integer(2));
			unionGroups.get(0).add(new Integer(3));
			bases.add(new Tower(0, 1, (byte) 3, new Vector2(0.921875f, 5.356251f), 10, this));
			bases.add(new Tower(0, 2, (byte) 1, new Vector2(12.978125f, 4.840625f), 15, this));
			bases.add(new Tower(0, 2, (byte) 2, new Vector2(0.953125f, 1.165625f), 20, this));
			bases.add(new Tower(0, 0, (byte) 4, new Vector2(7.246875f, 4.734375f), 10, this));
			bases.add(new Tower(0, 0, (byte) 4, new Vector2(7.296875f, 2.546875f), 10, this));
			bases.add(new Tower(0, 0, (byte) 0, new Vector2(13.271875f, 0.796875f), 10, this));
			break;
		case 300:
			unionGroups.add(new ArrayList<Integer>());
			unionGroups.get(0).add(new Integer(1));
			unionGroups.get(0).add(new Integer(2));
			unionGroups.get(0).add(new Integer(3));
			bases.add(new Tower(0, 1, (byte) 3, new Vector2(0.871875f, 4.081251f), 20, this));
			bases.add(new Tower(0, 2, (byte) 1, new Vector2(6.953125f, 4.890625f), 15, this));
			bases.add(new Tower(0, 0, (byte) 4, new Vector2(9.371875f, 4.971876f), 10, this));
			bases.add(new Tower(0, 0, (byte) 4, new Vector2(7.296875f, 2.546875f), 10, this));
			bases.add(new Tower(0, 0, (byte) 0, new Vector2(9.371875f, 2.671875f), 10, this));
			bases.add(new Tower(1, 0, (byte) 4, new Vector2(3.48125f, 5.893751f), 10, this));
			bases.add(new Tower(0, 1, (byte) 2, new Vector2(13.246875f, 4.831251f), 20, this));
			bases.add(new Tower(1, 0, (byte) 4, new Vector2(3.45625f, 4.331251f), 10, this));
			bases.add(new Tower(1, 0, (byte) 4, new Vector2(3.46875f, 2.81875f), 10, this));
			bases.add(new Tower(2, 0, (byte) 2, new Vector2(11.581249f, 5.234375f), 10, this));
			bases.add(new Tower(0, 0, (byte) 4, new Vector2(0.971875f, 2.046875f), 10, this));
			bases.add(new Tower(1, 0, (byte) 2, new Vector2(11.65625f, 3.05625f), 10, this));
			bases.add(new Tower(1, 0, (byte) 1, new Vector2(5.16875f, 5.381251f), 10, this));
			break;
		case 301:
			unionGroups.add(new ArrayList<Integer>());
			unionGroups.get(0).add(new Integer(1));
			unionGroups.get(0).add(new Integer(2));
			unionGroups.get(0).add(new Integer(3));
			bases.add(new Tower(0, 1, (byte) 3, new Vector2(0.921875f, 5.356251f), 20, this));
			bases.add(new Tower(0, 2, (byte) 1, new Vector2(12.403125f, 5.040625f), 30, this));
			bases.add(new Tower(0, 2, (byte) 2, new Vector2(0.953125f, 1.165625f), 20, this));
			bases.add(new Tower(0, 0, (byte) 4, new Vector2(4.446875f, 5.009376f), 10, this));
			bases.add(new Tower(0, 0, (byte) 4, new Vector2(4.484375f, 2.296875f), 10, this));
			bases.add(new Tower(0, 0, (byte) 0, new Vector2(13.496875f, 0.396875f), 10, this));
			bases.add(new Tower(2, 0, (byte) 0, new Vector2(11.66875f, 0.646875f), 10, this));
			bases.add(new Tower(2, 0, (byte) 0, new Vector2(11.631249f, 2.621875f), 10, this));
			bases.add(new Tower(2, 0, (byte) 0, new Vector2(13.756249f, 2.546875f), 10, this));
			bases.add(new Tower(1, 0, (byte) 1, new Vector2(10.84375f, 5.44375f), 10, this));
			bases.add(new Tower(1, 0, (byte) 1, new Vector2(14.34375f, 5.418751f), 10, this));
			bases.add(new Tower(2, 0, (byte) 4, new Vector2(1.20625f, 3.609375f), 10, this));
			bases.add(new Tower(2, 0, (byte) 4, new Vector2(3.24375f, 3.596875f), 10, this));
			bases.add(new Tower(0, 0, (byte) 4, new Vector2(6.084375f, 3.609375f), 10, this));
			break;
		case 302:
			unionGroups.add(new ArrayList<Integer>());
			unionGroups.get(0).add(new Integer(1));
			unionGroups.get(0).add(new Integer(2));
			unionGroups.get(0).add(new Integer(3));
			bases.add(new Tower(0, 1, (byte) 3, new Vector2(0.634375f, 5.843751f), 30, this));
			bases.add(new Tower(0, 0, (byte) 3, new Vector2(2.846875f, 5.846875f), 10, this));
			bases.add(new Tower(0, 0, (byte) 3, new Vector2(0.746875f, 3.746876f), 10, this));
			bases.add(new Tower(0, 0, (byte) 0, new Vector2(13.496875f, 0.396875f), 10, this));
			bases.add(new Tower(2, 0, (byte) 0, new Vector2(11.66875f, 0.646875f), 10, this));
			bases.add(new Tower(2, 0, (byte) 0, new Vector2(11.631249f, 2.621875f), 10, this));
			bases.add(new Tower(2, 0, (byte) 0, new Vector2(13.756249f, 2.546875f), 10, this));
			bases.add(new Tower(0, 0, (byte) 1, new Vector2(13.334375f, 6.234376f), 10, this));
			bases.add(new Tower(2, 0, (byte) 1, new Vector2(13.71875f, 4.509375f), 10, this));
			bases.add(new Tower(2, 0, (byte) 1, new Vector2(11.506249f, 6.296875f), 10, this));
			bases.add(new Tower(2, 0, (byte) 1, new Vector2(11.581249f, 4.559376f), 10, this));
			bases.add(new Tower(0, 2, (byte) 2, new Vector2(0.665625f, 0.715625f), 20, this));
			bases.add(new Tower(0, 0, (byte) 3, new Vector2(2.971875f, 3.846875f), 10, this));
			bases.add(new Tower(1, 0, (byte) 2, new Vector2(0.96875f, 2.58125f), 10, this));
			bases.add(new Tower(1, 0, (byte) 2, new Vector2(3.28125f, 2.56875f), 10, this));
			bases.add(new Tower(1, 0, (byte) 2, new Vector2(3.25625f, 0.96875f), 10, this));
			bases.add(new Tower(0, 0, (byte) 2, new Vector2(7.346875f, 5.796875f), 5, this));
			break;
		case 303:
			unionGroups.add(new ArrayList<Integer>());
			unionGroups.get(0).add(new Integer(1));
			unionGroups.get(0).add(new Integer(2));
			unionGroups.get(0).add(new Integer(3));
			bases.add(new Tower(0, 2, (byte) 1, new Vector2(0.828125f, 3.190625f), 15, this));
			bases.add(new Tower(0, 2, (byte) 2, new Vector2(0.890625f, 1.053125f), 15, this));
			bases.add(new Tower(0, 0, (byte) 4, new Vector2(7.246875f, 4.734375f), 10, this));
			bases.add(new Tower(0, 0, (byte) 4, new Vector2(7.296875f, 2.546875f), 10, this));
			bases.add(new Tower(0, 0, (byte) 0, new Vector2(12.809375f, 4.584376f), 10, this));
			bases.add(new Tower(0, 2, (byte) 3, new Vector2(0.890625f, 5.328125f), 15, this));
			bases.add(new Tower(0, 0, (byte) 4, new Vector2(5.134375f, 4.746876f), 10, this));
			bases.add(new Tower(0, 0, (byte) 4, new Vector2(5.096875f, 2.521875f), 10, this));
			break;
		case 304:
			unionGroups.add(new ArrayList<Integer>());
			unionGroups.get(0).add(new Integer(1));
			unionGroups.get(0).add(new Integer(2));
			unionGroups.get(0).add(new Integer(3));
			bases.add(new Tower(0, 0, (byte) 4, new Vector2(4.271875f, 1.359375f), 10, this));
			bases.add(new Tower(0, 0, (byte) 4, new Vector2(0.521875f, 1.321875f), 10, this));
			bases.add(new Tower(0, 0, (byte) 0, new Vector2(13.271875f, 0.796875f), 10, this));
			bases.add(new Tower(0, 0, (byte) 1, new Vector2(3.846875f, 5.434376f), 10, this));
			bases.add(new Tower(0, 0, (byte) 3, new Vector2(0.984375f, 5.459376f), 10, this));
			bases.add(new Tower(0, 0, (byte) 2, new Vector2(2.609375f, 3.496876f), 10, this));
			bases.add(new Tower(0, 0, (byte) 4, new Vector2(8.059375f, 5.584376f), 10, this));
			bases.add(new Tower(0, 0, (byte) 4, new Vector2(8.109375f, 3.684376f), 10, this));
			bases.add(new Tower(0, 0, (byte) 4, new Vector2(8.121875f, 1.446875f), 10, this));
			bases.add(new Tower(2, 2, (byte) 3, new Vector2(6.85625f, 4.034375f), 10, this));
			bases.add(new Tower(2, 2, (byte) 1, new Vector2(7.01875f, 1.734375f), 10, this));
			bases.add(new Tower(2, 2, (byte) 2, new Vector2(6.91875f, 5.884376f), 10, this));
			bases.add(new Tower(1, 0, (byte) 1, new Vector2(1.05625f, 3.83125f), 10, this));
			bases.add(new Tower(1, 0, (byte) 2, new Vector2(2.93125f, 1.85625f), 10, this));
			bases.add(new Tower(1, 0, (byte) 3, new Vector2(4.50625f, 3.76875f), 10, this));
			break;
		case 305:
			unionGroups.add(new ArrayList<Integer>());
			unionGroups.get(0).add(new Integer(1));
			unionGroups.get(0).add(new Integer(2));
			unionGroups.get(0).add(new Integer(3));
			bases.add(new Tower(0, 0, (byte) 0, new Vector2(0.734375f, 3.871875f), 10, this));
			bases.add(new Tower(0, 0, (byte) 4, new Vector2(9.534375f, 0.796875f), 10, this));
			bases.add(new Tower(0, 0, (byte) 1, new Vector2(13.634375f, 5.596876f), 10, this));
			bases.add(new Tower(0, 0, (byte) 3, new Vector2(13.621875f, 3.296875f), 10, this));
			bases.add(new Tower(0, 0, (byte) 2, new Vector2(13.659375f, 0.746875f), 10, this));
			bases.add(new Tower(2, 2, (byte) 1, new Vector2(6.84375f, 6.696875f), 10, this));
			bases.add(new Tower(2, 2, (byte) 2, new Vector2(8.10625f, 6.684376f), 10, this));
			bases.add(new Tower(1, 0, (byte) 1, new Vector2(6.78125f, 0.23125f), 10, this));
			bases.add(new Tower(0, 0, (byte) 4, new Vector2(11.384375f, 5.659376f), 10, this));
			bases.add(new Tower(0, 0, (byte) 4, new Vector2(11.596875f, 0.796875f), 10, this));
			bases.add(new Tower(0, 0, (byte) 4, new Vector2(9.446875f, 5.709376f), 10, this));
			bases.add(new Tower(2, 0, (byte) 1, new Vector2(8.11875f, 4.871876f), 10, this));
			bases.add(new Tower(2, 0, (byte) 1, new Vector2(6.80625f, 3.109375f), 10, this));
			bases.add(new Tower(2, 0, (byte) 1, new Vector2(8.18125f, 1.696875f), 10, this));
			bases.add(new Tower(2, 0, (byte) 2, new Vector2(6.83125f, 4.821875f), 10, this));
			bases.add(new Tower(2, 0, (byte) 2, new Vector2(8.15625f, 3.159375f), 10, this));
			bases.add(new Tower(1, 0, (byte) 3, new Vector2(11.01875f, 3.70625f), 10, this));
			bases.add(new Tower(1, 0, (byte) 3, new Vector2(12.39375f, 3.71875f), 10, this));
			bases.add(new Tower(1, 0, (byte) 3, new Vector2(9.631249f, 3.78125f), 10, this));
			bases.add(new Tower(2, 0, (byte) 2, new Vector2(6.70625f, 1.809375f), 10, this));
			bases.add(new Tower(2, 0, (byte) 2, new Vector2(8.18125f, 0.209375f), 10, this));
			break;
		case 306:
			unionGroups.add(new ArrayList<Integer>());
			unionGroups.get(0).add(new Integer(1));
			unionGroups.get(0).add(new Integer(2));
			unionGroups.get(0).add(new Integer(3));
			bases.add(new Tower(0, 1, (byte) 3, new Vector2(0.921875f, 5.356251f), 15, this));
			bases.add(new Tower(0, 2, (byte) 1, new Vector2(0.778125f, 2.778126f), 15, this));
			bases.add(new Tower(0, 2, (byte) 2, new Vector2(0.815625f, 0.503125f), 15, this));
			bases.add(new Tower(0, 0, (byte) 4, new Vector2(7.309375f, 3.409375f), 10, this));
			bases.add(new Tower(0, 0, (byte) 0, new Vector2(13.271875f, 0.796875f), 10, this));
			bases.add(new Tower(1, 0, (byte) 4, new Vector2(3.43125f, 5.818751f), 10, this));
			bases.add(new Tower(1, 0, (byte) 4, new Vector2(4.71875f, 5.818751f), 10, this));
			bases.add(new Tower(1, 0, (byte) 4, new Vector2(3.43125f, 4.168751f), 10, this));
			bases.add(new Tower(1, 0, (byte) 4, new Vector2(4.70625f, 4.19375f), 10, this));
			bases.add(new Tower(1, 0, (byte) 4, new Vector2(3.45625f, 2.56875f), 10, this));
			bases.add(new Tower(1, 0, (byte) 4, new Vector2(4.71875f, 2.60625f), 10, this));
			bases.add(new Tower(1, 0, (byte) 4, new Vector2(3.45625f, 1.03125f), 10, this));
			bases.add(new Tower(1, 0, (byte) 4, new Vector2(4.74375f, 0.96875f), 10, this));
			bases.add(new Tower(2, 2, (byte) 2, new Vector2(6.09375f, 3.609375f), 20, this));
			bases.add(new Tower(2, 2, (byte) 3, new Vector2(6.03125f, 1.071875f), 10, this));
			bases.add(new Tower(2, 2, (byte) 1, new Vector2(6.01875f, 5.784375f), 10, this));
			break;
		case 307:
			unionGroups.add(new ArrayList<Integer>());
			unionGroups.get(0).add(new Integer(1));
			unionGroups.get(0).add(new Integer(2));
			unionGroups.get(0).add(new Integer(3));
			bases.add(new Tower(0, 2, (byte) 1, new Vector2(7.628125f, 0.478125f), 25, this));
			bases.add(new Tower(0, 2, (byte) 2, new Vector2(0.915625f, 1.190625f), 25, this));
			bases.add(new Tower(0, 0, (byte) 4, new Vector2(3.771875f, 2.984375f), 10, this));
			bases.add(new Tower(0, 0, (byte) 4, new Vector2(5.271875f, 4.359375f), 10, this));
			bases.add(new Tower(0, 0, (byte) 0, new Vector2(12.584375f, 4.584376f), 10, this));
			bases.add(new Tower(0, 0, (byte) 4, new Vector2(6.634375f, 2.896875f), 10, this));
			bases.add(new Tower(0, 0, (byte) 4, new Vector2(7.721875f, 4.446876f), 10, this));
			bases.add(new Tower(0, 0, (byte) 4, new Vector2(8.934375f, 3.071875f), 10, this));
			bases.add(new Tower(0, 0, (byte) 4, new Vector2(9.984375f, 4.359375f), 10, this));
			bases.add(new Tower(0, 0, (byte) 4, new Vector2(11.246875f, 2.971875f), 10, this));
			bases.add(new Tower(0, 2, (byte) 3, new Vector2(0.978125f, 5.690626f), 25, this));
			break;
		case 308:
			unionGroups.add(new ArrayList<Integer>());
			unionGroups.get(0).add(new Integer(1));
			unionGroups.get(0).add(new Integer(2));
			unionGroups.get(0).add(new Integer(3));
			bases.add(new Tower(0, 2, (byte) 1, new Vector2(3.928125f, 5.965626f), 20, this));
			bases.add(new Tower(0, 2, (byte) 2, new Vector2(3.753125f, 1.303125f), 20, this));
			bases.add(new Tower(0, 0, (byte) 4, new Vector2(1.646875f, 6.059376f), 10, this));
			bases.add(new Tower(0, 0, (byte) 4, new Vector2(1.646875f, 3.734375f), 10, this));
			bases.add(new Tower(0, 0, (byte) 0, new Vector2(12.859375f, 4.009376f), 10, this));
			bases.add(new Tower(0, 0, (byte) 4, new Vector2(1.534375f, 1.121875f), 10, this));
			bases.add(new Tower(0, 2, (byte) 3, new Vector2(3.840625f, 3.703125f), 20, this));
			bases.add(new Tower(1, 0, (byte) 3, new Vector2(8.35625f, 4.256251f), 15, this));
			bases.add(new Tower(1, 0, (byte) 1, new Vector2(8.28125f, 6.456251f), 15, this));
			bases.add(new Tower(0, 0, (byte) 1, new Vector2(5.971875f, 5.984376f), 10, this));
			bases.add(new Tower(0, 0, (byte) 3, new Vector2(5.959375f, 3.834375f), 10, this));
			bases.add(new Tower(0, 0, (byte) 2, new Vector2(5.884375f, 1.409375f), 10, this));
			bases.add(new Tower(1, 0, (byte) 2, new Vector2(8.39375f, 1.89375f), 15, this));
			bases.add(new Tower(2, 0, (byte) 0, new Vector2(11.30625f, 4.346875f), 10, this));
			break;
		case 309:
			unionGroups.add(new ArrayList<Integer>());
			unionGroups.get(0).add(new Integer(1));
			unionGroups.get(0).add(new Integer(2));
			unionGroups.get(0).add(new Integer(3));
			bases.add(new Tower(0, 0, (byte) 4, new Vector2(8.484375f, 3.821875f), 20, this));
			bases.add(new Tower(0, 0, (byte) 4, new Vector2(8.521875f, 2.096875f), 20, this));
			bases.add(new Tower(0, 0, (byte) 0, new Vector2(0.796875f, 3.559376f), 10, this));
			bases.add(new Tower(2, 2, (byte) 4, new Vector2(10.143749f, 2.421875f), 20, this));
			bases.add(new Tower(2, 2, (byte) 4, new Vector2(10.09375f, 4.096875f), 20, this));
			bases.add(new Tower(2, 2, (byte) 4, new Vector2(9.98125f, 5.796875f), 20, this));
			bases.add(new Tower(2, 2, (byte) 4, new Vector2(8.568749f, 5.796875f), 20, this));
			bases.add(new Tower(2, 2, (byte) 4, new Vector2(10.04375f, 0.921875f), 20, this));
			bases.add(new Tower(2, 2, (byte) 4, new Vector2(8.581249f, 0.884375f), 20, this));
			bases.add(new Tower(1, 0, (byte) 4, new Vector2(3.29375f, 5.418751f), 10, this));
			bases.add(new Tower(1, 0, (byte) 4, new Vector2(3.28125f, 2.39375f), 10, this));
			bases.add(new Tower(2, 2, (byte) 4, new Vector2(7.14375f, 5.784375f), 25, this));
			bases.add(new Tower(2, 2, (byte) 4, new Vector2(7.16875f, 4.059375f), 25, this));
			bases.add(new Tower(2, 2, (byte) 4, new Vector2(7.19375f, 2.384375f), 25, this));
			bases.add(new Tower(2, 2, (byte) 4, new Vector2(7.21875f, 0.859375f), 25, this));
			bases.add(new Tower(1, 0, (byte) 4, new Vector2(11.68125f, 4.418751f), 10, this));
			bases.add(new Tower(1, 0, (byte) 4, new Vector2(11.756249f, 2.13125f), 10, this));
			bases.add(new Tower(0, 2, (byte) 1, new Vector2(13.015625f, 2.890625f), 20, this));
			bases.add(new Tower(0, 2, (byte) 2, new Vector2(13.090625f, 0.565625f), 20, this));
			bases.add(new Tower(0, 2, (byte) 3, new Vector2(13.003125f, 5.140625f), 20, this));
			break;
		case 310:
			unionGroups.add(new ArrayList<Integer>());
			unionGroups.get(0).add(new Integer(1));
			unionGroups.get(0).add(new Integer(2));
			unionGroups.get(0).add(new Integer(3));
			bases.add(new Tower(0, 0, (byte) 0, new Vector2(12.834375f, 3.559376f), 10, this));
			bases.add(new Tower(1, 0, (byte) 1, new Vector2(8.41875f, 3.93125f), 10, this));
			bases.add(new Tower(0, 1, (byte) 1, new Vector2(3.159375f, 3.456251f), 15, this));
			bases.add(new Tower(0, 2, (byte) 3, new Vector2(0.890625f, 5.328125f), 20, this));
			bases.add(new Tower(0, 2, (byte) 2, new Vector2(0.953125f, 1.165625f), 20, this));
			break;
		case 311:
			unionGroups.add(new ArrayList<Integer>());
			unionGroups.get(0).add(new Integer(1));
			unionGroups.get(0).add(new Integer(2));
			unionGroups.get(0).add(new Integer(3));
			bases.add(new Tower(0, 0, (byte) 0, new Vector2(2.084375f, 3.521875f), 5, this));
			bases.add(new Tower(1, 0, (byte) 4, new Vector2(1.19375f, 2.64375f), 20, this));
			bases.add(new Tower(1, 0, (byte) 4, new Vector2(1.28125f, 4.806251f), 20, this));
			bases.add(new Tower(1, 0, (byte) 4, new Vector2(7.18125f, 3.14375f), 30, this));
			bases.add(new Tower(1, 0, (byte) 4, new Vector2(7.15625f, 4.581251f), 30, this));
			bases.add(new Tower(0, 2, (byte) 1, new Vector2(11.778125f, 3.165625f), 25, this));
			bases.add(new Tower(0, 1, (byte) 2, new Vector2(13.284375f, 5.281251f), 20, this));
			bases.add(new Tower(0, 1, (byte) 3, new Vector2(13.534375f, 0.81875f), 20, this));
			bases.add(new Tower(0, 2, (byte) 3, new Vector2(9.903125f, 0.928125f), 25, this));
			bases.add(new Tower(0, 2, (byte) 2, new Vector2(9.965625f, 5.165626f), 25, this));
			bases.add(new Tower(1, 0, (byte) 4, new Vector2(13.73125f, 3.50625f), 10, this));
			bases.add(new Tower(1, 0, (byte) 4, new Vector2(12.08125f, 1.11875f), 10, this));
			bases.add(new Tower(1, 0, (byte) 4, new Vector2(10.16875f, 3.56875f), 10, this));
			bases.add(new Tower(1, 0, (byte) 4, new Vector2(11.90625f, 5.618751f), 10, this));
			bases.add(new Tower(2, 2, (byte) 4, new Vector2(6.39375f, 5.959376f), 35, this));
			bases.add(new Tower(2, 2, (byte) 4, new Vector2(6.36875f, 1.809375f), 35, this));
			bases.add(new Tower(2, 2, (byte) 4, new Vector2(7.84375f, 1.846875f), 35, this));
			bases.add(new Tower(2, 2, (byte) 4, new Vector2(7.79375f, 5.934375f), 35, this));
			bases.add(new Tower(1, 0, (byte) 4, new Vector2(4.31875f, 5.693751f), 10, this));
			bases.add(new Tower(1, 0, (byte) 4, new Vector2(3.35625f, 4.818751f), 20, this));
			bases.add(new Tower(1, 0, (byte) 4, new Vector2(3.45625f, 2.68125f), 20, this));
			bases.add(new Tower(1, 0, (byte) 4, new Vector2(4.45625f, 1.68125f), 10, this));
			bases.add(new Tower(1, 0, (byte) 4, new Vector2(0.20625f, 1.69375f), 10, this));
			bases.add(new Tower(1, 0, (byte) 4, new Vector2(0.25625f, 5.868751f), 10, this));
			break;
		case 1000:
			// Layouts 1000 to 1011 set no groups. Their owned bases belong to teams 1 and 2, and
			// the rest belong to team 4.
			bases.add(new Tower(0, 0, (byte) 2, new Vector2(4.584375f, 3.884375f), 10, this));
			bases.add(new Tower(1, 0, (byte) 4, new Vector2(7.74375f, 1.01875f), 10, this));
			bases.add(new Tower(1, 0, (byte) 4, new Vector2(13.48125f, 0.95625f), 10, this));
			bases.add(new Tower(0, 0, (byte) 1, new Vector2(10.371875f, 3.946876f), 10, this));
			bases.add(new Tower(0, 0, (byte) 4, new Vector2(12.121875f, 5.296876f), 10, this));
			bases.add(new Tower(0, 0, (byte) 4, new Vector2(2.559375f, 5.609375f), 10, this));
			bases.add(new Tower(1, 0, (byte) 4, new Vector2(1.58125f, 1.06875f), 10, this));
			bases.add(new Tower(1, 0, (byte) 4, new Vector2(7.693749f, 6.44375f), 10, this));
			bases.add(new Tower(0, 0, (byte) 4, new Vector2(2.584375f, 2.434375f), 10, this));
			bases.add(new Tower(0, 0, (byte) 4, new Vector2(12.146875f, 2.246875f), 10, this));
			bases.add(new Tower(2, 2, (byte) 4, new Vector2(7.68125f, 4.021875f), 25, this));
			break;
		case 1001:
			bases.add(new Tower(0, 0, (byte) 2, new Vector2(2.496875f, 3.234375f), 10, this));
			bases.add(new Tower(1, 0, (byte) 4, new Vector2(12.006249f, 0.61875f), 10, this));
			bases.add(new Tower(1, 0, (byte) 4, new Vector2(13.18125f, 0.63125f), 5, this));
			bases.add(new Tower(0, 0, (byte) 1, new Vector2(12.296875f, 3.184375f), 10, this));
			bases.add(new Tower(0, 0, (byte) 4, new Vector2(11.371875f, 5.771876f), 10, this));
			bases.add(new Tower(0, 0, (byte) 4, new Vector2(1.434375f, 5.734376f), 10, this));
			bases.add(new Tower(0, 1, (byte) 4, new Vector2(7.459375f, 4.56875f), 10, this));
			bases.add(new Tower(1, 0, (byte) 4, new Vector2(1.99375f, 0.70625f), 5, this));
			bases.add(new Tower(1, 0, (byte) 4, new Vector2(3.44375f, 0.69375f), 10, this));
			bases.add(new Tower(0, 0, (byte) 4, new Vector2(3.434375f, 5.721876f), 10, this));
			bases.add(new Tower(0, 0, (byte) 4, new Vector2(13.084375f, 5.721876f), 10, this));
			bases.add(new Tower(2, 1, (byte) 4, new Vector2(7.80625f, 3.396875f), 20, this));
			break;
		case 1002:
			bases.add(new Tower(0, 0, (byte) 1, new Vector2(1.173534f, 3.355725f), 10, this));
			bases.add(new Tower(0, 0, (byte) 4, new Vector2(2.952295f, 5.06369f), 10, this));
			bases.add(new Tower(0, 0, (byte) 4, new Vector2(2.996543f, 1.338026f), 10, this));
			bases.add(new Tower(0, 0, (byte) 2, new Vector2(13.155835f, 3.603513f), 10, this));
			bases.add(new Tower(0, 0, (byte) 4, new Vector2(11.589463f, 5.161035f), 10, this));
			bases.add(new Tower(0, 0, (byte) 4, new Vector2(11.686809f, 1.939796f), 10, this));
			bases.add(new Tower(1, 0, (byte) 4, new Vector2(14.41875f, 1.61875f), 7, this));
			bases.add(new Tower(1, 0, (byte) 4, new Vector2(14.455808f, 5.917534f), 10, this));
			bases.add(new Tower(1, 0, (byte) 4, new Vector2(0.659347f, 1.554702f), 10, this));
			bases.add(new Tower(1, 0, (byte) 4, new Vector2(0.730144f, 6.085676f), 7, this));
			bases.add(new Tower(2, 1, (byte) 4, new Vector2(7.901383f, 2.513026f), 10, this));
			bases.add(new Tower(2, 1, (byte) 4, new Vector2(7.910232f, 4.902407f), 10, this));
			break;
		case 1003:
			bases.add(new Tower(1, 0, (byte) 4, new Vector2(7.721294f, 3.882135f), 10, this));
			bases.add(new Tower(1, 0, (byte) 4, new Vector2(13.41875f, 3.71875f), 10, this));
			bases.add(new Tower(1, 0, (byte) 4, new Vector2(1.19375f, 3.76875f), 10, this));
			bases.add(new Tower(2, 0, (byte) 2, new Vector2(5.820401f, 3.757724f), 7, this));
			bases.add(new Tower(2, 0, (byte) 1, new Vector2(9.55625f, 3.696722f), 7, this));
			bases.add(new Tower(0, 0, (byte) 1, new Vector2(0.880847f, 6.02479f), 10, this));
			bases.add(new Tower(0, 0, (byte) 4, new Vector2(3.776553f, 3.472642f), 10, this));
			bases.add(new Tower(0, 0, (byte) 4, new Vector2(0.905387f, 0.846875f), 7, this));
			bases.add(new Tower(0, 0, (byte) 4, new Vector2(11.150786f, 3.472642f), 10, this));
			bases.add(new Tower(0, 0, (byte) 2, new Vector2(13.163055f, 0.613746f), 10, this));
			bases.add(new Tower(0, 0, (byte) 4, new Vector2(13.064896f, 5.853012f), 7, this));
			bases.add(new Tower(0, 0, (byte) 4, new Vector2(7.334835f, 0.466507f), 10, this));
			break;
		case 1004:
			bases.add(new Tower(0, 0, (byte) 1, new Vector2(0.880847f, 6.02479f), 10, this));
			bases.add(new Tower(0, 0, (byte) 4, new Vector2(5.752013f, 1.374482f), 10, this));
			bases.add(new Tower(0, 0, (byte) 2, new Vector2(13.813364f, 5.853012f), 10, this));
			bases.add(new Tower(0, 0, (byte) 4, new Vector2(7.580234f, 2.380617f), 10, this));
			bases.add(new Tower(0, 0, (byte) 4, new Vector2(7.432995f, 4.932765f), 10, this));
			bases.add(new Tower(2, 0, (byte) 4, new Vector2(5.875268f, 3.856231f), 10, this));
			bases.add(new Tower(2, 0, (byte) 4, new Vector2(9.666679f, 3.782611f), 10, this));
			bases.add(new Tower(0, 0, (byte) 4, new Vector2(9.396185f, 1.288593f), 10, this));
			break;
		case 1005:
			bases.add(new Tower(0, 0, (byte) 2, new Vector2(13.534375f, 3.284375f), 10, this));
			bases.add(new Tower(0, 0, (byte) 1, new Vector2(0.946875f, 3.346875f), 10, this));
			bases.add(new Tower(0, 0, (byte) 4, new Vector2(4.446875f, 0.421875f), 15, this));
			bases.add(new Tower(0, 0, (byte) 4, new Vector2(4.546875f, 5.709376f), 10, this));
			bases.add(new Tower(0, 0, (byte) 4, new Vector2(10.721875f, 0.371875f), 10, this));
			bases.add(new Tower(0, 0, (byte) 4, new Vector2(10.759375f, 5.759375f), 15, this));
			bases.add(new Tower(2, 0, (byte) 4, new Vector2(7.61875f, 5.871876f), 15, this));
			bases.add(new Tower(2, 0, (byte) 4, new Vector2(7.63125f, 1.059375f), 15, this));
			bases.add(new Tower(2, 2, (byte) 4, new Vector2(7.69375f, 3.471875f), 10, this));
			break;
		case 1006:
			bases.add(new Tower(0, 0, (byte) 1, new Vector2(1.096875f, 6.071876f), 10, this));
			bases.add(new Tower(0, 0, (byte) 4, new Vector2(4.621875f, 4.634376f), 10, this));
			bases.add(new Tower(0, 0, (byte) 4, new Vector2(4.734375f, 2.209375f), 10, this));
			bases.add(new Tower(0, 0, (byte) 4, new Vector2(10.209375f, 4.771875f), 10, this));
			bases.add(new Tower(0, 0, (byte) 4, new Vector2(10.284375f, 2.321875f), 10, this));
			bases.add(new Tower(2, 0, (byte) 4, new Vector2(7.61875f, 3.734375f), 15, this));
			bases.add(new Tower(0, 0, (byte) 4, new Vector2(1.134375f, 0.721875f), 10, this));
			bases.add(new Tower(1, 0, (byte) 4, new Vector2(7.64375f, 0.53125f), 10, this));
			bases.add(new Tower(1, 0, (byte) 4, new Vector2(7.631249f, 6.668751f), 10, this));
			bases.add(new Tower(0, 0, (byte) 2, new Vector2(13.184375f, 0.796875f), 10, this));
			bases.add(new Tower(0, 0, (byte) 4, new Vector2(13.121875f, 5.959375f), 10, this));
			break;
		case 1007:
			bases.add(new Tower(0, 0, (byte) 1, new Vector2(0.571875f, 3.884375f), 15, this));
			bases.add(new Tower(2, 2, (byte) 4, new Vector2(7.55625f, 6.459375f), 10, this));
			bases.add(new Tower(2, 2, (byte) 4, new Vector2(7.68125f, 1.071875f), 10, this));
			bases.add(new Tower(0, 2, (byte) 4, new Vector2(7.440625f, 3.653126f), 20, this));
			bases.add(new Tower(1, 0, (byte) 4, new Vector2(4.278816f, 6.324614f), 5, this));
			bases.add(new Tower(1, 0, (byte) 4, new Vector2(10.61875f, 6.293751f), 5, this));
			bases.add(new Tower(0, 0, (byte) 4, new Vector2(4.121875f, 0.959375f), 7, this));
			bases.add(new Tower(0, 0, (byte) 4, new Vector2(10.471875f, 0.834375f), 7, this));
			bases.add(new Tower(0, 0, (byte) 2, new Vector2(13.221875f, 3.759375f), 15, this));
			break;
		case 1008:
			bases.add(new Tower(0, 0, (byte) 4, new Vector2(5.371875f, 3.721875f), 10, this));
			bases.add(new Tower(0, 0, (byte) 4, new Vector2(7.396875f, 3.734375f), 10, this));
			bases.add(new Tower(0, 0, (byte) 4, new Vector2(9.621875f, 3.721875f), 10, this));
			bases.add(new Tower(2, 0, (byte) 4, new Vector2(7.53125f, 6.234375f), 10, this));
			bases.add(new Tower(2, 0, (byte) 4, new Vector2(7.54375f, 1.634375f), 10, this));
			bases.add(new Tower(0, 0, (byte) 4, new Vector2(1.471875f, 3.684376f), 5, this));
			bases.add(new Tower(0, 0, (byte) 4, new Vector2(12.846875f, 3.771875f), 5, this));
			bases.add(new Tower(0, 0, (byte) 1, new Vector2(1.496875f, 0.809375f), 10, this));
			bases.add(new Tower(0, 0, (byte) 2, new Vector2(12.796875f, 0.946875f), 10, this));
			break;
		case 1009:
			bases.add(new Tower(2, 0, (byte) 1, new Vector2(6.55625f, 4.471875f), 20, this));
			bases.add(new Tower(2, 0, (byte) 2, new Vector2(9.068749f, 4.409375f), 20, this));
			bases.add(new Tower(0, 0, (byte) 4, new Vector2(7.496875f, 0.709375f), 10, this));
			bases.add(new Tower(0, 0, (byte) 4, new Vector2(0.996875f, 5.121876f), 10, this));
			bases.add(new Tower(0, 0, (byte) 4, new Vector2(13.359375f, 5.096876f), 10, this));
			bases.add(new Tower(0, 0, (byte) 4, new Vector2(3.471875f, 2.346875f), 15, this));
			bases.add(new Tower(0, 0, (byte) 4, new Vector2(11.671875f, 2.621875f), 15, this));
			break;
		case 1010:
			bases.add(new Tower(0, 0, (byte) 2, new Vector2(0.659375f, 5.609375f), 15, this));
			bases.add(new Tower(0, 0, (byte) 1, new Vector2(13.584375f, 5.684376f), 15, this));
			bases.add(new Tower(0, 0, (byte) 4, new Vector2(11.071875f, 4.734375f), 10, this));
			bases.add(new Tower(0, 0, (byte) 4, new Vector2(0.696875f, 0.684375f), 10, this));
			bases.add(new Tower(0, 0, (byte) 4, new Vector2(11.159375f, 1.859375f), 10, this));
			bases.add(new Tower(2, 0, (byte) 4, new Vector2(7.48125f, 6.346876f), 25, this));
			bases.add(new Tower(2, 0, (byte) 4, new Vector2(7.46875f, 0.959375f), 25, this));
			bases.add(new Tower(0, 0, (byte) 4, new Vector2(0.659375f, 3.334375f), 10, this));
			bases.add(new Tower(0, 2, (byte) 4, new Vector2(7.178125f, 3.515625f), 15, this));
			bases.add(new Tower(0, 0, (byte) 4, new Vector2(13.759375f, 0.496875f), 10, this));
			bases.add(new Tower(0, 0, (byte) 4, new Vector2(13.696875f, 3.296875f), 10, this));
			bases.add(new Tower(0, 0, (byte) 4, new Vector2(3.446875f, 4.896876f), 10, this));
			bases.add(new Tower(0, 0, (byte) 4, new Vector2(3.446875f, 2.284375f), 10, this));
			break;
		case 1011:
			bases.add(new Tower(1, 0, (byte) 4, new Vector2(7.60625f, 1.01875f), 10, this));
			bases.add(new Tower(1, 0, (byte) 4, new Vector2(11.818749f, 0.80625f), 10, this));
			bases.add(new Tower(0, 0, (byte) 1, new Vector2(13.571875f, 0.484375f), 10, this));
			bases.add(new Tower(1, 0, (byte) 4, new Vector2(7.693749f, 6.44375f), 10, this));
			bases.add(new Tower(0, 0, (byte) 4, new Vector2(9.546875f, 3.584375f), 10, this));
			bases.add(new Tower(0, 0, (byte) 2, new Vector2(0.796875f, 5.796875f), 10, this));
			bases.add(new Tower(1, 0, (byte) 4, new Vector2(3.13125f, 6.168751f), 10, this));
			bases.add(new Tower(2, 0, (byte) 4, new Vector2(2.28125f, 4.709375f), 8, this));
			bases.add(new Tower(1, 0, (byte) 4, new Vector2(0.78125f, 3.668751f), 10, this));
			bases.add(new Tower(2, 0, (byte) 4, new Vector2(12.46875f, 2.309375f), 8, this));
			bases.add(new Tower(1, 0, (byte) 4, new Vector2(13.83125f, 3.00625f), 10, this));
			bases.add(new Tower(0, 0, (byte) 4, new Vector2(5.360772f, 3.582909f), 10, this));
			break;
		case 2000:
			Random rand = new Random();
			// Gives 8 to 17 bases, since nextInt(10) yields 0 to 9.
			int baseCount = rand.nextInt(10) + 8;
			int placedCount = 0;
			boolean secondTeamPlaced = false;
			boolean firstTeamPlaced = false;

			// Random map: one base for team 0, one for team 1, then neutral bases
			for (int i = 0; i < 10000 && placedCount < baseCount; i++) {
				// x falls in [0.1, 14.4) and y in [0.1, 7.0).
				float x = (float) Math.random() * 14.3f + 0.1f;
				float y = (float) Math.random() * 6.9f + 0.1f;
				// The team 0 base comes first. bases is still empty at that point, so the first
				// try always places it.
				if (!firstTeamPlaced) {
					Rectangle borders;

					Tower base = new Tower(0, 0, (byte) 0, new Vector2(x, y),
							10, this);
					boolean overlapping = false;
					for (Tower placed : bases) {
						// Each placed base is grown by 0.075 on every side, so a new base must
						// keep at least that gap from it.
						borders = new Rectangle(placed.bounds.x - 0.15f
								/ 2, placed.bounds.y - 0.15f / 2,
								placed.bounds.width + 0.15f,
								placed.bounds.height + 0.15f);
						overlapping = CollisionUtil.overlaps(borders, base.bounds);
						if (overlapping) {
							break;
						}
					}

					if (!overlapping) {
						bases.add(base);
						placedCount++;
						firstTeamPlaced = true;
					}
				} else if (!secondTeamPlaced) {
					Rectangle borders;

					Tower base = new Tower(0, 0, (byte) 1, new Vector2(x, y),
							10, this);
					boolean overlapping = false;
					for (Tower placed : bases) {
						borders = new Rectangle(placed.bounds.x - 0.15f
								/ 2, placed.bounds.y - 0.15f / 2,
								placed.bounds.width + 0.15f,
								placed.bounds.height + 0.15f);
						overlapping = CollisionUtil.overlaps(borders, base.bounds);
						if (overlapping) {
							break;
						}
					}

					if (!overlapping) {
						bases.add(base);
						placedCount++;
						secondTeamPlaced = true;
					}
				} else {
					// Neutral bases get team 4 and a random level and type, each from 0 to 2.
					byte level = (byte) rand.nextInt(3);
					byte type = (byte) rand.nextInt(3);
					Tower base = new Tower(type, level,
							(byte) 4, new Vector2(x, y), 10, this);
					Rectangle borders;
					boolean overlapping = false;
					for (Tower placed : bases) {
						borders = new Rectangle(placed.bounds.x - 0.15f
								/ 2, placed.bounds.y - 0.15f / 2,
								placed.bounds.width + 0.15f,
								placed.bounds.height + 0.15f);
						overlapping = CollisionUtil.overlaps(borders, base.bounds);
						if (overlapping) {
							break;
						}
					}

					// A rejected position only uses up one try.
					if (!overlapping) {
						bases.add(base);
						placedCount++;
					}
				}
			}
			break;

		}
	}
}
