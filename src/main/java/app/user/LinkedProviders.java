/*
 * Wraps a provider list in a final field, storing the caller's list as given without copying it.
 */
package app.user;

import java.util.List;

public final class LinkedProviders {
    public final List providers;

    public LinkedProviders(List providers) {
        this.providers = providers;
    }
}
