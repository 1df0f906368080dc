package com.zenmebex.internal;

import mixing.IntMixer;
import kotlin.Unit;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowKt;







import android.content.Context;
import android.graphics.Color;
import android.graphics.ImageFormat;
import android.media.AudioTrack;
import android.os.SystemClock;
import android.telephony.cdma.CdmaCellLocation;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.google.crypto.tink.internal.u_2;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.lang.reflect.Array;
import java.lang.reflect.Method;

import kotlin.coroutines.Continuation;

import app.security.StringDecryptor;


public final class ABFlagsAttemptsCount$rundefault extends SuspendLambda implements Function2<Object, Object, Object> {
    private static byte[] instantBytes = null;
    private static int seedIndex = 0;
    // Counters advanced by the branch predicates of the static helpers.
    private static int mediaIndex;
    private static int stepIndex;
    // Counters advanced by the branch predicates of the instance methods.
    private static int analysisIndex;
    private static int index;
    private static char[] instantChars;
    private static long instantIndex;
    private static char[] mediaSet;
    private int stateStep;
    private GeoFenceSource mediaTag;
    private ABFlagsAttemptsCount attemptsCount;

    static {
        initBytes();
        mediaIndex = 0;
        stepIndex = 1;
        analysisIndex = 0;
        index = 1;
        instantChars = new char[]{};
        instantIndex = 5489849934224496887L;
        mediaSet = new char[]{};
    }

    // Builds a string from the byte table, starting at the given positions.
    private static String decodeBytes(byte length, byte start, byte base) {
        int last = length * 4;
        byte[] table = instantBytes;
        int value = 110 - base;
        int position = start * 2 + 4;
        byte[] buffer = new byte[last + 1];
        int written;
        if (table == null) {
            written = 0;
            value = position++ + -value;
        } else {
            written = 0;
        }
        while (true) {
            buffer[written] = (byte) value;
            if (written == last) {
                return new String(buffer, 0);
            }
            byte delta = table[position];
            written++;
            position++;
            value += -delta;
        }
    }

    public ABFlagsAttemptsCount$rundefault(GeoFenceSource mediaTag, ABFlagsAttemptsCount attemptsCount,
            Continuation<? super ABFlagsAttemptsCount$rundefault> continuation) {
        super(2, (Continuation) continuation);
        this.mediaTag = mediaTag;
        this.attemptsCount = attemptsCount;
    }

