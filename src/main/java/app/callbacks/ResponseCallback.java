/*
 * Fields and Handle are nested mutable holders; both start null and all their members are untyped.
 */
package app.callbacks;

/**
 * The callback of a liveness session request: the response fields and the handle of the session it belongs to.
 */
public abstract class ResponseCallback {
    public static class Fields {
        public Object label;
        public Object detail;
    }

    public static class Handle {
        public Object session;
    }

    public Fields fields;
    public Handle handle;
}
