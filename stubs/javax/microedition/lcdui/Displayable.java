/*
 * Replacement of the MIDP-on-Android bridge: javax.microedition.lcdui.Displayable.
 */
package javax.microedition.lcdui;

import android.content.Context;
import android.view.View;

import javax.microedition.midlet.MIDlet;

public abstract class Displayable {

	/** Full screen size from the host; available off the UI thread, before the view exists. */
	public int getWidth() {
		return MIDlet.DEFAULT_TOOLKIT != null ? MIDlet.DEFAULT_TOOLKIT.getScreenWidth() : 0;
	}

	public int getHeight() {
		return MIDlet.DEFAULT_TOOLKIT != null ? MIDlet.DEFAULT_TOOLKIT.getScreenHeight() : 0;
	}

	/** The view that shows this displayable; called on the UI thread by Display.setCurrent. */
	abstract View getView(Context context);

	/** Called by Display.setCurrent when this becomes the current displayable. */
	void shown() {
	}
}
