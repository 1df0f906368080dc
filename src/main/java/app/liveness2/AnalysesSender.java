/*
 * A Kotlin coroutine body that asks DeviceInfoCollector to request an analysis for the context. It
 * uses the path and analysis setting from LivenessSdk's record settings, then passes the collector
 * to DeviceInfoCollector.dispatch and completes with Unit. invoke and setAnalyses build a fresh
 * instance through create and call invokeSuspend directly, so the work runs in the caller's thread
 * without suspending. The static counters stateIndex and messageCode are stepped modulo 128 on
 * each call and shared by all instances.
 */
package app.liveness2;

import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

import android.content.Context;

import com.google.crypto.tink.internal.u_2;
import com.zenmebex.internal.DeviceInfoCollector;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;

public final class AnalysesSender extends SuspendLambda implements Function2<Object, Object, Object> {

    /**
     * Static, so every instance and every call reads and advances the same pair of counters.
     */
    public static int stateIndex;
    public static int messageCode = 0;

    public final Context context;
    public final LivenessSdk livenessSdk;

    static {
        initState();
        stateIndex = 1;
    }

    public AnalysesSender(Context context, LivenessSdk rawVideoDataFormsPreparer, Continuation continuation) {
        super(2, continuation);
        this.context = context;
        this.livenessSdk = rawVideoDataFormsPreparer;
    }

    public static void initState() {
    }

    @Override
    public Object invoke(Object obj, Object obj2) {
        int next = stateIndex + 89;
        messageCode = next % 128;
        int parity = next % 2;
        Object result = setAnalyses((CoroutineScope) obj, (Continuation) obj2);
        if (parity != 0) {
            int trap = 56 / 0;
        }
        // Adding a positive constant to a non-negative counter and taking % 128 keeps each counter
        // in 0..127.
        stateIndex = (messageCode + 103) % 128;
        return result;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // A new instance bound to the given continuation, carrying over the same context and SDK.
        AnalysesSender analysesSender = new AnalysesSender(this.context, this.livenessSdk, continuation);
        stateIndex = (messageCode + 59) % 128;
        return analysesSender;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        int next = messageCode + 33;
        stateIndex = next % 128;
        if (next % 2 == 0) {
            Object suspendMarker = CoroutineSingletons.COROUTINE_SUSPENDED;
            throw null;
        }
        Object suspendMarker = CoroutineSingletons.COROUTINE_SUSPENDED;
        u_2.q(obj);
        Object[] args = new Object[1];
        DeviceInfoCollector videoAnalysis = DeviceInfoCollector.INSTANCE;
        args[0] = videoAnalysis;
        LivenessSdk livenessSdk = this.livenessSdk;
        // Throws NullPointerException if livenessSdk is null. The settings themselves come from a
        // static accessor, not from this instance.
        livenessSdk.getClass();
        String str = LivenessSdk.getRecordSettings().getPathString();
        String str2 = LivenessSdk.getRecordSettings().getAnalysisSetting();
        videoAnalysis.requestAnalysis(this.context, str, str2);
        DeviceInfoCollector.dispatch(args, 105632366, -105632365, System.identityHashCode(videoAnalysis));
        Unit sentinel = Unit.INSTANCE;
        stateIndex = (messageCode + 33) % 128;
        return sentinel;
    }

    public final Object setAnalyses(CoroutineScope scope, Continuation<? super Unit> continuation) {
        messageCode = (stateIndex + 99) % 128;
        // Unit is passed as the resumed value, and the result of invokeSuspend is returned as the
        // coroutine's result.
        Object invokeSuspend = ((AnalysesSender) create(scope, continuation)).invokeSuspend(Unit.INSTANCE);
        messageCode = (stateIndex + 89) % 128;
        return invokeSuspend;
    }
}
