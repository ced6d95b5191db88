/*
 * Tests the level editor inside a battle of the default level. editLevelOne resets settings, opens
 * GameScreen and toggles editor mode with key 31, which is C in libGDX's Input.Keys. Keys go
 * through key as a down and up pair and touches through tap or press; the editor's buttons are
 * Rectangle fields of GameScreen, hit at their centres. Copy checks read AWT's system clipboard.
 */
package com.galbelix.planewarsplus;

import static com.galbelix.planewarsplus.ChapterScreenTest.*;
import static com.galbelix.planewarsplus.GameScreenTest.tapIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.Toolkit;
import java.awt.datatransfer.DataFlavor;
import java.util.Arrays;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.math.Rectangle;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/** The level editor in a battle of level 1-1 (keys and taps through LevelEditorInput). */
public class LevelEditorTest {
	static GameScreen screen;
	/**
	 * Read after the editor is switched on; a key that loads another level changes this same
	 * object's bases in place.
	 */
	Battle battle;

	@BeforeClass
	public static void start() {
		game = DesktopHarness.start();
		screen = PlaneWarsGame.gameScreen;
	}

	@Before
	public void editLevelOne() {
		reset(false);
		level(0, true);
		open(screen);
		key(31);
		battle = screen.battle;
		assertTrue(battle.editorMode);
	}

	static void key(int code) {
		DesktopHarness.run(() -> {
			Gdx.input.getInputProcessor().keyDown(code);
			Gdx.input.getInputProcessor().keyUp(code);
		});
	}

	static void press(int what, float x, float y) {
		// Same pixel mapping as tap; what 0 presses, 1 drags and any other value releases.
		int px = Math.round(x * 80), py = Math.round(720 - y * 80);
		DesktopHarness.run(() -> {
			if (what == 0) {
				Gdx.input.getInputProcessor().touchDown(px, py, 0, 0);
			} else if (what == 1) {
				Gdx.input.getInputProcessor().touchDragged(px, py, 0);
			} else {
				Gdx.input.getInputProcessor().touchUp(px, py, 0, 0);
			}
		});
	}

	static float[] centre(Rectangle r) {
		return new float[] { r.x + r.width / 2, r.y + r.height / 2 };
	}

	static String clipboard() throws Exception {
		// Reads the system clipboard as plain text, and throws if it holds no string.
		return (String) Toolkit.getDefaultToolkit().getSystemClipboard().getData(DataFlavor.stringFlavor);
	}

	@Test
	public void cEntersTheEditorAndLeavingItResetsEnergyAndEveryMagicTimer() {
		assertEquals("Edit alliances", screen.allianceLabel);
		assertTrue(screen.allianceButton.width > 0);
		DesktopHarness.run(() -> {
			battle.energy = 1;
			battle.meteorCooldown = battle.constructionCooldown = battle.powerCooldown = battle.superShipCooldown = 5;
			battle.sweepTimer = battle.constructionTimer = battle.powerTimer = 3;
		});
		key(31);
		assertFalse(battle.editorMode);
		// Leaving the editor sets energy to half of maxEnergy and zeroes every cooldown and timer
		// set above.
		assertEquals(battle.maxEnergy / 2, battle.energy, 0.1f);
		for (float timer : new float[] { battle.meteorCooldown, battle.constructionCooldown, battle.powerCooldown, battle.superShipCooldown,
				battle.sweepTimer, battle.constructionTimer, battle.powerTimer }) {
			assertEquals(0, timer, 0);
		}
	}

	@Test
	public void tapsCreateSelectAndMoveBasesAndTheButtonsAndKeysEditThem() {
		int count = battle.bases.size();
		// A tap on empty ground at (10, 2) adds a base of type 0, level 0 and team 0 and selects
		// it as hoverBase.
		tap(10, 2);
		Tower base = battle.hoverBase;
		assertEquals(count + 1, battle.bases.size());
		assertTrue(base.type == 0 && base.level == 0 && base.team == 0);
		// Pressing on the selected base and dragging by 0.5 moves its centre from 10 to 10.5.
		press(0, 10, 2);
		press(1, 10.5f, 2.5f);
		press(2, 10.5f, 2.5f);
		assertEquals(10.5f, centre(base.bounds)[0], 0.01f);

		// The second option cycles the team, and the base's units follow it to team 1.
		tapIn(screen.secondOptionButton);
		assertEquals("team", 1, base.team);
		assertEquals(1, base.units.get(0).team);
		int units = base.getUnitCount();
		tapIn(screen.plusButton);
		assertEquals(units + 1, base.getUnitCount());
		tapIn(screen.minusButton);
		tapIn(screen.upButton);
		assertEquals(1, base.level);
		assertEquals(30, base.capacity);
		tapIn(screen.downButton);
		assertEquals(0, base.level);
		// Changing the type puts a new Tower in place, so hoverBase is read again; the unit count
		// carries over.
		tapIn(screen.thirdOptionButton);
		base = battle.hoverBase;
		assertEquals("type", 1, base.type);
		assertEquals(units, base.getUnitCount());
		// The first option clones the selected base with its type and team and selects the copy;
		// delete then removes the selection and leaves none.
		tapIn(screen.firstOptionButton);
		assertEquals("clone", count + 2, battle.bases.size());
		assertTrue(battle.hoverBase != base && battle.hoverBase.type == 1 && battle.hoverBase.team == 1);
		tapIn(screen.deleteButton);
		assertEquals(count + 1, battle.bases.size());
		assertNull(battle.hoverBase);

		tap(centre(base.bounds)[0], centre(base.bounds)[1]);
		tapIn(screen.closeButton);
		assertNull(battle.hoverBase);
		tap(centre(base.bounds)[0], centre(base.bounds)[1]);
		// Key equivalents: 29 (A) moves the team on to 2, 48 (T) sets type 2 with a new Tower, 81,
		// 70 and 69 together leave one unit more, 49 (U) raises the level and 32 (D) deletes, back
		// to the first count.
		key(29);
		assertEquals("A", 2, base.team);
		key(48);
		base = battle.hoverBase;
		assertEquals("T", 2, base.type);
		key(81);
		key(70);
		key(69);
		assertEquals(units + 1, base.getUnitCount());
		key(49);
		assertEquals("U", 1, base.level);
		key(32);
		assertEquals("D", count, battle.bases.size());

		// bases at the top, right and left edges: their buttons lie side by side and on the screen
		for (float[] at : new float[][] { { 5, 8.625f }, { 15.375f, 4.5f }, { 0.75f, 0.375f } }) {
			tap(at[0], at[1]);
			Rectangle[] buttons = { screen.firstOptionButton, screen.secondOptionButton, screen.thirdOptionButton, screen.minusButton,
					screen.plusButton, screen.upButton, screen.downButton, screen.deleteButton, screen.closeButton };
			for (int i = 0; i < buttons.length; i++) {
				assertTrue(i + " on screen at " + at[0], new Rectangle(-0.001f, -0.001f, 16.002f, 9.002f).contains(buttons[i]));
				for (int j = i + 1; j < buttons.length; j++) {
					assertFalse(i + " over " + j, buttons[i].overlaps(buttons[j]));
				}
			}
			tapIn(screen.closeButton);
		}
	}

