package failure;

public abstract class ExceptionHandlerBase extends nodes.HandlerNode implements callbacks.MessageContext {
    /**
     * Subclasses decide what handling a thrown exception means.
     */
    public abstract void handleException(Throwable exception);
}
