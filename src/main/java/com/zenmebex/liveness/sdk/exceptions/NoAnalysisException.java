/*
 * Builds this runtime exception's default message and reports events through EventReporter, with
 * every reflected method name produced at run time. The no-argument constructor decrypts a fixed
 * int array with decryptString, a 16-round Feistel routine keyed by intKeys whose key transform,
 * round combine and round advance are Methods fetched from MethodCache. decodeString and nameBytes
 * build short method names from byte deltas, and reportEvent uses both routines to pick the Long
 * and EventReporter methods it calls. The static arrays and stateCounter are shared by all calls,
 * and the static initializer must fill keyBytes and nameBytes before decodeString or reportEvent
 * run.
 */
package com.zenmebex.liveness.sdk.exceptions;

import android.graphics.Color;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.zenmebex.internal.CipherState;
import com.zenmebex.internal.EventReporter;
import com.zenmebex.internal.MethodCache;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import app.security.StringDecryptor;

public final class NoAnalysisException extends RuntimeException {
	/**
	 * Eighteen round keys: rounds 0 to 15 use one each, and the final whitening uses indices 16
	 * and 17, so decryptString needs at least 18 entries.
	 */
	public static final int[] intKeys = new int[] {-2101999205, 1072930113, 1555362412, -890951580, -104696973, -935088128, -345098944, -1992633656, -1947879620, -898684723, -1929245886, 1603127914, 814063520, -796646599, -1184651666, -1434156320, 1299813091, 975477577};
	public static byte[] keyBytes;
	/**
	 * Mutable counter kept modulo 128; decryptString rewrites it on every call, so concurrent
	 * callers share and race on it.
	 */
	public static int stateCounter = 1;
	public static byte[] nameBytes;

	static {
		// Both arrays must be set here, before any static method reads them, since decodeString
		// and reportEvent index them directly.
		initKeyBytes();
		initNameBytes();
	}

	public static void initKeyBytes() {
		keyBytes = new byte[]{58, 94, 11, -31};
	}

	public NoAnalysisException() {
		super(decodeMessage());
	}

	/** With the caller's message (ItemChecker names the analysis that has no media). */
	public NoAnalysisException(String message) {
		super(message);
	}

	private static String decodeMessage() {
		int[] encodedMessage = new int[]{-404194096, 1861007602, -957459938, 188634039, 414208113, 1435059562, 626560452, 179143801, 1581456405, -412576236, -1105802378, 249715610, -1328514160, 1012745416, -1903993699, -1209247992, -1540123922, -840526658, -1099102914, 1637709049};
		// indexOf over the empty range 0 to 0 finds nothing and returns -1, so the length is 37,
		// which fits within the 40 chars that 20 ints decrypt to.
		int messageLength = 38 + TextUtils.indexOf(StringDecryptor.getDecryptedString("}y"), '0', 0, 0);
		Object[] result = new Object[1];
		decryptString(encodedMessage, messageLength, result);
		// Interning returns the canonical String instance, so repeated exceptions share one
		// message object.
		return ((String)result[0]).intern();
	}

	/**
	 * Builds an ASCII string of halfLength * 2 + 1 bytes: the first byte is base + 102, and each
	 * later byte adds the next keyBytes entry starting at index 4 - 3 * keyShift. With halfLength
	 * 0, as at every call here, the loop stores one byte and stops before reading keyBytes.
	 */
	public static String decodeString(byte halfLength, int base, int keyShift) {
		byte[] chars = new byte[halfLength * 2 + 1];
		int i = 0;
		int j = base + 102;
		int k = 4 - 3 * keyShift;
		// When keyBytes is null the start shifts by the length; with halfLength above 0 the loop
		// would then fail on keyBytes[k].
		if (keyBytes == null) {
			j += halfLength * 2;
			k++;
		}
		while (true) {
			chars[i] = (byte)j;
			if (i == halfLength * 2) break;
			j += keyBytes[k];
			i++;
			k++;
		}
		return new String(chars, 0);
	}

