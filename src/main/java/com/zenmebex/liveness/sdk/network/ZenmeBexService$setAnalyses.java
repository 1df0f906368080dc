package com.zenmebex.liveness.sdk.network;

import android.view.View;
import android.view.ViewConfiguration;

import com.zenmebex.internal.getEncodersBanned;
import com.zenmebex.internal.getIndex;
import com.zenmebex.internal.rundefault;

import java.lang.reflect.Method;

import app.security.StringDecryptor;
import continuation.ContinuationImpl;

public final class ZenmeBexService$setAnalyses extends ContinuationImpl {
    public static byte[] GetContext = null;
    public static byte[] COLORANALYZER_INVIEW = null;
    public static int nameSeed;
    public static int PanelSelected;
    public static int getResult;
    public static int isJpegEncoded;
    public static int getStatus;
    public static final char[] encodedChars;
    public String getAnalyses;
    public Object result;
    public int label;
    public final AnalysisNetworkService handler;

    static {
        nameSeed = 0;
        initNameBytes();
        PanelSelected = 0;
        getResult = 1;
        initMethodNameBytes();
        isJpegEncoded = 0;
        getStatus = 1;
        encodedChars = new char[]{'\u06c5', '\u064e', '\u0655', '\u0643', '\u064c', '\u0659', '\u0659'};
    }

    public ZenmeBexService$setAnalyses(AnalysisNetworkService handler, ContinuationImpl completion) {
        super(completion);
        this.handler = handler;
    }

    // Builds a name from the running sums over the name byte table.
    public static String buildName(int base, short offsetSeed, byte lengthSeed) {
        int offset = 4 - offsetSeed * 3;
        int last = lengthSeed * 4;
        int value = 110 - base;
        byte[] nameOut = new byte[last + 1];
        byte[] table = COLORANALYZER_INVIEW;
        int index;
        if (table == null) {
            value += offset++;
            index = 0;
        } else {
            index = 0;
        }
        while (true) {
            nameOut[index] = (byte) value;
            int next = index + 1;
            if (index == last) {
                return new String(nameOut, 0);
            }
            byte delta = table[offset];
            offset++;
            value = delta + value;
            index = next;
        }
    }

