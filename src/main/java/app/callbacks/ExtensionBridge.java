/*
 * then returns the incoming task unchanged, so chaining through it passes the earlier result or
 * failure straight along; owner, kind and sessionHolder are stored but never read here.
 */
package app.callbacks;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;

/**
 * Two shapes under one name. Kind 13 continues a multi-factor sign-in: the second factor's
 * sign-in result is handed on as it came. As FirebaseAuth's ID-token refresher it keeps the
 * SessionHolder that schedules the refresh.
 */
public final class ExtensionBridge implements Continuation<Object, Task<Object>> {
    public final Object owner;
    public final int kind;
    public Object sessionHolder;

    public ExtensionBridge(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public Task<Object> then(Task<Object> task) {
        return task;
    }
}
