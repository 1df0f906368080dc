package messaging;

/**
 * Takes a recorder's messages.
 */
public interface MessageContext {
}
