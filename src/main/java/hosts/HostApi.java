/*
 * Plain mutable holder of the two untyped values a host API is set up with.
 */
package hosts;

/**
 * A Dart host API: the channel name suffix and messenger.
 */
public class HostApi {
    public Object channelSuffix;
    public Object messenger;
}
