package app.actionbar;

/**
 * Marks a listener of the decor view's fit-system-windows pass.
 */
public interface ViewEventListener {
}