    // Decodes params[1] chars starting at params[0], rotates by params[3], subtracts params[2] and stores the text in out[0].
    public static void AnalysisRequest(int[] params, Object[] out) {
        try {
            PanelSelected = (getResult + 99) % 128;
            byte[] mask = (byte[]) "\u0001\u0001\u0001\u0001\0\0\u0001"
                    .getBytes(StringDecryptor.getDecryptedString("~\u007frx"));
            rundefault state = new rundefault();
            int start = params[0];
            int length = params[1];
            int shift = params[2];
            int rotation = params[3];
            char[] source = ZenmeBexService$setAnalyses.encodedChars;
            Throwable error;
            failed: {
                if (source != null) {
                    int step = getResult + 105;
                    PanelSelected = step % 128;
                    int count;
                    char[] copy;
                    if (step % 2 != 0) {
                        count = source.length;
                        copy = new char[count];
                    } else {
                        count = source.length;
                        copy = new char[count];
                    }
                    for (int i = 0; i < count; i++) {
                        char c = source[i];
                        char charValue;
                        try {
                            Object[] args = {(int) c};
                            Object method = getIndex.AnalysisRequest(1445849887);
                            if (method == null) {
                                char seedChar = (char) (ViewConfiguration.getKeyRepeatTimeout() >> 16);
                                float scrollFriction = ViewConfiguration.getScrollFriction();
                                method = getIndex.AnalysisRequest(seedChar,
                                        (scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1) + 40,
                                        (ViewConfiguration.getKeyRepeatDelay() >> 16) + 399, -390769050, false,
                                        StringDecryptor.getDecryptedString("~\u007fry"),
                                        new Class[]{int.class});
                            }
                            charValue = (Character) ((Method) method).invoke(null, args);
                        } catch (Throwable e) {
                            error = e;
                            break failed;
                        }
                        copy[i] = charValue;
                    }
                    source = copy;
                }
                char[] chars = new char[length];
                System.arraycopy(source, start, chars, 0, length);
                if (mask != null) {
                    int step = getResult + 35;
                    PanelSelected = step % 128;
                    int parity = step % 2;
                    char[] decoded = new char[length];
                    state.getAnalyses = 0;
                    char previous = '\0';
                    while (true) {
                        int position = state.getAnalyses;
                        if (position >= length) {
                            chars = decoded;
                            break;
                        }
                        byte flag = mask[position];
                        int seed = nameSeed;
                        if (flag == 1) {
                            char current = chars[position];
                            char charValue;
                            try {
                                Object[] args = new Object[2];
                                args[1] = (int) previous;
                                args[0] = (int) current;
                                Object method = getIndex.AnalysisRequest(2035842753);
                                if (method == null) {
                                    long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
                                    char seedChar = (char) (1 - (elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1));
                                    int seedStart = 38 - View.MeasureSpec.makeMeasureSpec(0, 0);
                                    int seedLength = 1180 - (ViewConfiguration.getScrollBarSize() >> 8);
                                    byte base = (byte) 0;
                                    byte lengthSeed = (byte) base;
                                    String name = buildName(base, lengthSeed, (byte) lengthSeed);
                                    Class[] paramTypes = new Class[2];
                                    paramTypes[1] = paramTypes[0] = int.class;
                                    method = getIndex.AnalysisRequest(seedChar, seedStart, seedLength, -943668296, false, name, paramTypes);
                                }
                                charValue = (Character) ((Method) method).invoke(null, args);
                            } catch (Throwable e) {
                                error = e;
                                break failed;
                            }
                            decoded[position] = charValue;
                            getResult = (PanelSelected + 23) % 128;
                        } else {
                            char current = chars[position];
                            char charValue;
                            try {
                                Object[] args = new Object[2];
                                args[1] = (int) previous;
                                args[0] = (int) current;
                                Object method = getIndex.AnalysisRequest(-2024277565);
                                if (method == null) {
                                    float scrollFriction = ViewConfiguration.getScrollFriction();
                                    char seedChar = (char) (1 - (scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1));
                                    int seedStart = android.os.Process.getGidForName(StringDecryptor.getDecryptedString("}y"))
                                            + 42;
                                    int seedLength = 3775 - (android.os.Process.myPid() >> 22);
                                    byte base = (byte) (seed & 5);
                                    byte lengthSeed = (byte) (base - 1);
                                    String name = buildName(base, lengthSeed, (byte) lengthSeed);
                                    Class[] paramTypes = new Class[2];
                                    paramTypes[1] = paramTypes[0] = int.class;
                                    method = getIndex.AnalysisRequest(seedChar, seedStart, seedLength, 969884858, false, name, paramTypes);
                                }
                                charValue = (Character) ((Method) method).invoke(null, args);
                            } catch (Throwable e) {
                                error = e;
                                break failed;
                            }
                            decoded[position] = charValue;
                        }
                        previous = decoded[state.getAnalyses];
                        try {
                            Object[] args = new Object[2];
                            args[1] = state;
                            args[0] = state;
                            Object method = getIndex.AnalysisRequest(-1002648423);
                            if (method == null) {
                                char seedChar = (char) ((android.os.Process.myTid() >> 22) + 47485);
                                int seedStart = (ViewConfiguration.getJumpTapTimeout() >> 16) + 36;
                                int seedLength = (ViewConfiguration.getFadingEdgeLength() >> 16) + 984;
                                byte base = (byte) (seed & 6);
                                byte lengthSeed = (byte) (base - 2);
                                method = getIndex.AnalysisRequest(seedChar, seedStart, seedLength, 2057597408, false, buildName(base, lengthSeed, (byte) lengthSeed),
                                        new Class[]{Object.class, Object.class});
                            }
                            ((Method) method).invoke(null, args);
                        } catch (Throwable e) {
                            error = e;
                            break failed;
                        }
                    }
                }
                if (rotation > 0) {
                    getResult = (PanelSelected + 31) % 128;
                    char[] copy = new char[length];
                    System.arraycopy(chars, 0, copy, 0, length);
                    int split = length - rotation;
                    System.arraycopy(copy, 0, chars, split, rotation);
                    System.arraycopy(copy, rotation, chars, 0, split);
                }
                if (shift > 0) {
                    state.getAnalyses = 0;
                    while (true) {
                        int position = state.getAnalyses;
                        if (position >= length) {
                            break;
                        }
                        chars[position] -= params[2];
                        position++;
                        state.getAnalyses = position;
                    }
                }
                out[0] = new String(chars);
                return;
            }
            Throwable cause = error.getCause();
            if (cause != null) {
                throw cause;
            }
            throw error;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Combines both halves into one long and hands it with a code to the shared encoder instance.
    public static void reportValue(long low, long high) {
        try {
            int step = getStatus + 55;
            isJpegEncoded = step % 128;
            int parity = step % 2;
            String fieldName = StringDecryptor.getDecryptedString("}{z\u007fz");
            long combined;
            Object encoders;
            int code;
            if (parity != 0) {
                combined = low % (high << 16);
                encoders = getEncodersBanned.class.getField(fieldName).get(null);
                code = 4022;
            } else {
                combined = low ^ high << 32;
                encoders = getEncodersBanned.class.getField(fieldName).get(null);
                code = 201;
            }
            getStatus = (isJpegEncoded + 123) % 128;
            try {
                Object[] longArgs = {combined};
                int[] decodeParams = {0, 7, 137, 0};
                Object[] decoded = new Object[1];
                AnalysisRequest(decodeParams, decoded);
                String methodName = ((String) decoded[0]).intern();
                Class[] paramTypes = {long.class};
                Method longMethod = Long.class.getMethod(methodName, paramTypes);
                longMethod.setAccessible(true);
                Object boxed = longMethod.invoke(null, longArgs);
                Object[] reportArgs = new Object[2];
                reportArgs[1] = boxed;
                reportArgs[0] = code;
                byte[] table = GetContext;
                byte first = table[10];
                byte second = (byte) (first - 1);
                int offset = (byte) -first + 4;
                int nameLength = 11 - (byte) second * 2;
                int current = 103 - second * 2;
                byte[] nameOut = new byte[nameLength];
                int index = 0;
                while (true) {
                    offset++;
                    int next = index + 1;
                    nameOut[index] = (byte) current;
                    if (next == nameLength) {
                        String reportName = new String(nameOut, 0);
                        Class[] reportTypes = {int.class, Long.class};
                        Method reportMethod = getEncodersBanned.class.getMethod(reportName, reportTypes);
                        reportMethod.setAccessible(true);
                        reportMethod.invoke(encoders, reportArgs);
                        return;
                    }
                    current = current + -table[offset] - 7;
                    index = next;
                }
            } catch (Throwable e) {
                Throwable cause = e.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw e;
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public static void initMethodNameBytes() {
        GetContext = new byte[]{80, -52, 108, 28, -5, -22, 32, -31, -6, -12, 1, 7, -25, -22};
    }

    public static void initNameBytes() {
        COLORANALYZER_INVIEW = new byte[]{122, -87, -121, 23};
        nameSeed = 91;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        isJpegEncoded = (getStatus + 49) % 128;
        this.result = result;
        label |= 0x80000000;
        Object outcome = handler.loadAnalyses(null, this);
        getStatus = (isJpegEncoded + 7) % 128;
        return outcome;
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
