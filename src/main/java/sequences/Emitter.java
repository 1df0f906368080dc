package sequences;

public abstract class Emitter {

    /**
     * Subclasses define what emitting one item with nextStage does.
     */
    public abstract void emit(Object item, C6.g_2 nextStage);
}
