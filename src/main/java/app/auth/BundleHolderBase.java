package app.auth;

/**
 * A provider that the user signs in with through the browser flow; BundleSession is one.
 */
public abstract class BundleHolderBase {
}
