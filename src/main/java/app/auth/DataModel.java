/*
 * Empty abstract base that only ties its subclasses to AbstractSafeParcelable.
 */
package app.auth;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

public abstract class DataModel extends AbstractSafeParcelable
{
}
