/*
 * Replacement of the MIDP-on-Android bridge: javax.microedition.io.Connection, what
 * Connector.open returns.
 */
package javax.microedition.io;

import java.io.IOException;

public interface Connection {

	void close() throws IOException;
}
