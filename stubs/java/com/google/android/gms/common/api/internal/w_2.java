package com.google.android.gms.common.api.internal;

import android.os.RemoteException;

/**
 * Stand-in for Play services' RemoteCall under its shrunk name (play-services-base, which can't
 * sit beside the project's own copies of its classes): a call made on a connected client that
 * completes the given TaskCompletionSource.
 */
public interface w_2 {
    void accept(Object client, Object result) throws RemoteException;
}
