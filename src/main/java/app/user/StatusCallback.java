/*
 * Callback contract for being handed a failure as a Status.
 */
package app.user;

import com.google.android.gms.common.api.Status;

public interface StatusCallback {
    void onFailure(Status status);
}
