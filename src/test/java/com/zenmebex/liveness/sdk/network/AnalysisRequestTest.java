/*
 * Starts a MockWebServer for each test and points an ImagePath for the main server at it, through
 * a ServerConfig whose base URL is the server's root. A ConnectionStorage backed by cleared
 * SharedPreferences sits behind it. Every ApiService comes from the factory lambda, a Retrofit
 * client using the Gson instance from setTextAlpha.AnalysisRequest. connect launches path.connect
 * through launchRequest on a default-dispatcher scope and blocks on a latch until the
 * ResultListener is called. Each test queues its responses before the call that consumes them,
 * then reads the recorded request back to check the method, path and body.
 */
package com.zenmebex.liveness.sdk.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;

import app.liveness2.ResultListener;

import com.zenmebex.internal.ApiClientFactory;
import com.zenmebex.internal.ApiService;
import com.zenmebex.internal.ConnectionStorage;
import com.zenmebex.internal.ImagePath;
import com.zenmebex.internal.LaunchRequestKt;
import com.zenmebex.internal.OzActionCompanion;
import com.zenmebex.internal.ServerType;
import com.zenmebex.internal.StatusListener;
import com.zenmebex.internal.setTextAlpha;
import com.zenmebex.liveness.sdk.exceptions.LivenessException;
import com.zenmebex.liveness.sdk.network.model.AnalysesResponse;
import com.zenmebex.liveness.sdk.network.model.AnalysisBatch;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The network service's calls against a local server the test starts, through the connection's base URL: opening a
 * connection with a result listener (the SDK object's requestAnalysis runs it through execute) and asking the open
 * connection for a folder's analyses (sendFolderRequest).
 */
@RunWith(RobolectricTestRunner.class)
public class AnalysisRequestTest {

    private MockWebServer server;
    private ImagePath path;
    /**
     * The factory ignores its log and pin arguments, so these calls make no pinning check. The
     * same lambda is reused below to build an ApiService for the open connection's base URL.
     */
    private final ApiClientFactory factory = (baseUrl, log, pins) -> new Retrofit.Builder()
            .baseUrl(baseUrl)
            .addConverterFactory(GsonConverterFactory.create(setTextAlpha.AnalysisRequest()))
            .build()
            .create(ApiService.class);

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        server.start();
        SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("requests", 0);
        // Clearing the "requests" preferences with a synchronous commit ensures no connection
        // stored by an earlier test is read back.
        prefs.edit().clear().commit();
        path = new ImagePath(ServerType.MAIN, new ConnectionStorage(prefs), factory, new StatusListener(null, null));
    }

    @After
    public void tearDown() throws Exception {
        // Shutting the server down after each test gives every test a fresh server and port.
        server.shutdown();
    }

    private ServerConfig config(AuthType type) {
        // Only TOKEN configs carry an OzActionCompanion, holding "A0" and "R0"; CREDENTIALS
        // configs leave that argument null.
        return new ServerConfig(server.url("/").toString(), type, "ann@example.com", "secret", null,
                type == AuthType.TOKEN ? new OzActionCompanion("A0", "R0", null) : null,
                Collections.emptyList(), null, null, Collections.emptyList());
    }

    /** Runs what execute runs for the main server and waits for the listener. */
    private Object[] connect(ServerConfig config) throws InterruptedException {
        // Slot 0 receives the success value and slot 1 the error. The latch counts down on either,
        // so exactly one callback ends the wait.
        Object[] outcome = new Object[2];
        CountDownLatch done = new CountDownLatch(1);
        ResultListener listener = new ResultListener() {
            @Override
            public void onSuccess(Object result) {
                outcome[0] = result;
                done.countDown();
            }

            @Override
            public void onError(LivenessException error) {
                outcome[1] = error;
                done.countDown();
            }
        };
        CoroutineScope scope = CoroutineScopeKt.CoroutineScope(Dispatchers.getDefault());
        LaunchRequestKt.launchRequest(scope, cont -> path.connect(config, cont), listener, null);
        // The 10-second limit fails the test instead of hanging if the listener is never called.
        // The latch also makes the listener's writes to outcome visible to this thread.
        assertTrue(done.await(10, TimeUnit.SECONDS));
        return outcome;
    }

    @Test
    public void aConnectionIsOpenedForTheListenerAndAskedForAFoldersAnalyses() throws Exception {
        // The sign-in reply is queued first. Its access_token "A1" becomes the connection's
        // primary value, read back below.
        server.enqueue(new MockResponse().setBody("{\"access_token\":\"A1\",\"expire_token\":\"R1\"}"));
        Object[] outcome = connect(config(AuthType.CREDENTIALS));
        assertEquals("A1", ((OzActionCompanion) outcome[0]).getPrimary());
        // The connection request was sent to /api/authorize/auth under the server root.
        assertEquals("/api/authorize/auth", server.takeRequest().getPath());

        server.enqueue(new MockResponse().setBody("[{}]"));
        ArrayList<AnalysisBatch.Analysis> analyses = new ArrayList<>();
        ArrayList<String> media = new ArrayList<>(Collections.singletonList("video.mp4"));
        analyses.add(new AnalysisBatch.Analysis("QUALITY", Collections.emptyMap(), media, Collections.emptyMap()));
        // Building the service on the open connection's base URL makes this request reach the same
        // mock server.
        ApiService api = factory.create(path.getConnection().getBaseUrl(), null, Collections.emptyList());
        // runBlocking drives the suspend call createAnalyses to completion, and the reply "[{}]"
        // yields a list of one AnalysesResponse.
        List<AnalysesResponse> answer = BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, cont) -> api.createAnalyses("f1", new AnalysisBatch(analyses), cont));

        assertEquals(1, answer.size());
        RecordedRequest request = server.takeRequest();
        assertEquals("POST", request.getMethod());
        assertEquals("/api/folders/f1/analyses", request.getPath());
        // The exact body fixes the JSON names the batch serializes to: type, meta_data,
        // source_media and params, in that order, with empty maps written as {}.
        assertEquals("{\"analyses\":[{\"type\":\"QUALITY\",\"meta_data\":{},\"source_media\":[\"video.mp4\"],"
                + "\"params\":{}}]}", request.getBody().readUtf8());
    }

    @Test
    public void aRefusedSignInReachesTheListenerAsTheSdksErrorAndLeavesNoService() throws Exception {
        // A 500 on the sign-in call is the only response queued, so the connection attempt must
        // fail.
        server.enqueue(new MockResponse().setResponseCode(500));
        Object[] outcome = connect(config(AuthType.CREDENTIALS));

        // The HTTP status 500 reaches the listener as the LivenessException's code.
        assertEquals(500, ((LivenessException) outcome[1]).getCode().intValue());
        // After the failure, no connection is kept and the path reports itself unavailable.
        assertEquals(null, path.getConnection());
        assertTrue(!path.isAvailable());
    }
}
