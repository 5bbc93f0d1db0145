package com.torvobex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import com.brinonix.Host;
import com.mellerio.Device.Class91;

@RunWith(com.brinonix.AppRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class F02MainMenuTest {
	/** Opens the entry under the pointer and returns the window it shows (or null). */
	private static Object open(Host host) {
		host.tap(400, 320, 300);
		return Play.get(GameLogic.gLogic, "canvasWindow");
	}

	/** F2: each main-menu entry does its job, the share/invite/forum spots go to the 91 stand-in, New game opens the chapter menu whose side buttons open the pond and achievements, Exit ends the app. */
	@Test
	public void mainMenuEntriesAndSpots() {
		Host host = Play.toMainMenu();
		// Next > : options (the sound window), closed by the back button
		host.tap(650, 420, 200);
		assertEquals(1, Play.num("curMainMenuIndex"));
		InfoWindows w = (InfoWindows) open(host);
		assertEquals((byte) InfoWindows.INFO_SOUND, Play.get(w, "curInfoType"));
		host.tap(780, 460, 300);
		assertNull(Play.get(GameLogic.gLogic, "canvasWindow"));
		// help and about close on a tap
		host.tap(650, 420, 200);
		assertEquals((byte) InfoWindows.INFO_HELP, Play.get(open(host), "curInfoType"));
		host.tap(400, 240, 300);
		assertNull(Play.get(GameLogic.gLogic, "canvasWindow"));
		host.tap(650, 420, 200);
		assertEquals((byte) InfoWindows.INFO_ABOUT, Play.get(open(host), "curInfoType"));
		host.tap(400, 240, 300);
		assertNull(Play.get(GameLogic.gLogic, "canvasWindow"));
		// < Prev wraps 3 -> 2, Next twice reaches exit (4), Next again wraps to new game
		host.tap(150, 420, 200);
		assertEquals(2, Play.num("curMainMenuIndex"));

		// share, invite and forum spots: a 91 sign-in (which fails) for each
		host.tap(90, 75, 300);
		assertEquals(Class91.shareByte, Class91.state);
		assertEquals("网络连接出错", ShadowToast.getTextOfLatestToast());
		host.tap(51, 200, 300);
		assertEquals(Class91.invateByte, Class91.state);
		host.tap(715, 100, 300);
		assertEquals(Class91.interCenterByte, Class91.state);

		// new game: the chapter menu, its side buttons open the pond and the achievements
		host.tap(650, 420, 200);
		host.tap(650, 420, 200);
		host.tap(650, 420, 200);
		assertEquals(0, Play.num("curMainMenuIndex"));
		assertNull(open(host));
		assertTrue(Play.until(host, 3000, () -> Play.num("curMenuType") == 1));
		Play.pick(host, 240, 150);
		assertTrue(Play.until(host, 3000, () -> GameLogic.curStatus == 2));
		host.tap(780, 460, 300);
		assertTrue(Play.until(host, 3000, () -> GameLogic.curStatus == 3 && Play.num("curMenuType") == 1));
		Play.pick(host, 660, 190);
		assertTrue(Play.until(host, 3000, () -> Play.get(GameLogic.gLogic, "canvasWindow") instanceof CanvasAchieve));
		host.tap(780, 460, 300);
		assertTrue(Play.until(host, 3000, () -> Play.get(GameLogic.gLogic, "canvasWindow") == null));
		// back to the main menu, then Prev to Exit, which ends the app
		host.tap(780, 460, 300);
		assertTrue(Play.until(host, 3000, Play::onMainMenu));
		host.tap(150, 420, 200);
		assertEquals(4, Play.num("curMainMenuIndex"));
		open(host);
		assertTrue(host.activity.isFinishing());
	}
}
