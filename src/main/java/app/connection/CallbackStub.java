/*
 * Dispatches incoming binder transactions to callback methods. Codes 2 to 5 each carry one Bundle
 * and go to onNotify, onComplete, onUpdate and onEvent respectively.
 */
package app.connection;

import android.os.Bundle;
import android.os.Parcel;

import app.security.StringDecryptor;

public abstract class CallbackStub extends LogTag implements CallbackListener {

    public CallbackStub() {
        super(StringDecryptor.getDecryptedString("}~z|z"));
    }

    @Override
    public final boolean handleTransaction(int code, Parcel data, Parcel reply, int flags) {
        switch (code) {
            case 2: {
                Bundle bundle_arg0 = (Bundle) SessionRequest.readParcelable(data, Bundle.CREATOR);
                SessionRequest.checkNoDataAvail(data);
                onNotify(bundle_arg0);
                break;
            }

            case 3: {
                Bundle bundle_arg0 = (Bundle) SessionRequest.readParcelable(data, Bundle.CREATOR);
                SessionRequest.checkNoDataAvail(data);
                onComplete(bundle_arg0);
                break;
            }

            case 4: {
                Bundle bundle_arg0 = (Bundle) SessionRequest.readParcelable(data, Bundle.CREATOR);
                SessionRequest.checkNoDataAvail(data);
                onUpdate(bundle_arg0);
                break;
            }

            case 5: {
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
