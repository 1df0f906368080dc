/*
 * Reads and writes Preferences in one file through okio, keeping a StateHolder cache in step with
 * a SessionParams coordinator. A data collector first runs the one-time startup read and commits
 * the current state in the store's scope, then follows the cache's later states until a ResultTask
 * arrives. Writes go through readState, which raises the version, writes a scratch file and moves
 * it over the file. resolve, commit, process and readState are resumable suspend functions: each
 * keeps its locals in a continuation frame, and a label tells it where to resume.
 */
package app.flow;

import androidx.datastore.core.DataStore;
import androidx.datastore.core.okio.OkioReadScope;
import androidx.datastore.core.okio.OkioSerializer;
import androidx.datastore.core.okio.OkioWriteScope;
import androidx.datastore.preferences.core.Preferences;
import androidx.datastore.preferences.core.PreferencesSerializer;

import app.security.StringDecryptor;

import flow.Emitter;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.concurrent.CancellationException;

import kotlin.Pair;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Ref;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;
import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

import okio.FileSystem;
import okio.Path;

/**
 * The preferences store: its data is a flow of the Preferences kept in one file, read through a
 * cache that the coordinator's version keeps current, and updateData writes a transformed copy.
 * Reads run RetryLambda in the store's scope (resolve, then commit); the file is read under the
 * lock or a try of it (RecoverLambda, BoolRetryLambda, ResultLambda), and FlowSuspendLambda
 * re-reads it when the coordinator tells of a write.
 */
public final class StateStore implements DataStore<Preferences> {
    /** Read by the lambdas before they reach the coordinator; its value is not used. */
    public static int FLAGS;

    /**
     * One serializer instance serves both the read scope in process and the write scope in
     * readState.
     */
    private static final OkioSerializer<Preferences> SERIALIZER = PreferencesSerializer.INSTANCE;

    /**
     * Startup updates this cache through the store, so it is public.
     */
    public final StateHolder stateHolder = new StateHolder();
    /**
     * Receives this before the constructor body runs; Startup only keeps the reference, so nothing
     * in the store is read yet.
     */
    public final Startup startup = new Startup(this);
    private final SessionParams session = new SessionParams();
    private final File file;
    private final CoroutineScope scope;
    private final Job updateCollector;

