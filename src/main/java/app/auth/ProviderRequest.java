package app.auth;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.tasks.Task;

import java.util.ArrayList;

import U3.A_2;

public abstract class ProviderRequest extends AbstractSafeParcelable
{
    public abstract ArrayList getProviders();

    public abstract Task submit(A_2 credential);
}
