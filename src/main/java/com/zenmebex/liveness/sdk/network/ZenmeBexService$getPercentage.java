package com.zenmebex.liveness.sdk.network;

import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.ViewConfiguration;

import com.zenmebex.internal.getEncodersBanned;
import com.zenmebex.internal.getFolderId;
import com.zenmebex.internal.getIndex;

import java.lang.reflect.Method;

import app.security.StringDecryptor;
import continuation.ContinuationImpl;

final class ZenmeBexService$getPercentage extends ContinuationImpl {
    public static byte[] methodNameBytes = null;
    public static byte[] nameBytes = null;
    public static int decodeCounter;
    public static int decodeStep;
    public static int PanelSelected;
    public static int AnalysisCheckParam;
    public static final int decodeKey;
    public AnalysisNetworkService spilledFirst;
    public AnalysisNetworkService spilledSecond;
    public Object result;
    public int label;
    public final AnalysisNetworkService handler;

    static {
        initNameBytes();
        decodeCounter = 0;
        decodeStep = 1;
        initMethodNameBytes();
        PanelSelected = 0;
        AnalysisCheckParam = 1;
        decodeKey = 1463744890;
    }

    public ZenmeBexService$getPercentage(AnalysisNetworkService handler, ContinuationImpl completion) {
        super(completion);
        this.handler = handler;
    }

    // Builds a name from the running sums over the name byte table.
    public static String buildName(byte base, int lengthSeed, int offsetSeed) {
        int value = base * 4 + 107;
        int scaledLength = lengthSeed * 4;
        int offset = 3 - offsetSeed * 3;
        byte[] nameOut = new byte[1 - scaledLength];
        int last = 0 - scaledLength;
        byte[] table = nameBytes;
        int index = -1;
        if (table == null) {
            value += offset;
            index = -1;
        }
        while (true) {
            index++;
            nameOut[index] = (byte) value;
            if (index == last) {
                return new String(nameOut, 0);
            }
            offset++;
            value += table[offset];
        }
    }

