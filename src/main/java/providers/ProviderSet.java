/*
 * pending is final and starts empty. values starts null, which marks that no values exist yet.
 */
package providers;

import inject.ValueProvider;
import java.util.ArrayList;
import java.util.List;

/**
 * A set of providers: queued until values exists, then resolved as they come.
 */
public class ProviderSet {
    public final List<ValueProvider> pending = new ArrayList<>();
    public List<Object> values;
}
