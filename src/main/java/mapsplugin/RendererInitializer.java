/*
 * Abstract maps SDK initialization callback. pendingCallback is static and so shared by every
 * instance, while initialized and context belong to each instance.
 */
package mapsplugin;

import android.content.Context;
import callbacks.TaggedCallback;
import com.google.android.gms.maps.OnMapsSdkInitializedCallback;

/**
 * Initializes the maps renderer once; the callback waiting for it is kept until then.
 */
public abstract class RendererInitializer implements OnMapsSdkInitializedCallback {
    public static TaggedCallback pendingCallback;

    public boolean initialized;
    public Context context;
}
