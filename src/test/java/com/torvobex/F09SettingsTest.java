/*
 * Opens the options window from the main menu with two taps, then taps its music row and sound row
 * twice each, so every switch ends where it began. The music player's state is checked after each
 * music tap, and the sound switch is forced on before the back tap closes the window.
 */
package com.torvobex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

import com.brinonix.Host;

@RunWith(com.brinonix.AppRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class F09SettingsTest {
	// the bridge's Player states: 4 started, 2 prefetched (stopped)
	/** F9: the options window's music and sound rows turn music (the looping player) and sound on and off. */
	@Test
	public void musicAndSoundOnOff() {
		Host host = Play.toMainMenu();
		host.tap(650, 420, 200);
		host.tap(400, 320, 300);
		Object w = Play.get(GameLogic.gLogic, "canvasWindow");
		assertEquals((byte) InfoWindows.INFO_SOUND, Play.get(w, "curInfoType"));
		boolean music = GameLogic.isMusic;
		host.tap(385, 200, 300);
		assertEquals(!music, GameLogic.isMusic);
		SoundThread s = (SoundThread) Play.get(null, "sMusic");
		assertNotNull(s.player);
		// The expected state follows the flag's new value, so the check holds whether music
		// started on or off.
		assertEquals(GameLogic.isMusic ? 4 : 2, s.player.getState());
		host.tap(385, 200, 300);
		assertEquals(music, GameLogic.isMusic);
		assertEquals(GameLogic.isMusic ? 4 : 2, s.player.getState());
		boolean sound = GameLogic.isSound;
		host.tap(385, 300, 300);
		assertEquals(!sound, GameLogic.isSound);
		host.tap(385, 300, 300);
		assertEquals(sound, GameLogic.isSound);
		// Only a run that began with sound off needs this third tap to leave sound on.
		if (!GameLogic.isSound) {
			host.tap(385, 300, 300);
		}
		assertTrue(GameLogic.isSound);
		assertNotNull(Play.get(null, "ss"));
		host.tap(780, 460, 300);
		assertFalse(Play.get(GameLogic.gLogic, "canvasWindow") != null);
	}
}
