/*
 * Mutable nested holders: autofill and its editState stay null until assigned.
 */
package app.layout;

/**
 * A text input client's configuration; autofill holds its autofill data with the edit state.
 */
public class LayoutNode {
    public static class Autofill {
        public Object editState;
    }

    public Autofill autofill;
}
