package app.activity;

/**
 * Default colour-scheme parameters that LaunchRequest creates; nothing reads a member of it.
 */
public final class DefaultParams {
}
