package app.liveness2;

import app.function.BinaryFunction;

import failure.Scope;

import android.content.Context;

import com.google.crypto.tink.internal.u_2;
import com.zenmebex.internal.setTextMessage;

import kotlin.coroutines.Continuation;

import app.base.Sentinel;
import app.task.BaseTaskHandler;

public final class AnalysesSender extends BaseTaskHandler implements BinaryFunction {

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
        Object result = setAnalyses((Scope) obj, (Continuation) obj2);
        if (parity != 0) {
            int trap = 56 / 0;
        }
        stateIndex = (messageCode + 103) % 128;
        return result;
    }

    @Override
    public final Continuation<Sentinel> create(Object obj, Continuation<?> continuation) {
        AnalysesSender analysesSender = new AnalysesSender(this.context, this.livenessSdk, continuation);
        stateIndex = (messageCode + 59) % 128;
        return analysesSender;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        int next = messageCode + 33;
        stateIndex = next % 128;
        if (next % 2 == 0) {
            B6.a_2 suspendMarker = B6.a_2.a;
            throw null;
        }
        B6.a_2 suspendMarker = B6.a_2.a;
        u_2.q(obj);
        Object[] args = new Object[1];
        setTextMessage videoAnalysis = setTextMessage.getAnalyses;
        args[0] = videoAnalysis;
        LivenessSdk livenessSdk = this.livenessSdk;
        livenessSdk.getClass();
        String str = LivenessSdk.getRecordSettings().run();
        String str2 = LivenessSdk.getRecordSettings().getMediaSet();
        videoAnalysis.setAnalyses(this.context, str, str2);
        setTextMessage.getMediaSet(args, 105632366, -105632365, System.identityHashCode(videoAnalysis));
        Sentinel sentinel = Sentinel.INSTANCE;
        stateIndex = (messageCode + 33) % 128;
        return sentinel;
    }

    public final Object setAnalyses(Scope scope, Continuation<? super Sentinel> continuation) {
        messageCode = (stateIndex + 99) % 128;
        Object invokeSuspend = ((AnalysesSender) create(scope, continuation)).invokeSuspend(Sentinel.INSTANCE);
        messageCode = (stateIndex + 89) % 128;
        return invokeSuspend;
    }
}
