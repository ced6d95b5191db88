package com.galbelix.planewarsplus;

import com.me.spacewars.DM;

class LoadTask implements Runnable {
	final ScreenLoader owner;
	private final DM message;

	LoadTask(final ScreenLoader owner, final DM message) {
		this.owner = owner;
		this.message = message;
	}

	@Override
	public void run() {
		try {
			System.currentTimeMillis();
			final byte[] data = GameScreen.serialize(message);
			final short sequence = ++owner.owner.sequence;
			System.currentTimeMillis();

			final int packetSize = 1162;

			// Chunk count rounds up: 2500 bytes give 3 packets carrying 1162, 1162 and 176 bytes.
			// An empty array still sends one 6-byte packet.
			for (int i = 0; i < (data.length - 1) / packetSize + 1; ++i) {
				byte[] packet;

				if (i != data.length / packetSize) {
					packet = new byte[6 + packetSize];
					System.arraycopy(data, i * packetSize, packet, 6, packetSize);
				} else {
					packet = new byte[data.length + 6 - i * packetSize];
					System.arraycopy(data, i * packetSize, packet, 6, data.length - i * packetSize);
				}

				// Header is type 1, the sequence, the one-based chunk index, then the full payload
				// length, shared by every chunk of one message.
				packet[0] = 1;

				final byte[] sequenceByte = GameScreen.shortToBytes(sequence);
				packet[1] = sequenceByte[0];
				packet[2] = sequenceByte[1];
				packet[3] = (byte) (i + 1);

				final byte[] sizeByte = GameScreen.shortToBytes((short) data.length);
				packet[4] = sizeByte[0];
				packet[5] = sizeByte[1];

				PlaneWarsGame.actionResolver.sendPacket(packet);
			}
		} catch (Exception e) {
		}
	}
}
