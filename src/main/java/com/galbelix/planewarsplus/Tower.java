/*
 * Models a tower belonging to a team that holds Missile units up to a capacity. The constructor
 * sets size and glow from type and level, plus capacity and spawn period for type 0, a strength
 * bonus for type 1, or firing stats for type 2, and then fills it to half capacity. upgrade and
 * downgrade swap those stats for the new level. spawnUnits, removeUnits, addUnit and refillUnits
 * keep units and battle.units in step, and capacity caps every spawn and every accepted transfer.
 */
package com.galbelix.planewarsplus;

import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;

import java.util.ArrayList;

/**
 * Stats are fixed by type and level. Each spawned Missile is listed both in units and in
 * battle.units, so removal must touch both lists.
 */
public class Tower {
	/**
	 * Shared across all towers to give each one a serial. It is a byte, so after 127 increments it
	 * wraps to -128.
	 */
	public static byte counter = 0;
	/**
	 * Per-level tuning for type 0 towers. These values are read when a tower is built, upgraded or
	 * downgraded, so changing them affects later stat changes only.
	 */
	public static int capacityLevel2 = 45;
	public static float spawnPeriodLevel2 = 1f;
	public static float widthLevel2 = 1.46875f;
	public static float heightLevel2 = 1.56875f;
	public static float glowWidthLevel2 = 1.9f;
	public static float glowHeightLevel2 = 2.0375f;
	public static int capacityLevel1 = 30;
	public static float spawnPeriodLevel1 = 1.5f;
	public static float widthLevel1 = 1.40625f;
	public static float heightLevel1 = 1.5125f;
	public static float glowWidthLevel1 = 1.83125f;
	public static float glowHeightLevel1 = 1.98125f;
	public static int capacityLevel0 = 20;
	public static float spawnPeriodLevel0 = 2f;
	public static float widthLevel0 = 1.28125f;
	public static float heightLevel0 = 1.30625f;
	public static float glowWidthLevel0 = 1.73125f;
	public static float glowHeightLevel0 = 1.76875f;
	public static float widthType1 = 0.7875f;
	public static float heightType1 = 0.8375f;
	public static float glowWidthType1 = 1.26875f;
	public static float glowHeightType1 = 1.275f;
	public static float widthType2 = 0.8875f;
	public static float heightType2 = 0.95625f;
	public static float glowWidthType2 = 1.3375f;
	public static float glowHeightType2 = 1.4f;
	
	public int level;
	public int type;
	public byte team;
	
	public Rectangle bounds;
	public float spawnTimer;
	public int capacity;
	public float spawnPeriod;
	public float glowWidth;
	public float glowHeight;
	
	/**
	 * 0.3 for type 1 and 0 for every other type.
	 */
	public final float strengthBonus;
	/**
	 * Set only for type 2 towers. Other types keep 0 for all three values.
	 */
	public float fireRadius;
	public float shotDamage;
	public float fireRate;
	
	public boolean upgrading = false;
	public ArrayList<Missile> units = new ArrayList<Missile>();
	public int spawnCount = 0;
	
	public long captureTime;
	public long lastLevelChange;
	public byte serial = ++Tower.counter;
	public float animationTime;
	public float upgradeStartTime;
	public float cooldown;
	public Missile lockedUnit;
	public float aimAngle;
	
	public Battle battle;
	
	public Tower(int type, int level, byte team, Vector2 center, Battle battle) {
		this.level = level;
		this.type = type;
		this.team = team;
		this.battle = battle;
		
		// The center is stored as the corner with zero size. Callers need setCenter after
		// construction to centre the box on that point.
		bounds = new Rectangle(center.x, center.y, 0, 0);
		spawnTimer = 0f;

		// For type 0, any level other than 0 or 1 gets the level-2 stats.
		if(type==0) {
			if(level==0) {
				capacity = capacityLevel0;
				spawnPeriod = spawnPeriodLevel0;
				bounds.width = widthLevel0;
				bounds.height = heightLevel0;
				glowWidth = glowWidthLevel0;
				glowHeight = glowHeightLevel0;
			}
			else
			if(level==1) {
				capacity = capacityLevel1;
				spawnPeriod = spawnPeriodLevel1;
				bounds.width = widthLevel1;
				bounds.height = heightLevel1;
				glowWidth = glowWidthLevel1;
				glowHeight = glowHeightLevel1;
			}
			else {
				capacity = capacityLevel2;
				spawnPeriod = spawnPeriodLevel2;
				bounds.width = widthLevel2;
				bounds.height = heightLevel2;
				glowWidth = glowWidthLevel2;
				glowHeight = glowHeightLevel2;
			}
			// strengthBonus is final, so every branch must assign it exactly once.
			strengthBonus = 0f;
		}
		else if(type==1) {
			// Type 1 ignores level: capacity 30 and spawn period 0 at every level.
			capacity = 30;
			spawnPeriod = 0f;
			strengthBonus = 0.3f;
			bounds.width = widthType1;
			bounds.height = heightType1;
			glowWidth = glowWidthType1;
			glowHeight = glowHeightType1;
		}
		else {
			spawnPeriod = 0f;
			bounds.width = widthType2;
			bounds.height = heightType2;
			glowWidth = glowWidthType2;
			glowHeight = glowHeightType2;
			strengthBonus = 0f;
			fireRadius = 2.2f;
			// Type 2 uses the same level rule: levels 0 and 1 are exact, and anything else gets
			// the level-2 values. Capacities 25, 30 and 35 give a start of 12, 15 and 17 units.
			if(level==0) {
				shotDamage = 2.4f;
				fireRate = 2.3f;
				capacity = 25;
			}
			else if(level==1) {
				shotDamage = 2.7f;
				fireRate = 2.7f;
				capacity = 30;
			}
			else {
				shotDamage = 3f;
				fireRate = 3.1f;
				capacity = 35;
			}
		}
		
		// Both branches start the tower half full by integer division, so capacity 45 spawns 22
		// units.
		if(team!=4)
		spawnUnits(capacity/2);
		else{
			spawnUnits(capacity/2);
		}
	}
	
