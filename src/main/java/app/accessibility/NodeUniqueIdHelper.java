/*
 * Static one-call wrappers that read a node's unique id and its text-selectable flag; the class
 * has no instances.
 */
package app.accessibility;

import android.view.accessibility.AccessibilityNodeInfo;

public final class NodeUniqueIdHelper {
    private NodeUniqueIdHelper() {
    }

    public static String getUniqueId(AccessibilityNodeInfo node) {
        return node.getUniqueId();
    }

    public static boolean isTextSelectable(AccessibilityNodeInfo node) {
        return node.isTextSelectable();
    }
}
