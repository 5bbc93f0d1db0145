package hakuna.cn.j2me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.brinonix.Host;

import android.view.MotionEvent;

import java.util.Vector;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

@RunWith(com.brinonix.AppRunner.class)
@Config(qualifiers = "w480dp-h800dp-port-mdpi")
public class Z05GoldTest {
	/** Z5: falling gold is locked until story stage 6 is finished; then a ticket buys a round where the shop drawn in play answers a tap and the boy, steered by touch, catches what falls. */
	@Test
	public void fallingGoldOpenedByStageSixCatches() {
		Host host = Host.start();
		Spot.progress(gc -> {
			gc.LOLI_OPENED = -1L;
			gc.ACHIEVES = -1L;
			gc.GAME_STORYSTAGEOPENED = 0x7F; // stages 0..6 open, 0..5 finished
			gc.GAME_STORYPLAYED = 0x3F;
			gc.AMUSE_AMUSEOPENED = 1 << ZhaoCha.STAGEPROP_STORY_ENDAMUSE[0] | 1 << ZhaoCha.STAGEPROP_STORY_ENDAMUSE[3];
		});
		int[] tools = GameCanvas.instance.TOOL_TOOLCOUNT.clone();
		// locked until the save holds what finishing story stage 6 leaves
		CanvasAmuseFallingGlod gold = Spot.openAmusement(host, 2, gc -> {
			gc.GAME_STORYPLAYED |= 1 << 6;
			gc.AMUSE_AMUSEOPENED |= 1 << ZhaoCha.STAGEPROP_STORY_ENDAMUSE[6];
		}, CanvasAmuseFallingGlod.class);
		assertEquals("a round costs a ticket", tools[5] - 1, GameCanvas.instance.TOOL_TOOLCOUNT[5]);
		// the shop drawn in play opens the shop menu to a tap
		DialogGameMenu dgm = (DialogGameMenu) Spot.get(gold, "dgm");
		Spot.tapUntil(host, 200, 290, () -> dgm.isRun);
		Spot.tapUntil(host, 430, 750, () -> !dgm.isRun);

		// steer the boy under the lowest thing falling: hold the left or right half of the screen
		Animation boy = (Animation) Spot.get(gold, "aniBoy");
		byte[] caught = (byte[]) Spot.get(gold, "scoreList");
		int held = 0;
		long end = System.currentTimeMillis() + 20000;
		while (sum(caught) == 0 && System.currentTimeMillis() < end) {
			Vector<?> falling = (Vector<?>) Spot.get(gold, "vec");
			int[] low = null;
			for (Object o : falling.toArray()) {
				int[] p = (int[]) o;
				if (low == null || p[2] > low[2])
					low = p;
			}
			int want = 0;
			if (low != null) {
				int mid = Spot.getInt(gold, "gammerPosX") + boy.width + boy.body.x + boy.body.width / 2;
				int d = low[1] + Spot.getInt(gold, "imgPropWidth") / 2 - mid;
				want = d > 10 ? 1 : d < -10 ? -1 : 0;
			}
			if (want != held) {
				if (held != 0)
					host.touch(MotionEvent.ACTION_UP, 240, 300);
				if (want != 0)
					host.touch(MotionEvent.ACTION_DOWN, want < 0 ? 100 : 380, 300);
				held = want;
			}
			host.run(30);
		}
		if (held != 0)
			host.touch(MotionEvent.ACTION_UP, 240, 300);
		assertTrue("something caught", sum(caught) > 0);

		// the rest of the 60 s round
		assertTrue(Spot.until(host, 3000, () -> {
			if (Spot.getInt(gold, "currentState") == 1)
				return true;
			Spot.set(gold, "timeCounter", 59900);
			return false;
		}));
		int[] now = GameCanvas.instance.TOOL_TOOLCOUNT;
		for (int t = 1; t <= 4; t++) {
			assertEquals("props caught become tools", tools[t] + caught[t - 1], now[t]);
		}
		assertEquals("gold 3, copper 1", caught[4] * 3 + caught[5], GameCanvas.instance.ACHIEVE_GOLDHIGHSCORE);
		assertEquals("nothing of value caught", caught[4] + caught[5] == 0, GameCanvas.instance.ACHIEVE_GOLDEMPTY);
		assertEquals("bricks caught", caught[6], GameCanvas.instance.ACHIEVE_GOLDSTONECOUNT);
		assertEquals("a falling-gold round counted", 1, GameCanvas.instance.ACHIEVE_AMUSECOUNT[3]);

		CanvasShowPropList list = (CanvasShowPropList) Spot.get(gold, "canvasShowPropList");
		assertTrue(Spot.until(host, 5000, () -> (Boolean) Spot.get(list, "showAnyKey")));
		Spot.tapUntil(host, 430, 750, () -> Spot.canvas() != gold); // back
		CanvasMenu back = Spot.screen(host, CanvasMenu.class, 8000);
		assertEquals("010403", Spot.menuKey(back));
	}

	private static int sum(byte[] a) {
		int s = 0;
		for (byte b : a)
			s += b;
		return s;
	}
}
