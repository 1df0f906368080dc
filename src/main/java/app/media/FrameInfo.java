package app.media;

/**
 * The description of a media frame.
 */
public class FrameInfo {
}
