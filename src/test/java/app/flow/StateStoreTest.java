/*
 * Exercises StateStore, a file-backed preferences store run on Kotlin coroutines, from plain Java.
 * Each test builds its stores on its own temporary file and on one IO scope with a SupervisorJob.
 * run bridges to suspend functions with runBlocking, read takes the first emission of getData, and
 * put applies one string edit through updateData. The scope is cancelled after every test, which
 * also ends any collector still running.
 */
package app.flow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import androidx.datastore.core.CorruptionException;
import androidx.datastore.preferences.core.Preferences;
import androidx.datastore.preferences.core.PreferencesKeys;

import app.coroutine2.MapCopyContinuation;
import app.storage.PutStringLambda;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CancellationException;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.SupervisorKt;
import kotlinx.coroutines.flow.FlowKt;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StateStoreTest {
    private static final Preferences.Key<String> NAME = PreferencesKeys.stringKey("name");

    /**
     * The SupervisorJob keeps one failed child, such as a refused update, from cancelling the
     * scope that later reads and writes in the same test still use.
     */
    private final CoroutineScope scope =
            CoroutineScopeKt.CoroutineScope(Dispatchers.getIO().plus(SupervisorKt.SupervisorJob(null)));
    /**
     * Field initialisers run for each test instance, so every test gets a new directory; the file
     * itself doesn't exist until the first write or the corrupt-file setup.
     */
    private final File file = new File(Files.createTempDirectory("store").toFile(), "prefs.preferences_pb");

    /**
     * The throws clause is required because the file field's initialiser calls
     * createTempDirectory, which throws a checked IOException.
     */
    public StateStoreTest() throws Exception {
    }

    @After
    public void cancelScope() {
        CoroutineScopeKt.cancel(scope, null);
    }

    /**
     * runBlocking invokes the block with the scope and a continuation; the raw Function2 lets Java
     * lambdas stand in for Kotlin's suspend lambda type.
     */
    private static Object run(Function2 block) throws InterruptedException {
        return BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, block);
    }

    /** The first Preferences of the store's data. */
    private static Preferences read(StateStore store) throws InterruptedException {
        // first suspends until the store emits once, so the read waits for the file to be loaded
        // or found missing.
        return (Preferences) run((s, c) -> FlowKt.first(store.getData(), (Continuation) c));
    }

    /** An edit as Repository makes it: a copy of the data with one string put. */
    private static void put(StateStore store, String value) throws InterruptedException {
        run((s, c) -> store.updateData(new MapCopyContinuation(new PutStringLambda(NAME, value, null), null),
                (Continuation) c));
    }

    @Test
    public void writesLandInTheFileAndAnotherStoreReadsThem() throws Exception {
        StateStore store = new StateStore(file, scope);
        // A store on a file that doesn't exist yet reads as empty preferences, not an error.
        assertNull(read(store).get(NAME));
        put(store, "Ada");
        put(store, "Grace");
        assertEquals("Grace", read(store).get(NAME));
        // A second store on the same file sees the value, so the write reached disk and didn't
        // only change the first store's memory.
        assertEquals("Grace", read(new StateStore(file, scope)).get(NAME));
    }

    @Test
    public void dataEmitsTheStoredValueThenEachUpdateAndEndsWithTheScope() throws Exception {
        StateStore store = new StateStore(file, scope);
        put(store, "Ada");
        BlockingQueue<Object> seen = new LinkedBlockingQueue<>();
        // Collecting blocks until the flow ends, so it runs on its own thread. Each value, the end
        // marker or an exception lands in the queue that the test polls with a timeout.
        Thread collector = new Thread(() -> {
            try {
                run((s, c) -> store.getData().collect((value, e) -> {
                    seen.add(((Preferences) value).get(NAME));
                    return Unit.INSTANCE;
                }, (Continuation) c));
                seen.add("ended");
            } catch (Exception e) {
                seen.add(e);
            }
        });
        collector.start();
        // The first emission is the value already stored, before any new update.
        assertEquals("Ada", seen.poll(5, TimeUnit.SECONDS));
        put(store, "Grace");
        assertEquals("Grace", seen.poll(5, TimeUnit.SECONDS));
        put(store, "Linus");
        assertEquals("Linus", seen.poll(5, TimeUnit.SECONDS));

        // After cancellation the collector queues "ended", not an exception, so collect returns
        // normally; later updates throw CancellationException.
        CoroutineScopeKt.cancel(scope, null);
        assertEquals("ended", seen.poll(5, TimeUnit.SECONDS));
        assertThrows(CancellationException.class, () -> put(store, "Ada"));
    }

    @Test
    public void aCorruptFileFailsReadsAndUpdatesUntilItIsReplaced() throws Exception {
        file.getParentFile().mkdirs();
        // A short byte sequence that the store cannot parse as preferences.
        byte[] corrupt = {10, 5, 1};
        Files.write(file.toPath(), corrupt);
        StateStore store = new StateStore(file, scope);

        assertThrows(CorruptionException.class, () -> read(store));
        assertThrows(CorruptionException.class, () -> put(store, "Ada"));
        // The failed update left the three bytes on disk untouched.
        assertEquals(3, file.length());

        assertTrue(file.delete());
        // Once the file is gone the store reads empty preferences again instead of keeping the
        // earlier error.
        assertNull(read(store).get(NAME));
        put(store, "Ada");
        assertEquals("Ada", read(store).get(NAME));
    }

    @Test
    public void aFailedUpdateLeavesTheOldData() throws Exception {
        StateStore store = new StateStore(file, scope);
        put(store, "Ada");

        // The transform throws; the same exception type reaches the caller, and the stored value
        // stays as it was.
        assertThrows(IllegalStateException.class, () -> run((s, c) -> store.updateData((prefs, t) -> {
            throw new IllegalStateException();
        }, (Continuation) c)));
        assertEquals("Ada", read(store).get(NAME));

        // A write that can't open its scratch file raises the version but leaves the file: the
        // store reads the file again and keeps the old data.
        File scratch = new File(file.getPath() + ".tmp");
        // The child entry keeps the scratch path a non-empty directory, so the write can't create
        // or replace it as a file.
        assertTrue(new File(scratch, "blocked").mkdirs());
        assertThrows(Exception.class, () -> put(store, "Grace"));
        assertEquals("Ada", read(store).get(NAME));
        // A new store on the same file confirms the old value is still what's on disk.
        assertEquals("Ada", read(new StateStore(file, scope)).get(NAME));
    }
}
