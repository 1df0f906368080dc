/*
 * Two-method listener: one call for a host API and one for each app event.
 */
package listeners;

import hosts.HostApi;
import options.AppEvent;

/**
 * Told of a host API and of app events.
 */
public interface ExecutorListener {
    void onHost(HostApi host);

    void onOptions(AppEvent event);
}
