/*
 * Single-method callback that receives a Throwable through onError.
 */
package app.liveness2;

public interface ErrorCallback {

    void onError(Throwable th);
}
