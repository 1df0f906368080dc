/*
 * Each thread sees its own value, starting at 0L rather than null, so unboxing get() does not
 * throw.
 */
package app.dynamite;

/**
 * Per thread, when the current module load started (elapsed realtime); 0 while none runs.
 */
public final class LongThreadLocal extends ThreadLocal<Long> {
    @Override
    protected Long initialValue() {
        return 0L;
    }
}
