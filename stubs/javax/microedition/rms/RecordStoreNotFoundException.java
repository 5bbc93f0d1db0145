/*
 * Replacement of the MIDP-on-Android bridge: javax.microedition.rms.RecordStoreNotFoundException,
 * thrown for a store that does not exist.
 */
package javax.microedition.rms;

public class RecordStoreNotFoundException extends RecordStoreException {

	public RecordStoreNotFoundException(String message) {
		super(message);
	}
}
