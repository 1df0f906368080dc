package dispatch;

import app.task.ConsumerAdapter;

import app.window.MessageConfig;

import android.content.Context;

/**
 * Contract for handing a received message config to a consumer.
 */
public interface MessageDispatcher {

    void onMessage(ConsumerAdapter consumer);

    void handle(Context context, MessageConfig message, ConsumerAdapter consumer);

}
