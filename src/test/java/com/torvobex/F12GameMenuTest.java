package com.torvobex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

import com.brinonix.Host;

@RunWith(com.brinonix.AppRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class F12GameMenuTest {
	/** F12: first play shows the lessons (and records them as seen); the Menu button pauses play in the left menu; Resume continues; Menu there goes back to the main menu. */
	@Test
	public void lessonsAndGameMenu() {
		Host host = Play.toMainMenu();
		Play.toLevelSelect(host);
		assertEquals(0, Play.num("rmsLessonSave"));
		Play.pick(host, 280, 240);
		assertTrue(Play.until(host, 5000, () -> GameLogic.curStatus == 5));
		host.tap(760, 450, 500);
		assertTrue(Play.until(host, 5000, () -> GameLogic.curStatus == 4));
		for (int k = 0; k < 30 && GameLogic.curStatus != 1; k++) {
			host.tap(400, 240, 400);
		}
		assertEquals(1, GameLogic.curStatus);
		assertTrue(Play.num("rmsLessonSave") != 0);
		// Menu button (bottom left): the left menu, play paused
		host.tap(40, 450, 300);
		assertTrue(Play.flag("isDrawLeftMenu"));
		assertTrue(GameLogic.isGamePaused);
		// Music cell (row 2, column 1) toggles music; Help cell (row 1, column 1) opens help, a tap closes it
		boolean music = GameLogic.isMusic;
		host.tap(266, 315, 300);
		assertEquals(3, Play.num("curLeftMenuIndex"));
		assertEquals(!music, GameLogic.isMusic);
		// Sound cell (row 2, column 2) turns sound off and on again; play stays on
		boolean sound = GameLogic.isSound;
		host.tap(399, 315, 300);
		assertEquals(4, Play.num("curLeftMenuIndex"));
		assertEquals(!sound, GameLogic.isSound);
		host.tap(399, 315, 300);
		assertEquals(sound, GameLogic.isSound);
		assertEquals(1, GameLogic.curStatus);
		assertTrue(Play.flag("isDrawLeftMenu"));
		host.tap(266, 165, 300);
		assertEquals(0, Play.num("curLeftMenuIndex"));
		assertEquals((byte) InfoWindows.INFO_HELP, Play.get(Play.get(GameLogic.gLogic, "canvasWindow"), "curInfoType"));
		host.tap(400, 240, 300);
		assertTrue(Play.until(host, 2000, () -> Play.get(GameLogic.gLogic, "canvasWindow") == null));
		// Resume cell (row 2, column 3 of the panel at sysMenuBackX/Y)
		host.tap(532, 315, 300);
		assertFalse(Play.flag("isDrawLeftMenu"));
		assertFalse(GameLogic.isGamePaused);
		// Menu cell (row 1, column 3): back to the main menu
		host.tap(40, 450, 300);
		assertTrue(Play.flag("isDrawLeftMenu"));
		host.tap(532, 165, 300);
		assertTrue(Play.until(host, 3000, Play::onMainMenu));
		assertFalse(Play.flag("isDrawLeftMenu"));
	}
}
