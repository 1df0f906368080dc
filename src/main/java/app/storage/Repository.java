/*
 * Puts blocking methods in front of one preferences DataStore. dataStore() creates the store on
 * first use under the holder's lock. Every write goes through run, which waits for edit's
 * updateData call to finish. getAll runs gather, which reads the key set through first and then
 * reads each value with its own first call. The typed setters choose the matching typed key.
 */
package app.storage;

import android.content.Context;

import androidx.datastore.core.DataStore;
import androidx.datastore.preferences.core.Preferences;
import androidx.datastore.preferences.core.PreferencesKeys;

import app.config.context.ContextAction;
import app.config.context.DataStoreHolder;
import app.coroutine2.MapCopyContinuation;
import app.flow.StateStore;
import app.security.StringDecryptor;

import java.io.File;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.SupervisorKt;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowKt;

/**
 * The shared preferences async API's store: one preferences store (StateStore) per process, made
 * through DataStoreHolder on first use and kept in the app's files, written and read with blocking
 * calls.
 * Each write edits a copy of the current preferences (MapCopyContinuation) with one Put*Lambda.
 */
public final class Repository {
    /**
     * Static, so every Repository in the process shares one holder and one store. The scope runs
     * on the IO dispatcher under a SupervisorJob, so one failing child job does not cancel the
     * scope's other jobs.
     */
    private static final DataStoreHolder HOLDER = new DataStoreHolder(ContextAction.INSTANCE,
            CoroutineScopeKt.CoroutineScope(Dispatchers.getIO().plus(SupervisorKt.SupervisorJob(null))));

    private final Context context;
    /**
     * Used only by setDeprecatedStringList.
     */
    private final ListEncoder encoder = new ListEncoder();

    public Repository(Context context) {
        this.context = context.getApplicationContext();
    }

    private DataStore<Preferences> dataStore() {
        // Double-checked creation: the first, unlocked read skips the lock once the store exists,
        // and the second read under the lock makes threads that race on first use build only one
        // store.
        DataStore<Preferences> store = HOLDER.getInstance();
        if (store == null) {
            synchronized (HOLDER.getLock()) {
                store = HOLDER.getInstance();
                if (store == null) {
                    // The store takes the legacy API's file name.
                    File file = new File(context.getFilesDir(),
                            "datastore/" + StringDecryptor.getDecryptedString("x}wt") + ".preferences_pb");
                    store = new StateStore(file, HOLDER.getScope());
                    HOLDER.setInstance(store);
                }
            }
        }
        return store;
    }

