/*
 * Drives ImagePath through sign-in and token refresh against a MockWebServer started fresh for
 * each test, with Retrofit clients built by the factory field and a SharedPreferences-backed
 * ConnectionStorage cleared in setUp. Each test queues canned responses in the order the calls
 * will need them and runs the suspend call through runBlocking. It then takes the recorded
 * requests to check their path, headers and body. Persistence is checked by building a second
 * ImagePath on the same storage and calling analyze before reading its state. Between them the
 * tests cover a kept token, a refreshed token, a refused refresh, a refresh cut short by a timeout
 * and a refused sign-in.
 */
package com.zenmebex.internal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.SharedPreferences;

import com.zenmebex.liveness.sdk.network.AuthType;
import com.zenmebex.liveness.sdk.network.ServerConfig;

import java.util.Collections;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import retrofit2.HttpException;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/** Signing in to the analysis server and refreshing the token, against a local server the test starts. */
@RunWith(RobolectricTestRunner.class)
public class ImagePathTest {

    private MockWebServer server;
    private ConnectionStorage storage;
    /**
     * Shared by every ImagePath a test builds; aRefusedSignInLeavesNoConnection reads its text to
     * see that the failure was logged.
     */
    private final StatusListener logger = new StatusListener();
    /**
     * Ignores its second and third arguments, so requests go straight to the mock server. The Gson
     * instance from setTextAlpha.AnalysisRequest() decides how bodies are written and read, and
     * the exact JSON body assertions depend on it.
     */
    private final ApiClientFactory factory = (baseUrl, log, pins) -> new Retrofit.Builder()
            .baseUrl(baseUrl)
            .addConverterFactory(GsonConverterFactory.create(setTextAlpha.AnalysisRequest()))
            .build()
            .create(ApiService.class);

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        // Started here so that server.url("/") in credentials() has a live port to point at.
        server.start();
        SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("connections", 0);
        // Cleared synchronously with commit, so a connection saved earlier under the same
        // preferences name cannot be restored into this test.
        prefs.edit().clear().commit();
        storage = new ConnectionStorage(prefs);
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    private ServerConfig credentials() {
        // Retrofit requires a base URL that ends in a slash, which the root URL of the server
        // gives; the other constructor slots are filled with nulls and empty lists.
        return new ServerConfig(server.url("/").toString(), AuthType.CREDENTIALS, "ann@example.com", "secret", null,
                null, Collections.emptyList(), null, null, Collections.emptyList());
    }

