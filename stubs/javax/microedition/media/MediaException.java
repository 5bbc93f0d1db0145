/*
 * Replacement of the MIDP-on-Android bridge: javax.microedition.media.MediaException, the checked
 * exception Manager.createPlayer and several Player methods declare.
 */
package javax.microedition.media;

public class MediaException extends Exception {

	public MediaException() {
		super();
	}

	public MediaException(String reason) {
		super(reason);
	}
}