    // Decodes a string through reflectively resolved helpers, rotates it and stores it in out[0].
    public static void decodeChars(int rotation, int shift, int length, Object[] out) {
        try {
            int step = decodeStep + 107;
            decodeCounter = step % 128;
            if (step % 2 != 0) {
                throw null;
            }
            char[] source = (char[]) "\u000e\ufffe\uffe8\uffff\u000f\ufffa\u0005".toCharArray();
            getFolderId state = new getFolderId();
            char[] chars = new char[length];
            state.AnalysisRequest = 0;
            while (true) {
                int index = state.AnalysisRequest;
                if (index >= length) {
                    break;
                }
                char shifted = chars[index] = (char) (shift + (state.setAnalyses = source[index]));
                int key = decodeKey;
                Throwable error;
                failed: {
                    char charValue;
                    try {
                        Object[] args = new Object[2];
                        args[1] = key;
                        args[0] = (int) shifted;
                        Object method = getIndex.AnalysisRequest(-1173746958);
                        if (method == null) {
                            char seedChar = (char) ((ViewConfiguration.getTapTimeout() >> 16) + 31981);
                            int seedStart = TextUtils.indexOf(StringDecryptor.getDecryptedString("}y"), '0',
                                    0, 0) + 43;
                            int seedLength = 1336 - (KeyEvent.getMaxKeyCode() >> 16);
                            byte base = (byte) 0;
                            byte seed = (byte) base;
                            String name = buildName(base, seed, (byte) seed);
                            Class[] paramTypes = new Class[2];
                            paramTypes[1] = paramTypes[0] = int.class;
                            method = getIndex.AnalysisRequest(seedChar, seedStart, seedLength, 76724107, false, name, paramTypes);
                        }
                        charValue = (Character) ((Method) method).invoke(null, args);
                    } catch (Throwable e) {
                        error = e;
                        break failed;
                    }
                    chars[index] = charValue;
                    try {
                        Object[] args = new Object[2];
                        args[1] = state;
                        args[0] = state;
                        Object method = getIndex.AnalysisRequest(-1931793624);
                        if (method == null) {
                            char seedChar = (char) (-16776191 - Color.rgb(0, 0, 0));
                            int seedStart = 41 - (ViewConfiguration.getScrollBarFadeDuration() >> 16);
                            int seedLength = Color.argb(0, 0, 0, 0) + 3041;
                            byte base = (byte) 1;
                            byte seed = (byte) (base - 1);
                            method = getIndex.AnalysisRequest(seedChar, seedStart, seedLength, 843290193, false, buildName(base, seed, (byte) seed),
                                    new Class[]{Object.class, Object.class});
                        }
                        ((Method) method).invoke(null, args);
                        continue;
                    } catch (Throwable e) {
                        error = e;
                    }
                }
                Throwable cause = error.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw error;
            }
            if (rotation > 0) {
                decodeStep = (decodeCounter + 83) % 128;
                state.rotation = rotation;
                char[] copy = new char[length];
                System.arraycopy(chars, 0, copy, 0, length);
                int firstRotation = state.rotation;
                System.arraycopy(copy, 0, chars, length - firstRotation, firstRotation);
                int secondRotation = state.rotation;
                System.arraycopy(copy, secondRotation, chars, 0, length - secondRotation);
            }
            out[0] = new String(chars);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Combines both halves into one long and hands it with code 205 to the shared encoder instance.
    private static void reportValue(long low, long high) {
        try {
            AnalysisCheckParam = (PanelSelected + 81) % 128;
            long combined = low ^ high << 32;
            Object encoders = getEncodersBanned.class
                    .getField(StringDecryptor.getDecryptedString("}{z\u007fz")).get(null);
            AnalysisCheckParam = (PanelSelected + 71) % 128;
            report: {
                try {
                    Object[] longArgs = {combined};
                    int rotation = 4 - (ViewConfiguration.getPressedStateDuration() >> 16);
                    float complexToFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
                    int shift = (complexToFraction > 0.0F ? 1 : complexToFraction == 0.0F ? 0 : -1) + 289;
                    int length = TextUtils.getCapsMode(StringDecryptor.getDecryptedString("}y"), 0, 0)
                            + 7;
                    Object[] decoded = new Object[1];
                    decodeChars(rotation, shift, length, decoded);
                    String methodName = ((String) decoded[0]).intern();
                    Class[] paramTypes = {long.class};
                    Method longMethod = Long.class.getMethod(methodName, paramTypes);
                    longMethod.setAccessible(true);
                    Object boxed = longMethod.invoke(null, longArgs);
                    Object[] reportArgs = new Object[2];
                    reportArgs[1] = boxed;
                    reportArgs[0] = 205;
                    byte[] table = methodNameBytes;
                    byte first = (byte) (table[10] + 1);
                    byte second = (byte) first;
                    int current = 103 - (byte) second * 3;
                    int offset = first * 2 + 4;
                    int scaled = second * 2;
                    byte[] nameOut = new byte[11 - scaled];
                    int last = 10 - scaled;
                    int index = 0;
                    while (true) {
                        nameOut[index] = (byte) current;
                        if (index == last) {
                            String reportName = new String(nameOut, 0);
                            Class[] reportTypes = {int.class, Long.class};
                            Method reportMethod = getEncodersBanned.class.getMethod(reportName, reportTypes);
                            reportMethod.setAccessible(true);
                            reportMethod.invoke(encoders, reportArgs);
                            break report;
                        }
                        index++;
                        current = current + table[offset] - 7;
                        offset++;
                    }
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
            }
            AnalysisCheckParam = (PanelSelected + 11) % 128;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public static void initMethodNameBytes() {
        methodNameBytes = new byte[]{115, -34, 48, -59, 5, 22, -32, 31, 6, 12, -1, -7, 25, 22};
    }

    public static void initNameBytes() {
        nameBytes = new byte[]{111, -124, 27, 19};
    }

    @Override
    public final Object invokeSuspend(Object result) {
        int step = AnalysisCheckParam + 63;
        PanelSelected = step % 128;
        int parity = step % 2;
        AnalysisNetworkService handler = this.handler;
        this.result = result;
        label |= 0x80000000;
        if (parity != 0) {
            AnalysisNetworkService.refreshAbFlags(handler, this);
            throw null;
        }
        return AnalysisNetworkService.refreshAbFlags(handler, this);
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
