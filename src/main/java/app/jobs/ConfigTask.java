/*
 * A Callable carrying an int kind and two untyped values, config and argument, all final and set
 * only by the constructor.
 */
package app.jobs;

import java.util.concurrent.Callable;

/**
 * A Remote Config task (kind 4: set the defaults); what it does is not in the first commit.
 */
public final class ConfigTask implements Callable<Object> {
    /**
     * Kept exactly as passed, with no range check.
     */
    public final int kind;
    public final Object config;
    public final Object argument;

    public ConfigTask(int kind, Object config, Object argument) {
        this.kind = kind;
        this.config = config;
        this.argument = argument;
    }

    @Override
    public Object call() {
        throw new UnsupportedOperationException("not in the first commit");
    }
}
