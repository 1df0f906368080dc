/*
 * Declares a FirebaseApp subclass that leaves the deletion check and the lookup of components by
 * class to its subclasses. It also holds a public supplier, unset until assigned.
 */
package app.firebase;

import com.google.firebase.FirebaseApp;
import java.util.function.Supplier;

/**
 * A Firebase app as the plugins read it: a deleted app refuses every read.
 */
public abstract class AppInstance extends FirebaseApp {
    public Supplier<Object> dataCollectionProvider;

    public AppInstance(String name) {
        super(name);
    }

    public abstract void ensureNotDeleted();

    public abstract Object component(Class<?> type);
}
