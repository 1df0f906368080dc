/*
 * A mutable pair of an int priority and a StrictMode thread policy, both unset at first.
 */
package threads;

import android.os.StrictMode;

/**
 * The priority and StrictMode policy a task runs under.
 */
public class ThreadSettings {
    public int priority;
    public StrictMode.ThreadPolicy policy;
}
