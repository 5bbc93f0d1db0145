/*
 * Replacement of the MIDP-on-Android bridge: j2ab.android.io.LogOutputStream, an OutputStream
 * that writes each line (UTF-8, ended by '\n') to android.util.Log at INFO under its tag.
 * A partial line is written out on flush() and close().
 */
package j2ab.android.io;

import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

public class LogOutputStream extends OutputStream {

	private final String tag;
	private final ByteArrayOutputStream line = new ByteArrayOutputStream();

	public LogOutputStream(String tag) {
		this.tag = tag;
	}

	@Override
	public synchronized void write(int b) {
		if (b == '\n') {
			emit();
		} else {
			line.write(b);
		}
	}

	@Override
	public synchronized void write(byte[] b, int off, int len) {
		if (off < 0 || len < 0 || off + len > b.length) {
			throw new IndexOutOfBoundsException();
		}
		for (int i = off; i < off + len; i++) {
			write(b[i]);
		}
	}

	@Override
	public synchronized void flush() {
		if (line.size() > 0) {
			emit();
		}
	}

	@Override
	public synchronized void close() {
		flush();
	}

	private void emit() {
		String s = new String(line.toByteArray(), StandardCharsets.UTF_8);
		line.reset();
		if (s.endsWith("\r")) {
			s = s.substring(0, s.length() - 1);
		}
		Log.i(tag, s);
	}
}
