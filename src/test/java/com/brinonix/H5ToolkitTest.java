/*
 * Checks that MIDlet.DEFAULT_TOOLKIT is the activity itself and exercises its Toolkit calls:
 * resource lookup by name, screen size, inflating a layout, and invokeAndWait called from a
 * background thread.
 */
package com.brinonix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import j2ab.android.lcdui.Toolkit;

import java.util.concurrent.atomic.AtomicReference;

import javax.microedition.midlet.MIDlet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

@RunWith(AppRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class H5ToolkitTest {

	/** H5: the Toolkit the MIDlet is given: resource ids, screen size, inflate, invokeAndWait from another thread. */
	@Test
	public void toolkitCalls() throws Exception {
		Host host = Host.start();
		Toolkit toolkit = MIDlet.DEFAULT_TOOLKIT;
		ActivityTest a = host.activity;
		assertSame(a, toolkit);

		// Names take the form type.name; an unknown name and an unknown type must each throw, and
		// fail(bad) names the one that did not.
		assertEquals(R.layout.main, a.getResourceId("layout.main"));
		for (String bad : new String[] {"layout.nothing", "nothing.main"}) {
			try {
				a.getResourceId(bad);
				fail(bad);
			} catch (RuntimeException expected) {
			}
		}

		// 800 by 480 follows from the w800dp-h480dp qualifiers at mdpi, where one dp is one pixel.
		assertEquals(800, a.getScreenWidth());
		assertEquals(480, a.getScreenHeight());
		View v = a.inflate(R.layout.main);
		assertTrue(v instanceof FrameLayout);
		// A null parent shows that inflate does not attach the view to any root.
		assertNull(v.getParent());

		final AtomicReference<Thread> ranOn = new AtomicReference<Thread>();
		final AtomicReference<Thread> seenAfter = new AtomicReference<Thread>();
		// The caller blocks inside invokeAndWait while the runnable waits on the main looper,
		// which moves only when host.run idles it.
		Thread caller = new Thread() {
			public void run() {
				a.invokeAndWait(new Runnable() {
					public void run() {
						ranOn.set(Thread.currentThread());
					}
				});
				// ranOn is read only after invokeAndWait returns, so seenAfter being set proves
				// the call waited for the runnable to run.
				seenAfter.set(ranOn.get());
			}
		};
		caller.start();
		// Pumps for up to 100 rounds of at least 20 ms each, stopping as soon as the caller thread
		// ends.
		for (int i = 0; i < 100 && caller.isAlive(); i++) {
			host.run(20);
		}
		assertSame(Looper.getMainLooper().getThread(), ranOn.get());
		assertSame(Looper.getMainLooper().getThread(), seenAfter.get());
	}
}
