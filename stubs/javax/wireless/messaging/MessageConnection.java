/*
 * Replacement of the MIDP-on-Android bridge: javax.wireless.messaging.MessageConnection (WMA).
 */
package javax.wireless.messaging;

import java.io.IOException;

import javax.microedition.io.Connection;

public interface MessageConnection extends Connection {

	String TEXT_MESSAGE = "text";

	/** Only TEXT_MESSAGE is supported; it gives a TextMessage addressed like the connection. */
	Message newMessage(String type);

	void send(Message msg) throws IOException;
}
