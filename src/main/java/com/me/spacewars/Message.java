/*
 * Serialized as the payload of a type-0 packet; the serialVersionUID below must match on both
 * devices, or the order cannot be read.
 */
package com.me.spacewars;

import java.io.Serializable;

/**
 * A player's order in a multiplayer battle, sent to the opponent: an upgrade of one base, or an
 * attack from some bases on another. Bases are named by their serial.
 */
public class Message implements Serializable {
	private static final long serialVersionUID = 1L;

	public boolean upB;
	public Integer bIdToUp;
	public boolean bAtckInf;
	public byte[] bIdAr;
	public byte bIdToAtck;
	public float prShAtck;
}
