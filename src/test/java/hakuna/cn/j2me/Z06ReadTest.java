/*
 * Marks stage 0 as completed in all mode, goes to the reader list and checks that an uncompleted
 * stage's row stays locked while stage 0 opens the reader. It then samples currentY over two 500
 * ms spans, the second with a touch held. Finally it taps the back point until the menu returns.
 */
package hakuna.cn.j2me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;

import com.brinonix.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

@RunWith(com.brinonix.AppRunner.class)
@Config(qualifiers = "w480dp-h800dp-port-mdpi")
public class Z06ReadTest {
	/** Z6: the story reader of a completed stage opens (marked read and saved), scrolls, faster while held, and goes back to its list. */
	@Test
	public void storyReaderOpensScrollsAndReturns() {
		Host host = Host.start();
		Spot.progress(gc -> {
			gc.LOLI_OPENED = -1L;
			// Only this stage is completed, which is why the second row tapped opens while the
			// first stays locked.
			gc.GAME_ALLSTAGECENT[0] = 100; // stage 0 completed in all mode
		});
		CanvasMenu menu = Spot.toMenu(host);
		Spot.tapUntil(host, 240, 700, () -> Spot.menuKey(menu).equals("0101"));
		Spot.tapUntil(host, 30, 400, () -> Spot.menuKey(menu).equals("0106"));
		Spot.tapUntil(host, 30, 400, () -> Spot.menuKey(menu).equals("0105")); // read
		Spot.tapUntil(host, 50, 750, () -> Spot.menuKey(menu).equals("010501"));
		host.tap(250, 170, 100); // stage 2 is not completed: locked
		Spot.tapUntil(host, 50, 750, () -> Spot.getInt(menu, "m_disHintIndex") != 6);
		assertTrue("locked", Spot.canvas() == menu);
		host.tap(250, 90, 100);
		Spot.tapUntil(host, 50, 750, () -> Spot.canvas() != menu);
		CanvasRead read = Spot.screen(host, CanvasRead.class, 8000);
		assertEquals(0, ((Number) Spot.get(read, "currentMode")).intValue());
		assertEquals("marked read", 1, GameCanvas.instance.GAME_READ & 1);
		assertEquals("and saved", "1", Utils.recordsLoad()[0][8]);
		int y0 = Spot.getInt(read, "currentY");
		host.run(500);
		int y1 = Spot.getInt(read, "currentY");
		// currentY falls as the text moves up, so y1 < y0 means it scrolled with no input.
		assertTrue("the text scrolls on by itself: " + y0 + " -> " + y1, y1 < y0);
		host.touch(MotionEvent.ACTION_DOWN, 240, 450); // held: faster
		host.run(500);
		host.touch(MotionEvent.ACTION_UP, 240, 450);
		int y2 = Spot.getInt(read, "currentY");
		// The held span must move more than 5 beyond the free one. For example, a free scroll of
		// 10 requires more than 15 while held.
		assertTrue("faster while held: " + (y0 - y1) + " then " + (y1 - y2), y1 - y2 > y0 - y1 + 5);
		assertTrue(Spot.until(host, 5000, () -> {
			if (Spot.canvas() != read)
				return true;
			host.tap(400, 750, 100); // back (a held key)
			return false;
		}));
		CanvasMenu back = Spot.screen(host, CanvasMenu.class, 8000);
		assertEquals("010501", Spot.menuKey(back));
	}
}
