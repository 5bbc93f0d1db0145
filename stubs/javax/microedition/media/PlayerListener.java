/*
 * Replacement of the MIDP-on-Android bridge: javax.microedition.media.PlayerListener. The players
 * report "started", "stopped", "endOfMedia", "closed" and "volumeChanged".
 */
package javax.microedition.media;

public interface PlayerListener {

	/** The event a player reports when its volume level changes; the data is the VolumeControl. */
	String LISTENER_VOLUME_CHANGED = "volumeChanged";

	void playerUpdate(Player player, String event, Object eventData);
}
