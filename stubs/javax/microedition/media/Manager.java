/*
 * Replacement of the MIDP-on-Android bridge: javax.microedition.media.Manager. Sound output is a
 * device, so the players it makes are silent stand-ins (SilentPlayer) that only keep their state.
 * A locator is a resource path ("/music/main.ogg"), looked up in the app's assets without the
 * leading "/"; a missing asset fails with an IOException, as opening the sound would.
 */
package javax.microedition.media;

import java.io.IOException;
import java.io.InputStream;

import javax.microedition.midlet.MIDlet;

public class Manager {

	private Manager() {
	}

	public static Player createPlayer(String locator) throws IOException, MediaException {
		if (locator == null) {
			throw new IllegalArgumentException("locator is null");
		}
		if (locator.indexOf("://") >= 0) {
			throw new MediaException("only resource paths are supported: " + locator);
		}
		if (MIDlet.DEFAULT_ACTIVITY == null) {
			throw new MediaException("no activity to read assets from");
		}
		String asset = locator.startsWith("/") ? locator.substring(1) : locator;
		InputStream in = MIDlet.DEFAULT_ACTIVITY.getAssets().open(asset);
		in.close();
		return new SilentPlayer(locator);
	}

	public static Player createPlayer(InputStream stream, String type) throws IOException, MediaException {
		if (stream == null) {
			throw new IllegalArgumentException("stream is null");
		}
		return new SilentPlayer("stream:" + type);
	}

	/** Not MIDP: createPlayer(locator) with the loop count set. */
	public static Player createPlayer(String locator, int loopCount) throws IOException, MediaException {
		Player player = createPlayer(locator);
		player.setLoopCount(loopCount);
		return player;
	}
}
