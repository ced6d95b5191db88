/*
 * Drives Battle directly with fixed time steps. Each test starts from fresh settings and a loaded
 * level whose bases and units are cleared, then places towers through base. It advances with run
 * or single update calls and checks teams, unit lists, targets and bonuses. Because settings are
 * static, every test depends on emptyBattle replacing them first.
 */
package com.galbelix.planewarsplus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Files;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/** Rules of Battle, Tower and Missile, run without a window (level files come from the class path). */
public class BattleTest {
	Battle battle;

	@BeforeClass
	public static void files() {
		Gdx.files = new Lwjgl3Files();
		GameAssets.aerialExplosionAnimation = new Animation<TextureRegion>(0.1f, new TextureRegion());
	}

	@Before
	public void emptyBattle() {
		// A new Settings undoes flags set by earlier tests, such as x2IsOn or suddenDeathIsOn.
		PlaneWarsGame.settings = new Settings();
		PlaneWarsGame.settings.CLOUDS_ON = false;
		// Battle(null) loads level levelSelected, which is 0 for fresh settings. Clearing its
		// bases and units leaves an empty field.
		battle = new Battle(null);
		battle.bases.clear();
		battle.units.clear();
	}

	/**
	 * kind comes back as the tower's team, so base(0, 1, …) gives team 1 a base. The tower is
	 * added to battle.bases, so update sees it.
	 */
	Tower base(int type, int kind, float x, float y, int units) {
		Tower tower = new Tower(type, 0, (byte) kind, new Vector2(x, y), units, battle);
		battle.bases.add(tower);
		return tower;
	}

	void run(float seconds) {
		// Fixed 0.05-second steps: run(8) makes about 160 updates, or one more if the float sum
		// falls just short of 8.
		for (float t = 0; t < seconds; t += 0.05f) {
			battle.update(0.05f);
		}
	}

	@Test
	public void everyLevelFileLoadsWithThePlayerAndAnEnemy() {
		for (int id = 0; id <= 1000; id++) {
			// Checks ids 0–11, 100–111, 200–211, 300–311, 400–411 and 1000; ids 500 to 999 are
			// skipped.
			if (id % 100 >= 12 || (id >= 500 && id < 1000)) {
				continue;
			}
			PlaneWarsGame.settings.levelSelected = id;
			Battle level = new Battle(null);
			assertTrue("level " + id, level.hasBaseOfTeam(0));
			boolean enemy = false;
			for (Tower tower : level.bases) {
				// Team 4 never counts as an enemy, and neither does any team allied with team 0.
				enemy |= tower.team != 4 && !level.isAllied(0, tower.team);
			}
			assertTrue("level " + id, enemy);
		}
	}

	@Test
	public void losingAnOwnBaseEndsTheBattleOnlyInSuddenDeath() {
		for (boolean suddenDeath : new boolean[] { false, true }) {
			emptyBattle();
			PlaneWarsGame.settings.suddenDeathIsOn = suddenDeath;
			// The attacked player base has no units and falls. The second player base, with 20
			// units, keeps team 0 in the game, so only sudden death can end it.
			Tower mine = base(0, 0, 1.5f, 1, 0);
			base(0, 0, 1.5f, 6, 20);
			Tower enemy = base(0, 1, 8, 1, 20);
			battle.aiTeam = 1;
			battle.pendingSecondAttackBases.add(enemy);
			battle.targetBase = mine;
			battle.attackRatio = 0.5f;
			run(8);
			assertEquals(1, mine.team);
			assertEquals(suddenDeath, battle.defeated);
		}
	}

	@Test
	public void radarsAndX2AddToTheEnemyStrength() {
		base(1, 1, 8, 1, 5);
		PlaneWarsGame.settings.x2IsOn = true;
		battle.update(0.05f);
		assertEquals(1.3f, battle.bonusTeam1, 0.001f);
		assertEquals(0f, battle.bonusTeam0, 0f);
	}

	@Test
	public void alliancesLoseTeamsWithoutBasesAndVanishWhenTheySeparateNoOne() {
		PlaneWarsGame.settings.levelSelected = 301;
		Battle level = new Battle(null);
		assertEquals(Arrays.asList(Arrays.asList(2, 3)), level.unionGroups);
		assertTrue(level.isAllied(2, 3) && level.isAllied(3, 2));
		assertFalse(level.isAllied(1, 2));

		base(0, 0, 1, 1, 5);
		base(0, 1, 5, 1, 5);
		base(0, 2, 9, 1, 5);
		battle.unionGroups.add(new java.util.ArrayList<Integer>(Arrays.asList(0, 3)));
		battle.unionGroups.add(new java.util.ArrayList<Integer>(Arrays.asList(1, 2)));
		// Teams 0, 1 and 2 have bases and team 3 has none. Removing 3 leaves [0] and [1, 2], and
		// pruning then drops [0], which separates no one.
		battle.removeTeamsWithoutBases();
		battle.pruneGroups();
		assertEquals(Arrays.asList(Arrays.asList(1, 2)), battle.unionGroups);
		assertFalse(battle.allTeamsShareGroup());
		battle.unionGroups.get(0).add(0);
		assertTrue("one group holds everyone", battle.allTeamsShareGroup());
	}