    // Decodes a string through transforms that are resolved reflectively.
    private static void decodeString(int length, char key, int offset, Object[] out) {
        try {
            ValueHolder holder = new ValueHolder();
            long[] values = new long[length];
            holder.value = 0;
            Throwable failure;
            while (true) {
                int position = holder.value;
                String decoded = StringDecryptor.getDecryptedString("");
                if (position >= length) {
                    char[] chars = new char[length];
                    holder.value = 0;
                    while (true) {
                        int charPosition = holder.value;
                        if (charPosition >= length) {
                            out[0] = new String(chars);
                            return;
                        }
                        stepIndex = (mediaIndex + 95) % 128;
                        chars[charPosition] = (char) (int) values[charPosition];
                        try {
                            Object[] args = new Object[2];
                            args[1] = holder;
                            args[0] = holder;
                            Object method = MethodCache.get(2001144780);
                            if (method == null) {
                                char methodKey = (char) (-1 - TextUtils.lastIndexOf(decoded, '0', 0, 0));
                                long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
                                method = MethodCache.resolve(methodKey,
                                        (globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1) + 57,
                                        (ViewConfiguration.getMaximumFlingVelocity() >> 16) + 6649, -908085579, false,
                                        StringDecryptor.getDecryptedString(""),
                                        new Class[]{Object.class, Object.class});
                            }
                            ((Method) method).invoke(null, args);
                        } catch (Throwable thrown) {
                            failure = thrown;
                            break;
                        }
                        mediaIndex = (stepIndex + 107) % 128;
                    }
                    break;
                }
                int step = stepIndex + 19;
                mediaIndex = step % 128;
                if (step % 2 != 0) {
                    char source = instantChars[offset % position];
                    Long mapped;
                    try {
                        Object[] args = {(int) source};
                        Object method = MethodCache.get(1445641350);
                        if (method == null) {
                            method = MethodCache.resolve((char) TextUtils.indexOf(decoded, decoded),
                                    40 - TextUtils.lastIndexOf(decoded, '0', 0, 0),
                                    399 - TextUtils.getCapsMode(decoded, 0, 0),
                                    -390987265, false,
                                    StringDecryptor.getDecryptedString(""),
                                    new Class[]{int.class});
                        }
                        mapped = (Long) ((Method) method).invoke(null, args);
                        mapped.longValue();
                    } catch (Throwable thrown) {
                        failure = thrown;
                        break;
                    }
                    long current = holder.value;
                    long seed = ABFlagsAttemptsCount$rundefault.instantIndex;
                    long longValue;
                    try {
                        Object[] args = new Object[4];
                        args[3] = (int) key;
                        args[2] = seed;
                        args[1] = current;
                        args[0] = mapped;
                        Object method = MethodCache.get(862405878);
                        if (method == null) {
                            char methodKey = (char) (ImageFormat.getBitsPerPixel(0) + 1);
                            int methodLength = Color.argb(0, 0, 0, 0) + 38;
                            int methodOffset = 1180 - KeyEvent.normalizeMetaState(0);
                            byte zero = (byte) 0;
                            byte zeroCopy = (byte) zero;
                            String methodName = decodeBytes(zero, zeroCopy, (byte) (zeroCopy | 0xc));
                            Class[] types = new Class[4];
                            Class<Long> longType = long.class;
                            types[0] = longType;
                            types[1] = longType;
                            types[2] = longType;
                            types[3] = int.class;
                            method = MethodCache.resolve(methodKey, methodLength, methodOffset, -1912604273, false,
                                    methodName, types);
                        }
                        longValue = (Long) ((Method) method).invoke(null, args);
                    } catch (Throwable thrown) {
                        failure = thrown;
                        break;
                    }
                    values[position] = longValue;
                    try {
                        Object[] args = new Object[2];
                        args[1] = holder;
                        args[0] = holder;
                        Object method = MethodCache.get(2001144780);
                        if (method == null) {
                            method = MethodCache.resolve((char) View.combineMeasuredStates(0, 0),
                                    58 - (ViewConfiguration.getEdgeSlop() >> 16),
                                    6649 - TextUtils.getCapsMode(decoded, 0, 0),
                                    -908085579, false, StringDecryptor.getDecryptedString(""),
                                    new Class[]{Object.class, Object.class});
                        }
                        ((Method) method).invoke(null, args);
                        continue;
                    } catch (Throwable thrown) {
                        failure = thrown;
                    }
                } else {
                    char source = instantChars[offset + position];
                    Long mapped;
                    try {
                        Object[] args = {(int) source};
                        Object method = MethodCache.get(1445641350);
                        if (method == null) {
                            char methodKey = (char) View.MeasureSpec.getMode(0);
                            float scrollFriction = ViewConfiguration.getScrollFriction();
                            method = MethodCache.resolve(methodKey,
                                    42 - (scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1),
                                    TextUtils.lastIndexOf(decoded, '0') + 400, -390987265, false,
                                    StringDecryptor.getDecryptedString(""),
                                    new Class[]{int.class});
                        }
                        mapped = (Long) ((Method) method).invoke(null, args);
                        mapped.longValue();
                    } catch (Throwable thrown) {
                        failure = thrown;
                        break;
                    }
                    long current = holder.value;
                    long seed = ABFlagsAttemptsCount$rundefault.instantIndex;
                    long longValue;
                    try {
                        Object[] args = new Object[4];
                        args[3] = (int) key;
                        args[2] = seed;
                        args[1] = current;
                        args[0] = mapped;
                        Object method = MethodCache.get(862405878);
                        if (method == null) {
                            long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
                            char methodKey = (char) (packedPositionForGroup < 0L ? -1
                                    : packedPositionForGroup == 0L ? 0 : 1);
                            int methodLength = TextUtils.lastIndexOf(decoded, '0') + 39;
                            int methodOffset = TextUtils.getOffsetBefore(decoded, 0) + 1180;
                            byte zero = (byte) 0;
                            byte zeroCopy = (byte) zero;
                            String methodName = decodeBytes(zero, zeroCopy, (byte) (zeroCopy | 0xc));
                            Class[] types = new Class[4];
                            Class<Long> longType = long.class;
                            types[0] = longType;
                            types[1] = longType;
                            types[2] = longType;
                            types[3] = int.class;
                            method = MethodCache.resolve(methodKey, methodLength, methodOffset, -1912604273, false,
                                    methodName, types);
                        }
                        longValue = (Long) ((Method) method).invoke(null, args);
                    } catch (Throwable thrown) {
                        failure = thrown;
                        break;
                    }
                    values[position] = longValue;
                    try {
                        Object[] args = new Object[2];
                        args[1] = holder;
                        args[0] = holder;
                        Object method = MethodCache.get(2001144780);
                        if (method == null) {
                            char methodKey = (char) (ViewConfiguration.getTouchSlop() >> 8);
                            double convertQuartSecToDecDegrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
                            long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
                            method = MethodCache.resolve(methodKey,
                                    58 - (convertQuartSecToDecDegrees > 0.0 ? 1
                                    : convertQuartSecToDecDegrees == 0.0 ? 0 : -1),
                                    (packedPositionForGroup < 0L ? -1 : packedPositionForGroup == 0L ? 0 : 1) + 6649,
                                    -908085579, false, StringDecryptor.getDecryptedString(""),
                                    new Class[]{Object.class, Object.class});
                        }
                        ((Method) method).invoke(null, args);
                        continue;
                    } catch (Throwable thrown) {
                        failure = thrown;
                    }
                }
                break;
            }
            Throwable cause = failure.getCause();
            if (cause != null) {
                throw cause;
            }
            throw failure;
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    // Decodes a slice of the character table, then rotates, reverses and shifts it as requested.
    private static void decodeChars(boolean reverse, String flags, int[] params, Object[] out) {
        try {
            Object flagSource = flags;
            int step = mediaIndex + 9;
            stepIndex = step % 128;
            if (step % 2 == 0) {
                int trap = 35 / 0;
                if (flags != null) {
                    flagSource = flags.getBytes(StringDecryptor.getDecryptedString(""));
                }
            } else if (flags != null) {
                flagSource = flags.getBytes(StringDecryptor.getDecryptedString(""));
            }
            byte[] flagBytes = (byte[]) flagSource;
            CharCursor cursor = new CharCursor();
            int start = params[0];
            int count = params[1];
            int shift = params[2];
            int rotation = params[3];
            char[] source = mediaSet;
            Throwable failure;
            failed: {
                if (source != null) {
                    mediaIndex = (stepIndex + 119) % 128;
                    int length = source.length;
                    char[] mapped = new char[length];
                    for (int slot = 0; slot < length; slot++) {
                        mediaIndex = (stepIndex + 1) % 128;
                        char original = source[slot];
                        char charValue;
                        try {
                            Object[] args = {(int) original};
                            Object method = MethodCache.get(1445849887);
                            if (method == null) {
                                method = MethodCache.resolve((char) (android.os.Process.myPid() >> 22),
                                        (ViewConfiguration.getMaximumDrawingCacheSize() >> 24) + 41,
                                        (ViewConfiguration.getMaximumFlingVelocity() >> 16) + 399, -390769050, false,
                                        StringDecryptor.getDecryptedString(""),
                                        new Class[]{int.class});
                            }
                            charValue = (Character) ((Method) method).invoke(null, args);
                        } catch (Throwable thrown) {
                            failure = thrown;
                            break failed;
                        }
                        mapped[slot] = charValue;
                    }
                    source = mapped;
                }
                char[] chars = new char[count];
                System.arraycopy(source, start, chars, 0, count);
                if (flagBytes != null) {
                    char[] result = new char[count];
                    cursor.position = 0;
                    char previous = '\0';
                    while (true) {
                        int position = cursor.position;
                        if (position >= count) {
                            chars = result;
                            break;
                        }
                        int branch = (mediaIndex + 17) % 128;
                        stepIndex = branch;
                        byte flag = flagBytes[position];
                        String decoded = StringDecryptor.getDecryptedString("");
                        if (flag == 1) {
                            branch += 21;
                            mediaIndex = branch % 128;
                            if (branch % 2 != 0) {
                                char original = chars[position];
                                char charValue;
                                try {
                                    Object[] args = new Object[2];
                                    args[1] = (int) previous;
                                    args[0] = (int) original;
                                    Object method = MethodCache.get(2035842753);
                                    if (method == null) {
                                        char methodKey = (char) (android.os.Process.getGidForName(decoded) + 1);
                                        long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
                                        int methodLength = (globalActionKeyTimeout < 0L ? -1
                                                : globalActionKeyTimeout == 0L ? 0 : 1) + 37;
                                        int methodOffset = TextUtils.lastIndexOf(decoded, '0', 0, 0) + 1181;
                                        byte zero = (byte) 0;
                                        byte zeroCopy = (byte) zero;
                                        String methodName = decodeBytes(zero, zeroCopy, (byte) zeroCopy);
                                        Class[] types = new Class[2];
                                        types[1] = types[0] = int.class;
                                        method = MethodCache.resolve(methodKey, methodLength, methodOffset,
                                                -943668296, false, methodName, types);
                                    }
                                    charValue = (Character) ((Method) method).invoke(null, args);
                                } catch (Throwable thrown) {
                                    failure = thrown;
                                    break failed;
                                }
                                result[position] = charValue;
                                throw null;
                            }
                            char original = chars[position];
                            char charValue;
                            try {
                                Object[] args = new Object[2];
                                args[1] = (int) previous;
                                args[0] = (int) original;
                                Object method = MethodCache.get(2035842753);
                                if (method == null) {
                                    char methodKey = (char) Color.alpha(0);
                                    float complexToFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
                                    int methodLength = (complexToFraction > 0.0F ? 1
                                            : complexToFraction == 0.0F ? 0 : -1) + 38;
                                    int methodOffset = 1180 - View.MeasureSpec.getMode(0);
                                    byte zero = (byte) 0;
                                    byte zeroCopy = (byte) zero;
                                    String methodName = decodeBytes(zero, zeroCopy, (byte) zeroCopy);
                                    Class[] types = new Class[2];
                                    types[1] = types[0] = int.class;
                                    method = MethodCache.resolve(methodKey, methodLength, methodOffset, -943668296,
                                            false, methodName, types);
                                }
                                charValue = (Character) ((Method) method).invoke(null, args);
                            } catch (Throwable thrown) {
                                failure = thrown;
                                break failed;
                            }
                            result[position] = charValue;
                        } else {
                            char original = chars[position];
                            char charValue;
                            try {
                                Object[] args = new Object[2];
                                args[1] = (int) previous;
                                args[0] = (int) original;
                                Object method = MethodCache.get(-2024277565);
                                if (method == null) {
                                    float scrollFriction = ViewConfiguration.getScrollFriction();
                                    char methodKey = (char) ((scrollFriction > 0.0F ? 1
                                            : scrollFriction == 0.0F ? 0 : -1) - 1);
                                    int methodLength = TextUtils.indexOf(decoded, decoded, 0, 0) + 41;
                                    int methodOffset = 3775 - TextUtils.getTrimmedLength(decoded);
                                    byte zero = (byte) 0;
                                    byte zeroCopy = (byte) zero;
                                    String methodName = decodeBytes(zero, zeroCopy, (byte) (zeroCopy + 1));
                                    Class[] types = new Class[2];
                                    types[1] = types[0] = int.class;
                                    method = MethodCache.resolve(methodKey, methodLength, methodOffset, 969884858,
                                            false, methodName, types);
                                }
                                charValue = (Character) ((Method) method).invoke(null, args);
                            } catch (Throwable thrown) {
                                failure = thrown;
                                break failed;
                            }
                            result[position] = charValue;
                        }
                        previous = result[cursor.position];
                        try {
                            Object[] args = new Object[2];
                            args[1] = cursor;
                            args[0] = cursor;
                            Object method = MethodCache.get(-1002648423);
                            if (method == null) {
                                float minVolume = AudioTrack.getMinVolume();
                                char methodKey = (char) (47485 - (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1));
                                int methodLength = TextUtils.lastIndexOf(decoded, '0', 0) + 37;
                                int methodOffset = 983 - ExpandableListView.getPackedPositionChild(0L);
                                byte zero = (byte) 0;
                                method = MethodCache.resolve(methodKey, methodLength, methodOffset, 2057597408, false,
                                        decodeBytes(zero, (byte) zero, (byte) instantBytes[2]),
                                        new Class[]{Object.class, Object.class});
                            }
                            ((Method) method).invoke(null, args);
                        } catch (Throwable thrown) {
                            failure = thrown;
                            break failed;
                        }
                    }
                }
                if (rotation > 0) {
                    char[] copy = new char[count];
                    System.arraycopy(chars, 0, copy, 0, count);
                    int split = count - rotation;
                    System.arraycopy(copy, 0, chars, split, rotation);
                    System.arraycopy(copy, rotation, chars, 0, split);
                }
                if (reverse) {
                    int branch = stepIndex + 81;
                    mediaIndex = branch % 128;
                    char[] reversed;
                    if (branch % 2 != 0) {
                        reversed = new char[count];
                        cursor.position = 1;
                    } else {
                        reversed = new char[count];
                        cursor.position = 0;
                    }
                    while (true) {
                        int position = cursor.position;
                        if (position >= count) {
                            break;
                        }
                        reversed[position] = chars[count - position - 1];
                        position++;
                        cursor.position = position;
                    }
                    chars = reversed;
                }
                if (shift > 0) {
                    stepIndex = (mediaIndex + 75) % 128;
                    int position = 0;
                    while (true) {
                        cursor.position = position;
                        position = cursor.position;
                        if (position >= count) {
                            break;
                        }
                        chars[position] -= params[2];
                        position++;
                    }
                }
                out[0] = new String(chars);
                return;
            }
            Throwable cause = failure.getCause();
            if (cause != null) {
                throw cause;
            }
            throw failure;
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    private Object getAnalyses(CoroutineScope scope, Continuation<? super Unit> continuation) {
        int step = analysisIndex + 47;
        index = step % 128;
        int parity = step % 2;
        Object outcome = ((ABFlagsAttemptsCount$rundefault) create(scope, continuation)).invokeSuspend(Unit.INSTANCE);
        if (parity == 0) {
            int trap = 22 / 0;
        }
        return outcome;
    }

    public static Object[] getMediaSet(Context context, int value, int salt) {
        String decoded = StringDecryptor.getDecryptedString("");
        Object[] result;
        if (context == null) {
            result = new Object[4];
            int[] first = (int[]) (result[0] = new int[1]);
            int[] second = (int[]) (result[1] = new int[1]);
            int[] hash = (int[]) (result[3] = new int[1]);
            first[0] = value;
            second[0] = value;
            result[2] = null;
            int inverted = ~value;
            int mixed = IntMixer.mix(~(value | 0xb7b7f7d7) | (~(0xff7accb8 | inverted) | ~(0xcffd7bff | value)), 920,
                    (~(0xcf7848b8 | inverted) | 0x853347) * 920
                    + ((~(0xff7accb8 | value) | ~(inverted | 0xb7b7f7d7)) * 920 + 1879880870), salt);
            int shifted = mixed ^ mixed << 13;
            int shiftedAgain = shifted ^ shifted >>> 17;
            hash[0] = shiftedAgain ^ shiftedAgain << 5;
        } else {
            fallback: {
                failed: {
                    int[] hash;
                    Throwable failure;
                    matched: {
                        try {
                            int[] firstParams = {};
                            Object[] firstOut = new Object[1];
                            decodeChars(false, "",
                                    firstParams, firstOut);
                            Object[] expected = (Object[]) Array.newInstance(
                                    Class.forName(((String) firstOut[0]).intern()), 2);
                            int[] secondParams = {};
                            Object[] secondOut = new Object[1];
                            decodeChars(true, "",
                                    secondParams, secondOut);
                            String firstArgument = ((String) secondOut[0]).intern();
                            Object firstExpected;
                            try {
                                Object[] constructorArgs = {firstArgument};
                                int[] classParams = {};
                                Object[] classOut = new Object[1];
                                decodeChars(false, "",
                                        classParams, classOut);
                                firstExpected = Class.forName(((String) classOut[0]).intern())
                                        .getDeclaredConstructor(String.class).newInstance(constructorArgs);
                            } catch (Throwable thrown) {
                                Throwable cause = thrown.getCause();
                                if (cause != null) {
                                    throw cause;
                                }
                                throw thrown;
                            }
                            expected[0] = firstExpected;
                            int nameLength = (ViewConfiguration.getScrollDefaultDelay() >> 16) + 31;
                            char nameKey = (char) (-16777216 - Color.rgb(0, 0, 0));
                            int nameOffset = 47 - (ViewConfiguration.getJumpTapTimeout() >> 16);
                            Object[] nameOut = new Object[1];
                            decodeString(nameLength, nameKey, nameOffset, nameOut);
                            String secondArgument = ((String) nameOut[0]).intern();
                            Object secondExpected;
                            try {
                                Object[] constructorArgs = {secondArgument};
                                int[] classParams = {};
                                Object[] classOut = new Object[1];
                                decodeChars(false, "",
                                        classParams, classOut);
                                secondExpected = Class.forName(((String) classOut[0]).intern())
                                        .getDeclaredConstructor(String.class).newInstance(constructorArgs);
                            } catch (Throwable thrown) {
                                Throwable cause = thrown.getCause();
                                if (cause != null) {
                                    throw cause;
                                }
                                throw thrown;
                            }
                            expected[1] = secondExpected;
                            Object target;
                            try {
                                int classLength = View.getDefaultSize(0, 0) + 23;
                                char classKey = (char) (1319 - Color.argb(0, 0, 0, 0));
                                int classOffset = Gravity.getAbsoluteGravity(0, 0) + 78;
                                Object[] classOut = new Object[1];
                                decodeString(classLength, classKey, classOffset, classOut);
                                Class<?> ownerClass = Class.forName(((String) classOut[0]).intern());
                                int[] methodParams = {};
                                Object[] methodOut = new Object[1];
                                decodeChars(true, "", methodParams, methodOut);
                                target = ownerClass.getMethod(((String) methodOut[0]).intern(), null)
                                        .invoke(context, null);
                            } catch (Throwable thrown) {
                                Throwable cause = thrown.getCause();
                                if (cause != null) {
                                    throw cause;
                                }
                                throw thrown;
                            }
                            Object argument;
                            try {
                                int classLength = 23 - (ViewConfiguration.getScrollBarFadeDuration() >> 16);
                                char classKey = (char) (1319 - (ViewConfiguration.getMinimumFlingVelocity() >> 16));
                                int classOffset = (ViewConfiguration.getPressedStateDuration() >> 16) + 78;
                                Object[] classOut = new Object[1];
                                decodeString(classLength, classKey, classOffset, classOut);
                                Class<?> ownerClass = Class.forName(((String) classOut[0]).intern());
                                int methodLength = 14 - View.MeasureSpec.makeMeasureSpec(0, 0);
                                char methodKey = (char) (ViewConfiguration.getEdgeSlop() >> 16);
                                int methodOffset = 101 - TextUtils.indexOf(decoded, decoded, 0, 0);
                                Object[] methodOut = new Object[1];
                                decodeString(methodLength, methodKey, methodOffset, methodOut);
                                argument = ownerClass.getMethod(((String) methodOut[0]).intern(), null)
                                        .invoke(context, null);
                            } catch (Throwable thrown) {
                                Throwable cause = thrown.getCause();
                                if (cause != null) {
                                    throw cause;
                                }
                                throw thrown;
                            }
                            Object details;
                            try {
                                Object[] args = new Object[2];
                                args[1] = 64;
                                args[0] = argument;
                                int classLength = TextUtils.indexOf(decoded, decoded) + 33;
                                char classKey = (char) View.resolveSizeAndState(0, 0, 0);
                                int classOffset = 115 - (android.os.Process.myPid() >> 22);
                                Object[] classOut = new Object[1];
                                decodeString(classLength, classKey, classOffset, classOut);
                                Class<?> ownerClass = Class.forName(((String) classOut[0]).intern());
                                int methodLength = TextUtils.getOffsetAfter(decoded, 0) + 14;
                                long uptimeMillis = SystemClock.uptimeMillis();
                                char methodKey = (char) (1 - (uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1));
                                int methodOffset = 148 - View.getDefaultSize(0, 0);
                                Object[] methodOut = new Object[1];
                                decodeString(methodLength, methodKey, methodOffset, methodOut);
                                details = ownerClass.getMethod(((String) methodOut[0]).intern(), String.class,
                                        int.class).invoke(target, args);
                            } catch (Throwable thrown) {
                                Throwable cause = thrown.getCause();
                                if (cause != null) {
                                    throw cause;
                                }
                                throw thrown;
                            }
                            int[] detailsParams = {};
                            Object[] detailsOut = new Object[1];
                            decodeChars(true, "",
                                    detailsParams, detailsOut);
                            Class<?> detailsClass = Class.forName(((String) detailsOut[0]).intern());
                            int fieldLength = (ViewConfiguration.getMinimumFlingVelocity() >> 16) + 10;
                            char fieldKey = (char) TextUtils.getCapsMode(decoded, 0, 0);
                            int fieldOffset = 162 - (android.os.Process.getThreadPriority(0) + 20 >> 6);
                            Object[] fieldOut = new Object[1];
                            decodeString(fieldLength, fieldKey, fieldOffset, fieldOut);
                            Object[] entries = (Object[]) detailsClass.getField(((String) fieldOut[0]).intern())
                                    .get(details);
                            int entryCount = entries.length;
                            int entryIndex = 0;
                            while (entryIndex < entryCount) {
                                Object entry = entries[entryIndex];
                                int[] argumentParams = {};
                                Object[] argumentOut = new Object[1];
                                decodeChars(true, "", argumentParams, argumentOut);
                                String factoryArgument = ((String) argumentOut[0]).intern();
                                Object factory;
                                try {
                                    Object[] args = {factoryArgument};
                                    int classLength = (ViewConfiguration.getMaximumDrawingCacheSize() >> 24) + 37;
                                    char classKey = (char) TextUtils.getOffsetAfter(decoded, 0);
                                    int classOffset = ExpandableListView.getPackedPositionChild(0L) + 173;
                                    Object[] classOut = new Object[1];
                                    decodeString(classLength, classKey, classOffset, classOut);
                                    Class<?> ownerClass = Class.forName(((String) classOut[0]).intern());
                                    int methodLength = TextUtils.lastIndexOf(decoded, '0', 0, 0) + 12;
                                    char methodKey = (char) TextUtils.indexOf(decoded, decoded, 0);
                                    int methodOffset = 208 - MotionEvent.axisFromString(decoded);
                                    Object[] methodOut = new Object[1];
                                    decodeString(methodLength, methodKey, methodOffset, methodOut);
                                    factory = ownerClass.getMethod(((String) methodOut[0]).intern(), String.class)
                                            .invoke(null, args);
                                } catch (Throwable thrown) {
                                    Throwable cause = thrown.getCause();
                                    if (cause != null) {
                                        throw cause;
                                    }
                                    throw thrown;
                                }
                                byte[] bytes;
                                try {
                                    int classLength = (ViewConfiguration.getMaximumDrawingCacheSize() >> 24) + 28;
                                    char classKey = (char) TextUtils.indexOf(decoded, decoded, 0, 0);
                                    int classOffset = (ViewConfiguration.getTapTimeout() >> 16) + 220;
                                    Object[] classOut = new Object[1];
                                    decodeString(classLength, classKey, classOffset, classOut);
                                    Class<?> ownerClass = Class.forName(((String) classOut[0]).intern());
                                    long currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();
                                    int methodLength = 12 - (currentThreadTimeMillis < -1L ? -1
                                            : currentThreadTimeMillis == -1L ? 0 : 1);
                                    char methodKey = (char) (ViewConfiguration.getMaximumDrawingCacheSize() >> 24);
                                    int methodOffset = Color.green(0) + 248;
                                    Object[] methodOut = new Object[1];
                                    decodeString(methodLength, methodKey, methodOffset, methodOut);
                                    bytes = (byte[]) ownerClass.getMethod(((String) methodOut[0]).intern(), null)
                                            .invoke(entry, null);
                                } catch (Throwable thrown) {
                                    Throwable cause = thrown.getCause();
                                    if (cause != null) {
                                        throw cause;
                                    }
                                    throw thrown;
                                }
                                ByteArrayInputStream stream = new ByteArrayInputStream(bytes);
                                Object parsed;
                                int expectedIndex;
                                try {
                                    Object[] args = {stream};
                                    int classLength = TextUtils.lastIndexOf(decoded, '0', 0) + 38;
                                    char classKey = (char) View.MeasureSpec.getMode(0);
                                    int classOffset = Color.red(0) + 172;
                                    Object[] classOut = new Object[1];
                                    decodeString(classLength, classKey, classOffset, classOut);
                                    Class<?> ownerClass = Class.forName(((String) classOut[0]).intern());
                                    int[] methodParams = {};
                                    Object[] methodOut = new Object[1];
                                    decodeChars(true, "",
                                            methodParams, methodOut);
                                    parsed = ownerClass.getMethod(((String) methodOut[0]).intern(),
                                            InputStream.class).invoke(factory, args);
                                    expectedIndex = 0;
                                } catch (Throwable thrown) {
                                    Throwable cause = thrown.getCause();
                                    if (cause != null) {
                                        throw cause;
                                    }
                                    throw thrown;
                                }
                                while (true) {
                                    if (expectedIndex >= 2) {
                                        entryIndex++;
                                        break;
                                    }
                                    Object candidate = expected[expectedIndex];
                                    Object actual;
                                    try {
                                        int classLength = View.MeasureSpec.makeMeasureSpec(0, 0) + 34;
                                        char classKey = (char) (Color.blue(0) + 7262);
                                        int classOffset = 259 - View.MeasureSpec.getSize(0);
                                        Object[] classOut = new Object[1];
                                        decodeString(classLength, classKey, classOffset, classOut);
                                        Class<?> ownerClass = Class.forName(((String) classOut[0]).intern());
                                        int[] methodParams = {};
                                        Object[] methodOut = new Object[1];
                                        decodeChars(true, "",
                                                methodParams, methodOut);
                                        actual = ownerClass.getMethod(((String) methodOut[0]).intern(), null)
                                                .invoke(parsed, null);
                                    } catch (Throwable thrown) {
                                        Throwable cause = thrown.getCause();
                                        if (cause != null) {
                                            throw cause;
                                        }
                                        throw thrown;
                                    }
                                    if (candidate.equals(actual)) {
                                        result = new Object[4];
                                        int[] firstSlot = (int[]) (result[0] = new int[1]);
                                        int[] secondSlot = (int[]) (result[1] = new int[1]);
                                        hash = (int[]) (result[3] = new int[1]);
                                        firstSlot[0] = value;
                                        secondSlot[0] = value ^ 1;
                                        result[2] = null;
                                        break matched;
                                    }
                                    expectedIndex++;
                                }
                            }
                            break fallback;
                        } catch (Throwable thrown) {
                            failure = thrown;
                            break failed;
                        }
                    }
                    int inverted = ~value;
                    int mixed = IntMixer.mixSeeded(~(inverted | 0x6d2cef75) | (~(0x92d7f49e | value) | 0xc280341),
                            164, (0xc2ce755 | value) * 164
                            + ((~(0x6d280b61 | inverted) | 0xc2ce755) * -328 + 1483856646), 16, salt);
                    try {
                        int shifted = mixed ^ mixed << 13;
                        int shiftedAgain = shifted ^ shifted >>> 17;
                        hash[0] = shiftedAgain ^ shiftedAgain << 5;
                        return result;
                    } catch (Throwable thrown) {
                        failure = thrown;
                    }
                }
            }
            result = new Object[4];
            int[] first = (int[]) (result[0] = new int[1]);
            int[] second = (int[]) (result[1] = new int[1]);
            int[] hash = (int[]) (result[3] = new int[1]);
            first[0] = value;
            second[0] = value;
            result[2] = null;
            int inverted = ~value;
            int mixed = IntMixer.mix(~(value | 0xfd3b0c40) | ~(inverted | 0x8bf4f3bf), 765,
                    (~(0xfd3b0c40 | inverted) | 0x284f2b7) * 1530
                    + ((~(0xfd7b0d48 | inverted) | ~(0xffbffef7 | value) | ~(0x8bf4f3bf | value)) * 765
                    - 1611708651), salt);
            int shifted = mixed ^ mixed << 13;
            int shiftedAgain = shifted ^ shifted >>> 17;
            hash[0] = shiftedAgain ^ shiftedAgain << 5;
        }
        return result;
    }

    public static void initBytes() {
        instantBytes = new byte[]{};
        seedIndex = 31;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        ABFlagsAttemptsCount$rundefault task = new ABFlagsAttemptsCount$rundefault(mediaTag, attemptsCount,
                (Continuation) continuation);
        analysisIndex = (index + 113) % 128;
        return task;
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        analysisIndex = (index + 93) % 128;
        Object analyses = getAnalyses((CoroutineScope) scope, (Continuation) continuation);
        int step = index + 79;
        analysisIndex = step % 128;
        if (step % 2 != 0) {
            int trap = 75 / 0;
        }
        return analyses;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        analysisIndex = (index + 89) % 128;
        Object suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        int state = stateStep;
        if (state != 0) {
            if (state != 1) {
                int messageLength = TextUtils.lastIndexOf(StringDecryptor.getDecryptedString(""), '0') + 48;
                char messageKey = (char) Gravity.getAbsoluteGravity(0, 0);
                int messageOffset = ViewConfiguration.getKeyRepeatDelay() >> 16;
                Object[] out = new Object[1];
                decodeString(messageLength, messageKey, messageOffset, out);
                String message = ((String) out[0]).intern();
                throw new IllegalStateException(message);
            }
            u_2.q(result);
        } else {
            u_2.q(result);
            Flow<getSingleCount> geoFence = mediaTag.getGeoFence();
            ABFlagsAttemptsCount attemptsCount = this.attemptsCount;
            ABFlagsAttemptsCount$rundefault$2 transform = new ABFlagsAttemptsCount$rundefault$2(attemptsCount, null);
            Flow<getSingleCount> messageHandlerTask = FlowKt.onStart(geoFence, transform);
            ABFlagsAttemptsCount collectorCount = this.attemptsCount;
            ABFlagsAttemptsCount$rundefault$5 collector = new ABFlagsAttemptsCount$rundefault$5<>(collectorCount);
            stateStep = 1;
            if (messageHandlerTask.collect(collector, this) == suspended) {
                return suspended;
            }
        }
        Unit sentinel = Unit.INSTANCE;
        int step = analysisIndex + 109;
        index = step % 128;
        if (step % 2 == 0) {
            int trap = 40 / 0;
        }
        return sentinel;
    }

    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
