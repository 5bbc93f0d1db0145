/*
 * Replacement of the MIDP-on-Android bridge: javax.microedition.lcdui.Display (one per MIDlet;
 * setCurrent puts the displayable's view into the host activity on the UI thread).
 */
package javax.microedition.lcdui;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import j2ab.android.lcdui.Toolkit;

import java.util.WeakHashMap;

import javax.microedition.midlet.MIDlet;

public class Display {

	private static final WeakHashMap<MIDlet, Display> displays = new WeakHashMap<MIDlet, Display>();

	private final Activity activity;
	private final Toolkit toolkit;
	private Displayable current;

	private Display(Activity activity, Toolkit toolkit) {
		this.activity = activity;
		this.toolkit = toolkit;
	}

	public static Display getDisplay(MIDlet midlet) {
		synchronized (displays) {
			Display d = displays.get(midlet);
			if (d == null) {
				d = new Display(MIDlet.DEFAULT_ACTIVITY, MIDlet.DEFAULT_TOOLKIT);
				displays.put(midlet, d);
			}
			return d;
		}
	}

	public Displayable getCurrent() {
		return current;
	}

	/** Shows the displayable's view as the activity's content; the same one again is a no-op. */
	public void setCurrent(final Displayable next) {
		if (next == null) {
			return;
		}
		current = next;
		next.shown();
		Runnable show = new Runnable() {
			public void run() {
				View view = next.getView(activity);
				if (view.getParent() == null) {
					activity.setContentView(view);
				} else if (view.getRootView() != activity.getWindow().getDecorView()) {
					((ViewGroup) view.getParent()).removeView(view);
					activity.setContentView(view);
				}
				view.requestFocus();
			}
		};
		if (toolkit != null) {
			toolkit.invokeAndWait(show);
		} else {
			activity.runOnUiThread(show);
		}
	}
}
