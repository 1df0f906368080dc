/*
 * Runnable that notifies FirebaseAuth listeners of a change, with the target chosen by the
 * constructor that was used. Mode 0 calls onAuthStateChanged on every listener in auth.d. Mode 1
 * walks auth.c and then calls onIdTokenChanged on each listener in auth.b.
 */
package app.auth;

import com.google.firebase.auth.FirebaseAuth;

import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArrayList;

import com.google.firebase.auth.FirebaseAuth.AuthStateListener;
import com.google.firebase.auth.FirebaseAuth.IdTokenListener;

import app.prefs.Token;

public final class AuthStateNotifier implements Runnable {
    public final int mode;
    public final FirebaseAuth auth;

    public AuthStateNotifier(FirebaseAuth auth) {
        this.mode = 0;
        this.auth = auth;
    }

    /**
     * The token argument is not kept; it only selects mode 1.
     */
    public AuthStateNotifier(FirebaseAuth auth, Token token) {
        this.mode = 1;
        this.auth = auth;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                {
                    FirebaseAuth auth = this.auth;
                    // The casts require d and b to be CopyOnWriteArrayLists, so each loop works on
                    // a snapshot and listeners added or removed during the callbacks do not affect
                    // this pass.
                    for (AuthStateListener listener : (CopyOnWriteArrayList<AuthStateListener>) auth.d) {
                        listener.onAuthStateChanged(auth);
                    }
                    return;
                }
            default:
                {
                    FirebaseAuth auth = this.auth;
                    Iterator iterator = auth.c.iterator();
                    // Entries of this list cannot be cast to the expected listener type
                    if (iterator.hasNext()) {
                        iterator.next().getClass();
                        throw new ClassCastException();
                    }
                    // Reached only when auth.c has no entries.
                    for (IdTokenListener listener : (CopyOnWriteArrayList<IdTokenListener>) auth.b) {
                        listener.onIdTokenChanged(auth);
                    }
                    return;
                }
        }
    }
}
