/*
 * Opens story stage 2, whose first picture has flies, and uses four tools in turn, each checked
 * against the live tool counts. The swatter must hit at least one fly and count a use. With no
 * darkness, the torch must stay at 99. The clock must add about 5 s, and the wand must find one
 * difference. The final counts must be saved in record 0, field 11.
 */
package hakuna.cn.j2me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.brinonix.Host;

import java.util.Vector;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

@RunWith(com.brinonix.AppRunner.class)
@Config(qualifiers = "w480dp-h800dp-port-mdpi")
public class Z08ToolsTest {
	/** Z8: tools in play: the fly swatter swats flies, the torch needs darkness, the clock adds 5 s, the wand finds a difference; each use costs one. */
	@Test
	public void toolsInPlay() {
		Host host = Host.start();
		Spot.progress(gc -> {
			gc.LOLI_OPENED = -1L;
			gc.ACHIEVES = -1L;
			gc.GAME_STORYSTAGEOPENED = 3; // stage 2 (flies on its first picture) open
		});
		CanvasMenu menu = Spot.toMenu(host);
		Spot.tapUntil(host, 240, 700, () -> Spot.menuKey(menu).equals("0101"));
		Spot.tapUntil(host, 50, 750, () -> Spot.menuKey(menu).equals("010101"));
		host.tap(250, 170, 100);
		assertEquals("010102", Spot.menuKey(menu));
		Spot.tapUntil(host, 50, 750, () -> Spot.canvas() != menu);
		CanvasGame game = Spot.screen(host, CanvasGame.class, 8000);
		Spot.descToRun(host, game);
		// Not cloned: the conditions below read this live array to see each use take effect.
		int[] tools = GameCanvas.instance.TOOL_TOOLCOUNT;
		assertEquals("flies on this picture", ZhaoCha.EFFECT[1], ((ZhaoChaStage) Spot.get(game, "m_gameStage")).Effect[0]);

		Spot.tapUntil(host, 280, 620, () -> Spot.status(game) == 31); // fly swatter
		assertEquals(98, tools[1]);
		Spot.tapUntil(host, 240, 400, () -> Spot.status(game) == 3); // swat
		int swatted = 0;
		for (Object el : (Vector<?>) Spot.get(game, "m_effectFlies")) {
			if (((Animation) ((Element) el).obj).skillID == 1)
				swatted++;
		}
		assertTrue("flies swatted: " + swatted, swatted >= 1);
		assertEquals(1, GameCanvas.instance.ACHIEVE_TOOLUSECOUNT[1]);

		host.tap(430, 620, 300); // torch: no darkness here
		assertEquals("the torch is kept for darkness", 99, tools[2]);

		long left = (Long) Spot.get(game, "m_gameTimeLeft"), wall = System.currentTimeMillis();
		Spot.tapUntil(host, 280, 750, () -> tools[3] == 98); // clock
		// The time left keeps running down while waiting, so the wall time spent is added back.
		// For example, 30000 left that becomes 34800 after 200 ms gives 4800 + 200 = 5000.
		long gained = (Long) Spot.get(game, "m_gameTimeLeft") - left + System.currentTimeMillis() - wall;
		assertTrue("5 s more: " + gained, gained >= 4800 && gained <= 5300);

		Spot.tapUntil(host, 440, 750, () -> tools[4] == 98); // wand
		assertEquals("the wand finds one", 1, Spot.getInt(game, "m_gameErrCount"));
		assertEquals("uses saved", "0,98,99,98,98,99,0", Utils.recordsLoad()[0][11]);
	}
}