    private static Object run(Function2 block) throws InterruptedException {
        // runBlocking blocks the calling thread until the block finishes and then returns its
        // result, so every public method here waits for its write or read. It throws
        // InterruptedException if the thread is interrupted while waiting.
        return BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, block);
    }

    private Object edit(Function2 transform, Continuation continuation) {
        // updateData applies the transform to the current data and persists the result before it
        // completes; until then the caller stays suspended on the continuation.
        return dataStore().updateData(new MapCopyContinuation(transform, null), continuation);
    }

    public void setBool(String key, boolean value) throws InterruptedException {
        run((scope, continuation) -> edit(new PutBooleanLambda(PreferencesKeys.booleanKey(key), value, null),
                (Continuation) continuation));
    }

    public void setInt(String key, long value) throws InterruptedException {
        // Stored under a long key, so the value reads back as a Long.
        run((scope, continuation) -> edit(new PutLongLambda(PreferencesKeys.longKey(key), value, null),
                (Continuation) continuation));
    }

    public void setDouble(String key, double value) throws InterruptedException {
        run((scope, continuation) -> edit(new PutDoubleLambda(PreferencesKeys.doubleKey(key), value, null),
                (Continuation) continuation));
    }

    public void setString(String key, String value) throws InterruptedException {
        run(new WritePairLambda(this, key, value, null));
    }

    /** The value comes already encoded, with its own marker, and is stored as it is. */
    public void setEncodedStringList(String key, String value) throws InterruptedException {
        run(new ReadPairLambda(this, key, value, null));
    }

    /** Stored as the list marker and the list's serialized Base64 form, as the legacy API stores it. */
    public void setDeprecatedStringList(String key, List value) throws InterruptedException {
        run(new ClearPairLambda(this, key, StringDecryptor.getDecryptedString("ystx") + encoder.serialize(value), null));
    }

    /** Every entry, or only those whose names are in the allow list when one is given. */
    public Map<String, Object> getAll(List<String> allowList) throws InterruptedException {
        // A null allow list means no filter, while an empty list gives an empty set, so no entry
        // passes.
        Set allowSet = allowList == null ? null : new HashSet<>(allowList);
        // This is an unchecked cast of the HashMap that gather returns.
        return (Map<String, Object>) run((scope, continuation) -> gather(this, allowSet, (Continuation) continuation));
    }

    public static Object setString(Repository repository, String key, String value, Continuation continuation) {
        // Returns what updateData returns, including the suspended marker, so it must be called
        // with a continuation that can be resumed.
        return repository.edit(new PutStringLambda(PreferencesKeys.stringKey(key), value, null), continuation);
    }

    /** The first snapshot of the data, as its set of keys (key null) or as the value under key. */
    private Object first(Preferences.Key key, Continuation continuation) {
        // The flow collects the store's data through a PreferenceCollector. firstOrNull stops
        // after the first item and yields null if the flow ends without one.
        Flow<Object> flow = (collector, collected) ->
                dataStore().getData().collect(new PreferenceCollector(collector, key), collected);
        return FlowKt.firstOrNull(flow, continuation);
    }

    /**
     * Reads every key, then each key's value, into a map of names to values. GatherContinuation
     * holds the allow set (keys), the key iterator, the map and the current key between suspensions;
     * resultState holds the step: 0 start, 1 keys read, 2 a value read.
     */
    public static Object gather(Repository repository, Set allowSet, Continuation completion) {
        GatherContinuation state;
        // Uses the same resumption rule as PreferenceCollector: a GatherContinuation with its sign
        // bit set is reused with the bit cleared.
        if (completion instanceof GatherContinuation
                && (((GatherContinuation) completion).resultState & Integer.MIN_VALUE) != 0) {
            state = (GatherContinuation) completion;
            state.resultState -= Integer.MIN_VALUE;
        } else {
            state = new GatherContinuation(repository, (ContinuationImpl) completion);
        }
        Object suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        Object outcome = state.result;
        switch (state.resultState) {
            case 0:
                ResultKt.throwOnFailure(outcome);
                state.repository = repository;
                state.keys = allowSet;
                state.map = new HashMap();
                state.resultState = 1;
                outcome = state.repository.first(null, state);
                if (outcome == suspended) {
                    return suspended;
                }
                // No snapshot, or a snapshot with no keys, gives an empty iterator and so an empty
                // map.
                state.iterator = outcome == null ? Collections.emptyIterator() : ((Set) outcome).iterator();
                break;
            case 1:
                ResultKt.throwOnFailure(outcome);
                state.iterator = outcome == null ? Collections.emptyIterator() : ((Set) outcome).iterator();
                break;
            case 2:
                ResultKt.throwOnFailure(outcome);
                // Resumed with the value of state.key; the value is stored, and the loop below
                // continues with the next key.
                put(state, outcome);
                break;
            default:
                throw new IllegalStateException(StringDecryptor.getDecryptedString("xyqz"));
        }
        // Each key costs one more read, and each read takes a fresh first snapshot, so a value can
        // change or vanish between the key read and its own read. Example: keys a, b and c with
        // allow set {a, c} read three values and return a map of a and c.
        while (state.iterator.hasNext()) {
            state.key = (Preferences.Key) state.iterator.next();
            // Set before the call, so a resumption lands in case 2 and does not repeat this key's
            // read.
            state.resultState = 2;
            outcome = state.repository.first(state.key, state);
            if (outcome == suspended) {
                return suspended;
            }
            put(state, outcome);
        }
        return state.map;
    }

    private static void put(GatherContinuation state, Object value) {
        String name = state.key.getName();
        // Null values are dropped, as is any name outside a non-null allow set; the filter runs
        // after the read, so filtered keys are still read.
        if (value != null && (state.keys == null || state.keys.contains(name))) {
            state.map.put(name, value);
        }
    }
}
