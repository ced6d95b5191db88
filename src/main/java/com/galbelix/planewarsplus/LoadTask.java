/*
 * Serializes a DM snapshot, takes the next value of loader.screen.sequence and sends the bytes as
 * chunks of up to 1162 bytes. Each chunk carries a 6-byte header: type 1, two sequence bytes, the
 * 1-based chunk number and two bytes of total length. Any exception ends the send silently.
 */
package com.galbelix.planewarsplus;

import com.me.spacewars.DM;

class LoadTask implements Runnable {
	final ScreenLoader loader;
	private final DM snapshot;

	LoadTask(final ScreenLoader loader, final DM snapshot) {
		this.loader = loader;
		this.snapshot = snapshot;
	}

	@Override
	public void run() {
		try {
			System.currentTimeMillis();
			final byte[] data = GameScreen.serialize(snapshot);
			final short sequence = ++loader.screen.sequence;
			System.currentTimeMillis();

			final int packetSize = 1162;

			for (int i = 0; i < (data.length - 1) / packetSize + 1; ++i) {
				byte[] packet;

				// Only the chunk whose index equals length/1162 is short. For example, 2000 bytes
				// give one full chunk and then 838 bytes, and an empty array still sends one
				// header-only packet.
				if (i != data.length / packetSize) {
					packet = new byte[6 + packetSize];
					System.arraycopy(data, i * packetSize, packet, 6, packetSize);
				} else {
					packet = new byte[data.length + 6 - i * packetSize];
					System.arraycopy(data, i * packetSize, packet, 6, data.length - i * packetSize);
				}

				packet[0] = 1;

				final byte[] sequenceBytes = GameScreen.shortToBytes(sequence);
				packet[1] = sequenceBytes[0];
				packet[2] = sequenceBytes[1];
				packet[3] = (byte) (i + 1);

				final byte[] sizeBytes = GameScreen.shortToBytes((short) data.length);
				packet[4] = sizeBytes[0];
				packet[5] = sizeBytes[1];

				PlaneWarsGame.actionResolver.sendPacket(packet);
			}
		} catch (Exception e) {
		}
	}
}
