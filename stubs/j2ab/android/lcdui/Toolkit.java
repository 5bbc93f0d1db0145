/*
 * Replacement of the MIDP-on-Android bridge: the host the bridge talks to (implemented by
 * com.brinonix.ActivityTest). Only the members the bridge calls.
 */
package j2ab.android.lcdui;

public interface Toolkit {

	/** Runs the task on the UI thread and returns once it has run. */
	void invokeAndWait(Runnable runnable);

	int getScreenWidth();

	int getScreenHeight();
}
