package androidx.window.extensions.layout;

import android.content.Context;

import androidx.window.layout.WindowLayoutInfo;

import java.util.function.Consumer;

/**
 * Stand-in for the device's window extensions component (only foldable devices ship one; no
 * registry serves it). The device, or a test, hands in an implementation; it reports each
 * context's window layout to the listeners registered for that context.
 */
public interface WindowLayoutComponent {
    /**
     * Listeners here take androidx.window.layout's WindowLayoutInfo, not the extensions package's
     * own WindowLayoutInfo that devices report.
     */
    void addWindowLayoutInfoListener(Context context, Consumer<WindowLayoutInfo> consumer);

    void removeWindowLayoutInfoListener(Consumer<WindowLayoutInfo> consumer);
}
