/*
 * Tests the multiplayer lobby, the daily win count and the match rules through the desktop
 * harness. start replaces PlaneWarsGame.actionResolver with a dynamic proxy. Its sign-in,
 * connection and network answers come from three static flags that the tests flip, and it copies
 * every outgoing packet or message into sent before forwarding the call to the desktop resolver,
 * which logs the call names. fresh clears the multiplayer flags and sent before each test, because
 * all of this state is static and shared between tests.
 */
package com.galbelix.planewarsplus;

import static com.galbelix.planewarsplus.ChapterScreenTest.*;
import static com.galbelix.planewarsplus.GameScreenTest.centre;
import static com.galbelix.planewarsplus.GameScreenTest.drag;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

import com.me.spacewars.DM;
import com.me.spacewars.Message;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/** The multiplayer lobby (MenuScreen, input PlaneWarsInputHandler) and the rules a match rests on. */
public class MultiplayerTest {
	/**
	 * The game's single battle screen, reused by every test here.
	 */
	static GameScreen screen;
	static boolean signedIn, connected, network;
	/**
	 * Filled by the proxy and read by the tests, so a synchronized list is used.
	 */
	static final List<Object> sent = Collections.synchronizedList(new ArrayList<Object>());

	@BeforeClass
	public static void start() {
		game = DesktopHarness.start();
		screen = PlaneWarsGame.gameScreen;
		// The desktop resolver, answering as a signed-in phone would and keeping what is sent
		ActionResolver desktop = DesktopHarness.resolver.proxy;
		PlaneWarsGame.actionResolver = (ActionResolver) Proxy.newProxyInstance(ActionResolver.class.getClassLoader(),
				new Class<?>[] { ActionResolver.class }, (p, m, a) -> {
					// The three status queries return the test's flags and never reach the desktop
					// resolver. sendPacket and sendMessage record their first argument and then
					// fall out of the switch, so they are still forwarded and logged.
					switch (m.getName()) {
					case "isSignedIn": return signedIn;
					case "isConnected": return connected;
					case "isNetworkAvailable": return network;
					case "sendPacket": case "sendMessage": sent.add(a[0]);
					}
					return DesktopHarness.forward(desktop, m, a);
				});
	}

	@Before
	public void fresh() {
		reset(false);
		Settings.isMultiplayer = Settings.isHost = Settings.searchingForMatch = false;
		sent.clear();
	}

	@Test
	public void theLobbySignsInOpensTheBoardsLooksForAnOpponentAndGoesBack() {
		// Every tap here is checked only through the call log asserted at the end. Taps the lobby
		// refuses log nothing or just a message: the boards while signed out or while searching,
		// and PLAY while not connected.
		open(game.mainMenuScreen);
		tap(10.1f, 3.9f); // MULTIPLAYER
		assertSame(game.multiplayerScreen, game.getScreen());
		DesktopHarness.resolver.calls.clear();
		tap(1.9f, 6.4f); // the G+ icon
		tap(1.4f, 4.9f); // no leaderboards while signed out
		// Set before the sign-out tap and never cleared, so the proxy still answers signed in
		// after disconnect and the next two board taps go through.
		signedIn = true;
		tap(3.5f, 6.4f); // the sign-out button
		tap(1.4f, 4.9f);
		tap(2.9f, 4.9f);
		// PLAY checks the connection first, then the network; only with both does it start a
		// session and begin searching.
		tap(7.5f, 6.4f); // PLAY
		connected = true;
		tap(7.5f, 6.4f);
		network = true;
		tap(7.5f, 6.4f);
		assertTrue(Settings.searchingForMatch);
		tap(1.4f, 4.9f); // not while waiting
		tap(12.5f, 6.4f); // CANCEL
		assertFalse(Settings.searchingForMatch);
		tap(10.3f, 2.1f);
		tap(3.5f, 2.1f);
		assertEquals(Arrays.asList("signIn", "disconnect", "showLeaderboard", "showAchievements", "showMessage Not connected. Try later.",
				"showMessage No internet connection", "startSession", "endSession", "openURI http://developer.example",
				"share " + game.multiplayerScreen.shareText), DesktopHarness.resolver.calls);
		tap(0.4f, 8.5f);
		assertSame(game.mainMenuScreen, game.getScreen());
	}

