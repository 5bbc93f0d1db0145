package com.brinonix;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.torvobex.CommonTools;
import com.torvobex.GameCanvas;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

@RunWith(AppRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class H3LifecycleTest {

	/** H3: pause hides the canvas (hideNotify), resume restarts the same MIDlet on screen, destroy ends it. */
	@Test
	public void pauseResumeDestroyReachTheMidlet() {
		Host host = Host.start();
		MIDlet midlet = host.midlet();
		View canvasView = host.screen();
		assertFalse(CommonTools.isNotifyStatus);

		host.controller.pause();
		assertTrue(CommonTools.isNotifyStatus);

		// something else on screen while paused: resuming must put the MIDlet's canvas back
		host.activity.setContentView(new View(host.activity));
		host.controller.resume();
		host.run(50);
		assertSame(midlet, host.midlet());
		assertSame(GameCanvas.instance, Display.getDisplay(midlet).getCurrent());
		assertSame(canvasView, host.screen());
		assertTrue(canvasView.hasFocus());

		host.controller.pause().stop().destroy();
		assertNull(host.midlet());
	}
}
