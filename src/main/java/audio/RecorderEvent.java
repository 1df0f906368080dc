package audio;

/**
 * The recorder state changes that Dart is told of.
 */
public enum RecorderEvent {
    STARTED,
    STOPPED
}
