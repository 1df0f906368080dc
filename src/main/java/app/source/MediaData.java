package app.source;

/**
 * The media data of a load.
 */
public class MediaData {
}
