/*
 * Runs AnalysisRunner against a MockWebServer in three cases. Server-based analyses are polled
 * through ApiService until none is processing and are then mapped onto AnalysisResult. An
 * on-device analysis that can't run becomes a failed result. A run started through analyze reports
 * its start to the status log and to the event sink. runner() builds each runner from the network
 * object, an ImagePath whose factory always returns the shared api, a SessionConfig allocated
 * without its constructor, and a scope chosen by the test. setUp must run first so that api points
 * at the live server.
 */
package com.zenmebex.internal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import A2.ChannelCallback;
import E5.AnalysisTask;
import E5.ProgressStage;
import android.os.Looper;
import app.analysis.AnalysisResult;
import app.analysis.CameraFacing;
import app.analysis.Category;
import app.analysis.ItemSource;
import app.analysis.MediaItem;
import app.analysis.ProviderRequest;
import app.analysis.Resolution;
import app.liveness.LivenessPlugin;
import app.validation.ResultEvent;
import com.zenmebex.liveness.sdk.core.model.MediaSource;
import com.zenmebex.liveness.sdk.core.model.SessionModel;
import com.zenmebex.liveness.sdk.customization.SessionConfig;
import com.zenmebex.liveness.sdk.network.ApiClient;
import com.zenmebex.liveness.sdk.network.model.AnalysesResponse;
import com.zenmebex.liveness.sdk.network.model.AnalysisBatch;
import com.zenmebex.liveness.sdk.network.model.FolderInfo;
import com.zenmebex.liveness.sdk.network.model.Media;
import io.flutter.plugin.common.EventChannel;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineExceptionHandlerKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The analysis run (AnalysisRunner with the parts in AnalysisProcessor), against a local server the test starts.
 * The session config's constructor reads the hidden device lists and throws, so the tests hand the run one built
 * without it; no part they reach reads it.
 */
@RunWith(RobolectricTestRunner.class)
public class AnalysisRunTest {

    private MockWebServer server;
    private ApiService api;
    /**
     * Shared by the runner's connection and by the runner itself; the third test reads its log
     * text.
     */
    private final StatusListener listener = new StatusListener();
    /**
     * A media source that has only a path; its lists and map are empty.
     */
    private final MediaSource photo = new SessionModel(null, "/sdcard/face.jpg", Collections.emptyList(), Collections.emptyMap(), Collections.emptyList());

