/*
 * Checks which taps count as finding a difference in the first all-mode stage. Each of the ten
 * find circles must use the image of its size band. For differences 0, 4 and 9, a tap 6 px off one
 * side must not count. A tap 3 px off that side must count once, and a repeat tap there must
 * neither count again nor lock the keys as a miss does.
 */
package hakuna.cn.j2me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.brinonix.Host;
import com.torvobex.CrdFileData4;
import com.torvobex.Rectangle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

@RunWith(com.brinonix.AppRunner.class)
@Config(qualifiers = "w480dp-h800dp-port-mdpi")
public class SpotHitTest {
	/** The difference hit test: a rect counts with 3 px around it, a tap further out misses; large, medium and small bands get their own circle. */
	@Test
	public void hitTestEdgesAndBands() {
		Host host = Host.start();
		// LOLI_OPENED -1 sets every bit, so no guide opens in play; GAME_ALLSTAGEOPENED 1 sets
		// only bit 0, which opens the first all-mode row.
		Spot.progress(gc -> {
			gc.LOLI_OPENED = -1L;
			gc.GAME_ALLSTAGEOPENED = 1;
		});
		CanvasMenu menu = Spot.toMenu(host);
		Spot.tapUntil(host, 240, 700, () -> Spot.menuKey(menu).equals("0101"));
		// The second step right moves the cursor from 0102 to 0103, and 010301 is the first row of
		// that list.
		Spot.tapUntil(host, 450, 400, () -> Spot.menuKey(menu).equals("0102"));
		Spot.tapUntil(host, 450, 400, () -> Spot.menuKey(menu).equals("0103"));
		Spot.tapUntil(host, 50, 750, () -> Spot.menuKey(menu).equals("010301"));
		Spot.tapUntil(host, 50, 750, () -> Spot.canvas() != menu);
		CanvasGame game = Spot.screen(host, CanvasGame.class, 8000);
		Spot.descToRun(host, game); // all mode: all ten differences, 0..2 large, 3..6 medium, 7..9 small
		CrdFileData4 cfd = (CrdFileData4) Spot.get(game, "m_cfd");
		Animation[] circles = (Animation[]) Spot.get(game, "m_aniFind");
		Object large = Spot.get(game, "m_imgErrCycleL"), medium = Spot.get(game, "m_imgErrCycleM"), small = Spot.get(game, "m_imgErrCycleS");
		for (int k = 0; k < 10; k++) {
			// assertSame demands the very image object the game loaded for the band: k 0..2 large,
			// 3..6 medium, 7..9 small.
			assertSame("band of " + k, k < 3 ? large : k < 7 ? medium : small, circles[k].image);
		}
		Rectangle r0 = cfd.tileRects[0][0], r9 = cfd.tileRects[0][9];
		assertTrue("a large difference is bigger than a small one", r0.width * r0.height > r9.width * r9.height);

		int found = 0;
		for (int k : new int[] { 0, 4, 9 }) {
			Rectangle r = cfd.tileRects[0][k];
			// The second panel starts at screen (40,356), so a rect's screen corner is that origin
			// plus its rectDX and rectDY.
			int x = 40 + cfd.frameData[0].rectDX[k], y = 356 + cfd.frameData[0].rectDY[k];
			int[] out = outside(cfd, k, x, y, r);
			long before = (Long) Spot.get(game, "m_gameTimeLeft") + (Long) Spot.get(game, "m_gameTimeUsed");
			host.tap(out[0], out[1], 100);
			assertFalse("6 px off difference " + k + " misses", ((boolean[]) Spot.get(game, "m_gameErrFinded"))[k]);
			assertEquals(found, Spot.getInt(game, "m_gameErrCount"));
			// The miss locked the keys, and a tap made before they unlock would be ignored, so the
			// edge tap waits for the lock to lift.
			assertTrue(Spot.until(host, 3000, () -> !GameCanvas.instance.isKeyLock()));
			// 3 px beyond the edge still counts
			int[] edge = { out[2], out[3] };
			host.tap(edge[0], edge[1], 100);
			assertTrue("3 px off difference " + k + " hits", ((boolean[]) Spot.get(game, "m_gameErrFinded"))[k]);
			assertEquals(++found, Spot.getInt(game, "m_gameErrCount"));
			host.tap(edge[0], edge[1], 100);
			assertEquals("a found difference counts once", found, Spot.getInt(game, "m_gameErrCount"));
			assertFalse("and is no miss", GameCanvas.instance.isKeyLock());
		}
	}

	/**
	 * Beside difference k (screen rect x,y,r): a point 6 px off one of its sides that lies clear of
	 * every other difference, and the point 3 px off the same side.
	 */
	private static int[] outside(CrdFileData4 cfd, int k, int x, int y, Rectangle r) {
		// Each row holds the 6 px probe and then the 3 px probe, both centred on one side: for a
		// rect at (100,400) of 30 by 20, the left row is 94,410,97,410.
		int[][] sides = { { x - 6, y + r.height / 2, x - 3, y + r.height / 2 }, { x + r.width + 6, y + r.height / 2, x + r.width + 3, y + r.height / 2 },
				{ x + r.width / 2, y - 6, x + r.width / 2, y - 3 }, { x + r.width / 2, y + r.height + 6, x + r.width / 2, y + r.height + 3 } };
		next: for (int[] s : sides) {
			if (s[0] < 40 || s[0] > 440 || s[1] < 356 || s[1] > 562)
				continue;
			for (int j = 0; j < 10; j++) {
				Rectangle o = cfd.tileRects[0][j];
				int dx = s[0] - 40 - cfd.frameData[0].rectDX[j], dy = s[1] - 356 - cfd.frameData[0].rectDY[j];
				// A probe within 4 px of any rect counts as blocked, k included, but the 6 px
				// probe sits 6 px off k and so always clears k itself.
				if (dx >= -4 && dy >= -4 && dx <= o.width + 4 && dy <= o.height + 4)
					continue next;
			}
			return s;
		}
		throw new AssertionError("no clear side of difference " + k);
	}
}
