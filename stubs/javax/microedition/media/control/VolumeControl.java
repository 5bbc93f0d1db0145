/*
 * Replacement of the MIDP-on-Android bridge: javax.microedition.media.control.VolumeControl.
 * Levels run from 0 (silent) to 100 (full).
 */
package javax.microedition.media.control;

import javax.microedition.media.Control;

public interface VolumeControl extends Control {

	/** Sets the level, clamped to 0..100, and returns the level now in force. */
	int setLevel(int level);

	int getLevel();
}
