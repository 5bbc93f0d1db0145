/*
 * Drives one app start inside Robolectric's sandbox and checks what the host has set up before and
 * after the MIDlet runs. A saved serial and a recording platform are put in place first, because
 * the start-up checks read them. The host is then started and run, and the shown Canvas is
 * compared with the MIDlet named in jad.properties.
 */
package com.brinonix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.widget.FrameLayout;

import com.mellerio.Device.Class91;
import com.mellerio.Device.KDevice;
import com.nd.commplatform.RecordingPlatform;

import java.io.OutputStream;
import java.util.Properties;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(AppRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class H1StartTest {

	/** H1: onCreate sets up the host (layout, SMS receivers, 91 stand-in, update and serial checks), onResume starts the MIDlet. */
	@Test
	public void startBuildsHostAndStartsMidlet() throws Exception {
		// The serial goes under key 1 of data.txt in the app's private files; a later assert
		// expects it to reach the pay-success check as "serial-h1".
		Context app = RuntimeEnvironment.getApplication();
		Properties saved = new Properties();
		saved.put("1", "serial-h1");
		OutputStream out = app.openFileOutput("data.txt", Context.MODE_PRIVATE);
		saved.store(out, "");
		out.close();
		// Installed before Host.start so that the calls made during start are recorded.
		RecordingPlatform nd = RecordingPlatform.install();

		Host host = Host.start();
		ActivityTest a = host.activity;

		assertTrue(ActivityTest.defaultView instanceof FrameLayout);
		assertTrue(shadowOf(RuntimeEnvironment.getApplication()).hasReceiverForIntent(new Intent(KDevice.SENT_SMS_ACTION)));
		assertTrue(shadowOf(RuntimeEnvironment.getApplication()).hasReceiverForIntent(new Intent(KDevice.DELIVERED_SMS_ACTION)));
		assertTrue(nd.calls().contains("initial"));
		assertSame(a, nd.appInfo.getCtx());
		assertTrue(nd.calls().contains("ndAppVersionUpdate"));
		assertTrue(nd.calls().contains("ndCheckPaySuccess serial-h1"));
		// Lets the host run before the activity and the buy flag are checked.
		host.run(50);
		assertFalse(a.isFinishing());
		assertFalse(Class91.checkBuy);

		Properties jad = new Properties();
		jad.load(getClass().getResourceAsStream("/jad.properties"));
		assertEquals(jad.getProperty("midlet"), host.midlet().getClass().getName());
		Displayable shown = Display.getDisplay(host.midlet()).getCurrent();
		assertTrue(shown instanceof Canvas);
		// The host's screen must be a different view from the default layout view.
		assertNotSame(ActivityTest.defaultView, host.screen());
		// The Canvas may get its frame only after several runs, so the host runs in steps of 20,
		// at most 50 times, until getFrame is non-null.
		for (int i = 0; i < 50 && ((Canvas) shown).getFrame() == null; i++) {
			host.run(20);
		}
		assertNotNull(((Canvas) shown).getFrame());
	}
}
