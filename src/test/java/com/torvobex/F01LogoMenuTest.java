package com.torvobex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

import com.brinonix.Host;

@RunWith(com.brinonix.AppRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class F01LogoMenuTest {
	/** F1: the logo (white), then the loader with the keys locked, then the main menu with its first entry and the keys free. */
	@Test
	public void logoAndLoadingLeadToMainMenu() {
		Host host = Host.start();
		assertTrue(Play.until(host, 3000, () -> Play.pixel(host, 5, 5) == 0xffffff));
		assertTrue(Play.until(host, 8000, () -> GameCanvas.curLoader != null && GameCanvas.curLoader.isRun && GameCanvas.isKeyLocked));
		assertTrue(Play.until(host, 15000, Play::onMainMenu));
		host.run(200);
		assertFalse(GameCanvas.curLoader.isRun);
		assertFalse(GameCanvas.isKeyLocked);
		assertEquals(0, Play.num("curMainMenuIndex"));
		// the main menu background is drawn (its dark blue), not the logo's white
		assertEquals(0x184878, Play.pixel(host, 5, 5));
	}
}
