/*
 * Holds the player's options, upgrade levels, unlocked levels, battle modes and owned products in
 * one serializable object, and turns each upgrade level into the value the battle uses. Every
 * derived value grows linearly with its level from a fixed base, so level 0 gives the base value.
 * Instance fields are written and read back whole. readResolve marks a copy that was read back,
 * while a copy made with new keeps fromFile false. Product ownership sits in a private array that
 * only hasInAppProduct and setInAppProduct reach.
 */
package com.galbelix.planewarsplus;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;

/**
 * The player's settings and progress, saved whole by SettingsFile. Static fields are run-time
 * flags and fixed rules, and are not saved.
 */
public class Settings implements Serializable {
	/**
	 * Java serialization checks this number on reading, so changing it makes files written with
	 * the old number fail to load.
	 */
	private static final long serialVersionUID = 1L;

	/** Levels in each of the five chapters. */
	public static int[] levelsPerChapter = { 12, 12, 12, 12, 12 };
	/** Volume of the sounds. */
	public static float soundVolume = 1f;
	/** Set while a multiplayer match is looked for. */
	public static boolean searchingForMatch;
	/** Set when an interstitial is to be shown at the next menu. */
	public static boolean interstitialPending;
	/** Multiplayer battle. */
	public static boolean isMultiplayer;
	/** This device runs the authoritative multiplayer simulation. */
	public static boolean isHost;
	/** Milliseconds for which removed units are remembered in multiplayer. */
	public static long removedUnitMemoryMillis = 5000;
	public static boolean isCustomLevel;
	/** Extra touch margin around a base, in units. */
	public static float baseTouchMargin = 0.5f;
	/** Construction bonus level that unlocks the meteor. */
	public static int meteorUnlockLevel = 5;
	/** Power bonus level that unlocks the construction bonus. */
	public static int constructionBonusUnlockLevel = 5;
	/** Level id whose completion unlocks the power bonus (mission 1-9). */
	public static int powerBonusUnlockLevelId = 8;
	/** Meteor level that unlocks the zeppelin. */
	public static int superShipUnlockLevel = 5;

	public int LANGUAGE = 0;
	public boolean musicOn = true;
	public boolean showLikeDialog = true;
	public boolean showIntro = true;
	public int DEFINITION_QUALITY = 0;
	public int FILTERING = 1;
	public boolean CLOUDS_ON = true;
	public boolean SHADOWS_ON = true;
	public boolean showFPS = false;

	public int multiplayerVictories;
	public int multiplayerVictoriesOverall;
	public Calendar multiplayerVictoryDate;

	public int starsCollected;
	public int starsCollectedOverall;
	public int shipDamageLevel;
	public int shipSpeedLevel;
	public int shipGenerationSpeedBonusLevel;
	public int manaPoolLevel;
	public int meteorLevel;
	public int magicConstructionSpeedBonusLevel;
	public int magicPowerBonusLevel;
	public int superShipLevel;

	public ArrayList<Level> levelList = new ArrayList<Level>();
	public int levelSelected;
	public boolean x2IsOn;
	public boolean noMagicIsOn;
	public boolean suddenDeathIsOn;
	public boolean blindModeIsOn;
	public float procentOfShipsToAttack = 0.5f;
	public boolean multipleSelectionEnabled = true;

	public boolean showMissionScreenUpgradeHint = true;
	public boolean showMissionScreenModeHint = true;
	public boolean showedTellFriendsDialog;
	public boolean showedAdsDisableDialog;

	/** Set on settings read back from a file. */
	transient boolean fromFile;

	/**
	 * Serialization calls this on each object it reads. fromFile is transient, so it reads back
	 * false and is set to true here.
	 */
	private Object readResolve() {
		fromFile = true;
		return this;
	}

	/** Owned in-app products: 1 all_levels, 2 disable_ads. */
	private boolean[] inAppProducts = new boolean[3];

	/**
	 * product must be 0 to 2, or the array access throws; slot 0 belongs to no product.
	 */
	public boolean hasInAppProduct(int product) {
		return inAppProducts[product];
	}

	/** Only a paid answer from billing calls this. */
	public void setInAppProduct(int product, boolean owned) {
		inAppProducts[product] = owned;
	}

	public float getShipDamage() {
		// Five plus 2% per level: level 10 gives 5 × 1.2 = 6.
		return 5f * (1f + 0.02f * shipDamageLevel);
	}

	public float getShipSpeedBonus() {
		return 0.04f * shipSpeedLevel;
	}

	public float getShipSpeed() {
		// Level 5 gives a bonus of 0.2 and a speed of 1.4 × 1.2 = 1.68.
		return 1.4f * (1f + getShipSpeedBonus());
	}

	public float getShipGenerationSpeedBonus() {
		return 0.02f * shipGenerationSpeedBonusLevel;
	}

	public float getMaxMana() {
		// Pool and regeneration grow by the same 5% per level: level 4 gives 240 mana and a
		// regeneration of 2.4.
		return 200f * (1f + 0.05f * manaPoolLevel);
	}

	public float getManaRegenerationSpeed() {
		return 2f * (1f + 0.05f * manaPoolLevel);
	}

	public float getMeteorDamage() {
		// Level 5 gives 5 × 1.25 = 6.25.
		return 5f * (1f + 0.05f * meteorLevel);
	}

	public float getMagicConstructionSpeedBonus() {
		return 0.05f * magicConstructionSpeedBonusLevel;
	}

	public float getMagicPowerBonus() {
		return 0.05f * magicPowerBonusLevel;
	}

	public float getSuperShipPowerAtLevel(int level) {
		// Grows linearly with level and has no upper bound: level 2 gives 60.
		return 50f + 5f * level;
	}

	public float getSuperShipPower() {
		return getSuperShipPowerAtLevel(superShipLevel);
	}
}
