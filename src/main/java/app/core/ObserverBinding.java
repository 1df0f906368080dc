/*
 * A mutable holder for one LiveData of any value type.
 */
package app.core;

import androidx.lifecycle.LiveData;

/**
 * A live value and the observer bound to it.
 */
public class ObserverBinding {
    public LiveData<Object> liveData;
}
