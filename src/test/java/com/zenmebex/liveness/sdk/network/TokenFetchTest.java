/*
 * Runs TokenFetchStateMachine once with a TokenSource that answers synchronously. The test checks
 * that the machine asks the source with the same ServerConfig it was built with. It also checks
 * that invoke returns the access token of the OzActionCompanion it gets back, or null when the
 * source gives none.
 */
package com.zenmebex.liveness.sdk.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.zenmebex.internal.OzActionCompanion;
import com.zenmebex.internal.TokenSource;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;

@RunWith(RobolectricTestRunner.class)
public class TokenFetchTest {

    /**
     * Because the stub returns its answer instead of suspending, the value comes back from invoke
     * itself. Anything delivered to this continuation is dropped.
     */
    private static final Continuation<Object> DONE = new Continuation<Object>() {
        @Override
        public CoroutineContext getContext() {
            return EmptyCoroutineContext.INSTANCE;
        }

        @Override
        public void resumeWith(Object result) {
        }
    };

    private static Object fetch(ServerConfig config, OzActionCompanion answer) {
        TokenSource source = new TokenSource() {
            @Override
            public Object fetch(ServerConfig asked, Continuation<? super OzActionCompanion> continuation) {
                // Asserting here means that passing any config other than the one the machine
                // holds fails inside the fetch.
                assertEquals(config, asked);
                return answer;
            }
        };
        // The third constructor argument is passed as null in both cases.
        return new TokenFetchStateMachine(source, config, null).invoke(DONE);
    }

    @Test
    public void theConnectionsAccessTokenIsFetchedFromItsSource() {
        ServerConfig config = new ServerConfig("https://analysis.invalid/", AuthType.CREDENTIALS, "user", "secret", null,
                null, Collections.emptyList(), null, null, Collections.emptyList());
        // The token is taken from the first field of the companion, so the refresh token,
        // "refresh-1", must not be returned.
        assertEquals("access-1", fetch(config, new OzActionCompanion("access-1", "refresh-1", null)));
        // A null answer from the source yields null rather than an exception.
        assertNull(fetch(config, null));
    }
}
