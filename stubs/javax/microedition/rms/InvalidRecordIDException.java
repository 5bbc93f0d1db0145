/*
 * Replacement of the MIDP-on-Android bridge: javax.microedition.rms.InvalidRecordIDException,
 * thrown for a record id the store does not hold.
 */
package javax.microedition.rms;

public class InvalidRecordIDException extends RecordStoreException {

	public InvalidRecordIDException(String message) {
		super(message);
	}
}
