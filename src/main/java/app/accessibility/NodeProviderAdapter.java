/*
 * Adapts an AndroidX compat node provider to the platform AccessibilityNodeProvider type, so the
 * framework can query a compat implementation directly. Every call is forwarded to the delegate
 * with its arguments unchanged; compat node results are unwrapped into platform
 * AccessibilityNodeInfo objects before they are returned, and a null from the delegate is returned
 * as null. Subclasses such as ExtraDataNodeProvider reuse the shared delegate field.
 */
package app.accessibility;

import android.os.Bundle;
import android.view.accessibility.AccessibilityNodeInfo;
import android.view.accessibility.AccessibilityNodeProvider;

import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;
import androidx.core.view.accessibility.AccessibilityNodeProviderCompat;

import java.util.ArrayList;
import java.util.List;

public class NodeProviderAdapter extends AccessibilityNodeProvider {
    public final AccessibilityNodeProviderCompat delegate;

    public NodeProviderAdapter(AccessibilityNodeProviderCompat delegate) {
        this.delegate = delegate;
    }

    @Override
    public final AccessibilityNodeInfo createAccessibilityNodeInfo(int virtualViewId) {
        AccessibilityNodeInfoCompat nodeInfo = delegate.createAccessibilityNodeInfo(virtualViewId);
        if (nodeInfo == null) {
            return null;
        }
        return nodeInfo.unwrap();
    }

    @Override
    public final boolean performAction(int virtualViewId, int action, Bundle bundle) {
        return delegate.performAction(virtualViewId, action, bundle);
    }

    @Override
    public final List findAccessibilityNodeInfosByText(String text, int virtualViewId) {
        // A null list from the delegate stays null rather than becoming an empty list, so the
        // difference between no result and an empty result is kept.
        List nodes = delegate.findAccessibilityNodeInfosByText(text, virtualViewId);
        if (nodes == null) {
            return null;
        }
        // Copies into a new list, unwrapping each compat element in order; three compat nodes
        // yield three platform nodes at the same indices. Each element is cast to
        // AccessibilityNodeInfoCompat, so any other element type fails with ClassCastException.
        ArrayList infos = new ArrayList();
        int size = nodes.size();
        for (int index = 0; index < size; index++) {
            infos.add(((AccessibilityNodeInfoCompat) nodes.get(index)).unwrap());
        }
        return infos;
    }

    @Override
    public final AccessibilityNodeInfo findFocus(int focus) {
        AccessibilityNodeInfoCompat focused = delegate.findFocus(focus);
        if (focused == null) {
            return null;
        }
        return focused.unwrap();
    }
}
