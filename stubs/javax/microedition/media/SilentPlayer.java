/*
 * Replacement of the MIDP-on-Android bridge: the Player that Manager hands out. Sound output is a
 * device, so this player plays nothing; it only keeps the state a real one would have and tells
 * its listeners about it. The media counts as zero length: a play with a finite loop count ends
 * as soon as it starts, while a play looping without end (-1) stays started until stop() or a
 * finite loop count.
 */
package javax.microedition.media;

import java.util.ArrayList;
import java.util.List;

import javax.microedition.media.control.VolumeControl;

final class SilentPlayer implements Player {

	// The numbers the game code compares getState() with (see Player).
	static final int UNREALIZED = 1;
	static final int PREFETCHED = 2;
	static final int REALIZED = 3;
	static final int STARTED = 4;
	static final int CLOSED = 6;

	private static final Long TIME_ZERO = Long.valueOf(0);

	private final String locator;
	private final List<PlayerListener> listeners = new ArrayList<PlayerListener>();
	private final Volume volume = new Volume();
	private int state = UNREALIZED;
	private int loopCount = 1;

	SilentPlayer(String locator) {
		this.locator = locator;
	}

	@Override
	public String toString() {
		return "SilentPlayer[" + locator + ", state " + state + "]";
	}

	public synchronized void realize() throws MediaException {
		checkNotClosed();
		if (state == UNREALIZED) {
			state = REALIZED;
		}
	}

	public synchronized void prefetch() throws MediaException {
		checkNotClosed();
		if (state == UNREALIZED || state == REALIZED) {
			state = PREFETCHED;
		}
	}

	public synchronized void start() throws MediaException {
		checkNotClosed();
		if (state == STARTED) {
			return;
		}
		state = STARTED;
		tell("started", TIME_ZERO);
		if (loopCount != -1) {
			endOfMedia();
		}
	}

	public synchronized void stop() {
		if (state == STARTED) {
			state = PREFETCHED;
			tell("stopped", TIME_ZERO);
		}
	}

	public synchronized void deallocate() {
		if (state == STARTED) {
			stop();
		}
		if (state == PREFETCHED) {
			state = REALIZED;
		}
	}

	public synchronized void close() {
		if (state != CLOSED) {
			state = CLOSED;
			tell("closed", null);
			listeners.clear();
		}
	}

	public synchronized long setMediaTime(long now) throws MediaException {
		if (state == UNREALIZED || state == CLOSED) {
			throw new IllegalStateException("player is " + (state == CLOSED ? "closed" : "unrealized"));
		}
		// Zero-length media: every time is clamped to its start.
		return 0;
	}

	public synchronized void setLoopCount(int count) {
		if (count == 0) {
			throw new IllegalArgumentException("loop count 0");
		}
		if (state == CLOSED) {
			return;
		}
		loopCount = count;
		if (state == STARTED && count != -1) {
			endOfMedia();
		}
	}

	public synchronized int getState() {
		return state;
	}

	public Control getControl(String controlType) {
		if ("VolumeControl".equals(controlType)
				|| "javax.microedition.media.control.VolumeControl".equals(controlType)) {
			return volume;
		}
		return null;
	}

	public synchronized void addPlayerListener(PlayerListener listener) {
		if (listener != null && state != CLOSED && !listeners.contains(listener)) {
			listeners.add(listener);
		}
	}

	private void endOfMedia() {
		state = PREFETCHED;
		tell("endOfMedia", TIME_ZERO);
	}

	private void checkNotClosed() {
		if (state == CLOSED) {
			throw new IllegalStateException("player is closed");
		}
	}

	private void tell(String event, Object data) {
		for (PlayerListener l : new ArrayList<PlayerListener>(listeners)) {
			l.playerUpdate(this, event, data);
		}
	}

	/** Keeps the level it is given and reports a change to the player's listeners. */
	private final class Volume implements VolumeControl {
		private int level = 100;

		public int setLevel(int newLevel) {
			int clamped = Math.max(0, Math.min(100, newLevel));
			synchronized (SilentPlayer.this) {
				if (clamped != level) {
					level = clamped;
					tell(PlayerListener.LISTENER_VOLUME_CHANGED, this);
				}
				return level;
			}
		}

		public int getLevel() {
			synchronized (SilentPlayer.this) {
				return level;
			}
		}
	}
}
