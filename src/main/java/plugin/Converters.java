/*
 * Static-only helper, with a private constructor, for turning a task outcome into the value
 * returned to Dart.
 */
package plugin;

import outcome.TaskOutcome;

/**
 * A task's outcome as Dart reads it; how is not in the first commit.
 */
public final class Converters {
    private Converters() {
    }

    public static Object convert(TaskOutcome outcome) {
        throw new UnsupportedOperationException("not in the first commit");
    }
}
