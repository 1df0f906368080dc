/*
 * Dispatches binder transaction code 2, which carries a single Bundle, to onEvent. Any other code
 * is reported as unhandled.
 */
package app.connection;

import android.os.Bundle;
import android.os.Parcel;

import app.security.StringDecryptor;

public abstract class SingleCallbackStub extends LogTag implements SingleCallbackInterface {

    public SingleCallbackStub() {
        super(StringDecryptor.getDecryptedString("}~z|}"));
    }

    @Override
    public final boolean handleTransaction(int code, Parcel data, Parcel reply, int flags) {
        switch (code) {
            case 2: {
                Bundle bundle_arg0 = (Bundle) SessionRequest.readParcelable(data, Bundle.CREATOR);
                SessionRequest.checkNoDataAvail(data);
                onEvent(bundle_arg0);
                break;
            }
            default: {
                return false;
            }
        }
        return true;
    }
}
