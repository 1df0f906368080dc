/*
 * Calls LicenseValidator.checkLicense directly with hand-built LicenseResponse values, the app id,
 * two nulls and KeyCodec::decode as the decoder. Each test changes a single field of an otherwise
 * valid licence. A passing call simply returns, and each refusal is asserted only as some
 * RuntimeException, so the tests do not depend on which exception the refusal path ends in.
 */
package com.zenmebex.internal;

import static org.junit.Assert.assertThrows;

import java.util.Collections;

import license.LicenseResponse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The licence rules: the app's id must be listed and the licence unexpired; a client licence needs id and token.
 * A refusal's message is a hidden string, so a refused licence ends in the decoder's exception on the empty table
 * rather than in LivenessRuntimeException: either way it is refused.
 */
@RunWith(RobolectricTestRunner.class)
public class LicenseValidatorTest {

    private static final String APP = "app.security";
    /**
     * An expiry far above the 1.0 used for the expired case, so the unexpired tests stay ahead of
     * the current time.
     */
    private static final double NEXT_CENTURY = 4102444800.0;

    private final LicenseValidator validator = new LicenseValidator(new StatusListener());

    /**
     * Always sets the first argument to 1L, gives one app id and leaves the fourth argument null;
     * only the expiry, the app id and the details vary between tests.
     */
    private static LicenseResponse licence(double expires, String appId, LicenseResponse.Details details) {
        return new LicenseResponse(1L, expires, Collections.singletonList(appId), null, details);
    }

    @Test
    public void anUnexpiredLicenceForThisAppPasses() {
        // The listed id is padded with spaces, so passing here shows that surrounding whitespace
        // does not stop it matching APP.
        validator.checkLicense(licence(NEXT_CENTURY, " " + APP + " ", null), APP, null, null, KeyCodec::decode);
    }

    @Test
    public void aLicenceIsRefusedWhenExpiredOrForAnotherAppOrUndated() {
        assertThrows(RuntimeException.class,
                () -> validator.checkLicense(licence(1.0, APP, null), APP, null, null, KeyCodec::decode));
        assertThrows(RuntimeException.class,
                () -> validator.checkLicense(licence(NEXT_CENTURY, "other.app", null), APP, null, null, KeyCodec::decode));
        // A null first argument, where licence() always passes 1L, is the only thing that makes
        // this licence undated.
        LicenseResponse undated = new LicenseResponse(null, NEXT_CENTURY, Collections.singletonList(APP), null, null);
        assertThrows(RuntimeException.class,
                () -> validator.checkLicense(undated, APP, null, null, KeyCodec::decode));
    }

    @Test
    public void aClientLicenceIsRefusedWithoutClientToken() {
        // The Client has an id but a null token, and the other details are null, so the missing
        // token is the only fault.
        LicenseResponse.Details details = new LicenseResponse.Details(
                new LicenseResponse.Client("client", null), null, null, null, null, null);
        assertThrows(RuntimeException.class,
                () -> validator.checkLicense(licence(NEXT_CENTURY, APP, details), APP, null, null, KeyCodec::decode));
    }
}
