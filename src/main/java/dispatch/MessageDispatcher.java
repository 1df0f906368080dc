/*
 * Callback interface with two hooks that each take a Consumer; handle also receives a Context and
 * an Executor.
 */
package dispatch;

import android.content.Context;

import androidx.core.util.Consumer;

import java.util.concurrent.Executor;

public interface MessageDispatcher {

    void onMessage(Consumer consumer);

    void handle(Context context, Executor message, Consumer consumer);

}
