/*
 * Abstract parcelable request that lists its providers and submits a MultiFactorAssertion,
 * returning a Play services Task.
 */
package app.auth;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.tasks.Task;

import java.util.ArrayList;

import com.google.firebase.auth.MultiFactorAssertion;

public abstract class ProviderRequest extends AbstractSafeParcelable
{
    public abstract ArrayList getProviders();

    public abstract Task submit(MultiFactorAssertion credential);
}