    public StateStore(File file, CoroutineScope scope) {
        this.file = file;
        this.scope = scope;
        // LAZY: the coroutine that follows the coordinator's update signals starts only on the
        // first data collection, not here.
        updateCollector = BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.LAZY,
                new FlowSuspendLambda(this, null));
        // A scope without a Job gets no handler, so its data flows never end through a ResultTask.
        Job job = scope.getCoroutineContext().get(Job.Key);
        if (job != null) {
            // When the scope's job completes, for any reason, the cache is pinned to a ResultTask,
            // which ends every data flow and which tryUpdate never replaces. A normal completion
            // has no cause, so a new CancellationException is recorded as the error.
            job.invokeOnCompletion(cause -> {
                stateHolder.tryUpdate(new ResultTask(cause != null ? cause : new CancellationException()));
                return Unit.INSTANCE;
            });
        }
    }

    /**
     * Exposes the private coordinator to code outside this class.
     */
    public SessionParams session() {
        return session;
    }

    /**
     * The data read at collection, then each newer state of the cache, until the scope ends.
     * Emitter hands each value on and throws a failed read's error.
     */
    @Override
    public Flow<Preferences> getData() {
        return (collector, completion) -> {
            // start() on a lazy job that has already started does nothing, so every collection may
            // call it.
            updateCollector.start();
            return states().collect(new Emitter(collector), completion);
        };
    }

    private Flow states() {
        // The first element comes from running RetryLambda once in the store scope's context,
        // whatever context the collector runs in.
        Flow first = FlowKt.asFlow((Function1) read -> BuildersKt.withContext(scope.getCoroutineContext(),
                new RetryLambda(this, null), (Continuation) read));
        // The states after the first come from the cache and are emitted after it. Leading
        // TaggedRecords no newer than the first are dropped so it is not repeated. For example, if
        // the first read has version 3 and the cache holds version 3, the cached copy is dropped,
        // while a write caching version 4 passes. A FailedState is never dropped, so Emitter
        // throws its error.
        Flow later = FlowKt.flatMapConcat(first, (Function2) (start, next) -> FlowKt.onStart(
                FlowKt.dropWhile(stateHolder.states, (Function2) (state, drop) -> state instanceof TaggedRecord
                        && ((StoreState) state).version <= ((StoreState) start).version),
                (Function2) (collector, emit) -> ((FlowCollector) collector).emit(start,
                        (Continuation) emit)));
        // takeWhile stops before the ResultTask, so collectors never receive it as a value.
        return FlowKt.takeWhile(later, (Function2) (state, take) -> !(state instanceof ResultTask));
    }

    @Override
    public Object updateData(Function2 transform, Continuation completion) {
        return StoreUpdateKt.transformAndWrite(this, transform, completion);
    }

    /** The file's data, or the empty preferences while there is no file. */
    public Object readData(Continuation completion) {
        return process(this, completion);
    }

    /**
     * The file's data as a TaggedRecord: when the caller holds the lock, with the current version;
     * else under a try of the lock, with the version from before the try unless it got the lock.
     */
    public static Object loadState(StateStore store, boolean locked, Continuation completion) {
        if (locked) {
            return new ResultLambda(store, 0, null).invoke(true, completion);
        }
        // The version is read before tryLock. Reading it afterwards could tag data read without
        // the lock with the newer version of a write that happened meanwhile.
        return store.session.tryLock(new ResultLambda(store, (Integer) store.session.getVersion(), null),
                completion);
    }

    /** Runs the first read once; a failure goes into the cache with the version from before it. */
    public Object resolve(Continuation completion) {
        ResolveContinuation frame;
        // A frame of this type whose label has its sign bit set is resumed with that bit cleared,
        // reusing its saved locals; any other continuation gets a new frame wrapping it.
        if (completion instanceof ResolveContinuation
                && (((ResolveContinuation) completion).label & Integer.MIN_VALUE) != 0) {
            frame = (ResolveContinuation) completion;
            frame.label -= Integer.MIN_VALUE;
        } else {
            frame = new ResolveContinuation(this, (ContinuationImpl) completion);
        }
        switch (frame.label) {
            case 0:
                ResultKt.throwOnFailure(frame.result);
                frame.owner = this;
                // The version before startup runs; a failure is cached under it. For example, with
                // cached data at 2 and the coordinator at 3, a failure replaces it with
                // FailedState(3), but data already cached at 3 stays.
                frame.state = (Integer) session.getVersion();
                frame.label = 1;
                try {
                    // If runIfNeeded suspends, the frame resumes at label 1 with the outcome, so a
                    // failure is caught there instead.
                    if (startup.runIfNeeded(frame) == CoroutineSingletons.COROUTINE_SUSPENDED) {
                        return CoroutineSingletons.COROUTINE_SUSPENDED;
                    }
                } catch (Throwable e) {
                    stateHolder.tryUpdate(new FailedState(frame.state, e));
                    throw e;
                }
                return Unit.INSTANCE;
            case 1:
                try {
                    // An error delivered on resumption arrives in frame.result and is thrown here,
                    // getting the same FailedState handling as one thrown before suspending.
                    ResultKt.throwOnFailure(frame.result);
                } catch (Throwable e) {
                    frame.owner.stateHolder.tryUpdate(new FailedState(frame.state, e));
                    throw e;
                }
                return Unit.INSTANCE;
            default:
                // Any label other than 0 or 1 was never set by this function, so the frame is
                // refused.
                throw new IllegalStateException(StringDecryptor.getDecryptedString("xyqz"));
        }
    }

    /**
     * The current state: the cache's data while its version is the coordinator's, else the file
     * read again (under the lock when requireLock, else under a try of it); a read made holding the
     * lock goes into the cache.
     */
    public static Object commit(StateStore store, boolean requireLock, Continuation completion) {
        CommitContinuation frame;
        if (completion instanceof CommitContinuation
                && (((CommitContinuation) completion).label & Integer.MIN_VALUE) != 0) {
            frame = (CommitContinuation) completion;
            frame.label -= Integer.MIN_VALUE;
        } else {
            frame = new CommitContinuation(store, completion);
        }
        Object outcome = frame.result;
        switch (frame.label) {
            case 0:
                ResultKt.throwOnFailure(outcome);
                StoreState current = store.stateHolder.current();
                // -1 means the cache holds no readable data (null, failed or ended); the
                // coordinator counts up from 0, so it will not match.
                int cachedVersion = current instanceof TaggedRecord ? current.version : -1;
                // When no write has raised the version since the data was cached, the cache
                // answers without touching the file. For example, cache at 5 and coordinator at 5
                // returns the cache, while coordinator at 6 re-reads.
                if (current instanceof TaggedRecord && (Integer) store.session.getVersion() == cachedVersion) {
                    return current;
                }
                frame.owner = store;
                frame.label = 1;
                // With requireLock the read waits for the lock; otherwise it only tries it,
                // passing the cached version, which is -1 when there is none.
                outcome = requireLock
                        ? store.session.lock(new RecoverLambda(store, null), frame)
                        : store.session.tryLock(new BoolRetryLambda(store, cachedVersion, null), frame);
                if (outcome == CoroutineSingletons.COROUTINE_SUSPENDED) {
                    return outcome;
                }
                break;
            case 1:
                ResultKt.throwOnFailure(outcome);
                // After a suspension, the store saved in the frame is used.
                store = frame.owner;
                break;
            default:
                throw new IllegalStateException(StringDecryptor.getDecryptedString("xyqz"));
        }
        // Both lambdas yield a pair of the state read and whether the read held the lock. Only a
        // locked read goes into the cache, so data read without the lock cannot overwrite it.
        Pair read = (Pair) outcome;
        if ((Boolean) read.getSecond()) {
            store.stateHolder.tryUpdate((StoreState) read.getFirst());
        }
        // The state answers this caller either way, even when it was not cached.
        return read.getFirst();
    }

    /** Reads the file through a read scope (source), closed once the read ends. */
    public static Object process(StateStore store, Continuation completion) {
        ProcessContinuation frame;
        if (completion instanceof ProcessContinuation
                && (((ProcessContinuation) completion).label & Integer.MIN_VALUE) != 0) {
            frame = (ProcessContinuation) completion;
            frame.label -= Integer.MIN_VALUE;
        } else {
            frame = new ProcessContinuation(store, (ContinuationImpl) completion);
        }
        Object outcome = frame.result;
        switch (frame.label) {
            case 0:
                ResultKt.throwOnFailure(outcome);
                frame.owner = store;
                // The read scope over the file must be closed on every path; the three close calls
                // below cover a throw before suspending, an error at resumption and success.
                frame.source = new OkioReadScope(FileSystem.SYSTEM, Path.get(store.file), SERIALIZER);
                frame.label = 1;
                try {
                    outcome = frame.source.readData(frame);
                } catch (Throwable e) {
                    frame.source.close();
                    throw e;
                }
                if (outcome == CoroutineSingletons.COROUTINE_SUSPENDED) {
                    return outcome;
                }
                break;
            case 1:
                try {
                    ResultKt.throwOnFailure(outcome);
                } catch (Throwable e) {
                    frame.source.close();
                    throw e;
                }
                break;
            default:
                throw new IllegalStateException(StringDecryptor.getDecryptedString("xyqz"));
        }
        frame.source.close();
        return outcome;
    }

    /**
     * Writes newData under a new version: into a scratch file that then replaces the file, so a
     * failed write leaves the file as it was. The written data goes into the cache. Returns the new
     * version.
     */
    public static Object readState(StateStore store, Object newData, Continuation completion) {
        ReadStateContinuation frame;
        if (completion instanceof ReadStateContinuation
                && (((ReadStateContinuation) completion).label & Integer.MIN_VALUE) != 0) {
            frame = (ReadStateContinuation) completion;
            frame.label -= Integer.MIN_VALUE;
        } else {
            frame = new ReadStateContinuation(store, (ContinuationImpl) completion);
        }
        Object outcome = frame.result;
        switch (frame.label) {
            case 0:
                ResultKt.throwOnFailure(outcome);
                frame.owner = store;
                // newData is kept in the frame because it goes into the cache after the write
                // resumes.
                frame.state = newData;
                // An IntRef carries the new version across a suspension of the write.
                frame.step = new Ref.IntRef();
                // The scratch file needs the parent directory; mkdirs leaves an existing directory
                // as it is.
                store.file.getParentFile().mkdirs();
                // Any scratch file left behind is removed first, so the write starts from nothing.
                store.scratch().delete();
                // The version rises before the write. If the write fails it stays raised, so
                // cached data no longer matches and the next commit re-reads the unchanged file.
                frame.step.element = store.session.incrementAndGetVersion();
                frame.label = 1;
                // The serializer writes to the scratch path, never to the file itself.
                outcome = new OkioWriteScope(FileSystem.SYSTEM, Path.get(store.scratch()), SERIALIZER)
                        .writeData(newData, frame);
                if (outcome == CoroutineSingletons.COROUTINE_SUSPENDED) {
                    return outcome;
                }
                break;
            case 1:
                ResultKt.throwOnFailure(outcome);
                store = frame.owner;
                break;
            default:
                throw new IllegalStateException(StringDecryptor.getDecryptedString("xyqz"));
        }
        try {
            // atomicMove swaps the file in one step, so a reader sees either the old file or the
            // whole new one; an IOException is rethrown unchecked.
            FileSystem.SYSTEM.atomicMove(Path.get(store.scratch()), Path.get(store.file));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        Object data = frame.state;
        // Caches the written data with its hash (0 for null) under the new version. tryUpdate
        // keeps it unless the cache already holds that version or a newer one; for example, a
        // write making 5 over a cached 4 is kept, while a cached 6 stays.
        store.stateHolder.tryUpdate(new TaggedRecord(data, data != null ? data.hashCode() : 0, frame.step.element));
        return frame.step.element;
    }

    private File scratch() {
        // The scratch file sits in the same directory as the file, so the move stays within one
        // file system.
        return new File(file.getPath() + ".tmp");
    }

    /**
     * The store's cache: the last state read or written. A state replaces the cached data only
     * with a newer version, and nothing replaces a ResultTask.
     */
    public static final class StateHolder {
        /**
         * Starts null, so current() returns null until the first state is stored; commit treats
         * that as no data.
         */
        final MutableStateFlow<StoreState> states = StateFlowKt.MutableStateFlow(null);

        public StoreState current() {
            return states.getValue();
        }

        /**
         * Retries until compareAndSet succeeds, so a racing update is never lost: each attempt
         * re-reads the cache and decides again.
         */
        void tryUpdate(StoreState next) {
            while (true) {
                StoreState cached = states.getValue();
                // Keeps the cache when it is a ResultTask, or a TaggedRecord at least as new as
                // next; a null or FailedState cache always gives way. For example, a cached
                // TaggedRecord at 3 keeps out FailedState(3) but yields to a TaggedRecord at 4.
                StoreState kept = cached instanceof ResultTask
                        || cached instanceof TaggedRecord && next.version <= cached.version ? cached : next;
                if (states.compareAndSet(cached, kept)) {
                    return;
                }
            }
        }
    }
}
