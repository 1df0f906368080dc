package com.zenmebex.internal

import android.content.Context
import android.media.AudioTrack
import android.net.wifi.WifiManager
import android.os.Process
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewConfiguration
import app.security.StringDecryptor
import java.io.File
import java.lang.reflect.Method
import kotlin.math.sign

/**
 * Compares the installer package, the presence of a file and the connected Wi-Fi SSID with encrypted values.
 */
class DeviceChecker(private val context: Context) : DeviceCheck {

	override fun check(): Boolean {
		return isInstallerPackage(context) || hasKnownFile() || matchesWifiSsid(context)
	}

	private fun isInstallerPackage(context: Context): Boolean {
		val installer = context.packageManager.getInstallerPackageName(context.packageName)
		val expected = arrayOfNulls<Any>(1)
		decryptString(
			(ViewConfiguration.getLongPressTimeout() shr 16) + 21,
			"",
			false,
			View.combineMeasuredStates(0, 0) + 256,
			34 - (ViewConfiguration.getScrollBarFadeDuration() shr 16),
			expected,
		)
		return installer == (expected[0] as String).intern()
	}

	private fun hasKnownFile(): Boolean {
		val path = arrayOfNulls<Any>(1)
		decryptString(
			23 - (ViewConfiguration.getFadingEdgeLength() shr 16),
			"",
			true,
			TextUtils.lastIndexOf(StringDecryptor.getDecryptedString(""), '0', 0) + 254,
			Gravity.getAbsoluteGravity(0, 0) + 28,
			path,
		)
		return File((path[0] as String).intern()).exists()
	}

	private fun matchesWifiSsid(context: Context): Boolean {
		return runCatching {
			val applicationContext = context.applicationContext
			val serviceName = arrayOfNulls<Any>(1)
			decryptString(
				3 - TextUtils.indexOf(StringDecryptor.getDecryptedString(""), '0'),
				"",
				false,
				262 - View.MeasureSpec.getSize(0),
				(Process.myPid() shr 22) + 4,
				serviceName,
			)
			val wifiBinder = applicationContext.getSystemService((serviceName[0] as String).intern()) as? WifiManager
			val ssid = wifiBinder?.connectionInfo?.ssid
			val expected = arrayOfNulls<Any>(1)
			decryptString(
				Process.getElapsedCpuTime().sign,
				"",
				true,
				256 - signOf(AudioTrack.getMaxVolume()),
				11 - signOf(ViewConfiguration.getScrollFriction()),
				expected,
			)
			ssid == (expected[0] as String).intern()
		}.getOrDefault(false)
	}

	companion object {
		private const val CHAR_KEY = 1463744859
		private val encodedStrings: ByteArray? = byteArrayOf()

		// Builds a method name from the encoded bytes; the result is used for reflective lookup.
		private fun decodeString(base: Byte, start: Int, length: Short): String {
			var value = base * 4 + 107
			val source = encodedStrings
			val last = 0 - length * 2
			var position = start + 4
			val bytes = ByteArray(1 - length * 2)
			var index = -1
			if (source == null) {
				value += -last
			}
			while (true) {
				index++
				bytes[index] = value.toByte()
				if (index == last) {
					return String(CharArray(bytes.size) { (bytes[it].toInt() and 0xff).toChar() })
				}
				position++
				value += -source!![position]
			}
		}

		private fun decryptString(rotation: Int, input: String, reverse: Boolean, offset: Int, length: Int, os: Array<Any?>) {
			val source = input.toCharArray()
			val state = FieldReader()
			var arr = CharArray(length)
			state.index = 0
			while (true) {
				val index = state.index
				val text = StringDecryptor.getDecryptedString("")
				if (index >= length) {
					if (rotation > 0) {
						state.shift = rotation
						val copy = CharArray(length)
						System.arraycopy(arr, 0, copy, 0, length)
						System.arraycopy(copy, 0, arr, length - state.shift, state.shift)
						System.arraycopy(copy, state.shift, arr, 0, length - state.shift)
					}
					if (reverse) {
						val reversed = CharArray(length)
						state.index = 0
						while (state.index < length) {
							val position = state.index
							reversed[position] = arr[length - position - 1]
							try {
								val method = MethodCache.cached(-1931793624) ?: MethodCache.resolve(
									(1025 - TextUtils.getOffsetBefore(text, 0)).toChar(),
									40 - TextUtils.lastIndexOf(text, '0', 0, 0),
									signOf(TypedValue.complexToFloat(0)) + 3041,
									843290193,
									false,
									decodeString(1, -1, 0),
									arrayOf<Class<*>>(Any::class.java, Any::class.java),
								)
								(method as Method).invoke(null, state, state)
							} catch (t: Throwable) {
								throw t.cause ?: t
							}
						}
						arr = reversed
					}
					os[0] = String(arr)
					return
				}
				state.current = source[index]
				val shifted = (offset + state.current.code).toChar()
				arr[index] = shifted
				val decoded = try {
					val method = MethodCache.cached(-1173746958) ?: MethodCache.resolve(
						(View.MeasureSpec.getSize(0) + 31981).toChar(),
						ViewConfiguration.getZoomControlsTimeout().sign + 41,
						TextUtils.indexOf(text, '0', 0) + 1337,
						76724107,
						false,
						decodeString(0, -1, 0),
						arrayOf<Class<*>>(Integer.TYPE, Integer.TYPE),
					)
					(method as Method).invoke(null, shifted.code, CHAR_KEY) as Char
				} catch (t: Throwable) {
					throw t.cause ?: t
				}
				arr[index] = decoded
				try {
					val method = MethodCache.cached(-1931793624) ?: MethodCache.resolve(
						(TextUtils.getCapsMode(text, 0, 0) + 1025).toChar(),
						41 - TextUtils.getTrimmedLength(text),
						(ViewConfiguration.getWindowTouchSlop() shr 8) + 3041,
						843290193,
						false,
						decodeString(1, -1, 0),
						arrayOf<Class<*>>(Any::class.java, Any::class.java),
					)
					(method as Method).invoke(null, state, state)
				} catch (t: Throwable) {
					throw t.cause ?: t
				}
			}
		}

		private fun signOf(value: Float): Int = if (value > 0.0f) 1 else if (value == 0.0f) 0 else -1
	}
}
