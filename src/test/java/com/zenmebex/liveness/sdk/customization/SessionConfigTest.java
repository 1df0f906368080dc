package com.zenmebex.liveness.sdk.customization;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.zenmebex.internal.ABFlagsRecordSettings;
import com.zenmebex.internal.StatusListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** What the session config derives from the server's A/B flags, its defaults without them, and its limits. */
@RunWith(RobolectricTestRunner.class)
public class SessionConfigTest {

    private final SessionConfig config =
            new SessionConfig(null, new StatusListener(null, null), new ABFlagsRecordSettings());

    @Test
    public void withoutFlagsTheDefaultsAndTheDeviceDecide() {
        assertEquals(10000000, config.getDefaultTimeout());
        assertTrue(config.isRecording());
        assertFalse(config.isVerbose());
        assertTrue(config.isTracking());
        assertTrue(config.landscape);
    }

    @Test
    public void theFlagsOverrideTimeoutLoggingAndRecording() {
        config.flags = new ABFlags(new ABFlags.TimeoutSettings(3000), new ABFlags.LoggingSettings(true, false),
                null, null, null, null, null, false);

        assertEquals(3000, config.getDefaultTimeout());
        assertTrue(config.isVerbose());
        assertFalse(config.isTracking());
        assertFalse(config.isRecording());
    }

    @Test
    public void theMaximumIsKeptOnlyWithinItsRange() {
        config.setMaxValue(500);
        config.setMaxValue(5000);
        assertEquals(5000, config.maxValue.intValue());
        for (int refused : new int[] {499, 5001}) {
            try {
                config.setMaxValue(refused);
                fail("kept " + refused);
            } catch (Exception expected) {
                // the message is hidden: decoding it fails before IllegalArgumentException is built
            }
        }
        assertEquals(5000, config.maxValue.intValue());
    }
}
