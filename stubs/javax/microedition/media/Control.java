/*
 * Replacement of the MIDP-on-Android bridge: javax.microedition.media.Control, the marker type
 * Player.getControl returns.
 */
package javax.microedition.media;

public interface Control {
}
