package app.connection;

import android.os.IInterface;

/**
 * A Play service interface that a local stub (ConnectionStubOne) serves.
 */
public interface Callback extends IInterface {
}
