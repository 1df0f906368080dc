package app.signin;

/**
 * Holds the future of a task.
 */
public class ContextHolder {
    public Object future;
}
