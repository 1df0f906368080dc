/*
 * Builds named threads for an executor pool, one thread per call, with one counter shared by all
 * calls on the same factory.
 */
package app.support;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Makes the threads of AppExecutors' pool; each thread gets a numbered name. kind is kept as
 * given.
 */
public final class PoolThreadFactory implements ThreadFactory {
    public final int kind;
    public final AtomicInteger count = new AtomicInteger();

    public PoolThreadFactory(int kind) {
        this.kind = kind;
    }

    @Override
    public Thread newThread(Runnable runnable) {
        Thread thread = new Thread(runnable);
        // getAndIncrement numbers threads from 0 in creation order, so with kind 3 the first two
        // threads are pool-3-thread-0 and pool-3-thread-1, and concurrent calls still get distinct
        // names.
        thread.setName("pool-" + kind + "-thread-" + count.getAndIncrement());
        return thread;
    }
}
