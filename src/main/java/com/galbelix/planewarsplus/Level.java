/*
 * Holds one level's completion flags, one per game mode; GameScreen.recordVictory finds it by id,
 * or adds it, and sets the flag for the mode played.
 */
package com.galbelix.planewarsplus;

import java.io.Serializable;

/**
 * Progress of one level of the campaign, kept in Settings.levelList. The id is
 * chapter index * 100 + level index.
 */
public class Level implements Serializable {
	private static final long serialVersionUID = 1L;

	public int id;
	public boolean isCompleted;
	public boolean isCompletedX2;
	public boolean isCompletedNoMagic;
	public boolean isCompletedBlindMode;
	public boolean isCompletedSuddenDeath;

	public Level(int id) {
		this.id = id;
	}
}
