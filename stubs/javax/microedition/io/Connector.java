/*
 * Replacement of the MIDP-on-Android bridge: javax.microedition.io.Connector. Only "sms://"
 * addresses are known; they give a stand-in MessageConnection that sends nothing (SmsConnection).
 * Anything else fails with an IOException.
 */
package javax.microedition.io;

import java.io.IOException;

public class Connector {

	private Connector() {
	}

	public static Connection open(String name) throws IOException {
		if (name == null) {
			throw new IllegalArgumentException("name is null");
		}
		if (name.startsWith("sms://")) {
			return new SmsConnection(name);
		}
		throw new IOException("no connection for " + name);
	}
}
