/*
 * Replacement of the MIDP-on-Android bridge: javax.microedition.media.Player.
 *
 * getState() answers with the numbers the game code compares with, not MIDP's 100..400:
 * 1 unrealized, 3 realized, 2 prefetched, 4 started, 6 closed.
 * setLoopCount is allowed while started (-1 loops without end), and start() after the end of the
 * media plays it again from the beginning.
 */
package javax.microedition.media;

public interface Player {

	void realize() throws MediaException;

	void prefetch() throws MediaException;

	void start() throws MediaException;

	void stop() throws MediaException;

	void deallocate();

	void close();

	long setMediaTime(long now) throws MediaException;

	/** -1 loops without end; a positive count plays that many times; 0 is refused. */
	void setLoopCount(int count);

	int getState();

	/** "VolumeControl" (short or full name) gives the player's VolumeControl; anything else null. */
	Control getControl(String controlType);

	void addPlayerListener(PlayerListener listener);
}
