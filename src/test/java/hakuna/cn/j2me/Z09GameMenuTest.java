/*
 * Starts a story game with sound declined, opens the in-game menu and checks that the clock stops.
 * It then tries each entry: sound turns the sound thread on, and help and about open info dialogs
 * with their titles. Back resumes the clock, and exit needs a confirming tap before the story menu
 * returns.
 */
package hakuna.cn.j2me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.brinonix.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

@RunWith(com.brinonix.AppRunner.class)
@Config(qualifiers = "w480dp-h800dp-port-mdpi")
public class Z09GameMenuTest {
	/** Z9: the in-game menu pauses the clock and offers sound, help, about, back and exit (confirmed, to the story menu). */
	@Test
	public void gameMenuSoundHelpAboutBackExit() {
		Host host = Host.start();
		Spot.progress(gc -> gc.LOLI_OPENED = -1L);
		CanvasGame game = Spot.story(host);
		// Null here is what lets the later non-null check show that the sound entry started the
		// thread.
		assertNull("sound was declined at the start", GameCanvas.instance.m_soundThread);
		Spot.tapUntil(host, 80, 750, () -> Spot.status(game) == 99); // the menu button
		DialogGameMenu dlg = (DialogGameMenu) Spot.get(game, "m_dlgMenu");
		// Read only after the status reaches 99, so m_gameIsRun is checked with the menu up.
		assertFalse("the clock stops", (Boolean) Spot.get(game, "m_gameIsRun"));

		host.tap(250, 230, 100); // sound
		Spot.tapUntil(host, 50, 750, () -> Spot.get(dlg, "m_dlg") instanceof CanvasSound);
		Spot.tapUntil(host, 50, 750, () -> Spot.get(dlg, "m_dlg") == null); // yes
		assertNotNull("sound on", GameCanvas.instance.m_soundThread);

		host.tap(250, 300, 100); // help
		Spot.tapUntil(host, 50, 750, () -> Spot.get(dlg, "m_dlg") instanceof DialogInfo);
		assertEquals("help", "游戏介绍\n", Spot.get(Spot.get(dlg, "m_dlg"), "strTitle"));
		// Each dialog is closed before the next entry, so that m_dlg is null again and the next
		// instanceof wait can only match a newly opened dialog.
		Spot.tapUntil(host, 400, 750, () -> Spot.get(dlg, "m_dlg") == null);

		host.tap(250, 370, 100); // about
		Spot.tapUntil(host, 50, 750, () -> Spot.get(dlg, "m_dlg") instanceof DialogInfo);
		assertEquals("about", "游戏关于\n", Spot.get(Spot.get(dlg, "m_dlg"), "strTitle"));
		Spot.tapUntil(host, 400, 750, () -> Spot.get(dlg, "m_dlg") == null);

		host.tap(250, 140, 100); // back to the game
		Spot.tapUntil(host, 50, 750, () -> Spot.status(game) == 3);
		assertTrue("the clock runs again", (Boolean) Spot.get(game, "m_gameIsRun"));

		Spot.tapUntil(host, 80, 750, () -> Spot.status(game) == 99);
		host.tap(250, 450, 100); // exit
		// The first exit tap only changes m_status, and the canvas stays until a further tap.
		Spot.tapUntil(host, 50, 750, () -> Spot.getInt(dlg, "m_status") != 0); // asks first
		assertTrue("still in the game until confirmed", Spot.canvas() == game);
		Spot.tapUntil(host, 50, 750, () -> Spot.canvas() != game);
		CanvasMenu menu = Spot.screen(host, CanvasMenu.class, 8000);
		assertEquals("0101", Spot.menuKey(menu));
	}
}
