package L2;

import android.os.IInterface;

/**
 * The work-account service (its binder proxy is {@link d_2}); the work-account calls write their requests on the
 * proxy, so no method is named here.
 */
public interface f_2 extends IInterface {
}
