package app.bridge4;

/**
 * The engine's input handler that key events come from.
 */
public class MultiHandler {
}
