/*
 * Plays both sides of a real-time match against MainActivity under Robolectric. The test class is
 * the other room member: it collects what the activity sends in received and notes when the
 * activity leaves. start builds a fresh activity and replaces the battle screen with one whose
 * show only starts the game and whose resize and hide do nothing. Packets carry a header before a
 * Java-serialized object, which read decodes from a given offset, and work handed to the render
 * thread runs only in renderThreadRuns.
 */
package com.galbelix.planewarsplus.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.ByteArrayInputStream;
import java.io.ObjectInputStream;
import java.util.ArrayList;
import java.util.List;

import android.net.ConnectivityManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import com.galbelix.planewarsplus.Battle;
import com.galbelix.planewarsplus.GameScreen;
import com.galbelix.planewarsplus.PlaneWarsGame;
import com.galbelix.planewarsplus.Settings;
import com.galbelix.planewarsplus.Tower;
import com.google.android.gms.games.RealTimeRoom;
import com.me.spacewars.DM;
import com.me.spacewars.Message;

/** A match on Android: MainActivity in a Play Games room whose other player is this test. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowAndroidGraphics.class)
public class MultiplayerActivityTest implements RealTimeRoom.Listener {
	MainActivity activity;
	GameScreen screen;
	RealTimeRoom opponent;
	/**
	 * Every packet the activity sent to this peer, oldest first.
	 */
	final List<byte[]> received = new ArrayList<byte[]>();
	boolean peerLeft;

	public void onRoomConnected(RealTimeRoom room) {
	}

	public void onMessageReceived(byte[] data) {
		received.add(data);
	}

	public void onPeerLeft(RealTimeRoom room) {
		peerLeft = true;
	}

	@Before
	public void start() {
		PlaneWarsGame.settings = new Settings();
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		// Robolectric has no GL: the battle screen shows without its camera, batch and music.
		PlaneWarsGame.gameScreen = screen = new GameScreen((PlaneWarsGame) activity.getApplicationListener()) {
			public void show() {
				startGame();
			}

			public void resize(int width, int height) {
			}

			public void hide() {
			}
		};
	}

	void renderThreadRuns() {
		// Takes tasks from the front one at a time until the queue is empty, so tasks queued while
		// others run also run.
		while (!activity.getRunnables().isEmpty()) {
			activity.getRunnables().removeIndex(0).run();
		}
	}

	Object read(byte[] packet, int offset) throws Exception {
		// Message packets are read from offset 1 and snapshots from offset 6, past their headers.
		return new ObjectInputStream(new ByteArrayInputStream(packet, offset, packet.length - offset)).readObject();
	}

	/**
	 * Returns the first base whose team equals kind, or null when none does.
	 */
	Tower base(Battle battle, int kind) {
		for (Tower base : battle.bases) {
			if (base.team == kind) {
				return base;
			}
		}
		return null;
	}

	@Test
	public void withoutANetworkPlayPassesTheGamesConnectionCheckAndMeetsTheNetworkCheck() {
		activity.signIn();
		// Removing the active network changes only isNetworkAvailable; isConnected still answers
		// true.
		shadowOf(activity.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
		// PLAY asks isConnected, then startMultiplayerGame says "No internet connection".
		assertTrue(activity.isConnected());
		assertFalse(activity.isNetworkAvailable());
	}

	@Test
	public void theFirstToComeHostsTakesTheOpponentsOrdersSendsSnapshotsAndCountsTheWin() throws Exception {
		// The session starts before the opponent joins, so the activity becomes host on team 0.
		// The level is the absolute hash of the room id mod 10, so a hash of -23 gives level 3.
		activity.startSession();
		opponent = RealTimeRoom.join(this);
		renderThreadRuns();
		Battle battle = screen.battle;
		assertSame(screen, ((PlaneWarsGame) activity.getApplicationListener()).getScreen());
		assertTrue(Settings.isMultiplayer && Settings.isHost && !Settings.searchingForMatch);
		assertEquals(Math.abs(opponent.getRoomId().hashCode()) % 10, PlaneWarsGame.settings.levelSelected);
		assertEquals(0, battle.playerTeam);
		assertEquals(1, battle.aiTeam);
		assertEquals(1, screen.gameState);

		Tower theirs = base(battle, 1), mine = base(battle, 0);
		Message order = new Message();
		order.bAtckInf = true;
		order.bIdAr = new byte[] { theirs.serial };
		order.bIdToAtck = mine.serial;
		order.prShAtck = 1;
		// The player's order reaches the opponent, which gives it back as its own.
		activity.sendMessage(order);
		// The order leaves as a message packet, and the bytes sent back are exactly the ones
		// received.
		assertEquals(mine.serial, ((Message) read(received.get(0), 1)).bIdToAtck);
		opponent.sendReliableMessage(received.remove(0));
		renderThreadRuns();
		// Once applied, targetBase is the host's base, and after 1.1 s of update every unit of the
		// opponent's base heads there.
		assertSame(mine, battle.targetBase);
		int attackers = theirs.getUnitCount();
		screen.update(1.1f);
		assertEquals(attackers, battle.units.stream().filter(unit -> unit.target == mine).count());

		// The update also queued a snapshot, sent as one packet that starts with 1 and lists every
		// base.
		renderThreadRuns();
		assertEquals(1, received.get(0)[0]);
		DM dm = (DM) read(received.get(0), 6);
		assertEquals(battle.bases.size(), dm.baseKinds.length);

		// Removing team 1 entirely ends the match on the next update with gameState 3, and the
		// reload shows the win was saved.
		battle.bases.removeIf(base -> base.team == 1);
		battle.units.removeIf(unit -> unit.team == 1);
		screen.update(1.5f);
		assertEquals(3, screen.gameState);
		PlaneWarsGame.loadSettings();
		assertEquals(1, PlaneWarsGame.settings.multiplayerVictories);
		assertEquals(1, PlaneWarsGame.settings.multiplayerVictoriesOverall);

		// Surrendering leaves the room, which this peer sees, and clears both room and the
		// multiplayer flag.
		screen.surrender();
		assertTrue(peerLeft);
		assertNull(activity.room);
		assertFalse(Settings.isMultiplayer);
	}

	@Test
	public void theSecondPlaysTeamOneOnTheHostsSnapshotsAndLosesWithIt() throws Exception {
		// The opponent joins first, so the activity is not host and plays team 1.
		opponent = RealTimeRoom.join(this);
		activity.startSession();
		renderThreadRuns();
		Battle battle = screen.battle;
		assertFalse(Settings.isHost);
		assertEquals(1, battle.playerTeam);
		assertEquals(0, battle.aiTeam);

		// A hand-built snapshot that lists every base by serial with zeroed kinds and levels and
		// no units; applying it leaves no base on team 1 and no units.
		DM dm = new DM();
		int count = battle.bases.size();
		dm.baseSerials = new byte[count];
		dm.baseKinds = new byte[count];
		dm.baseLevels = new byte[count];
		dm.unitIds = new short[count][0];
		dm.unitStrengths = new byte[count][0];
		for (int i = 0; i < count; i++) {
			dm.baseSerials[i] = battle.bases.get(i).serial;
		}
		dm.allReachable = true;
		byte[] data = GameScreen.serialize(dm);
		// The header is built for a single chunk: bytes 0, 2 and 3 are set to 1 and the payload
		// length goes big-endian into bytes 4 and 5. A 300-byte payload, for example, gives 1 and
		// 44.
		byte[] packet = new byte[data.length + 6];
		System.arraycopy(data, 0, packet, 6, data.length);
		packet[0] = packet[2] = packet[3] = 1;
		packet[4] = (byte) (data.length >> 8);
		packet[5] = (byte) data.length;
		opponent.sendReliableMessage(packet);
		renderThreadRuns();
		assertNull(base(battle, 1));
		assertTrue(battle.units.isEmpty());
		// With its own team gone, the client loses: gameState is 4 after the next update.
		screen.update(0.1f);
		assertEquals(4, screen.gameState);
		activity.endSession();
	}
}
