package com.me.spacewars;

import java.io.Serializable;

/**
 * The host's snapshot of a multiplayer battle, sent to the other device in chunks.
 */
public class DM implements Serializable {
	private static final long serialVersionUID = 1L;
}
