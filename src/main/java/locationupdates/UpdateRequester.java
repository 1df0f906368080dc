/*
 * Base class that keeps a request in a field and leaves requestUpdates to subclasses.
 */
package locationupdates;

/**
 * Requests location updates for its request.
 */
public abstract class UpdateRequester {
    public Object request;

    public abstract void requestUpdates(Object request);
}
