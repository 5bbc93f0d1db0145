/*
 * Opens the turntable without spending its ticket, enters the shop through the game menu and taps
 * buy until a DialogSMS appears. It steps through the helper's gift lines one tap at a time,
 * closes the gift, follows the drawn OK to the price and taps buy. It then checks that nothing
 * changed: the price text, the gift counter, the tools and record 3. Backing out twice returns to
 * the turntable with the tools untouched.
 */
package hakuna.cn.j2me;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.brinonix.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

@RunWith(com.brinonix.AppRunner.class)
@Config(qualifiers = "w480dp-h800dp-port-mdpi")
public class Z08ShopTest {
	/** Z8: the shop of an amusement's game menu offers the big gift, its drawn OK leads to the price; buying it answers unpaid, nothing is granted. */
	@Test
	public void bigGiftPurchaseAnswersUnpaid() {
		Host host = Host.start();
		Spot.progress(gc -> {
			gc.LOLI_OPENED = -1L;
			gc.ACHIEVES = -1L;
			gc.AMUSE_AMUSEOPENED = 1 << ZhaoCha.STAGEPROP_STORY_ENDAMUSE[0]; // the turntable
		});
		CanvasMenu menu = Spot.toMenu(host);
		Spot.toAmuse(host, menu, 0);
		Spot.tapUntil(host, 50, 750, () -> Spot.canvas() != menu);
		CanvasAmuseTurntable table = Spot.screen(host, CanvasAmuseTurntable.class, 8000);
		// Cloned after the turntable opens, so any later change to the tools, paid or not, shows
		// up as a mismatch.
		int[] tools = GameCanvas.instance.TOOL_TOOLCOUNT.clone();

		DialogGameMenu dgm = (DialogGameMenu) Spot.get(table, "dgm");
		Spot.tapUntil(host, 430, 750, () -> dgm.isRun); // the shop menu
		host.tap(240, 180, 50); // "buy"
		Spot.tapUntil(host, 50, 750, () -> Spot.get(dgm, "m_dlg") instanceof DialogSMS);
		DialogSMS shop = (DialogSMS) Spot.get(dgm, "m_dlg");
		DialogLoli guide = (DialogLoli) Spot.get(shop, "loli");
		assertTrue("the gift: 99 of every tool", ((String[]) Spot.get(guide, "loliWords"))[0].contains("99"));
		for (int line = 1; line <= 4; line++) {
			final int next = line;
			// Each tap waits for m_wordIndex to reach the next line, stepping 1 to 4 in order.
			Spot.tapUntil(host, 240, 400, () -> Spot.getInt(guide, "m_wordIndex") == next);
		}
		assertTrue(Spot.until(host, 3000, () -> guide.bigGiftShowOver));
		Spot.tapUntil(host, 240, 400, () -> !guide.isRun); // the gift

		Spot.tapUntil(host, 80, 314, () -> (Boolean) Spot.get(shop, "showShoppingTips")); // the drawn OK: to the price
		assertTrue(Spot.until(host, 2000, () -> (Boolean) Spot.get(shop, "showSureAndCancle")));
		String text = String.join("", (String[]) Spot.get(shop, "showStr"));
		assertTrue("two messages still to send: " + text, text.contains("还需发送2条"));
		int drawn = Spot.getInt(shop, "drawTimes");
		// The buy tap is repeated until drawTimes rises past this value. The host then runs 300 ms
		// before the unpaid result is read.
		Spot.tapUntil(host, 50, 750, () -> Spot.getInt(shop, "drawTimes") > drawn); // buy
		host.run(300);
		assertFalse("not bought", (Boolean) Spot.get(shop, "isBuySuccessful"));
		assertEquals("the price is still shown", text, String.join("", (String[]) Spot.get(shop, "showStr")));
		assertEquals("no message counted", 0, GameCanvas.instance.BUY_GIFT_COUNT);
		assertArrayEquals("nothing granted", tools, GameCanvas.instance.TOOL_TOOLCOUNT);
		// Record 3 holds three counters, and all still "0" means the failed buy saved nothing as
		// bought.
		assertArrayEquals("nothing saved as bought", new String[] { "0", "0", "0" }, Utils.recordsLoad()[3]);

		Spot.tapUntil(host, 430, 750, () -> Spot.get(dgm, "m_dlg") == null); // back out of the shop
		Spot.tapUntil(host, 430, 750, () -> !dgm.isRun); // and out of the menu
		assertTrue("back at the turntable", Spot.canvas() == table);
		assertArrayEquals(tools, GameCanvas.instance.TOOL_TOOLCOUNT);
	}
}
