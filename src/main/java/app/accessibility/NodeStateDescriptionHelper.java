/*
 * Reads and writes the state description of a platform AccessibilityNodeInfo through two static
 * one-call methods; the class cannot be instantiated.
 */
package app.accessibility;

import android.view.accessibility.AccessibilityNodeInfo;

public final class NodeStateDescriptionHelper {
    private NodeStateDescriptionHelper() {
    }

    public static CharSequence getStateDescription(AccessibilityNodeInfo node) {
        return node.getStateDescription();
    }

    public static void setStateDescription(AccessibilityNodeInfo node, CharSequence description) {
        node.setStateDescription(description);
    }
}
