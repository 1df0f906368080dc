/*
 * Holds one platform CollectionInfo object in a final field, set once by the constructor and never
 * replaced.
 */
package app.accessibility;

import android.view.accessibility.AccessibilityNodeInfo;

public final class CollectionInfoHolder {
    public final AccessibilityNodeInfo.CollectionInfo collectionInfo;

    public CollectionInfoHolder(AccessibilityNodeInfo.CollectionInfo collectionInfo) {
        this.collectionInfo = collectionInfo;
    }
}
