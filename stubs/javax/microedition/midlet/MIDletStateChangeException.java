/*
 * Replacement of the MIDP-on-Android bridge: javax.microedition.midlet.MIDletStateChangeException.
 */
package javax.microedition.midlet;

public class MIDletStateChangeException extends Exception {

	public MIDletStateChangeException() {
		super();
	}

	public MIDletStateChangeException(String s) {
		super(s);
	}
}
