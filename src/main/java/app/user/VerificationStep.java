package app.user;

import com.google.android.gms.tasks.Task;

/**
 * A request that goes to the sign-in service once a verification token (possibly empty) is
 * there.
 */
public abstract class VerificationStep {
    public abstract Task verify(String token);
}
