/*
 * Calls AnalysisNetworkService.handleRetry directly with an attempt number and a maximum of 2. A
 * call that returns means the failure is kept for another try, and rethrown expects the very same
 * throwable back. Timeouts, an unknown host, a 503 and a 400 carrying error_code 5 pass on attempt
 * 1 but come back on attempt 2. A 400 carrying error_code 3, a 401 and an unrelated exception come
 * back on attempt 1.
 */
package com.zenmebex.liveness.sdk.network;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.concurrent.TimeoutException;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import retrofit2.HttpException;
import retrofit2.Response;

/** Which failed upload the network service tries again (handleRetry, on the second of its two attempts rethrows). */
@RunWith(RobolectricTestRunner.class)
public class RetryRuleTest {

    /**
     * Wraps a Retrofit error response with a JSON body, so each case can vary both the status code
     * and the body's error_code.
     */
    private static HttpException http(int code, String body) {
        return new HttpException(Response.error(code, ResponseBody.create(MediaType.parse("application/json"), body)));
    }

    /**
     * fail sits inside the try, so its AssertionError is caught as well. assertSame then fails on
     * it because it is not the given error, so a kept error cannot pass silently.
     */
    private static void rethrown(int attempt, Throwable error) {
        try {
            AnalysisNetworkService.handleRetry(attempt, 2, error);
            fail("kept " + error);
        } catch (Throwable thrown) {
            assertSame(error, thrown);
        }
    }

    @Test
    public void networkFailuresAndServerErrorsAreTriedAgainOnlyBeforeTheLastAttempt() {
        AnalysisNetworkService.handleRetry(1, 2, new SocketTimeoutException());
        AnalysisNetworkService.handleRetry(1, 2, new UnknownHostException());
        AnalysisNetworkService.handleRetry(1, 2, new TimeoutException());
        AnalysisNetworkService.handleRetry(1, 2, http(503, "{}"));
        // The only thing that separates this 400 from the one rethrown in the next test is its
        // body's error_code (5 here, 3 there).
        AnalysisNetworkService.handleRetry(1, 2, http(400, "{\"error_code\":5}"));
        rethrown(2, new SocketTimeoutException());
        rethrown(2, http(503, "{}"));
    }

    @Test
    public void refusalsAndOtherErrorsEndTheUploadAtOnce() {
        rethrown(1, http(400, "{\"error_code\":3}"));
        rethrown(1, http(401, "{}"));
        rethrown(1, new IllegalStateException("broken"));
    }
}