	@Test
	public void theDailyCountStartsAgainOnANewDayAlsoAYearOn() {
		// A date exactly one year back on the same day of the year: a check on the day of the year
		// alone would take it for today, yet the count must reset.
		Settings settings = PlaneWarsGame.settings;
		Calendar yearAgo = Calendar.getInstance();
		yearAgo.add(Calendar.YEAR, -1);
		yearAgo.set(Calendar.DAY_OF_YEAR, Calendar.getInstance().get(Calendar.DAY_OF_YEAR));
		settings.multiplayerVictoryDate = yearAgo;
		settings.multiplayerVictories = 5;
		DesktopHarness.run(PlaneWarsGame::saveSettings);
		// Opening the lobby resets the stale count and saves it; a second opening on the same day
		// leaves the unsaved 3 alone.
		open(game.multiplayerScreen);
		assertEquals(0, saved().multiplayerVictories);
		PlaneWarsGame.settings.multiplayerVictories = 3;
		open(game.multiplayerScreen);
		assertEquals("the same day", 3, PlaneWarsGame.settings.multiplayerVictories);
		// recordMultiplayerVictory also starts the day afresh from the old date, so the win counts
		// as 1, not 4, while the overall total goes from 0 to 1.
		PlaneWarsGame.settings.multiplayerVictoryDate = yearAgo;
		DesktopHarness.run(screen::recordMultiplayerVictory);
		assertEquals("a win", 1, saved().multiplayerVictories);
		assertEquals(1, PlaneWarsGame.settings.multiplayerVictoriesOverall);
	}

	@Test
	public void aSnapshotGoesInChunksAndIsPutBackTogetherOnTheOtherDevice() {
		// On the game thread, startMatch(4, true) is set up with every base upgraded twice and
		// filled to capacity, and one base is given to team 1. The match is then reloaded from its
		// own snapshot through ScreenLoader, and the snapshot returned is the one compared below.
		DM dm = DesktopHarness.call(() -> {
			screen.startMatch(4, true);
			screen.gameState = 2;
			for (Tower base : screen.battle.bases) {
				base.upgrade();
				base.upgrade();
				base.spawnUnits(base.capacity);
			}
			screen.battle.bases.get(0).team = 1;
			new ScreenLoader(screen, screen.snapshot()).run();
			return screen.snapshot();
		});
		// Two frames let the host send. The snapshot leaves as two byte packets: the first starts
		// with 1 and carries 1162 bytes after its 6-byte header, and the second holds 2 at index
		// 3.
		DesktopHarness.frames(2);
		List<byte[]> packets = new ArrayList<>();
		sent.forEach(packet -> packets.add((byte[]) packet));
		assertEquals(2, packets.size());
		assertEquals(1, packets.get(0)[0]);
		assertEquals(1162 + 6, packets.get(0).length);
		assertEquals(2, packets.get(1)[3]);
		// The receiving side, started with false, gets the chunks in reverse order and must still
		// rebuild the same kinds, levels and unit ids.
		DesktopHarness.run(() -> {
			screen.startMatch(4, false);
			screen.gameState = 2;
			Collections.reverse(packets);
			packets.forEach(screen::receivePacket);
		});
		DM got = DesktopHarness.call(screen::snapshot);
		assertArrayEquals(dm.baseKinds, got.baseKinds);
		assertArrayEquals(dm.baseLevels, got.baseLevels);
		assertArrayEquals(dm.unitIds, got.unitIds);
	}

	@Test
	public void theOtherDeviceAttacksTheHostAndTakesOrdersOnlyForTheHostsBases() {
		DesktopHarness.run(() -> screen.startMatch(1, false));
		Battle battle = screen.battle;
		Tower theirs = battle.bases.get(0), mine = battle.bases.get(1), target = battle.bases.get(2);
		// Dragging from the player's base to the opponent's sends a Message with bAtckInf set, the
		// source serial in bIdAr and the target in bIdToAtck.
		drag(centre(mine), centre(theirs));
		Message order = (Message) sent.get(0);
		assertTrue(order.bAtckInf);
		assertArrayEquals(new byte[] { mine.serial }, order.bIdAr);
		assertEquals(theirs.serial, order.bIdToAtck);

		// A fresh match. The attack lists both bases as sources with prShAtck 1, and the upgrade
		// names the player's own base.
		DesktopHarness.run(() -> screen.startMatch(1, false));
		Battle next = screen.battle;
		Message attack = new Message(), upgrade = new Message();
		attack.bAtckInf = upgrade.upB = true;
		attack.bIdAr = new byte[] { theirs.serial, mine.serial };
		attack.bIdToAtck = target.serial;
		attack.prShAtck = 1;
		upgrade.bIdToUp = (int) mine.serial;
		// Applied on the game thread with one short update: only the host's base, index 0, sends
		// its 8 units at the target, while base 1 launches nothing and ignores the upgrade.
		DesktopHarness.run(() -> {
			screen.gameState = 2;
			screen.applyMessage(attack);
			screen.applyMessage(upgrade);
			next.update(0.01f);
		});
		assertEquals(8, next.bases.get(0).getUnitCount());
		next.bases.get(0).units.forEach(unit -> assertSame(next.bases.get(2), unit.target));
		next.bases.get(1).units.forEach(unit -> assertFalse(unit.launchOrdered));
		assertFalse(next.bases.get(1).upgrading);
		// Aimed at the host's base instead, the same upgrade order takes effect.
		upgrade.bIdToUp = (int) theirs.serial;
		DesktopHarness.run(() -> {
			screen.applyMessage(upgrade);
			next.update(0.01f);
		});
		assertTrue(next.bases.get(0).upgrading);
	}
}
