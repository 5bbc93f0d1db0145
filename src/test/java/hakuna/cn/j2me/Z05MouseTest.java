/*
 * Opens whack-a-mouse once the save holds story stage 3 finished, and checks that a ticket was
 * spent. It polls the nine holes for one whose occupant is up, unhit and at step 2, and taps that
 * hole's centre until a hit registers. It then pushes the round's counter to its end. Finally it
 * checks the props that became tools, the best and worst scores and the round count, and returns
 * to the list.
 */
package hakuna.cn.j2me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.brinonix.Host;

import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

@RunWith(com.brinonix.AppRunner.class)
@Config(qualifiers = "w480dp-h800dp-port-mdpi")
public class Z05MouseTest {
	/** Z5: whack-a-mouse is locked until story stage 3 is finished; then a ticket buys a round whose hits make its score and props. */
	@Test
	public void mouseOpenedByStageThreeHitScores() {
		Host host = Host.start();
		Spot.progress(gc -> {
			gc.LOLI_OPENED = -1L;
			gc.ACHIEVES = -1L;
			// 0xF sets bits 0..3 and 7 sets bits 0..2: four stages open, three finished.
			gc.GAME_STORYSTAGEOPENED = 0xF; // stages 0..3 open, 0..2 finished
			gc.GAME_STORYPLAYED = 7;
			gc.AMUSE_AMUSEOPENED = 1 << ZhaoCha.STAGEPROP_STORY_ENDAMUSE[0];
		});
		// Cloned, because the live array changes as tickets are spent and props are granted.
		int[] tools = GameCanvas.instance.TOOL_TOOLCOUNT.clone();
		// locked until the save holds what finishing story stage 3 leaves
		CanvasAmuseMouse mouse = Spot.openAmusement(host, 1, gc -> {
			gc.GAME_STORYPLAYED |= 1 << 3;
			gc.GAME_STORYSTAGEOPENED |= 1 << 4;
			gc.AMUSE_AMUSEOPENED |= 1 << ZhaoCha.STAGEPROP_STORY_ENDAMUSE[3];
		}, CanvasAmuseMouse.class);
		assertEquals("a round costs a ticket", tools[5] - 1, GameCanvas.instance.TOOL_TOOLCOUNT[5]);

		boolean[] hit = (boolean[]) Spot.get(mouse, "isBeenHit");
		byte[] things = (byte[]) Spot.get(mouse, "thingsInTheHole");
		int thing = -1;
		for (long end = System.currentTimeMillis() + 15000; thing < 0 && System.currentTimeMillis() < end;) {
			boolean[] up = (boolean[]) Spot.get(mouse, "isHoleEmpty"); // true while the hole holds something
			byte[] step = (byte[]) Spot.get(mouse, "currentStep");
			int h = 0;
			// Holes are scanned from 0 to 8. If h reaches 9, no hole is hittable yet, so the loop
			// runs the host for 50 ms and tries again.
			while (h < 9 && !(up[h] && !hit[h] && step[h] == 2))
				h++;
			if (h == 9) {
				host.run(50);
				continue;
			}
			final int hole = h;
			// Holes are numbered row by row, with column hole % 3 and row hole / 3. Hole 5, for
			// example, taps (370, 373).
			int x = new int[] { 108, 240, 370 }[hole % 3], y = new int[] { 283, 373, 453 }[hole / 3];
			host.touch(MotionEvent.ACTION_DOWN, x, y);
			host.touch(MotionEvent.ACTION_UP, x, y);
			if (Spot.until(host, 500, () -> hit[hole]))
				thing = things[hole];
		}
		assertTrue("a hit", thing >= 0);
		byte[] score = (byte[]) Spot.get(mouse, "score");
		assertEquals("the hit counted", 1, score[thing]);

		// the rest of the 60 s round
		assertTrue(Spot.until(host, 3000, () -> {
			if (Spot.getInt(mouse, "currentState") == 2)
				return true;
			// Setting the counter to 59900 on each poll drives the 60 s round to its end instead
			// of waiting it out.
			Spot.set(mouse, "timeCounter", 59900);
			return false;
		}));
		int[] now = GameCanvas.instance.TOOL_TOOLCOUNT;
		for (int t = 1; t <= 4; t++) {
			assertEquals("props hit become tools", tools[t] + score[t - 1], now[t]);
		}
		// Worked example: 2 bad hits and 1 good one give 2 - 3 = -1, so the best score is 0 and
		// the worst is -1.
		int points = score[4] - 3 * score[5]; // +1 a bad mouse, -3 a good one
		assertEquals("best score", Math.max(points, 0), GameCanvas.instance.ACHIEVE_MOUSEHIGHSCORE);
		assertEquals("worst score", Math.min(points, 0), GameCanvas.instance.ACHIEVE_MOUSELOWSCORE);
		assertEquals("a mouse round counted", 1, GameCanvas.instance.ACHIEVE_AMUSECOUNT[2]);

		CanvasShowPropList list = (CanvasShowPropList) Spot.get(mouse, "canvasShowPropList");
		assertTrue(Spot.until(host, 5000, () -> (Boolean) Spot.get(list, "showAnyKey")));
		Spot.tapUntil(host, 430, 750, () -> Spot.canvas() != mouse); // back
		CanvasMenu back = Spot.screen(host, CanvasMenu.class, 8000);
		assertEquals("010402", Spot.menuKey(back));
	}
}
