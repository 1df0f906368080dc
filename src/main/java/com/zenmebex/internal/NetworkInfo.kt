package com.zenmebex.internal

import android.graphics.PointF
import android.media.AudioTrack
import android.os.Process
import android.telephony.cdma.CdmaCellLocation
import android.view.Gravity
import android.view.ViewConfiguration
import app.security.StringDecryptor
import java.lang.reflect.Method
import kotlin.math.sign
import com.google.gson.annotations.SerializedName

/**
 * Wi-Fi SSID and SIM cards of the device, serialized under the given field names.
 */
internal data class NetworkInfo(
	@field:SerializedName("wi_fi_ssid") val ssid: String,
	@field:SerializedName("sims") val sims: List<OperatorInfo>,
) {
	override fun toString(): String {
		val prefix = arrayOfNulls<Any>(1)
		decrypt("", Process.getElapsedCpuTime().sign, prefix)
		val separator = arrayOfNulls<Any>(1)
		decrypt("", 1 - signOf(CdmaCellLocation.convertQuartSecToDecDegrees(0)), separator)
		return (prefix[0] as String).intern() + ssid + (separator[0] as String).intern() + sims + ""
	}
	companion object {
		private const val KEY = 8747303894423452255L
		private val encodedStrings: ByteArray? = byteArrayOf()

		// Builds a method name from the encoded bytes; the result is used for reflective lookup.
		private fun decodeString(length: Short, start: Short, base: Byte): String {
			var position = start + 4
			val source = encodedStrings
			val last = length * 2
			var value = 72 - base * 2
			val bytes = ByteArray(last + 1)
			var index = 0
			if (source == null) {
				value = -position + last
			}
			while (true) {
				position++
				bytes[index] = value.toByte()
				if (index == last) {
					return String(CharArray(bytes.size) { (bytes[it].toInt() and 0xff).toChar() })
				}
				val next = source!![position]
				index++
				value = -next + value
			}
		}

		private fun decrypt(input: String, count: Int, out: Array<Any?>) {
			val source = input.toCharArray()
			val cipher = CharCipher()
			val chars = CharCipher.prepare(KEY xor 0xa63ad900de98edcL, source, count)
			cipher.index = 4
			while (cipher.index < chars.size) {
				val index = cipher.index
				cipher.offset = index - 4
				val mixed = (chars[index].code xor chars[index % 4].code).toLong()
				val position = (index - 4).toLong()
				chars[index] = try {
					val method = MethodCache.cached(-8072038) ?: MethodCache.resolve(
						(ViewConfiguration.getTapTimeout() shr 16).toChar(),
						40 - signOf(AudioTrack.getMinVolume()),
						119 - signOf(PointF.length(0.0f, 0.0f)),
						1092381155,
						false,
						StringDecryptor.getDecryptedString(""),
						arrayOf<Class<*>>(java.lang.Long.TYPE, java.lang.Long.TYPE, java.lang.Long.TYPE),
					)
					(method as Method).invoke(null, mixed, position, KEY) as Char
				} catch (e: Throwable) {
					throw e.cause ?: e
				}
				try {
					val method = MethodCache.cached(-793192892) ?: MethodCache.resolve(
						Gravity.getAbsoluteGravity(0, 0).toChar(),
						39 - (Process.myPid() shr 22),
						(ViewConfiguration.getFadingEdgeLength() shr 16) + 2514,
						1847618365,
						false,
						decodeString(0, -1, 0),
						arrayOf<Class<*>>(Any::class.java, Any::class.java),
					)
					(method as Method).invoke(null, cipher, cipher)
				} catch (e: Throwable) {
					throw e.cause ?: e
				}
			}
			out[0] = String(chars, 4, chars.size - 4)
		}

		private fun signOf(value: Float): Int = if (value > 0.0f) 1 else if (value == 0.0f) 0 else -1

		private fun signOf(value: Double): Int = if (value > 0.0) 1 else if (value == 0.0) 0 else -1
	}
}
