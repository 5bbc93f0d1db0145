/*
 * Runs the opening from a fresh start: the logo screen ignores a tap, the sound question follows
 * on its own, and a tap at (40,760) answers it yes, which starts the music thread and brings up
 * the main menu on its start entry 01.
 */
package hakuna.cn.j2me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.brinonix.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

@RunWith(com.brinonix.AppRunner.class)
@Config(qualifiers = "w480dp-h800dp-port-mdpi")
public class Z01LogoSoundMenuTest {
	/** Z1: the logo, then the sound question ("yes" starts the music), then the main menu on "start". */
	@Test
	public void logoThenSoundQuestionThenMainMenu() {
		Host host = Host.start();
		CanvasLogo logo = Spot.screen(host, CanvasLogo.class, 5000);
		assertEquals("the logo shows first", 0, Spot.getInt(logo, "m_index"));
		host.tap(40, 760, 100);
		assertEquals("a tap on the logo answers nothing", 0, Spot.getInt(logo, "m_index"));
		assertTrue("the sound question follows the logo",
				Spot.until(host, 6000, () -> Spot.getInt(logo, "m_index") == 1));
		// Spot.toMenu answers no at (440,760); this spot answers yes.
		host.tap(40, 760, 100);
		CanvasMenu menu = Spot.screen(host, CanvasMenu.class, 8000);
		assertNotNull("yes starts the music", GameCanvas.instance.m_soundThread);
		assertEquals("the main menu opens on start", "01", Spot.menuKey(menu));
	}
}
