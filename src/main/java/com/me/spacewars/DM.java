/*
 * Serialized on the host and read back on the other device, so both must keep the same
 * serialVersionUID and field layout.
 */
package com.me.spacewars;

import java.io.Serializable;

/**
 * The host's snapshot of a multiplayer battle, sent to the other device in chunks. Both devices
 * build the same layout, so a base is named by its serial and only what changes in play is sent:
 * its owner, its level and the units resting in it (id and strength in percent, as the network
 * constructor of Missile takes them). The host's end check goes along, as the other device does
 * not run one.
 */
public class DM implements Serializable {
	private static final long serialVersionUID = 1L;

	public byte[] baseSerials;
	public byte[] baseKinds;
	public byte[] baseLevels;
	/** Per base, the ids and strengths of its units. */
	public short[][] unitIds;
	/**
	 * Strengths fit in a byte because they are percentages, 0 to 100.
	 */
	public byte[][] unitStrengths;
	public boolean finished;
	public boolean allReachable;
}
