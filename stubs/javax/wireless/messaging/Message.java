/*
 * Replacement of the MIDP-on-Android bridge: javax.wireless.messaging.Message (WMA).
 */
package javax.wireless.messaging;

public interface Message {

	void setAddress(String addr);
}
