package hakuna.cn.j2me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.brinonix.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

@RunWith(com.brinonix.AppRunner.class)
@Config(qualifiers = "w480dp-h800dp-port-mdpi")
public class Z10GuideTest {
	/** Z10: the helper's guides on first play: the game's guide on the first start, the story guide on the first picture; each is kept as seen. */
	@Test
	public void guidesOnFirstPlay() {
		Host host = Host.start();
		CanvasMenu menu = Spot.toMenu(host);
		Spot.tapUntil(host, 240, 700, () -> Spot.menuKey(menu).equals("0101"));
		DialogLoli guide = (DialogLoli) Spot.get(menu, "m_dlgLoli");
		assertTrue("the first-game guide", guide.isRun);
		assertEquals(7, guide.getType());
		assertTrue(tapThrough(host, () -> !guide.isRun));
		assertEquals(1L << 7, GameCanvas.instance.LOLI_OPENED);
		assertEquals("kept as seen", String.valueOf(1L << 7), Utils.recordsLoad()[2][0]);

		Spot.tapUntil(host, 50, 750, () -> Spot.menuKey(menu).equals("010101"));
		assertTrue("not shown again", !guide.isRun);
		Spot.tapUntil(host, 50, 750, () -> Spot.canvas() != menu);
		CanvasGame game = Spot.screen(host, CanvasGame.class, 8000);
		Spot.descToRunOrGuide(host, game);
		assertTrue("the story guide on the first picture", Spot.until(host, 3000, () -> Spot.status(game) == 11));
		DialogLoli storyGuide = (DialogLoli) Spot.get(game, "m_dlgLoli");
		assertEquals(8, storyGuide.getType());
		assertTrue(tapThrough(host, () -> Spot.status(game) == 3));
		assertEquals(1L << 7 | 1L << 8, GameCanvas.instance.LOLI_OPENED);
		assertTrue("the clock runs after it", (Boolean) Spot.get(game, "m_gameIsRun"));
	}

	/** Taps on through the guide's lines (slow enough for each to slide in) until done holds. */
	private static boolean tapThrough(Host host, java.util.function.BooleanSupplier done) {
		return Spot.until(host, 30000, () -> {
			if (done.getAsBoolean())
				return true;
			host.tap(240, 400, 150);
			return false;
		});
	}
}
