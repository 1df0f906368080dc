/*
 * Estimates how far this device's wall clock is from network time with one SNTP exchange.
 * getTimeOffset picks one of four hosts at random, and SntpClient sends a client packet, checks
 * the reply through checkPacketHeader and computes the offset from four timestamps. readTimeField
 * and setWriteField convert between Unix milliseconds and NTP's 64-bit timestamps. On any failure
 * the last successful offset, or 0 before the first success, is returned. decode rebuilds the host
 * names and error texts from encoded strings through methods loaded by MethodCache.
 */
package com.zenmebex.internal

import android.os.SystemClock

import java.lang.reflect.Method
import java.net.DatagramPacket
import java.net.DatagramSocket
import java.net.InetSocketAddress
import java.util.Arrays

import kotlin.random.Random

internal object SntpClock {

    // Keys of the string cipher
    private const val KEY_FIRST = '\ub6fc'
    private const val KEY_MIX_FIRST = '\u8fbc'
    private const val KEY_SECOND = '\udfd8'
    private const val KEY_MIX_SECOND = '\u2c4d'

    // Byte table from which the names of the cipher's helper methods are built
    private val nameTable = byteArrayOf()

    /**
     * Decoded once when the object is initialised; each entry is 14 chars long and is used as a
     * host on UDP port 123.
     */
    private val servers = listOf(
        decode("", 14).intern(),
        decode("", 14).intern(),
        decode("", 14).intern(),
        decode("", 14).intern()
    )

    private var lastValue: Long = 0L

    private fun SntpClient(server: String): Long? {
        return try {
            DatagramSocket().use { socket ->
                val host = InetSocketAddress(server, 123)
                socket.connect(host)
                // Bounds the blocking receive at 15 s; a timeout throws and becomes null below.
                socket.soTimeout = TIMEOUT_MILLIS

                val request = ByteArray(48)
                val packet = DatagramPacket(request, request.size, host)

                // Send request
                val requestFlags = (PROTOCOL_VERSION shl 3) or MODE_CLIENT
                // (3 shl 3) or 3 = 27: version 3 in bits 3–5 and client mode in bits 0–2 of the
                // first byte.
                request[0] = requestFlags.toByte()
                val requestTime = System.currentTimeMillis()
                // elapsedRealtime is monotonic, so the response time is built from it rather than
                // from a second wall-clock read that a clock change could skew.
                val requestTicks = SystemClock.elapsedRealtime()
                setWriteField(request, TRANSMIT_TIME_OFFSET, requestTime)

                socket.send(packet)

                // Get response
                socket.receive(DatagramPacket(request, request.size))

                // Completion time of request
                val responseTime = requestTime + (SystemClock.elapsedRealtime() - requestTicks)

                val packetFlags = request[0]
                val leapIndicator = packetFlags.toInt() shr 6 and 0x03
                val packetMode = packetFlags.toInt() and 0x07
                val stratum = request[1].toInt() and 0xFF
                val originateTime = readTimeField(request, ORIGINATE_TIME_OFFSET)
                val receiveTime = readTimeField(request, RECEIVE_TIME_OFFSET)
                // With originate 1000, receive 1600, transmit 1610 and response 1020 ms, the
                // offset is ((1610 - 1020) + (1600 - 1000)) / 2 = 595; integer division drops any
                // half millisecond.
                val transmitTime = readTimeField(request, TRANSMIT_TIME_OFFSET)
                // Check validity of response.
                checkPacketHeader(leapIndicator, packetMode, stratum, transmitTime)

                // Clock offset between the server and this device
                (transmitTime - responseTime + (receiveTime - originateTime)) / 2
            }
        } catch (e: Exception) {
            // Any failure, from name lookup and timeout to a rejected header, yields null so that
            // getTimeOffset falls back to lastValue.
            null
        }
    }

