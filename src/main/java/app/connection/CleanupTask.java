/*
 * A handler task whose job is chosen by mode. Mode 0 clears manager state after the service
 * disconnects. Any other mode releases one user reference and unbinds once none remain;
 * cancelPending posts this release case with mode 1.
 */
package app.connection;

import connection.ConnectionHolder;
import app.security.StringDecryptor;

public final class CleanupTask extends TaskRunnable {

    /**
     * 0 selects disconnect cleanup, where target is a ConnectionHolder. Every other value selects
     * reference release, where target is a ServiceConnectionManager.
     */
    public final int mode;

    public final Object target;

    public CleanupTask(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void doWork() {
        switch (mode) {
            case 0:
                final ConnectionHolder holder = (ConnectionHolder) target;
                final ServiceConnectionManager manager = (ServiceConnectionManager) holder.owner;
                manager.logger.logInfo(StringDecryptor.getDecryptedString("}~uu\u007f"));
                // Unlinks the death recipient before dropping the service, so binderDied no longer
                // fires for this binder. Clearing bound lets the next bindOrQueue call start a
                // fresh bind.
                manager.service.asBinder().unlinkToDeath(manager.deathRecipient, 0);
                ((ServiceConnectionManager) holder.owner).service = null;
                ((ServiceConnectionManager) holder.owner).bound = false;
                return;
            default:
                synchronized (((ServiceConnectionManager) target).lock) {
                    // The condition short-circuits, so a count at zero or below is not decremented
                    // further. For example, a count of 2 drops to 1 and only logs, while 1 drops
                    // to 0 and unbinds if a service is held. failAllPending runs in the zero case
                    // even with no service.
                    if (((ServiceConnectionManager) target).refCount.get() <= 0 || ((ServiceConnectionManager) target).refCount.decrementAndGet() <= 0) {
                        if (((ServiceConnectionManager) target).service != null) {
                            ((ServiceConnectionManager) target).logger.logInfo(StringDecryptor.getDecryptedString("}~uux"));
                            ((ServiceConnectionManager) target).context.unbindService(((ServiceConnectionManager) target).serviceConnection);
                            ((ServiceConnectionManager) target).bound = false;
                            ((ServiceConnectionManager) target).service = null;
                            ((ServiceConnectionManager) target).serviceConnection = null;
                        }
                        ((ServiceConnectionManager) target).failAllPending();
                    } else {
                        ((ServiceConnectionManager) target).logger.logInfo(StringDecryptor.getDecryptedString("}~uuy"));
                    }
                    return;
                }
        }
    }

}
