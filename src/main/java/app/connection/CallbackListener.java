/*
 * Four callbacks that each take one Bundle; every call carries all its data in that Bundle and
 * returns nothing.
 */
package app.connection;

import android.os.Bundle;
import android.os.IInterface;

/**
 * A callback that a Play service calls with a Bundle; its stub reads the calls.
 */
public interface CallbackListener extends IInterface {
    void onNotify(Bundle bundle);
    void onComplete(Bundle bundle);
    void onUpdate(Bundle bundle);
    void onEvent(Bundle bundle);
}