	/**
	 * Only type 0 size, spawnPeriod and capacity and type 2 bullet stats change. glowWidth and glowHeight stay
	 * as built. Past level 2 only level and lastLevelChange move.
	 */
	public void upgrade() {
		// Lowering capacity by a level change never removes existing units. Spawns and transfers
		// are simply refused until the count drops below it.
		level++;
		if(level==1) {
			if(type==0) {
				capacity = capacityLevel1;
				spawnPeriod = spawnPeriodLevel1;
				bounds.width = widthLevel1;
				bounds.height = heightLevel1;
			}
			else if(type==2) {
				shotDamage = 2.7f;
				fireRate = 2.7f;
				capacity = 30;
			}
		}
		else if(level==2) {
			if(type==0) {
				capacity = capacityLevel2;
				spawnPeriod = spawnPeriodLevel2;
				bounds.width = widthLevel2;
				bounds.height = heightLevel2;
			}
			else if(type==2) {
				shotDamage = 3f;
				fireRate = 3.1f;
				capacity = 35;
			}
		}
		lastLevelChange = System.currentTimeMillis();
	}
	
	/**
	 * Type 1 only changes level. Below level 0, level keeps falling and no stats change.
	 */
	public void downgrade() {
		level--;
		if(level==1) {
			if(type==0) {
				capacity = capacityLevel1;
				spawnPeriod = spawnPeriodLevel1;
				bounds.width = widthLevel1;
				bounds.height = heightLevel1;
			}
			else if(type==2) {
				shotDamage = 2.7f;
				fireRate = 2.7f;
				capacity = 30;
			}
		}
		else if(level==0) {
			if(type==0) {
				capacity = capacityLevel0;
				spawnPeriod = spawnPeriodLevel0;
				bounds.width = widthLevel0;
				bounds.height = heightLevel0;
			}
			else if(type==2) {
				shotDamage = 2.4f;
				fireRate = 2.3f;
				capacity = 25;
			}
		}
	}
	
	public void setCenter(Vector2 center) {
		// This uses the current width and height, so after a level change resizes bounds, calling
		// setCenter again keeps the box centred.
		this.bounds.x = center.x-bounds.width/2;
		this.bounds.y = center.y-bounds.height/2;
	}
	
	/**
	 * The chained constructor has already spawned capacity/2 units. They are removed from the battle
	 * too, then unitCount are spawned, capped at capacity.
	 */
	public Tower(int type, int level, byte team, Vector2 center, int unitCount, Battle battle) {
		this(type, level, team, center, battle);
		removeUnits(getUnitCount());
		spawnUnits(unitCount);
	}
	
	public void spawnUnits(int unitCount) {
    	// The loop always runs unitCount times but adds only while below capacity. With capacity
    	// 20 and 18 units, spawnUnits(5) adds 2.
    	for(int i=0; i<unitCount; i++) {
    		if(getUnitCount()<capacity) {
    			Missile unit = new Missile(this);
    			units.add(unit);
    			battle.units.add(unit);
    		}
    	}
    }
	
	/**
	 * An accepted unit is not added to battle.units here. A rejected one is taken out of battle.units
	 * and keeps its old owner.
	 */
	public void addUnit(Missile unit) {
		if(getUnitCount()<capacity) {
			units.add(unit);
			unit.owner = this;
		}
		else {
			battle.units.remove(unit);
		}
	}
	
	public void removeUnits(int unitCount) {
		// Units are taken from the front and removed from the battle first. The loop stops early
		// when the tower is empty.
		for(int i=0; i<unitCount && units.size()>0; i++) {
			Missile unit = units.get(0);
			battle.removeUnit(unit);
			units.remove(unit);
		}
	}
	
	public int getUnitCount() {
		return units.size();
	}
	
	public void refillUnits(float unitCount) {
		removeUnits(getUnitCount());
    	// Replaces every unit with a new set. The float is truncated, so 7.9 gives 7, and the
    	// count is capped at capacity.
    	spawnUnits((int) unitCount);
    }
}
