/*
 * Drives all mode through the menus into the third stage row, then handles each picture of that
 * stage in turn. For each picture it waits for play to start, reads the ten differences and marks
 * them found in index order. Between pictures it waits for the picture index to advance. After the
 * last picture it checks the stage's percent, its kept time and its completion bit, then returns
 * to the list.
 */
package hakuna.cn.j2me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.brinonix.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

@RunWith(com.brinonix.AppRunner.class)
@Config(qualifiers = "w480dp-h800dp-port-mdpi")
public class Z04AllModeTest {
	/** Z4: all mode of an opened stage: every difference of every picture, a clock counting up, the stage at 100 percent. */
	@Test
	public void allModeStageFoundCompletely() {
		Host host = Host.start();
		Spot.progress(gc -> {
			// -1L sets every bit, marking each guide as already seen so that none interrupts the
			// taps.
			gc.LOLI_OPENED = -1L;
			gc.ACHIEVES = -1L;
			gc.GAME_ALLSTAGEOPENED = 4; // stage 2 opened by the story
		});
		CanvasMenu menu = Spot.toMenu(host);
		Spot.tapUntil(host, 240, 700, () -> Spot.menuKey(menu).equals("0101"));
		Spot.tapUntil(host, 450, 400, () -> Spot.menuKey(menu).equals("0102"));
		Spot.tapUntil(host, 450, 400, () -> Spot.menuKey(menu).equals("0103")); // all
		Spot.tapUntil(host, 50, 750, () -> Spot.menuKey(menu).equals("010301"));
		host.tap(250, 250, 100); // stage 3 row (stage id 2)
		assertEquals("010303", Spot.menuKey(menu));
		Spot.tapUntil(host, 50, 750, () -> Spot.canvas() != menu);
		CanvasGame game = Spot.screen(host, CanvasGame.class, 8000);
		ZhaoChaStage stage = (ZhaoChaStage) Spot.get(game, "m_gameStage");
		assertEquals(ZhaoCha.GAMETYPE3, stage.GameType);
		assertEquals(2, stage.GameStage);
		for (int pic = 0; pic < stage.PicCount; pic++) {
			Spot.descToRun(host, game);
			int[] errs = Spot.errs(game);
			assertEquals("all ten differences", 10, errs.length);
			// Read before any difference is found, so the later comparison shows the clock went up
			// while finding.
			long used = (Long) Spot.get(game, "m_gameTimeUsed");
			for (int i = 0; i < 10; i++) {
				assertEquals(i, errs[i]);
				Spot.find(host, game, i);
			}
			assertTrue("the clock counts up", (Long) Spot.get(game, "m_gameTimeUsed") > used);
			// The last picture has no successor, so waiting for one would only time out.
			if (pic < stage.PicCount - 1) {
				final int next = pic + 1;
				assertTrue(Spot.until(host, 5000, () -> Spot.getInt(game, "m_gamePicIndex") == next));
			}
		}
		assertTrue("finished", Spot.until(host, 5000, () -> Spot.status(game) == 6));
		assertEquals(100, GameCanvas.instance.GAME_ALLSTAGECENT[2]);
		assertTrue("its time kept", GameCanvas.instance.GAME_ALLSTAGETIME[2] > 0);
		// The shift and mask read bit 2, the bit of stage id 2. It is the same bit that
		// GAME_ALLSTAGEOPENED = 4 sets as opened.
		assertEquals(1, GameCanvas.instance.ACHIEVE_ALLCOMPLETED >> 2 & 1);
		Spot.tapUntil(host, 240, 400, () -> Spot.canvas() != game);
		CanvasMenu back = Spot.screen(host, CanvasMenu.class, 8000);
		assertEquals("010303", Spot.menuKey(back));
	}
}