    private static OzActionCompanion connect(ImagePath path, ServerConfig config) throws InterruptedException {
        // runBlocking holds the test thread until the suspend call completes, returning its result
        // or rethrowing its exception, which is how HttpException reaches the catch blocks below.
        return BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, cont) -> path.connect(config, cont));
    }

    @Test
    public void credentialsAreExchangedForATokenThatIsKept() throws Exception {
        server.enqueue(new MockResponse().setBody(
                "{\"access_token\":\"A1\",\"expire_token\":\"R1\",\"expire_date\":1.7E9,\"user_id\":\"u7\"}"));
        ImagePath path = new ImagePath(ServerType.MAIN, storage, factory, logger);

        OzActionCompanion token = connect(path, credentials());

        assertEquals("A1", token.getPrimary());
        // takeRequest returns requests in the order the server received them, so this is the
        // sign-in call.
        RecordedRequest request = server.takeRequest();
        assertEquals("/api/authorize/auth", request.getPath());
        assertEquals("{\"credentials\":{\"email\":\"ann@example.com\",\"password\":\"secret\"}}",
                request.getBody().readUtf8());
        ServerConfig connected = path.getConnection();
        // After sign-in the kept configuration no longer uses credentials but TOKEN auth, with the
        // account id taken from the response's user_id.
        assertSame(AuthType.TOKEN, connected.getAuthType());
        assertEquals("u7", connected.getAccountId());

        // a new connection object for the same server restores the stored one
        ImagePath restored = new ImagePath(ServerType.MAIN, storage, factory, logger);
        // The restored object is read only after analyze, the step these tests use to load what
        // the storage holds.
        restored.analyze();
        assertEquals("A1", restored.getToken().getPrimary());
        storage.save(ServerType.ALTERNATIVE, credentials()); // kept without a token: not a connection
        ImagePath other = new ImagePath(ServerType.ALTERNATIVE, storage, factory, logger);
        other.analyze();
        assertNull(other.getConnection());
    }

    @Test
    public void refreshSendsTheRefreshTokenAndKeepsTheNewToken() throws Exception {
        // Two responses in order: the first answers sign-in, the second the refresh.
        server.enqueue(new MockResponse().setBody("{\"access_token\":\"A1\",\"expire_token\":\"R1\"}"));
        server.enqueue(new MockResponse().setBody("{\"access_token\":\"A2\",\"expire_token\":\"R2\"}"));
        ImagePath path = new ImagePath(ServerType.MAIN, storage, factory, logger);
        connect(path, credentials());
        // Removes the sign-in request so the next takeRequest returns the refresh.
        server.takeRequest();

        OzActionCompanion refreshed = BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, cont) -> path.execute(cont));

        assertEquals("A2", refreshed.getPrimary());
        RecordedRequest request = server.takeRequest();
        assertEquals("/api/authorize/refresh", request.getPath());
        // The refresh carries the old access token in this header and the old refresh token, taken
        // from expire_token, in the body.
        assertEquals("A1", request.getHeader("X-Forensic-Access-Token"));
        assertEquals("{\"refreshToken\":\"R1\"}", request.getBody().readUtf8());
        assertEquals("A2", path.getToken().getPrimary());
        assertEquals("R2", path.getToken().getSecond());
        // A fresh ImagePath on the same storage sees A2, so the refreshed token was stored and not
        // only held in memory.
        ImagePath restored = new ImagePath(ServerType.MAIN, storage, factory, logger);
        restored.analyze();
        assertEquals("A2", restored.getToken().getPrimary());
    }

    @Test
    public void aRefusedRefreshClosesTheConnection() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"access_token\":\"A1\",\"expire_token\":\"R1\"}"));
        // A bare 401 makes the refresh fail; the test expects the HttpException to reach the
        // caller and the connection to be dropped.
        server.enqueue(new MockResponse().setResponseCode(401));
        ImagePath path = new ImagePath(ServerType.MAIN, storage, factory, logger);
        connect(path, credentials());
        try {
            BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, cont) -> path.execute(cont));
            fail();
        } catch (HttpException expected) {
            assertEquals(401, expected.code());
        }
        assertFalse(path.isAvailable());
        // Checking a restored object too shows the connection was removed from storage, not just
        // from memory.
        ImagePath restored = new ImagePath(ServerType.MAIN, storage, factory, logger);
        restored.analyze();
        assertFalse(restored.isAvailable());
    }

    @Test
    public void aCancelledRefreshKeepsTheConnection() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"access_token\":\"A1\",\"expire_token\":\"R1\"}"));
        // Headers are held back for a second while withTimeoutOrNull below gives up after 200 ms,
        // so the refresh is cancelled before any answer arrives.
        server.enqueue(new MockResponse().setBody("{}").setHeadersDelay(1, java.util.concurrent.TimeUnit.SECONDS));
        ImagePath path = new ImagePath(ServerType.MAIN, storage, factory, logger);
        connect(path, credentials());

        // withTimeoutOrNull returns null on timeout instead of throwing, so runBlocking returns
        // normally and the test can go on to check the state.
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, cont) -> kotlinx.coroutines.TimeoutKt.withTimeoutOrNull(200, (inner, c) -> path.execute(c), cont));

        // Cancellation leaves A1 in place, in memory and, as the restored object shows, in
        // storage.
        assertEquals("A1", path.getToken().getPrimary());
        ImagePath restored = new ImagePath(ServerType.MAIN, storage, factory, logger);
        restored.analyze();
        assertTrue(restored.isAvailable());
    }

    @Test
    public void aRefusedSignInLeavesNoConnection() throws Exception {
        server.enqueue(new MockResponse().setResponseCode(401).setBody("{\"error_code\":6}"));
        ImagePath path = new ImagePath(ServerType.MAIN, storage, factory, logger);
        try {
            connect(path, credentials());
            fail();
        } catch (HttpException expected) {
            assertEquals(401, expected.code());
        }
        // The failed sign-in leaves the state flow holding EmptyMediaCompanion, and the next check
        // shows the exception was logged by its class name.
        assertTrue(path.connectionState().getValue() instanceof OzAbstractMediaCompanion.EmptyMediaCompanion);
        assertTrue(logger.getLogText().contains("HttpException"));
        ImagePath restored = new ImagePath(ServerType.MAIN, storage, factory, logger);
        restored.analyze();
        assertNull(restored.getConnection());
    }
}
