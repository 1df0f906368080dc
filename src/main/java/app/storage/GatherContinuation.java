/*
 * Resume record for a suspended Repository.gather call. Besides the outer repository, it has
 * fields for a repository, key set, iterator, map and preferences key. On resumption it saves the
 * result, sets bit 31 of resultState and calls gather again with a null second argument.
 */
package app.storage;

import androidx.datastore.preferences.core.Preferences;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public final class GatherContinuation extends ContinuationImpl {
    public final Repository outer;
    public Repository repository;
    public Set keys;
    public Iterator iterator;
    public Map map;
    public Preferences.Key key;
    public int resultState;
    public Object result;

    public GatherContinuation(Repository repository, ContinuationImpl continuation) {
        super(continuation);
        outer = repository;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.resultState |= Integer.MIN_VALUE;
        return Repository.gather(outer, null, this);
    }
}