    /**
     * Leap indicator 3 marks an unsynchronised server, mode must be server (4) or broadcast (5),
     * stratum must be 1–15, and the transmit time must be set; the mode and stratum messages end
     * with the bad value.
     */
    private fun checkPacketHeader(
        leapIndicator: Int,
        mode: Int,
        stratum: Int,
        transmitTime: Long
    ) {
        // Check leap indicator
        if (leapIndicator == 3) {
            throw Exception(decode("", 21).intern())
        }

        if (mode != MODE_SERVER && mode != MODE_BROADCAST) {
            throw Exception(decode("", 16).intern() + mode)
        }

        // Check stratum
        if (stratum == 0 || stratum > 15) {
            throw Exception(decode("", 19).intern() + stratum)
        }

        // Check transmit timestamp
        if (transmitTime == 0L) {
            throw Exception(decode("", 17).intern())
        }
    }

    private fun readTimeField(buffer: ByteArray, offset: Int): Long {
        val seconds = buffer.readUInt32(offset)
        val fraction = buffer.readUInt32(offset + 4)

        // All-zero means unset and maps to 0 instead of a time before the Unix epoch; otherwise
        // the fraction is scaled by 1000/2^32, so 0x80000000 gives 500 ms.
        return when {
            seconds == 0L && fraction == 0L -> 0L
            else -> (seconds - OFFSET_1900_TO_1970) * 1000 + (fraction * 1000L) / 0x100000000L
        }
    }

    private fun setWriteField(buffer: ByteArray, offset: Int, time: Long) {
        if (time == 0L) {
            Arrays.fill(buffer, offset, offset + 8, 0.toByte())
            return
        }
        // For example, 1 000 500 ms gives 1000 s and 500 ms, written as 2 208 989 800 s and a
        // fraction of 0x80000000 whose low byte is then replaced by a random 0–254.
        val seconds = time / 1000
        val milliSeconds = time - seconds * 1000
        val timeToWrite = seconds + OFFSET_1900_TO_1970
        // NTP seconds fraction is a 32-bit fixed point value; its lowest 8 bits
        // are filled with random data.
        val fraction = (milliSeconds * 0x100000000L / 1000 and 0xFFFFFF00L) or
            ((Math.random() * 255.0).toLong() and 0xFF)
        buffer.writeUInt32(offset, timeToWrite)
        buffer.writeUInt32(offset + 4, fraction)
    }

    /**
     * Big-endian and unsigned, so a set top bit stays positive: bytes 83 AA 7E 80 (hex) give 2 208
     * 988 800, exactly OFFSET_1900_TO_1970.
     */
    private fun ByteArray.readUInt32(offset: Int): Long {
        val b0: Byte = this[offset]
        val b1: Byte = this[offset + 1]
        val b2: Byte = this[offset + 2]
        val b3: Byte = this[offset + 3]

        return (((b0.toUByte() and 0xFF.toUByte()).toLong() shl 24) or
            ((b1.toUByte() and 0xFF.toUByte()).toLong() shl 16) or
            ((b2.toUByte() and 0xFF.toUByte()).toLong() shl 8) or
            (b3.toUByte() and 0xFF.toUByte()).toLong())
    }

    private fun ByteArray.writeUInt32(offset: Int, i: Long) {
        this[offset] = (i shr 24).toByte()
        this[offset + 1] = (i shr 16).toByte()
        this[offset + 2] = (i shr 8).toByte()
        this[offset + 3] = i.toByte()
    }

    /**
     * Not synchronised: concurrent calls may each query a server, and whichever writes last sets
     * lastValue.
     */
    fun getTimeOffset(): Long {
        val result = SntpClient(servers.random(Random)) ?: lastValue
        lastValue = result
        return result
    }

