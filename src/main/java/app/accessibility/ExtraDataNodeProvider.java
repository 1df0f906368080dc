/*
 * Extends NodeProviderAdapter to forward extra-data requests: the raw AccessibilityNodeInfo the
 * platform supplies is wrapped as a compat object and handed to the same compat delegate, with the
 * virtual view id, key and bundle unchanged.
 */
package app.accessibility;

import android.os.Bundle;
import android.view.accessibility.AccessibilityNodeInfo;

import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;
import androidx.core.view.accessibility.AccessibilityNodeProviderCompat;

public final class ExtraDataNodeProvider extends NodeProviderAdapter {
    public ExtraDataNodeProvider(AccessibilityNodeProviderCompat delegate) {
        super(delegate);
    }

    @Override
    public final void addExtraDataToAccessibilityNodeInfo(int virtualViewId, AccessibilityNodeInfo accessibilityNodeInfo, String extraDataKey, Bundle bundle) {
        delegate.addExtraDataToAccessibilityNodeInfo(virtualViewId, AccessibilityNodeInfoCompat.wrap(accessibilityNodeInfo), extraDataKey, bundle);
    }
}
