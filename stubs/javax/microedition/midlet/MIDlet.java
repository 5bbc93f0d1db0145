/*
 * Replacement of the MIDP-on-Android bridge: javax.microedition.midlet.MIDlet, with the bridge's
 * hooks the host activity uses (DEFAULT_*, setActivity, setMenu, doStartApp/doPauseApp/doDestroyApp).
 */
package javax.microedition.midlet;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.Menu;

import j2ab.android.lcdui.Toolkit;

import java.util.Properties;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;

public abstract class MIDlet {

	/** Set by the host before the MIDlet is constructed. */
	public static Activity DEFAULT_ACTIVITY;
	public static Toolkit DEFAULT_TOOLKIT;
	public static Properties DEFAULT_APPLICATION_PROPERTIES;

	private Activity activity;
	private Menu menu;

	protected MIDlet() {
		activity = DEFAULT_ACTIVITY;
	}

	protected abstract void startApp() throws MIDletStateChangeException;

	protected abstract void pauseApp();

	protected abstract void destroyApp(boolean unconditional) throws MIDletStateChangeException;

	public void setActivity(Activity activity) {
		this.activity = activity;
	}

	public void setMenu(Menu menu) {
		this.menu = menu;
	}

	public void doStartApp() throws MIDletStateChangeException {
		startApp();
	}

	/** Pauses the MIDlet and tells the canvas on screen that it is hidden. */
	public void doPauseApp() {
		pauseApp();
		Displayable current = Display.getDisplay(this).getCurrent();
		if (current instanceof Canvas) {
			((Canvas) current).hideNotify();
		}
	}

	public void doDestroyApp(boolean unconditional) throws MIDletStateChangeException {
		destroyApp(unconditional);
	}

	/** Ends the app by finishing the host activity. */
	public final void notifyDestroyed() {
		Activity a = activity != null ? activity : DEFAULT_ACTIVITY;
		if (a != null) {
			a.finish();
		}
	}

	/** Opens the URL with an ACTION_VIEW intent. */
	public boolean platformRequest(String url) {
		Activity a = activity != null ? activity : DEFAULT_ACTIVITY;
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		a.startActivity(intent);
		return false;
	}
}
