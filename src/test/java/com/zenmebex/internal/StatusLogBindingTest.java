package com.zenmebex.internal;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import android.view.LayoutInflater;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StatusLogBindingTest {

    @Test
    public void theStatusLogLayoutInflatesWithItsButtonTextAndScrollView() {
        ResultViewHolder binding = ResultViewHolder.inflate(
                LayoutInflater.from(RuntimeEnvironment.getApplication()));

        assertNotNull(binding.button);
        assertNotNull(binding.textView);
        assertNotNull(binding.scrollView);
        assertSame(binding.getRootLayout(), binding.getRoot());
        assertSame(binding.getRoot(), binding.button.getParent());
    }
}
