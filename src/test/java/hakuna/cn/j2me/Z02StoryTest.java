/*
 * Plays story stage 2 through its three pictures from a save that opens stages 0..2, with one miss
 * on the first picture costing a second. It checks that finishing opens the next story stage and
 * the all mode of stage 2. It then plays that next stage with its clock set almost to zero, so a
 * miss ends it in a loss, which opens nothing further and returns the menu to the same row.
 */
package hakuna.cn.j2me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.brinonix.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

@RunWith(com.brinonix.AppRunner.class)
@Config(qualifiers = "w480dp-h800dp-port-mdpi")
public class Z02StoryTest {
	/** Z2: a story stage played picture by picture (finds, a miss costing time) opens the next stage, where the clock runs out to a loss. */
	@Test
	public void storyStageFinishedOpensNextAndClockRunsOutToLoss() {
		Host host = Host.start();
		Spot.progress(gc -> {
			gc.LOLI_OPENED = -1L; // the guides were all seen before
			// Bits 0, 1 and 2 are set, one bit per open stage; finishing stage 2 should set bit 3.
			gc.GAME_STORYSTAGEOPENED = 7; // stages 0..2 open
		});
		CanvasMenu menu = Spot.toMenu(host);
		final CanvasMenu m = menu;
		Spot.tapUntil(host, 240, 700, () -> Spot.menuKey(m).equals("0101")); // start
		Spot.tapUntil(host, 50, 750, () -> Spot.menuKey(m).equals("010101")); // story
		host.tap(250, 250, 100); // stage 3 row (stage id 2)
		assertEquals("010103", Spot.menuKey(menu));
		Spot.tapUntil(host, 50, 750, () -> Spot.canvas() != m); // play
		CanvasGame game = Spot.screen(host, CanvasGame.class, 8000);
		ZhaoChaStage stage = (ZhaoChaStage) Spot.get(game, "m_gameStage");
		assertEquals(2, stage.GameStage);
		assertEquals("stage 2 is a set of 3 pictures", 3, stage.PicCount);
		for (int pic = 0; pic < 3; pic++) {
			Spot.descToRun(host, game);
			assertEquals(pic, Spot.getInt(game, "m_gamePicIndex"));
			assertEquals("picture " + stage.PicIndex[pic], ZhaoCha.STAGEPROP_PICNAME[2][pic], stage.PicIndex[pic]);
			if (pic == 0) {
				// Times are in milliseconds, so a one-second penalty shows as a drop of at least
				// 1000.
				long before = (Long) Spot.get(game, "m_gameTimeLeft");
				int[] miss = Spot.miss(game);
				host.tap(miss[0], miss[1], 150);
				long after = (Long) Spot.get(game, "m_gameTimeLeft");
				assertTrue("a miss costs a second: " + before + " -> " + after, before - after >= 1000);
				assertEquals("a miss finds nothing", 0, Spot.getInt(game, "m_gameErrCount"));
			}
			for (int i = 0; i < Spot.errs(game).length; i++) {
				Spot.find(host, game, i);
				assertEquals(i + 1, Spot.getInt(game, "m_gameErrCount"));
			}
			// After the third picture no next index comes; the stage ends instead.
			if (pic < 2) {
				final int next = pic + 1;
				assertTrue("all found leads to the next picture",
						Spot.until(host, 5000, () -> Spot.getInt(game, "m_gamePicIndex") == next));
			}
		}
		// the last picture done: the stage is finished (first through the achievement it earned)
		assertTrue(Spot.until(host, 5000, () -> Spot.status(game) == 32 || Spot.status(game) == 6));
		// Status 32 is the achievement screen shown before the finished status 6, and each tap
		// moves it on.
		while (Spot.status(game) == 32) {
			host.tap(240, 400, 300);
		}
		assertEquals("finished", 6, Spot.status(game));
		// Bit 3 of the story mask is stage 3; bit 2 of the all-mode mask is stage 2, the stage
		// just finished.
		assertEquals("the next stage opened", 1, GameCanvas.instance.GAME_STORYSTAGEOPENED >> 3 & 1);
		assertEquals("all mode of the stage opened", 1, GameCanvas.instance.GAME_ALLSTAGEOPENED >> 2 & 1);
		Spot.tapUntil(host, 240, 400, () -> Spot.canvas() != game);
		menu = Spot.screen(host, CanvasMenu.class, 8000);
		assertEquals("back on the next stage", "010104", Spot.menuKey(menu));

		final CanvasMenu m2 = menu;
		Spot.tapUntil(host, 50, 750, () -> Spot.canvas() != m2); // play it, now open
		CanvasGame game2 = Spot.screen(host, CanvasGame.class, 8000);
		assertEquals(3, ((ZhaoChaStage) Spot.get(game2, "m_gameStage")).GameStage);
		Spot.descToRun(host, game2);
		// With 1500 ms left, the miss takes at least 1000 and the running clock takes the rest, so
		// time left must reach 0.
		Spot.set(game2, "m_gameTimeLeft", 1500L); // the 100 s clock nearly gone
		int[] miss = Spot.miss(game2);
		host.tap(miss[0], miss[1], 100); // a miss takes the rest
		assertTrue("the clock runs out to a loss", Spot.until(host, 4000, () -> Spot.status(game2) == 5));
		assertEquals(0L, Spot.get(game2, "m_gameTimeLeft"));
		// Bit 4 would be the stage after stage 3.
		assertFalse("a loss opens nothing", (GameCanvas.instance.GAME_STORYSTAGEOPENED >> 4 & 1) == 1);
		Spot.tapUntil(host, 240, 400, () -> Spot.canvas() != game2);
		menu = Spot.screen(host, CanvasMenu.class, 8000);
		assertEquals("back on the lost stage", "010104", Spot.menuKey(menu));
	}
}
