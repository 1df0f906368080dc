/*
 * A single-method callback whose one onEvent call takes a Bundle of data.
 */
package app.connection;

import android.os.Bundle;
import android.os.IInterface;

/**
 * A callback that a Play service calls with a Bundle; its stub reads the calls.
 */
public interface SingleCallbackInterface extends IInterface {
    void onEvent(Bundle bundle);
}
