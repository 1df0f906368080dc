/*
 * Static pass-throughs to AccessibilityNodeInfo features: window-relative bounds, the
 * scroll-in-direction action constant, the container title and the data-sensitivity flag. Each
 * method makes one platform call and adds no logic, and the private constructor keeps the class
 * from being instantiated.
 */
package app.accessibility;

import android.graphics.Rect;
import android.view.accessibility.AccessibilityNodeInfo;

public final class NodeInfoHelper {
    private NodeInfoHelper() {
    }

    /**
     * Writes the result into the caller's Rect instead of returning a new one.
     */
    public static void getBoundsInWindow(AccessibilityNodeInfo node, Rect outRect) {
        node.getBoundsInWindow(outRect);
    }

    public static AccessibilityNodeInfo.AccessibilityAction scrollInDirectionAction() {
        return AccessibilityNodeInfo.AccessibilityAction.ACTION_SCROLL_IN_DIRECTION;
    }

    public static CharSequence getContainerTitle(AccessibilityNodeInfo node) {
        return node.getContainerTitle();
    }

    public static boolean isAccessibilityDataSensitive(AccessibilityNodeInfo node) {
        return node.isAccessibilityDataSensitive();
    }
}
