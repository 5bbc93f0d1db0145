/*
 * Opens the turntable once the save holds story stage 0 finished, taps once to spin and, after
 * full speed, taps again to stop. When it stops, exactly one nonzero prize slot is expected. That
 * slot must have been added to the matching tool or to tickets and saved in record 0, field 11. If
 * the slot is the big gift, a tap shows the gift before going back.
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
public class Z05TurntableTest {
	/** Z5: the turntable is locked until story stage 0 is finished; then a ticket buys a spin whose prize is added to the tools. */
	@Test
	public void turntableOpenedByStageZeroSpinsForAPrize() {
		Host host = Host.start();
		Spot.progress(gc -> {
			gc.LOLI_OPENED = -1L;
			gc.ACHIEVES = -1L;
		});
		int[] tools = GameCanvas.instance.TOOL_TOOLCOUNT.clone();
		// locked until the save holds what finishing story stage 0 leaves
		CanvasAmuseTurntable table = Spot.openAmusement(host, 0, gc -> {
			gc.GAME_STORYPLAYED |= 1;
			gc.GAME_STORYSTAGEOPENED |= 2;
			gc.AMUSE_AMUSEOPENED |= 1 << ZhaoCha.STAGEPROP_STORY_ENDAMUSE[0];
		}, CanvasAmuseTurntable.class);

		// The same tap point both starts and stops the spin. The stop tap is sent only after
		// isKeyPressedAllowed turns true.
		Spot.tapUntil(host, 240, 330, () -> (Boolean) Spot.get(table, "isPlaying")); // spin
		assertEquals("a spin costs a ticket", tools[5] - 1, GameCanvas.instance.TOOL_TOOLCOUNT[5]);
		assertTrue("full speed", Spot.until(host, 5000, () -> (Boolean) Spot.get(table, "isKeyPressedAllowed")));
		Spot.tapUntil(host, 240, 330, () -> !(Boolean) Spot.get(table, "playSwitcher")); // stop
		assertTrue("the turntable stops", Spot.until(host, 20000, () -> Spot.getInt(table, "currentState") == 2));

		byte[] prize = (byte[]) Spot.get(table, "score");
		int won = -1;
		// The loop fails on a second nonzero slot, so exactly one prize is allowed.
		for (int k = 0; k < prize.length; k++) {
			if (prize[k] != 0) {
				assertEquals("one prize", -1, won);
				won = k;
			}
		}
		assertTrue("a prize", won >= 0);
		int[] now = GameCanvas.instance.TOOL_TOOLCOUNT;
		for (int t = 1; t <= 4; t++) {
			// Prize slot k feeds tool k + 1, so slot 2 adds to tool 3. Slot 4 adds to tickets, on
			// top of the ticket already spent.
			assertEquals("tool " + t, tools[t] + (won == t - 1 ? prize[won] : 0), now[t]);
		}
		assertEquals("tickets", tools[5] - 1 + (won == 4 ? prize[won] : 0), now[5]);
		assertEquals("a turntable round counted", 1, GameCanvas.instance.ACHIEVE_AMUSECOUNT[1]);
		// The saved list has seven fields. Only the five checked counts come from the live array;
		// the two end fields are expected to be 0.
		String saved = "0," + now[1] + "," + now[2] + "," + now[3] + "," + now[4] + "," + now[5] + ",0";
		assertEquals("the prize is saved", saved, Utils.recordsLoad()[0][11]);

		CanvasShowPropList list = (CanvasShowPropList) Spot.get(table, "canvasShowPropList");
		assertTrue(Spot.until(host, 5000, () -> (Boolean) Spot.get(list, "showAnyKey")));
		if (won == 5) { // the big gift: a tap shows it and gives 7 of each tool
			Spot.tapUntil(host, 240, 400, () -> (Boolean) Spot.get(list, "showGift"));
			assertEquals(tools[1] + 7, now[1]);
			assertTrue(Spot.until(host, 5000, () -> (Boolean) Spot.get(list, "showAnyKey")));
		}
		Spot.tapUntil(host, 430, 750, () -> Spot.canvas() != table); // back
		CanvasMenu back = Spot.screen(host, CanvasMenu.class, 8000);
		assertEquals("010401", Spot.menuKey(back));
	}
}
