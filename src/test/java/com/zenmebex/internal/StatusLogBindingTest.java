/*
 * Inflates ResultViewHolder from the application's LayoutInflater and checks its view references
 * and root. It then asks the package manager for component15's activity entry.
 */
package com.zenmebex.internal;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import android.content.ComponentName;
import android.view.LayoutInflater;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StatusLogBindingTest {

    @Test
    public void theStatusLogLayoutInflatesWithItsButtonTextAndScrollView() throws Exception {
        ResultViewHolder binding = ResultViewHolder.inflate(
                LayoutInflater.from(RuntimeEnvironment.getApplication()));

        assertNotNull(binding.button);
        assertNotNull(binding.textView);
        assertNotNull(binding.scrollView);
        // getRootLayout and getRoot return the same view, and the button's direct parent is that
        // root.
        assertSame(binding.getRootLayout(), binding.getRoot());
        assertSame(binding.getRoot(), binding.button.getParent());
        // The screen is declared in the manifest, so the package manager resolves it by its component.
        assertNotNull(RuntimeEnvironment.getApplication().getPackageManager().getActivityInfo(
                new ComponentName(RuntimeEnvironment.getApplication(), component15.class), 0));
    }
}
