/*
 * Single-method receiver of untyped media event data.
 */
package media;

/**
 * Takes a media event.
 */
public interface MediaCallback {
    void accept(Object eventData);
}
