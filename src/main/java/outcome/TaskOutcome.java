package outcome;

/**
 * A task's outcome.
 */
public class TaskOutcome {
}
