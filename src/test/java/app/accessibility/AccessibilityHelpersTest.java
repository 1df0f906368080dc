/*
 * Checks that NodeProviderAdapter hands back the platform AccessibilityNodeInfo inside each compat
 * node the wrapped provider returns, passes actions through, and keeps null results null. It then
 * clicks an AccessibilityLinkSpan to check that it performs its action on its node, and checks
 * that NodeStateDescriptionHelper reads back the state description it stored.
 */
package app.accessibility;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;

import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;
import androidx.core.view.accessibility.AccessibilityNodeProviderCompat;

import java.util.ArrayList;
import java.util.List;

import app.security.StringDecryptor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AccessibilityHelpersTest {

    @Test
    public void providerAdapterUnwrapsCompatNodesAndSpanRunsItsAction() {
        AccessibilityNodeInfo node = AccessibilityNodeInfo.obtain();
        AccessibilityNodeInfo other = AccessibilityNodeInfo.obtain();
        List<Object> performed = new ArrayList<>();
        // The fake provider returns a node only for virtual view 1 and for accessibility focus,
        // records every action it is asked to perform, and returns the same two nodes for any
        // text.
        AccessibilityNodeProviderCompat compat = new AccessibilityNodeProviderCompat() {
            @Override
            public AccessibilityNodeInfoCompat createAccessibilityNodeInfo(int virtualViewId) {
                return virtualViewId == 1 ? AccessibilityNodeInfoCompat.wrap(node) : null;
            }

            @Override
            public boolean performAction(int virtualViewId, int action, Bundle arguments) {
                performed.add(action);
                return true;
            }

            @Override
            public List<AccessibilityNodeInfoCompat> findAccessibilityNodeInfosByText(String text, int virtualViewId) {
                return List.of(AccessibilityNodeInfoCompat.wrap(node), AccessibilityNodeInfoCompat.wrap(other));
            }

            @Override
            public AccessibilityNodeInfoCompat findFocus(int focus) {
                return focus == AccessibilityNodeInfo.FOCUS_ACCESSIBILITY ? AccessibilityNodeInfoCompat.wrap(other) : null;
            }
        };
        NodeProviderAdapter adapter = new NodeProviderAdapter(compat);
        // assertSame proves that the adapter returns the node inside the wrapper rather than a
        // copy; the provider returns null for id 2, and that must come through as null.
        assertSame(node, adapter.createAccessibilityNodeInfo(1));
        assertNull(adapter.createAccessibilityNodeInfo(2));
        assertTrue(adapter.performAction(1, 16, null));
        assertEquals(List.of(16), performed);
        assertNull(adapter.findFocus(AccessibilityNodeInfo.FOCUS_INPUT));
        assertSame(other, adapter.findFocus(AccessibilityNodeInfo.FOCUS_ACCESSIBILITY));
        // The list keeps the provider's order, so its second entry must be the other node.
        List<AccessibilityNodeInfo> found = adapter.findAccessibilityNodeInfosByText("x", 1);
        assertEquals(2, found.size());
        assertSame(other, found.get(1));

        AccessibilityNodeInfo clicked = AccessibilityNodeInfo.obtain();
        // The shadow listener records one int from the action arguments, which is how the test
        // sees what the span handed to its node.
        org.robolectric.Shadows.shadowOf(clicked).setOnPerformActionListener((action, args) -> {
            performed.add(args.getInt(StringDecryptor.getDecryptedString("}zz{}")));
            return true;
        });
        new AccessibilityLinkSpan(7, AccessibilityNodeInfoCompat.wrap(clicked), AccessibilityNodeInfo.ACTION_CLICK)
                .onClick(new View(RuntimeEnvironment.getApplication()));
        // performed now holds the earlier action, 16, followed by the 7 given to the span, so the
        // span's first argument reached the node through its action arguments.
        assertEquals(List.of(16, 7), performed);
        NodeStateDescriptionHelper.setStateDescription(node, "on");
        assertEquals("on", NodeStateDescriptionHelper.getStateDescription(node).toString());
    }
}
