package com.torvobex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

import com.brinonix.Host;

@RunWith(com.brinonix.AppRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class F03LevelSelectTest {
	/** F3: chapter menu to level select; gate 1 open, later gates locked (a tap shows the lock tip), earned stars drawn, scene arrows switch scenes, the open gate starts the level. */
	@Test
	public void chapterAndLevelSelect() {
		Host host = Play.toMainMenu();
		host.tap(400, 320, 300);
		assertTrue(Play.until(host, 3000, () -> Play.num("curMenuType") == 1));
		Play.pick(host, 440, 260);
		assertTrue(Play.until(host, 3000, () -> Play.num("curMenuType") == 2));
		host.run(500);
		assertTrue(Play.until(host, 3000, () -> !Play.flag("isNeedToBreakLock")));
		// fresh progress: gate 1 of scene 1 open (green frame), gate 2 locked (grey)
		assertEquals(0, GameLogic.rmsCurScene);
		assertEquals(0, GameLogic.rmsCurGate);
		assertEquals(0x60C060, Play.pixel(host, 305, 265));
		assertEquals(0x707070, Play.pixel(host, 390, 265));
		// stars come from the saved per-gate counts: two earned stars on gate 1
		assertEquals(0x505050, Play.pixel(host, 252, 291));
		byte[][] stars = (byte[][]) Play.get(null, "rmsSceneGateStar");
		stars[0][0] = 2;
		host.run(200);
		assertEquals(0xF0D000, Play.pixel(host, 252, 291));
		assertEquals(0xF0D000, Play.pixel(host, 274, 291));
		assertEquals(0x505050, Play.pixel(host, 298, 291));
		stars[0][0] = 0;
		// a locked gate: the lock tip, no level
		Play.pick(host, 365, 240);
		assertTrue(Play.flag("isGateLockedTipShow"));
		assertEquals(3, GameLogic.curStatus);
		// the right arrow shows scene 2, all locked; the left one brings scene 1 back
		host.tap(640, 280, 300);
		assertEquals(1, Play.num("curSceneID"));
		assertTrue(Play.until(host, 2000, () -> Play.pixel(host, 305, 265) == 0x707070));
		host.tap(140, 280, 300);
		assertEquals(0, Play.num("curSceneID"));
		// the open gate starts the level (its opening act first)
		Play.pick(host, 280, 240);
		assertTrue(Play.until(host, 5000, () -> GameLogic.curStatus == 5 || GameLogic.curStatus == 1));
		assertEquals(0, Play.num("curSelectLevelGateTemp"));
	}
}
