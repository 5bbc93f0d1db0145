package com.brinonix;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

@RunWith(AppRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class H6OptionsMenuTest {

	private static void pressMenu(Host host) {
		View decor = host.activity.getWindow().getDecorView();
		decor.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
		decor.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MENU));
	}

	/** H6: the options menu made before the MIDlet exists is handed over when it is built; one made later goes straight to it. */
	@Test
	public void optionsMenuReachesTheMidlet() {
		// Host.start() without the wait: the MIDlet is still being built on its own thread.
		Host host = new Host();
		assertNull(host.midlet());
		pressMenu(host);
		for (int i = 0; i < 500 && (host.midlet() == null || host.screen() == ActivityTest.defaultView); i++) {
			host.run(20);
		}
		Menu menu = ReflectionHelpers.getField(host.midlet(), "menu");
		assertNotNull(menu);

		ReflectionHelpers.setField(host.midlet(), "menu", null);
		host.activity.invalidateOptionsMenu();
		host.run(20);
		pressMenu(host);
		assertSame(menu, ReflectionHelpers.getField(host.midlet(), "menu"));
	}
}
