package app.layout;

/**
 * A list's layout manager: it lays out and positions the list's child views.
 */
public abstract class LayoutHost {
}
