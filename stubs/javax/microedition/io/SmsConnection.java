/*
 * Replacement of the MIDP-on-Android bridge: the MessageConnection Connector.open gives for
 * "sms://" addresses. The fish game pays by SMS; this stand-in sends nothing and answers unpaid:
 * send() always fails with an IOException. Only text messages can be made.
 */
package javax.microedition.io;

import java.io.IOException;

import javax.wireless.messaging.Message;
import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.TextMessage;

final class SmsConnection implements MessageConnection {

	private final String address;
	private boolean closed;

	SmsConnection(String address) {
		this.address = address;
	}

	public synchronized Message newMessage(String type) {
		if (!MessageConnection.TEXT_MESSAGE.equals(type)) {
			throw new IllegalArgumentException("unsupported message type: " + type);
		}
		Text m = new Text();
		m.setAddress(address);
		return m;
	}

	public synchronized void send(Message msg) throws IOException {
		if (closed) {
			throw new IOException("connection closed");
		}
		throw new IOException("SMS cannot be sent here; nothing was sent");
	}

	public synchronized void close() {
		closed = true;
	}

	private static final class Text implements TextMessage {
		private String address;
		private String payload;

		public void setAddress(String addr) {
			address = addr;
		}

		public void setPayloadText(String data) {
			payload = data;
		}

		@Override
		public String toString() {
			return "TextMessage[" + address + ", " + payload + "]";
		}
	}
}
