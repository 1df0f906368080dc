/*
 * Single-method hook that receives a Completer and returns a String label.
 */
package futures;

/**
 * Hands a completer to the work that will complete it; returns a label for the future.
 */
public interface CompleterResolver {
    String attach(Completer completer);
}
