package builders;

import android.app.Notification;

/**
 * The platform notification builder that a notification style is applied to.
 */
public final class CompatBuilder {
    public final Notification.Builder platformBuilder;

    public CompatBuilder(Notification.Builder platformBuilder) {
        this.platformBuilder = platformBuilder;
    }
}