	@Test
	public void theAlliancePanelLinksTwoTeamsByADragAndUnlinksThem() {
		tapIn(screen.allianceButton);
		assertTrue(screen.alliancePanelOpen);
		// A press on greenTeamIcon starts a link; a team with a base is selectable, and team 2,
		// which has none here, is not.
		press(0, centre(screen.greenTeamIcon)[0], centre(screen.greenTeamIcon)[1]);
		assertTrue(screen.isTeamSelectable(1));
		assertFalse("no base", screen.isTeamSelectable(2));
		// A release on blueTeamIcon stores the pair as a single union group [0, 1]; the remove
		// button splits it again.
		press(2, centre(screen.blueTeamIcon)[0], centre(screen.blueTeamIcon)[1]);
		assertEquals(Arrays.asList(Arrays.asList(0, 1)), battle.unionGroups);
		assertTrue(battle.isAllied(0, 1));
		tapIn(screen.greenTeamRemoveButton);
		assertFalse(battle.isAllied(0, 1));
		tapIn(screen.backButton);
		assertFalse(screen.alliancePanelOpen);
	}

	@Test
	public void keysLoadLevel1000StepLevelsSaveAndRestoreBasesAndLeave() {
		DesktopHarness.run(() -> {
			// An alliance is made directly, so the load below can show that it is cleared.
			battle.unionGroups.add(new java.util.ArrayList<Integer>(Arrays.asList(0, 1)));
			battle.rebuildAlliances();
		});
		// 41 (M) loads level 1000 with seven bases and drops the alliance; 42 (N) wraps from 1000
		// to 0, and from 11 moves to 100, the next chapter.
		key(41);
		assertEquals(1000, PlaneWarsGame.settings.levelSelected);
		assertEquals("levels/11-1.xml", 7, battle.bases.size());
		assertFalse(battle.isAllied(0, 1));
		key(42);
		assertEquals("N wraps", 0, PlaneWarsGame.settings.levelSelected);
		assertEquals(4, battle.bases.size());
		PlaneWarsGame.settings.levelSelected = 11;
		key(42);
		assertEquals("the next chapter", 100, PlaneWarsGame.settings.levelSelected);

		int units = battle.units.size(), bases = battle.bases.size();
		// 47 (S) copies the bases into savedLayout without touching units; after a base is
		// removed, 40 (L) restores the saved count, and 67 leaves for the mission screen.
		key(47);
		assertEquals(bases, battle.savedLayout.size());
		assertEquals(units, battle.units.size());
		DesktopHarness.run(() -> battle.bases.remove(0));
		key(40);
		assertEquals(bases, battle.bases.size());
		key(67);
		assertSame(game.missionScreen, game.getScreen());
	}

	@Test
	public void xEAndGCopyTheLevelAndTheXmlLoadsBack() throws Exception {
		// 52 (X), 33 (E) and 35 (G) each replace the clipboard with the level in a different text
		// form.
		key(52);
		String xml = clipboard();
		assertTrue(xml.contains("<Base t=\"0\" s=\"0\" rT=\"0\" x=\"2.00\" y=\"3.50\" c=\"20\" />"));
		key(33);
		assertTrue(clipboard().contains("BaseArray.add(new Base(Base.GENERATE_TYPE, Base.SMALL_SIZE, Base.ALLY, new Vector2(2.000000f, 3.500000f) , 20f, this));"));
		key(35);
		assertTrue(clipboard().contains("bs.planes = 20;"));

		// Key 41 then loads this local file, shown by four bases with the first at x 3 rather than
		// 2; finally deletes it so the change doesn't outlast the test.
		FileHandle file = Gdx.files.local("levels/11-1.xml");
		file.writeString(xml.replace("x=\"2.00\"", "x=\"3.00\""), false);
		try {
			key(41);
			assertEquals(4, battle.bases.size());
			assertEquals(3f, battle.bases.get(0).bounds.x, 0);
		} finally {
			file.delete();
		}
	}
}
