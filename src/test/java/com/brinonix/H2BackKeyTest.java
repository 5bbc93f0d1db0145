/*
 * Checks that a back-key press on the running game opens a confirmation dialog instead of
 * finishing the activity, and that its negative button closes the dialog while the same MIDlet
 * keeps running.
 */
package com.brinonix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.View;

import javax.microedition.midlet.MIDlet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(AppRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class H2BackKeyTest {

	/** H2: the back key opens the exit confirm dialog (confirm offered), cancel closes it and the game goes on. */
	@Test
	public void backKeyAsksBeforeExit() {
		Host host = Host.start();
		MIDlet midlet = host.midlet();
		View decor = host.activity.getWindow().getDecorView();

		// Both the down and the up event are sent, so a handler acting on either one sees a
		// complete press; run(50) then lets the main-looper work posted by the key handling finish
		// before the dialog is looked up.
		decor.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		decor.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		host.run(50);

		// The shadow returns the last AlertDialog created, so null here means the back key built
		// no dialog at all.
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertNotNull(dialog);
		assertTrue(dialog.isShowing());
		assertEquals("确认退出？", org.robolectric.Shadows.shadowOf(dialog).getMessage().toString());
		assertEquals("确定", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
		assertFalse(host.activity.isFinishing());

		// performClick returns true only when the button has a click listener, so this also checks
		// that the negative button is wired.
		assertTrue(dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick());
		host.run(50);
		assertFalse(dialog.isShowing());
		assertFalse(host.activity.isFinishing());
		// The same object proves that cancelling neither rebuilt nor dropped the MIDlet.
		assertSame(midlet, host.midlet());
	}
}
