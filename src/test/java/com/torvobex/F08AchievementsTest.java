package com.torvobex;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

import android.view.KeyEvent;

import com.brinonix.Host;

@RunWith(com.brinonix.AppRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class F08AchievementsTest {
	/** F8: play counts achievements (fish eaten, time pauses used); reaching a goal opens it (saved), the hint dialog names it until tapped away, and the achievement screen shows it as done. */
	@Test
	public void achievementsCountedAndShown() {
		Host host = Play.toGate2();
		assertEquals(0, GameLogic.rmsIsAchieveOpened);
		// eating a fish counts towards "eat 10 fish", not yet reached
		assertTrue(Play.until(host, 5000, () -> Play.smaller() != null));
		assertTrue(Play.meet(host, Play.smaller(), 3000, () -> GameLogic.rmsAchieveValues[7] == 1));
		assertEquals(0, GameLogic.rmsIsAchieveOpened);
		// one time pause reaches "use 1 time pause": opened, saved (records 6 and 7), hint dialog up
		int[] at = Play.pauseButton();
		host.tap(at[0], at[1], 200);
		assertEquals(1, GameLogic.rmsAchieveValues[0]);
		assertEquals(1, GameLogic.rmsIsAchieveOpened);
		assertEquals(1, CommonTools.recordsLoad()[5][0]);
		assertEquals(1, CommonTools.recordsLoad()[6][0]);
		DialogAchieve hint = (DialogAchieve) Play.get(null, "achieve");
		assertTrue(hint.isRun);
		assertArrayEquals(new int[] { 0 }, DialogAchieve.m_type);
		for (int k = 0; k < 10 && hint.isRun; k++) {
			host.tap(440, 240, 600);
		}
		assertFalse(hint.isRun);
		assertNull(DialogAchieve.m_type);
		// Menu, then Menu in the left menu: the main menu; New game, then the chapter menu's achievement button
		host.tap(40, 450, 300);
		assertTrue(Play.flag("isDrawLeftMenu"));
		host.tap(532, 165, 300);
		assertTrue(Play.until(host, 3000, Play::onMainMenu));
		host.tap(400, 320, 300);
		assertTrue(Play.until(host, 3000, () -> Play.num("curMenuType") == 1));
		Play.pick(host, 660, 190);
		assertTrue(Play.until(host, 3000, () -> Play.get(GameLogic.gLogic, "canvasWindow") instanceof CanvasAchieve));
		host.run(300);
		// first row (time pause once): the done frame; second row (time pause 30 times): the open one
		assertEquals(0x60C060, Play.pixel(host, 172, 162));
		assertEquals(0x909090, Play.pixel(host, 172, 222));
		// the down key walks the three-row list to its last achievement, which the last row then shows
		CanvasAchieve window = (CanvasAchieve) Play.get(GameLogic.gLogic, "canvasWindow");
		for (int k = 0; k < CanvasAchieve.ACHIEVES.length && (Integer) Play.get(window, "curIndex") < CanvasAchieve.ACHIEVES.length - 1; k++) {
			host.screen().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_DOWN));
			host.run(150);
			host.screen().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_DOWN));
			host.run(150);
		}
		assertEquals(CanvasAchieve.ACHIEVES.length - 1, Play.get(window, "curIndex"));
		assertEquals(CanvasAchieve.ACHIEVES.length - 3, Play.get(window, "curPosIndex"));
	}
}