	/**
	 * Decrypts {@code keys} with a 16-round Feistel cipher keyed by {@link #intKeys} and stores the
	 * first {@code length} chars of the result in {@code data[0]}.
	 */
	public static void decryptString(int[] keys, int length, Object[] data) {
		try {
			CipherState state = new CipherState();
			char[] tempBlock = new char[4];
			char[] decoded = new char[keys.length * 2];
			int[] processedKeys = intKeys;

			final String key = StringDecryptor.getDecryptedString("}y");
			try {
				int[] firstPassKeys;
				if (processedKeys != null) {
					// Only the state counter changes; temp is its value plus 9, and the stored
					// value adds a further 57, both modulo 128.
					int temp = (stateCounter + 9) % 128;
					int keyLen = processedKeys.length;
					int[] newKeys = new int[keyLen];
					stateCounter = (temp + 57) % 128;
					for (int i = 0; i < keyLen; i++) {
						Object[] args = new Object[1];
						args[0] = processedKeys[i];
						{
							// The id lookup is tried first; the derived arguments below are only
							// computed when the cache has no Method for that id.
							Object method = MethodCache.lookupMethod(-1334966654);
							if (method == null) {
								char param1 = (char) (3080 + TextUtils.lastIndexOf(key, '0', 0));
								int param2 = 41 + (ViewConfiguration.getFadingEdgeLength() >> 16);
								int param3 = 943 + KeyEvent.keyCodeFromString(key);
								byte param4 = (byte) 0;
								byte param5 = (byte) (param4 + 1);
								String methodName = decodeString(param4, param5, (byte) (param5 - 1));
								method = MethodCache.lookupMethod(param1, param2, param3, 251051003, false, methodName, new Class[]{int.class});
							}
							newKeys[i] = ((Integer) ((Method) method).invoke(null, args)).intValue();
						}

					}
					// This first transformed array only decides the length of roundKeys; its
					// contents are never copied.
					firstPassKeys = newKeys;
				} else {
					firstPassKeys = processedKeys;
				}

				int[] roundKeys = new int[firstPassKeys.length];
				if (processedKeys != null) {
					int keyLen = processedKeys.length;
					int[] newKeys = new int[keyLen];
					for (int i = 0; i < keyLen; i++) {
						Object[] args = new Object[1];
						args[0] = processedKeys[i];
						{
							Object method = MethodCache.lookupMethod(-1334966654);
							if (method == null) {
								char param1 = (char) (3079 + View.combineMeasuredStates(0, 0));
								int param2 = 41 + (ViewConfiguration.getKeyRepeatDelay() >> 16);
								long uptime = SystemClock.uptimeMillis();
								int param3 = 944 - (uptime < 0L ? -1 : uptime == 0L ? 0 : 1);
								byte param4 = (byte) 0;
								byte param5 = (byte) (param4 + 1);
								String methodName = decodeString(param4, param5, (byte) (param5 - 1));
								method = MethodCache.lookupMethod(param1, param2, param3, 251051003, false, methodName, new Class[]{int.class});
							}
							newKeys[i] = ((Integer) ((Method) method).invoke(null, args)).intValue();
						}
					}
					processedKeys = newKeys;
				}
				// Round keys come from the second pass, each intKeys entry mapped through the
				// reflected int-to-int Method.
				System.arraycopy(processedKeys, 0, roundKeys, 0, roundKeys.length);

				// state.round is not advanced here; the call at the end of each block does that.
				for (state.round = 0; state.round < keys.length; ) {
					// Each block consumes two ints, keys[round] and keys[round + 1], as the left
					// and right 32-bit halves, so keys must have an even length.
					int index = state.round;
					tempBlock[0] = (char) (keys[index] >> 16);
					tempBlock[1] = (char) keys[index];
					index++;
					tempBlock[2] = (char) (keys[index] >> 16);
					tempBlock[3] = (char) keys[index];
					state.left = (tempBlock[0] << 16) + tempBlock[1];
					state.right = (tempBlock[2] << 16) + tempBlock[3];
					CipherState.initSchedule(roundKeys);

					// Each round XORs left with roundKeys[i], runs it through CipherState.feistel,
					// lets the reflected Method combine that with state into the new right, and
					// moves old right to left.
					for (int i = 0; i < 16; i++) {
						state.left = state.left ^ roundKeys[i];
						int temp = CipherState.feistel(state.left);

						Object[] args = new Object[4];
						args[0] = state;
						args[1] = temp;
						args[2] = state;
						args[3] = state;
						{
							Object method = MethodCache.lookupMethod(87033342);
							if (method == null) {
								char param1 = (char) Color.blue(0);
								int param2 = 45 - (ViewConfiguration.getZoomControlsTimeout() >= 0 ? (ViewConfiguration.getZoomControlsTimeout() == 0 ? 0 : 1) : (ViewConfiguration.getZoomControlsTimeout() < 0 ? -1 : 1));
								int param3 = 2958 + (android.os.Process.myPid() >> 22);
								byte param4 = (byte) 0;
								byte param5 = (byte) (param4 + 2);
								String methodName = decodeString(param4, param5, (byte) (param5 - 2));
								method = MethodCache.lookupMethod(param1, param2, param3, -1146570617, false, methodName, new Class[]{Object.class, int.class, Object.class, Object.class});
							}
							temp = ((Integer) ((Method) method).invoke(null, args)).intValue();
						}
						state.left = state.right;
						state.right = temp;
					}

					// Undoes the swap of round 16, then whitens with the last two keys.
					int swap = state.left;
					state.left = state.right;
					state.right = swap;
					state.right = state.right ^ roundKeys[16];
					state.left = state.left ^ roundKeys[17];
					tempBlock[0] = (char) (state.left >>> 16);
					tempBlock[1] = (char) state.left;
					tempBlock[2] = (char) (state.right >>> 16);
					tempBlock[3] = (char) state.right;
					CipherState.initSchedule(roundKeys);
					// Block at round r fills decoded[2r] to decoded[2r + 3], four chars from two
					// ints, so decoded holds keys.length * 2 chars.
					decoded[state.round * 2] = tempBlock[0];
					decoded[state.round * 2 + 1] = tempBlock[1];
					decoded[state.round * 2 + 2] = tempBlock[2];
					decoded[state.round * 2 + 3] = tempBlock[3];
					Object[] args = new Object[2];
					args[0] = state;
					args[1] = state;
					{
						Object method = MethodCache.lookupMethod(-1638091051);
						if (method == null) {
							char param1 = (char) (21446 + TextUtils.indexOf(key, key));
							int param2 = 47 + TextUtils.indexOf(key, '0', 0, 0);
							int param3 = 2912 + TextUtils.getTrimmedLength(key);
							byte param4 = (byte) 0;
							byte param5 = (byte) param4;
							String methodName = decodeString(param4, param5, (byte) param5);
							method = MethodCache.lookupMethod(param1, param2, param3, 549718956, false, methodName, new Class[]{Object.class, Object.class});
						}
						((Method) method).invoke(null, args);
					}

				}
			} catch (Throwable t) {
				// Reflected invoke wraps target failures, so the cause is rethrown to surface the
				// underlying error instead of the wrapper.
				Throwable cause = t.getCause();
				if (cause != null) {
					throw cause;
				}
				throw t;
			}
			// Only the first length chars are kept; length above keys.length * 2 would throw here.
			data[0] = new String(decoded, 0, length);
		} catch (Throwable t) {
			throw sneakyThrow(t);
		}
	}