    // Decodes an obfuscated string; length is the length of the plain text
    private fun decode(encoded: String, length: Int): String {
        val source = encoded.toCharArray()
        val state = DecodeState()
        val buffer = CharArray(source.size)
        state.position = 0
        val pair = CharArray(2)
        // Chars are taken two at a time, so the encoded text needs an even length; the
        // reflectively loaded advance moves state.position on, and the result is cut to length
        // chars.
        while (state.position < source.size) {
            pair[0] = source[state.position]
            pair[1] = source[state.position + 1]
            var sum = 58224
            repeat(16) {
                val left = pair[0]
                val right = pair[1]
                pair[1] = callRound(
                    right.code,
                    (left.code + sum) xor ((left.code shl 4) + maskKey(KEY_MIX_FIRST)),
                    left.code ushr 5,
                    KEY_FIRST.code
                )
                val updated = pair[1]
                pair[0] = callRound(
                    pair[0].code,
                    (updated.code + sum) xor ((updated.code shl 4) + maskKey(KEY_MIX_SECOND)),
                    updated.code ushr 5,
                    KEY_SECOND.code
                )
                sum -= 40503
            }
            val position = state.position
            buffer[position] = pair[0]
            buffer[position + 1] = pair[1]
            advance(state)
        }
        return String(buffer, 0, length)
    }

    /**
     * toChar keeps only the low 16 bits, so only the constant's low 16 bits affect the result.
     */
    private fun maskKey(key: Char): Int =
        (key.code.toLong() xor 0xaa057593a821e199uL.toLong()).toInt().toChar().code

    // One half round of the string cipher, done by a method loaded at run time
    private fun callRound(value: Int, mixed: Int, shifted: Int, key: Int): Char {
        try {
            // The method is taken from MethodCache if cached and otherwise loaded by name with
            // four int parameter types; invoke(null, …) requires it to be static.
            val method = MethodCache.cached(-1107524369)
                ?: MethodCache.resolve(
                    Char(52251), 47, 1611, 56899990, false, lookupName(-1, 0, 0),
                    arrayOf<Class<*>?>(
                        Int::class.javaPrimitiveType,
                        Int::class.javaPrimitiveType,
                        Int::class.javaPrimitiveType,
                        Int::class.javaPrimitiveType
                    )
                )
            return (method as Method).invoke(null, value, mixed, shifted, key) as Char
        } catch (e: Throwable) {
            throw e.cause ?: e
        }
    }

    // Moves the decode state to the next pair of characters
    private fun advance(state: DecodeState) {
        try {
            val method = MethodCache.cached(-2071584778)
                ?: MethodCache.resolve(
                    Char(0), 43, 2279, 975086223, false, lookupName(-1, 1, 0),
                    arrayOf<Class<*>?>(Any::class.java, Any::class.java)
                )
            (method as Method).invoke(null, state, state)
        } catch (e: Throwable) {
            throw e.cause ?: e
        }
    }

    /**
     * Builds a name of 1 - 2 × count chars: the first is base × 55 + 67 and each next adds the
     * following table byte; with count 0, as in both calls here, the table is never read.
     */
    private fun lookupName(offset: Int, base: Byte, count: Short): String {
        val table = nameTable
        var position = offset + 4
        var value = base * 55 + 67
        val size = 1 - count * 2
        val bytes = ByteArray(size)
        var index = 0
        while (true) {
            bytes[index] = value.toByte()
            index++
            position++
            if (index == size) {
                return String(CharArray(size) { (bytes[it].toInt() and 0xFF).toChar() })
            }
            value += table[position]
        }
    }

    private const val MODE_CLIENT: Int = 3
    private const val MODE_SERVER: Int = 4
    private const val MODE_BROADCAST: Int = 5

    // Number of seconds between Jan 1, 1900 and Jan 1, 1970
    // 70 years plus 17 leap days
    private const val OFFSET_1900_TO_1970: Long = (365L * 70 + 17) * 24 * 60 * 60

    private const val PROTOCOL_VERSION: Int = 3

    // Timestamp offsets in the NTP packet
    private const val TRANSMIT_TIME_OFFSET = 40
    private const val RECEIVE_TIME_OFFSET = 32
    private const val ORIGINATE_TIME_OFFSET = 24

    private const val TIMEOUT_MILLIS = 15_000
}