    /** The run's network over the test server's API (the calls the tests reach). */
    private final ApiClient network = new ApiClient() {
        // The only call that reaches the server: it hands the coroutine continuation straight to
        // the Retrofit api, so the suspend call resumes the caller. Every other call throws, so a
        // test that reaches one unexpectedly fails at once.
        @Override public Object loadAnalyses(String folderId, Continuation<? super List<AnalysesResponse>> c) {
            return api.getFolderAnalyses(folderId, c);
        }
        @Override public Object sendDeviceMeta(Map<String, String> p, Continuation<? super FolderInfo> c) { throw new UnsupportedOperationException(); }
        @Override public Object loadFolder(String id, Continuation<? super FolderDetails> c) { throw new UnsupportedOperationException(); }
        @Override public Object uploadMedia(String id, MediaSource m, Integer i, Function2<? super Integer, ? super Integer, Unit> l, Continuation<? super Media> c) { throw new UnsupportedOperationException(); }
        @Override public Object sendFolderRequest(String id, AnalysisBatch b, Continuation<? super List<AnalysesResponse>> c) { throw new UnsupportedOperationException(); }
        @Override public Object uploadFolder(List<ProviderRequest> a, Map<String, ?> p, Function1<? super ResultEvent, Unit> l, Continuation<? super List<AnalysesResponse>> c) { throw new UnsupportedOperationException(); }
        @Override public boolean isServiceAvailable() { return true; }
    };

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        server.start();
        // Built in each setUp because the server's url changes every time it starts; it uses the
        // Gson instance from setTextAlpha.AnalysisRequest(), as ImagePathTest does.
        api = new Retrofit.Builder().baseUrl(server.url("/"))
                .addConverterFactory(GsonConverterFactory.create(setTextAlpha.AnalysisRequest()))
                .build().create(ApiService.class);
    }

    @After
    public void tearDown() throws Exception {
        // Shutting the server down frees its port and drops any responses still queued.
        server.shutdown();
    }

    /**
     * Builds a fresh storage over the "connections" preferences. The factory lambda ignores its
     * url, log and pins and always returns the api bound to this test's server.
     */
    private AnalysisRunner runner(CoroutineScope scope) throws Exception {
        ConnectionStorage storage = new ConnectionStorage(
                RuntimeEnvironment.getApplication().getSharedPreferences("connections", 0));
        ImagePath connection = new ImagePath(ServerType.MAIN, storage, (url, log, pins) -> api, listener);
        return new AnalysisRunner(network, connection, withoutConstructor(SessionConfig.class), scope, listener);
    }

    /**
     * Unsafe.allocateInstance creates the object with every field at its default value and no
     * constructor run. It is reached through reflection because sun.misc.Unsafe is not public API,
     * so a method that reads a field of the result sees null or zero.
     */
    private static <T> T withoutConstructor(Class<T> type) throws Exception {
        Field field = Class.forName("sun.misc.Unsafe").getDeclaredField("theUnsafe");
        field.setAccessible(true);
        Object unsafe = field.get(null);
        return type.cast(unsafe.getClass().getMethod("allocateInstance", Class.class).invoke(unsafe, type));
    }

    /**
     * Wraps a single analysis of the given category and mode over the one photo, with no
     * parameters and ItemSource.FALLBACK.
     */
    private ProviderRequest analysis(Category type, CameraFacing mode) {
        return new ProviderRequest(type, mode, Collections.singletonList(photo), Collections.emptyMap(), ItemSource.FALLBACK);
    }

    @Test
    public void serverAnalysesArePolledUntilNoneIsProcessingAndMappedOntoResults() throws Exception {
        // The first poll reports a1 still processing, so the runner must poll again; the second
        // response has no is_processing field and ends the loop.
        server.enqueue(new MockResponse().setBody("[{\"analysis_id\":\"a1\",\"is_processing\":true}]"));
        server.enqueue(new MockResponse().setBody("[{\"analysis_id\":\"a1\",\"resolution\":\"finished\","
                + "\"result_values\":{\"biometry_score\":0.9}},"
                + "{\"analysis_id\":\"a2\",\"resolution\":\"failed\",\"error_code\":12,\"error_message\":\"bad\","
                + "\"media_results\":[{\"media_id\":\"m1\",\"result_values\":{\"confidence_score\":0.7}},"
                + "{\"media_id\":\"m2\",\"result_values\":{\"confidence_score\":0.4}}]}]"));
        AnalysisRunner runner = runner(CoroutineScopeKt.MainScope());
        // A LinkedHashMap keeps a1 before a2, and the assertions below read the results by index
        // in that order.
        Map<String, ProviderRequest> analyses = new LinkedHashMap<>();
        analyses.put("a1", analysis(Category.BIOMETRY, CameraFacing.SERVER_BASED));
        MediaSource frame = new SessionModel(null, "/sdcard/frame.jpg", Collections.emptyList(), Collections.emptyMap(),
                Collections.emptyList());
        analyses.put("a2", new ProviderRequest(Category.QUALITY, CameraFacing.SERVER_BASED, Arrays.asList(frame, photo),
                Collections.emptyMap(), ItemSource.FALLBACK));
        // The upload records tie media ids to sources, m1 to photo and m2 to frame, while the
        // quality analysis lists frame before photo.
        List<MediaItem> uploaded = Arrays.asList(new MediaItem(photo, "m1", null, null, null),
                new MediaItem(frame, "m2", null, null, null));

        // awaitResults is a suspend function called from Java with the continuation as its last
        // argument; runBlocking supplies the continuation and blocks until the list is ready.
        List<AnalysisResult> results = BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, c) -> AnalysisRunner.awaitResults(runner, "f1", analyses, uploaded, c));

        // Exactly two requests are made, one poll that is still processing and one final poll,
        // with no third.
        assertEquals(2, server.getRequestCount());
        assertEquals("/api/folders/f1/analyses", server.takeRequest().getPath());
        AnalysisResult biometry = results.get(0);
        assertEquals(Resolution.FINISHED, biometry.getResolution());
        // biometry_score 0.9 becomes the analysis's confidence score.
        assertEquals(0.9f, biometry.getConfidenceScore(), 1e-6f);
        assertNull(biometry.getError());
        assertEquals("a1", biometry.getAnalysisId());
        // Without its own score a quality analysis takes its best media's confidence; a failed one carries the error.
        AnalysisResult quality = results.get(1);
        assertEquals(Resolution.FAILED, quality.getResolution());
        // 0.7 is the larger of m1's 0.7 and m2's 0.4.
        assertEquals(0.7f, quality.getConfidenceScore(), 1e-6f);
        // The media results follow the analysis's media order (frame with 0.4, then photo with
        // 0.7), not the server's order, which listed m1 first.
        assertEquals(0.4f, quality.getResultMedia().get(0).getConfidenceScore(), 1e-6f);
        assertEquals(0.7f, quality.getResultMedia().get(1).getConfidenceScore(), 1e-6f);
        // error_code 12 and error_message "bad" become the error's value and label.
        assertEquals(Integer.valueOf(12), quality.getError().value);
        assertEquals("bad", quality.getError().label);
    }

    @Test
    public void aFailedOnDeviceAnalysisBecomesAFailedResult() throws Exception {
        // Collects every progress stage the runner reports; the lambda must return Unit.INSTANCE
        // to satisfy the callback's Kotlin function type.
        List<ProgressStage> stages = new ArrayList<>();
        List<AnalysisResult> results = AnalysisRunner.runAnalyses(runner(CoroutineScopeKt.MainScope()),
                stage -> { stages.add(stage); return Unit.INSTANCE; },
                Collections.singletonList(analysis(Category.QUALITY, CameraFacing.ON_DEVICE)));

        // Only the start stage is reported; no later stage follows the failure.
        assertEquals(Collections.singletonList(ProgressStage.AnalysisStarted.INSTANCE), stages);
        AnalysisResult result = results.get(0);
        assertEquals(Resolution.FAILED, result.getResolution());
        // Only the presence of a label is checked, not its text.
        assertNotNull(result.getError().label);
        // The failure is also set on each media result, not only on the analysis.
        assertEquals(Resolution.FAILED, result.getResultMedia().get(0).getResolution());
    }

    @Test
    public void aRunReportsItsStartAndEachAnalysisStartReachesTheApp() throws Exception {
        List<Object> events = new ArrayList<>();
        LivenessPlugin plugin = new LivenessPlugin();
        plugin.setEventSink(new EventChannel.EventSink() {
            @Override public void success(Object event) { events.add(event); }
            @Override public void error(String code, String message, Object details) { }
            @Override public void endOfStream() { }
        });
        List<Throwable> failures = new ArrayList<>();
        // The unconfined dispatcher runs launched work at once on the calling thread, and the
        // handler keeps any uncaught failure in failures instead of letting it escape.
        CoroutineScope scope = CoroutineScopeKt.CoroutineScope(Dispatchers.getUnconfined().plus(
                CoroutineExceptionHandlerKt.CoroutineExceptionHandler((context, error) -> {
                    failures.add(error);
                    return Unit.INSTANCE;
                })));
        // A task holding one on-device quality analysis, with an empty set and an empty map.
        AnalysisTask task = new AnalysisTask(Collections.singletonList(analysis(Category.QUALITY, CameraFacing.ON_DEVICE)),
                Collections.emptySet(), Collections.emptyMap());

        // analyze returns a non-null value straight away. ChannelCallback forwards events to the
        // plugin's sink, and the result-sink lambda ignores the results.
        assertNotNull(runner(scope).analyze(task, new ChannelCallback(plugin, (app.layout.ResultSink) results -> { })));
        // Idling the main looper runs everything posted to the main thread before the assertions.
        shadowOf(Looper.getMainLooper()).idle();

        // The start is written by name to the shared listener's log.
        assertTrue(listener.getLogText().contains("ANALYSIS_STARTED"));
        // Exactly one event reached the sink.
        assertEquals(1, events.size());
    }
}