	public static void initNameBytes() {
		nameBytes = new byte[]{33, 72, -13, 100, 5, 22, -32, 31, 6, 12, -1, -7, 25, 22};
	}

	public static void reportEvent(long low, long high) {
		try {
			// Merges the two halves into one long: low 5 with high 1 gives 0x100000005; a negative
			// low also flips the upper 32 bits.
			low ^= high << 32;
			Field reporterField = EventReporter.class.getField(StringDecryptor.getDecryptedString("}{z\u007fz"));
			Object reporter = reporterField.get(null);
			try {
				Object[] args = new Object[1];
				args[0] = low;
				Object converted;
				{
					int[] encodedName = new int[]{-2072992244, -385099204, -85484706, 1039527409};
					// Color.rgb(0, 0, 0) is 0xFF000000, or -16777216, so the name length is 7 of
					// the 8 chars that four ints decrypt to.
					int nameLength = 16777223 + Color.rgb(0, 0, 0);
					Object[] result = new Object[1];
					decryptString(encodedName, nameLength, result);
					String mName = ((String)result[0]).intern();
					Method method = Long.class.getMethod(mName, new Class[]{long.class});
					method.setAccessible(true);
					converted = method.invoke(null, args);
				}

				// nameBytes[10] sets the start index, first char and length of the method name;
				// each next char adds nameBytes[keyIndex] - 7 to the previous one.
				byte offset = (byte) (nameBytes[10] + 1);
				int keyIndex = 3 - offset * 3;
				int doubled = offset * 2;
				int k = offset * 2 + 103;
				byte[] nameChars = new byte[11 - doubled];
				int last = 10 - doubled;
				if (nameBytes == null) {
					k = keyIndex + last - 7;
				}
				int m = 0;
				while (true) {
					nameChars[m] = (byte)k;
					if (m == last) {
						break;
					}
					keyIndex++;
					k = k + nameBytes[keyIndex] - 7;
					m++;
				}
				String name = new String(nameChars, 0);
				Method method =  EventReporter.class.getMethod(name, new Class[]{int.class, Long.class});
				method.setAccessible(true);
				// The event is reported with code 202 and the converted Long on the reporter read
				// from EventReporter's static field.
				method.invoke(reporter, new Object[]{202, converted});
			} catch (Throwable e) {
				Throwable cause = e.getCause();
				if (cause != null) {
					throw cause;
				}
				else {
					throw e;
				}
			}

		} catch (Throwable t) {
			throw sneakyThrow(t);
		}
	}

	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T {
		throw (T) t;
	}


}
