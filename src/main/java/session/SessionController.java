/*
 * The executor is a public, mutable field that stays null until something assigns it.
 */
package session;

import java.util.concurrent.Executor;

/**
 * A session controller and the executor its requests run on.
 */
public class SessionController {
    public Executor executor;
}
