package channel;

import java.util.ArrayList;

/**
 * Receives a batch of items.
 */
public interface BatchReceiver {
    void receive(ArrayList<?> items);
}
