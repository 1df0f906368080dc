package app.connection;

import android.os.IInterface;

/**
 * A Play service interface that a local stub (ConnectionStubTwo) serves.
 */
public interface CallbackTwo extends IInterface {
}
