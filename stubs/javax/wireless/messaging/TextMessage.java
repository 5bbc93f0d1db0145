/*
 * Replacement of the MIDP-on-Android bridge: javax.wireless.messaging.TextMessage (WMA).
 */
package javax.wireless.messaging;

public interface TextMessage extends Message {

	void setPayloadText(String data);
}