	@Test
	public void theAiAttacksTheNearestTargetMeasuredCentreToCentre() {
		// The two team 4 bases lie 1.6 units left and 1.4 units right of the AI base, so the right
		// one is nearer.
		Tower ai = base(0, 1, 7.36f, 3.85f, 20);
		base(0, 4, 5.76f, 3.85f, 5);
		Tower right = base(0, 4, 8.76f, 3.85f, 5);
		battle.updateBaseAttacks(1);
		assertSame(right, ai.units.get(0).target);
	}

	@Test
	public void towersTakeTheirStatsFromTypeAndLevel() {
		Tower airdrome = base(0, 0, 1, 1, 99);
		assertEquals(20, airdrome.getUnitCount());
		airdrome.upgrade();
		assertEquals(30, airdrome.capacity);
		assertEquals(1.40625f, airdrome.bounds.width, 0f);
		Tower defense = base(2, 0, 5, 1, 0);
		assertEquals(1.3375f, defense.glowWidth, 0f);
		assertEquals("the glow is taller than wide", 1.4f, defense.glowHeight, 0f);
		assertEquals(12, new Tower(2, 0, (byte) 4, new Vector2(), battle).getUnitCount());
	}

	@Test
	public void aUnitWhoseTargetBecomesAlliedTurnsBack() {
		Tower mine = base(0, 0, 1, 4, 10);
		Tower other = base(0, 1, 12, 4, 10);
		Missile unit = mine.units.get(0);
		unit.lockOn(other);
		assertFalse(mine.units.contains(unit));
		assertEquals(1, unit.state);
		run(2);
		battle.unionGroups.add(new java.util.ArrayList<Integer>(Arrays.asList(0, 1)));
		// After the alliance is rebuilt, the next update turns the unit back to its own base, and
		// five more seconds bring it home.
		battle.rebuildAlliances();
		battle.update(0.05f);
		assertSame(mine, unit.target);
		assertTrue(unit.returning);
		run(5);
		assertTrue(mine.units.contains(unit));
	}

	@Test
	public void aUnitDestroyedThisFrameNeitherTakesNorAttacksABase() {
		Tower mine = base(0, 0, 1, 1, 5);
		Tower empty = base(0, 4, 5, 4, 0);
		base(2, 1, 5, 5.5f, 0);
		Missile shot = mine.units.get(0);
		shot.lockOn(empty);
		// With progress 1 and its position at the target, the unit arrives this frame. With
		// strength 1, though, the team 1 type 2 tower beside the target shoots it down.
		shot.progress = 1;
		shot.strength = 1;
		shot.bounds.setPosition(shot.targetPosition);
		battle.update(0.05f);
		assertEquals("shot down on arrival", 4, empty.team);
		assertFalse(empty.units.contains(shot));

		emptyBattle();
		Tower enemy = base(0, 1, 8, 4, 5);
		Missile edge = new Missile(null, new Vector2(8.2f, 4.2f), true);
		battle.units.add(edge);
		Missile stronger = base(0, 2, 1, 1, 1).units.get(0);
		stronger.lockOn(base(0, 2, 1, 7, 0));
		stronger.returning = true;
		stronger.strength = 1000;
		stronger.bounds.setPosition(8.3f, 4.3f);
		battle.update(0.05f);
		// The edge unit is destroyed before it can reach the enemy base, so that base keeps its 5
		// units.
		assertFalse(battle.units.contains(edge));
		assertEquals("the super ship lost its fight first", 5, enemy.units.size());
	}

	@Test
	public void bearingsPointStraightUpAndDownToo() {
		Missile unit = base(0, 0, 1, 1, 1).units.get(0);
		// Straight up gives 0 (360 also passes, through % 360), straight down gives 180, and a
		// step of +1 in both x and y gives 315.
		assertEquals(0, unit.angleBetween(new Vector2(3, 1), new Vector2(3, 5)) % 360, 0f);
		assertEquals(180, unit.angleBetween(new Vector2(3, 5), new Vector2(3, 1)), 0f);
		assertEquals(315, unit.angleBetween(new Vector2(3, 1), new Vector2(4, 2)), 0.001f);
	}
}
