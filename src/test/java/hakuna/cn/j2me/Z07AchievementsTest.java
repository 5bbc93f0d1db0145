/*
 * Starts a story game with every guide marked seen but no achievements, then uses the clock tool
 * for the first time. It checks that achievement 4 alone is earned and that its hint dialog shows
 * it, tapping until the status returns to 3. It then leaves through the game menu and wraps left
 * to the achievements screen. There it moves down twice and up once, checks the first shown row,
 * and backs out to the menu.
 */
package hakuna.cn.j2me;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.brinonix.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

@RunWith(com.brinonix.AppRunner.class)
@Config(qualifiers = "w480dp-h800dp-port-mdpi")
public class Z07AchievementsTest {
	/** Z7: an achievement earned in play pops up its hint dialog; the achievements screen lists and scrolls, back returns to the menu. */
	@Test
	public void achievementHintThenAchievementsScreen() {
		Host host = Host.start();
		Spot.progress(gc -> gc.LOLI_OPENED = -1L);
		CanvasGame game = Spot.story(host);
		Spot.tapUntil(host, 280, 750, () -> Spot.status(game) == 32); // the clock tool, first use
		// This is exact equality: ACHIEVES was not preset, so bit 4 must be the only bit set.
		assertEquals("achievement 4 earned", 1L << 4, GameCanvas.instance.ACHIEVES);
		DialogAchieve hint = (DialogAchieve) Spot.get(game, "m_dlgAchi");
		assertTrue(hint.isRun);
		assertArrayEquals(new int[] { 4 }, (int[]) Spot.get(hint, "m_type"));
		assertTrue("the hint closes on a tap once shown", Spot.until(host, 10000, () -> {
			if (Spot.status(game) == 3)
				return true;
			host.tap(240, 400, 300);
			return false;
		}));

		Spot.tapUntil(host, 80, 750, () -> Spot.status(game) == 99); // leave through the game menu
		host.tap(250, 450, 100);
		Spot.tapUntil(host, 50, 750, () -> Spot.getInt(Spot.get(game, "m_dlgMenu"), "m_status") != 0);
		Spot.tapUntil(host, 50, 750, () -> Spot.canvas() != game);
		CanvasMenu menu = Spot.screen(host, CanvasMenu.class, 8000);
		Spot.tapUntil(host, 30, 400, () -> Spot.menuKey(menu).equals("0106")); // left wraps to achievements
		Spot.tapUntil(host, 50, 750, () -> Spot.canvas() != menu);
		CanvasAchieve screen = Spot.screen(host, CanvasAchieve.class, 8000);
		// The screen opens with index 2 selected. Index 3 still fits without scrolling, while
		// index 4 shifts the shown list by one row.
		assertEquals(2, Spot.getInt(screen, "m_index"));
		Spot.tapUntil(host, 430, 400, () -> Spot.getInt(screen, "m_index") == 3); // down
		assertEquals(0, Spot.getInt(screen, "m_disIndex"));
		Spot.tapUntil(host, 430, 400, () -> Spot.getInt(screen, "m_index") == 4);
		assertEquals("the list scrolls", 1, Spot.getInt(screen, "m_disIndex"));
		Spot.tapUntil(host, 430, 150, () -> Spot.getInt(screen, "m_index") == 3); // up
		// Only bit 4 is masked, so this check holds whatever other bits are set by then.
		assertEquals("still earned", 1L << 4, GameCanvas.instance.ACHIEVES & 1L << 4);
		Spot.tapUntil(host, 400, 750, () -> Spot.canvas() != screen); // back
		CanvasMenu back = Spot.screen(host, CanvasMenu.class, 8000);
		assertEquals("0106", Spot.menuKey(back));
	}
}
