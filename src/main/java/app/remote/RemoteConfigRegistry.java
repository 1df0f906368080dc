/*
 * Gives access to the app's default Remote Config instance.
 */
package app.remote;

/**
 * The Remote Config instances of an app.
 */
public interface RemoteConfigRegistry {
    RemoteConfig defaultInstance();
}
