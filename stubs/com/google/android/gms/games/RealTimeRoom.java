// Stand-in for a Play Games real-time multiplayer room of two players, as one player sees it.
// join() pairs the caller with the player already waiting in this process (or waits for the next
// one); sendReliableMessage passes the bytes on to the other player; leave() tells the other
// player. A test plays the opponent's part by joining with its own listener.
package com.google.android.gms.games;

import java.util.Arrays;
import java.util.List;

public class RealTimeRoom {

	public interface Listener {
		/** Both players are in. */
		void onRoomConnected(RealTimeRoom room);

		void onMessageReceived(byte[] data);

		/** The other player left the room. */
		void onPeerLeft(RealTimeRoom room);
	}

	private static RealTimeRoom waiting;
	private static int rooms;

	private final String roomId;
	private final String participantId;
	private final Listener listener;
	private RealTimeRoom peer;
	private boolean left;

	private RealTimeRoom(String roomId, String participantId, Listener listener) {
		this.roomId = roomId;
		this.participantId = participantId;
		this.listener = listener;
	}

	public static RealTimeRoom join(Listener listener) {
		RealTimeRoom first;
		RealTimeRoom second;
		synchronized (RealTimeRoom.class) {
			if (waiting == null) {
				waiting = new RealTimeRoom("room" + ++rooms, "p1", listener);
				return waiting;
			}
			first = waiting;
			waiting = null;
			second = new RealTimeRoom(first.roomId, "p2", listener);
			first.peer = second;
			second.peer = first;
		}
		first.listener.onRoomConnected(first);
		second.listener.onRoomConnected(second);
		return second;
	}

	public String getRoomId() {
		return roomId;
	}

	public String getParticipantId() {
		return participantId;
	}

	public List<String> getParticipantIds() {
		return Arrays.asList("p1", "p2");
	}

	/**
	 * Delivers at once on the sender's thread; Play Games sends over the network and reports
	 * delivery later through a callback.
	 */
	public void sendReliableMessage(byte[] data) {
		if (peer != null && !left && !peer.left) {
			peer.listener.onMessageReceived(data.clone());
		}
	}

	public void leave() {
		synchronized (RealTimeRoom.class) {
			if (waiting == this) {
				waiting = null;
			}
		}
		left = true;
		if (peer != null && !peer.left) {
			peer.listener.onPeerLeft(peer);
		}
	}

}
