/*
 * Makes a clickable text span that, when tapped, asks a stored accessibility node to perform a
 * stored action id, passing the span's integer as the only argument in a new Bundle under a key
 * returned by StringDecryptor.
 */
package app.accessibility;

import android.os.Bundle;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;

import app.security.StringDecryptor;

public final class AccessibilityLinkSpan extends ClickableSpan {
    public final int extraValue;
    public final int actionId;
    public final AccessibilityNodeInfoCompat nodeInfo;

    public AccessibilityLinkSpan(int extraValue, AccessibilityNodeInfoCompat nodeInfo, int actionId) {
        this.extraValue = extraValue;
        this.nodeInfo = nodeInfo;
        this.actionId = actionId;
    }

    @Override
    public final void onClick(View view) {
        Bundle args = new Bundle();
        args.putInt(StringDecryptor.getDecryptedString("}zz{}"), extraValue);
        nodeInfo.performAction(actionId, args);
    }
}
