/*
 * executor is a static, reassignable Executor that, by default, runs each task at once on the
 * calling thread.
 */
package app.rpc;

import android.os.Bundle;
import com.google.android.gms.tasks.Task;
import java.util.concurrent.Executor;

/**
 * Sends requests to the messaging service (MessengerClient); executor runs the follow-up steps.
 */
public abstract class RpcClient {
    public static Executor executor = Runnable::run;

    public abstract Task<Bundle> send(Bundle request);
}
