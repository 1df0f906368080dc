package app.transportmodel;

/**
 * Where a transport event goes: its backend.
 */
public abstract class TransportContext {
    public abstract String backendName();
}
