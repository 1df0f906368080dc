package app.keymap;

/**
 * Marks a handler of the engine's key input.
 */
public interface InputHook {
}
