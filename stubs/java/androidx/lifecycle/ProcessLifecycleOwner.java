package androidx.lifecycle;

/**
 * Stand-in for lifecycle-process's ProcessLifecycleOwner state that TaskRunner kind 25 (its delayed pause step) reads
 * under these names: the library keeps them private, so its class can't serve them. The counts of started and resumed
 * activities, whether pause and stop were sent, and the process's lifecycle registry. Nothing here counts activities.
 */
public class ProcessLifecycleOwner implements LifecycleOwner {
    public int startedCounter;
    public int resumedCounter;
    public boolean pauseSent = true;
    public boolean stopSent = true;
    public final LifecycleRegistry registry = new LifecycleRegistry(this);

    @Override
    public Lifecycle getLifecycle() {
        return registry;
    }
}
