/*
 * Checks the module loader's version policy and its binder proxy under Robolectric, with the test
 * application as the only shared state. One test runs a full load with no copy of the module
 * present. One feeds fixed versions to the loader's choice through a stub LoadOptions. One runs
 * the proxy's two context calls against an in-process Binder and inspects what each transaction
 * carried.
 */
package app.dynamite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;

import android.app.Application;
import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.dynamic.ObjectWrapper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ModuleLoaderTest {

    private final Application app = RuntimeEnvironment.getApplication();

    // Module loading: with no bundled copy and no version from Play services' module provider
    // (its address is a hidden string, so it can't be asked here), the policy chooses nothing and
    // the load fails, leaving the thread's load state as it found it.
    @Test
    public void moduleWithoutAnyCopyIsNotLoaded() {
        // Both lookups report 0 for the module, which is the input that leaves the policy nothing
        // to choose.
        assertEquals(0, ModuleLoader.loadOptions.localVersion(app, "maps"));
        assertEquals(0, ModuleLoader.loadOptions.remoteVersion(app, "maps", true));
        // The direct version query with both flags false throws, where the two lookups above
        // returned 0.
        assertThrows(LoadException.class, () -> ModuleLoader.queryModuleVersion(app, "maps", false, false));

        assertThrows(LoadException.class, () -> ModuleLoader.loadModule(app, ModuleLoader.loader, "maps"));
        // Both values are read on the test thread after the throw, so they show what the failed
        // load left behind on that thread.
        assertEquals(0L, (long) ModuleLoader.elapsedTimes.get());
        assertNull(ModuleLoader.cursorHolder.get());
    }

    // The policy: the higher version wins, Play services on a tie; none when neither has one.
    @Test
    public void policyPrefersTheHigherVersion() {
        // Worked cases: 3 against 3 gives 1 (Play services); 0 against 2 gives 1; 4 against 2
        // gives -1 (the bundled copy); 0 against 0 gives 0 (nothing).
        assertEquals(1, choose(3, 3));
        assertEquals(1, choose(0, 2));
        assertEquals(-1, choose(4, 2));
        assertEquals(0, choose(0, 0));
    }

    /**
     * Builds a LoadOptions that ignores its arguments and reports the given pair. It then returns
     * only the loadType of the loader's selection for maps, so the policy is tested apart from any
     * real lookup.
     */
    private int choose(int local, int remote) {
        LoadOptions versions = new LoadOptions() {
            @Override
            public int localVersion(android.content.Context context, String moduleName) {
                return local;
            }

            @Override
            public int remoteVersion(android.content.Context context, String moduleName, boolean forceStaging) {
                return remote;
            }
        };
        return ModuleLoader.loader.loadModule(app, "maps", versions).loadType;
    }

    // The local loader's two calls send the context, module, version and the provider's cursor.
    @Test
    public void localLoaderCallsCarryTheCursor() throws Exception {
        List<IBinder> cursors = new ArrayList<>();
        // The fake loader reads each transaction's fields in the order the proxy writes them. It
        // records the cursor binder and writes the context binder back as the reply, so the
        // unwrapped result can be compared by identity.
        Binder loader = new Binder() {
            @Override
            protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
                data.enforceInterface("loader");
                IBinder context = data.readStrongBinder();
                assertEquals("maps", data.readString());
                assertEquals(7, data.readInt());
                cursors.add(data.readStrongBinder());
                reply.writeNoException();
                reply.writeStrongBinder(context);
                return true;
            }
        };
        // The descriptor given here must match the one the Binder enforces, or enforceInterface
        // throws and the call fails.
        DynamiteProxyV1 proxy = new DynamiteProxyV1(loader, "loader");
        IObjectWrapper cursor = ObjectWrapper.wrap("cursor");
        assertSame(app, ObjectWrapper.unwrap(proxy.createContext(ObjectWrapper.wrap(app), "maps", 7, cursor)));
        assertSame(app, ObjectWrapper.unwrap(proxy.createContextV2(ObjectWrapper.wrap(app), "maps", 7, cursor)));
        // Each call passed the same cursor binder once, in call order.
        assertEquals(Arrays.asList(cursor.asBinder(), cursor.asBinder()), cursors);
    }
}
