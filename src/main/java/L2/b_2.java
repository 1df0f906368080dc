/*
 * Turns incoming codes into calls on two abstract handlers that a subclass supplies. zza unpacks
 * each call's data from the parcel before the handler runs, and reply is never written.
 */
package L2;

import android.accounts.Account;
import android.os.Parcel;

import com.google.android.gms.internal.auth.zzb;
import com.google.android.gms.internal.auth.zzc;

/**
 * The work-account callback's binder stub ({@code internal.auth.zzah} is its base with both answers refused):
 * code 1 brings the account that was added (or none), code 2 whether the account was removed.
 */
public abstract class b_2 extends zzb {
    protected b_2() {
        super("com.google.android.gms.auth.account.IWorkAccountCallback");
    }

    public abstract void zzb(Account account);

    public abstract void zzc(boolean removed);

    @Override
    protected final boolean zza(int code, Parcel data, Parcel reply, int flags) {
        switch (code) {
            case 1:
                Account account = (Account) zzc.zza(data, Account.CREATOR);
                zzc.zzb(data);
                zzb(account);
                return true;
            case 2:
                // Any nonzero int counts as true, so 0 means not removed, while 1, or any other
                // value, means removed.
                boolean removed = data.readInt() != 0;
                zzc.zzb(data);
                zzc(removed);
                return true;
            // Unknown codes return false and call neither handler, leaving data unread.
            default:
                return false;
        }
    }
}
