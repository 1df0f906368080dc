/*
 * Single-method callback that receives a task's result untyped, as Object.
 */
package app.plugin;

/**
 * Runs with a task's result.
 */
public interface SuccessAction {
    void invoke(Object result);
}
