/*
 * Replacement of the MIDP-on-Android bridge: javax.microedition.rms.RecordStoreException, the
 * checked exception of every RecordStore operation.
 */
package javax.microedition.rms;

public class RecordStoreException extends Exception {

	public RecordStoreException() {
		super();
	}

	public RecordStoreException(String message) {
		super(message);
	}
}
