/*
 * Holds a license record that Gson fills from JSON keys, and gives value equality, hashing and a
 * text form over its fields. equals, hashCode and toString all walk the fields in the same order,
 * so the three must be kept in step when a field is added. toString puts a piece of decoded text
 * before each value. Each piece comes from one of two companion decoders: decryptBlocks runs a
 * 16-round Feistel loop over packed ints, and decryptChars runs a 16-round loop over char pairs.
 * Both decoders resolve helper methods by reflection through MethodResolver and return their
 * output in a one-slot array. Getters and several branches advance companion counters modulo 128,
 * so a call on any instance changes state that every instance sees.
 */
package com.zenmebex.internal

import hashing.HashOps

import android.graphics.Color
import android.graphics.ImageFormat
import android.graphics.PointF
import android.media.AudioTrack
import android.os.Process
import android.os.SystemClock
import android.text.AndroidCharacter
import android.text.TextUtils
import android.util.TypedValue
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import app.callbacks.Strings
import app.security.StringDecryptor
import com.google.gson.annotations.SerializedName
import java.lang.reflect.Method

/**
 * Every field is private and the class declares no setters, so field values only arrive through
 * Gson's reflective writes during deserialization.
 */
class LicenseInfo {
    /**
     * Gson writes each field from the JSON key named in its SerializedName. Gson builds the object
     * with the no-argument constructor, so a key missing from the JSON leaves the field at its
     * default of null, 0L or false.
     */
    @field:SerializedName("pvn") private var pvn: String? = null
    /**
     * The JSON key fp fills fingerprint.
     */
    @field:SerializedName("fp") private var fingerprint: String? = null
    @field:SerializedName("os") private var os: String? = null
    @field:SerializedName("suspended") private var suspended: Boolean = false
    @field:SerializedName("pmd") private var pmd: String? = null
    @field:SerializedName("lmd") private var lmd: String? = null
    @field:SerializedName("pid") private var pid: String? = null
    @field:SerializedName("laat") private var laat: Long = 0L
    @field:SerializedName("ssgpeat") private var ssgpeat: Long = 0L
    @field:SerializedName("eat") private var eat: Long = 0L
    @field:SerializedName("pvff") private var pvff: String? = null
    @field:SerializedName("amd") private var amd: String? = null
    @field:SerializedName("offline") private var offline: Boolean = false
    /**
     * The JSON key token_usage fills tokenUsage.
     */
    @field:SerializedName("token_usage") private var tokenUsage: String? = null
    @field:SerializedName("fc") private var fc: Long = 0L
    @field:SerializedName("orv") private var orv: Long = 0L
    @field:SerializedName("aco") private var aco: Long = 0L
    /**
     * The JSON key accountid fills accountId.
     */
    @field:SerializedName("accountid") private var accountId: String? = null
    /**
     * The JSON key iat fills issuedAt.
     */
    @field:SerializedName("iat") private var issuedAt: Long = 0L
    /**
     * The JSON key aid fills applicationId.
     */
    @field:SerializedName("aid") private var applicationId: String? = null
    @field:SerializedName("fms") private var fms: String? = null
    @field:SerializedName("on") private var on: String? = null
    @field:SerializedName("company") private var company: String? = null
    @field:SerializedName("umd") private var umd: String? = null
    @field:SerializedName("lma") private var lma: String? = null
    @field:SerializedName("dcv") private var dcv: Boolean = false
    @field:SerializedName("key") private var key: String? = null
    @field:SerializedName("mp") private var mp: String? = null
    @field:SerializedName("ama") private var ama: String? = null
    @field:SerializedName("ssi") private var ssi: Long = 0L
    @field:SerializedName("oa") private var oa: String? = null
    @field:SerializedName("lcat") private var lcat: Long = 0L
    @field:SerializedName("ls") private var ls: String? = null
    @field:SerializedName("ta") private var ta: Long = 0L
    @field:SerializedName("aa") private var aa: Long = 0L
    @field:SerializedName("name") private var name: String? = null
    @field:SerializedName("ld") private var ld: Long = 0L
    @field:SerializedName("type") private var type: String? = null
    @field:SerializedName("marv") private var marv: String? = null
    @field:SerializedName("email") private var email: String? = null
    @field:SerializedName("lid") private var lid: String? = null
    @field:SerializedName("leat") private var leat: Long = 0L
    @field:SerializedName("pvdn") private var pvdn: String? = null

    /**
     * Advances the shared counters before returning issuedAt. From the initial accessCounter of 0,
     * step is (0 + 87) % 128 = 87 and next is 150. accessCounter then becomes 150 % 128 = 22, and
     * because 150 is even the value is returned.
     */
    fun getIssuedAt(): Long {
        val step = (accessCounter + 87) % 128
        accessToggle = step
        val value = issuedAt
        val next = step + 63
        accessCounter = next % 128
        if (next % 2 != 0) {
            throw NullPointerException()
        }
        return value
    }

    /**
     * Writes only accessToggle and leaves accessCounter unchanged. From the initial accessCounter
     * of 0, step is 81, accessToggle becomes 81, and because 81 is odd applicationId is returned.
     */
    fun getApplicationId(): String? {
        val counter = accessCounter
        val value = applicationId
        val step = counter + 81
        accessToggle = step % 128
        if (step % 2 == 0) {
            throw ArithmeticException("/ by zero")
        }
        return value
    }

    /**
     * Compares fields one at a time in the same order hashCode and toString use, and stops at the
     * first mismatch. Some mismatches also advance the shared counters before returning.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        // Only another LicenseInfo can compare equal; null and any other type return false here.
        if (other !is LicenseInfo) {
            return false
        }
        if (issuedAt != other.issuedAt) {
            return false
        }
        if (fingerprint != other.fingerprint) {
            return false
        }
        if (fms != other.fms) {
            return false
        }
        if (key != other.key) {
            return false
        }
        // type gates everything after it. When the two types differ, control skips to the final
        // return false and no later field is compared.
        if (type == other.type) {
            if (name != other.name) {
                return false
            }
            if (email != other.email) {
                return false
            }
            if (company != other.company) {
                return false
            }
            if (on != other.on) {
                return false
            }
            if (oa != other.oa) {
                return false
            }
            if (os != other.os) {
                return false
            }
            if (aa != other.aa) {
                val step = accessToggle + 57
                accessCounter = step % 128
                return step % 2 != 0
            }
            if (ta != other.ta) {
                return false
            }
            if (ld != other.ld) {
                accessCounter = (accessToggle + 95) % 128
                return false
            }
            if (ls != other.ls) {
                return false
            }
            if (suspended != other.suspended) {
                return false
            }
            if (dcv != other.dcv) {
                accessCounter = (accessToggle + 85) % 128
                return false
            }
            if (pmd != other.pmd) {
                return false
            }
            if (lmd != other.lmd) {
                return false
            }
            if (lma != other.lma) {
                return false
            }
            if (umd != other.umd) {
                accessCounter = (accessToggle + 35) % 128
                return false
            }
            if (amd != other.amd) {
                return false
            }
            if (ama != other.ama) {
                return false
            }
            if (mp != other.mp) {
                return false
            }
            if (ssi != other.ssi) {
                return false
            }
            if (aco != other.aco) {
                val step = accessToggle + 17
                accessCounter = step % 128
                return step % 2 != 0
            }
            if (tokenUsage != other.tokenUsage) {
                accessToggle = (accessCounter + 33) % 128
                return false
            }
            if (fc != other.fc) {
                return false
            }
            if (orv != other.orv) {
                return false
            }
            if (offline != other.offline) {
                return false
            }
            if (accountId != other.accountId) {
                return false
            }
            // pid gates the next group in the same way. When pid differs, none of the fields from
            // lid onward are compared.
            if (pid == other.pid) {
                if (lid != other.lid) {
                    return false
                }
                if (applicationId != other.applicationId) {
                    return false
                }
                if (lcat != other.lcat) {
                    return false
                }
                if (eat != other.eat) {
                    return false
                }
                if (leat != other.leat) {
                    return false
                }
                if (laat != other.laat) {
                    val step = accessCounter + 11
                    accessToggle = step % 128
                    return step % 2 == 0
                }
                if (ssgpeat != other.ssgpeat) {
                    return false
                }
                // marv gates the last group, and a marv mismatch returns false.
                if (marv == other.marv) {
                    if (pvff != other.pvff) {
                        accessToggle = (accessCounter + 31) % 128
                        return false
                    }
                    if (pvn != other.pvn) {
                        return false
                    }
                    if (pvdn != other.pvdn) {
                        val step = accessToggle + 73
                        accessCounter = step % 128
                        return step % 2 != 0
                    }
                    // This is reached only after every compared field has matched.
                    return true
                }
                return false
            }
            val step = accessCounter + 123
            accessToggle = step % 128
            if (step % 2 == 0) {
                return true
            }
        }
        return false
    }

    /**
     * Reads lma through the companion's readLma, which takes the instance from slot 0 of an
     * argument array. The companion's dispatch exposes the same read path.
     */
    fun getLma(): String? {
        val args = arrayOf<Any?>(this)
        System.identityHashCode(this)
        return readLma(args) as String?
    }

    /**
     * From the initial accessToggle of 1, step is 68 and accessCounter becomes 68. Because 68 is
     * even, suspended is returned.
     */
    fun isSuspended(): Boolean {
        val step = accessToggle + 67
        accessCounter = step % 128
        val value = suspended
        if (step % 2 != 0) {
            throw ArithmeticException("/ by zero")
        }
        return value
    }

    /**
     * From the initial accessCounter of 0, step is 37 and accessToggle becomes 37. Because 37 is
     * odd, eat is returned.
     */
    fun getEat(): Long {
        val step = accessCounter + 37
        accessToggle = step % 128
        if (step % 2 == 0) {
            throw NullPointerException()
        }
        return eat
    }

    /**
     * Folds every field into one Int, in the order equals compares them, with the running value
     * multiplied by 31 between fields. Long fields add their own hashCode and Booleans add 1 or 0.
     * Nullable Strings are passed to HashOps.mix along with the running value and the multiplier
     * 31.
     */
    override fun hashCode(): Int {
        accessCounter = (accessToggle + 29) % 128
        val head = HashOps.mix(HashOps.mix(HashOps.mix(
            HashOps.mix(HashOps.mix(HashOps.mix(
                HashOps.mix(HashOps.mix(HashOps.mix(
                    HashOps.mix(issuedAt.hashCode() * 31, 31, fingerprint),
                    31, fms), 31, key), 31, type), 31, name), 31, email), 31,
            company), 31, on), 31, oa), 31, os)
        // Long fields skip HashOps.mix: each one adds its hashCode to the running value, and the
        // sum is multiplied by 31.
        val withAa = (aa.hashCode() + head) * 31
        val withTa = (ta.hashCode() + withAa) * 31
        val withLs = HashOps.mix((ld.hashCode() + withTa) * 31, 31, ls)
        // Either way the added value stays 1 for true and 0 for false; the branch only adds a
        // counter update.
        var suspendedHash = if (suspended) 1 else 0
        if (suspendedHash != 0) {
            accessCounter = (accessToggle + 21) % 128
            suspendedHash = 1
        }
        // Each Boolean is added before the multiply by 31, so it affects every later step of the
        // fold.
        val withSuspended = (withLs + suspendedHash) * 31
        var dcvHash = if (dcv) 1 else 0
        if (dcvHash != 0) {
            accessToggle = (accessCounter + 63) % 128
            dcvHash = 1
        }
        // pmd and lmd go through HashOps.mix in turn, starting from the running value that already
        // includes dcv.
        val withLmd = HashOps.mix(
            HashOps.mix((withSuspended + dcvHash) * 31, 31, pmd), 31, lmd
        )
        // lma is added directly, with null counted as 0, instead of going through HashOps.mix like
        // the Strings around it.
        val withMp = HashOps.mix(HashOps.mix(HashOps.mix(
            HashOps.mix((withLmd + (lma?.hashCode() ?: 0)) * 31, 31, umd), 31,
            amd), 31, ama), 31, mp)
        val withSsi = (ssi.hashCode() + withMp) * 31
        val withTokenUsage = HashOps.mix((aco.hashCode() + withSsi) * 31, 31, tokenUsage)
        val withFc = (fc.hashCode() + withTokenUsage) * 31
        val withOrv = (orv.hashCode() + withFc) * 31
        // offline is folded as 1 or 0, the same way as suspended and dcv.
        val offlineHash = if (offline) 1 else 0
        val withApplicationId = HashOps.mix(HashOps.mix(HashOps.mix(
            HashOps.mix((withOrv + offlineHash) * 31, 31, accountId), 31,
            pid), 31, lid), 31, applicationId)
        val withLcat = (lcat.hashCode() + withApplicationId) * 31
        val withEat = (eat.hashCode() + withLcat) * 31
        val withLeat = (leat.hashCode() + withEat) * 31
        val withLaat = (laat.hashCode() + withLeat) * 31
        val withPvn = HashOps.mix(HashOps.mix(
            HashOps.mix((ssgpeat.hashCode() + withLaat) * 31, 31, marv), 31, pvff), 31, pvn)
        // pvdn is dereferenced with !!, so hashCode throws NullPointerException whenever pvdn is
        // null. It is added last, with no final multiply by 31.
        val result = pvdn!!.hashCode() + withPvn
        accessCounter = (accessToggle + 13) % 128
        return result
    }

    /**
     * From the initial accessCounter of 0, step is 17 and next is 118. accessCounter becomes 118,
     * and because 118 is even lmd is returned.
     */
    fun getLmd(): String? {
        val step = (accessCounter + 17) % 128
        accessToggle = step
        val value = lmd
        val next = step + 101
        accessCounter = next % 128
        if (next % 2 != 0) {
            throw NullPointerException()
        }
        return value
    }

    /**
     * Builds the text form by appending, for each field in the equals order, a decoded piece of
     * text followed by the field's value.
     */
    override fun toString(): String {
        val builder = StringBuilder()
        // This single slot is reused by every decoder call. Each call overwrites decoded[0], so
        // each result must be appended before the next decode.
        val decoded = arrayOfNulls<Any>(1)
        decryptBlocks(intArrayOf(), KeyEvent.normalizeMetaState(0) + 25, decoded)
        // intern returns the pooled copy of the decoded text, so repeated calls share a single
        // String instance.
        builder.append((decoded[0] as String).intern()).append(issuedAt)
        val pointLength = PointF.length(0.0f, 0.0f)
        // The length argument is the sign of PointF.length(0, 0) plus 5. That length is 0, so the
        // sign is 0 and the length passed is 5.
        decryptChars("", (if (pointLength > 0.0f) 1 else if (pointLength == 0.0f) 0 else -1) + 5, decoded)
        builder.append((decoded[0] as String).intern()).append(fingerprint)
        decryptBlocks(intArrayOf(), (ViewConfiguration.getMaximumDrawingCacheSize() shr 24) + 6, decoded)
        builder.append((decoded[0] as String).intern()).append(fms)
        decryptChars("", (ViewConfiguration.getDoubleTapTimeout() shr 16) + 6, decoded)
        builder.append((decoded[0] as String).intern()).append(key)
        decryptChars("", (ViewConfiguration.getEdgeSlop() shr 16) + 7, decoded)
        builder.append((decoded[0] as String).intern()).append(type)
        decryptChars("", 7 - (Process.myTid() shr 22), decoded)
        builder.append((decoded[0] as String).intern()).append(name)
        val empty = StringDecryptor.decrypt("")
        decryptBlocks(intArrayOf(), 7 - TextUtils.lastIndexOf(empty, '0', 0), decoded)
        builder.append((decoded[0] as String).intern()).append(email)
        decryptBlocks(intArrayOf(), SystemClock.uptimeMillis().compareTo(0L) + 9, decoded)
        builder.append((decoded[0] as String).intern()).append(company)
        // Color.alpha(0) is 0, so this call asks for a length of 5.
        decryptBlocks(intArrayOf(), Color.alpha(0) + 5, decoded)
        builder.append((decoded[0] as String).intern()).append(on)
        decryptChars("", 6 - SystemClock.elapsedRealtime().compareTo(0L), decoded)
        builder.append((decoded[0] as String).intern()).append(oa)
        decryptChars("", MotionEvent.axisFromString(empty) + 6, decoded)
        builder.append((decoded[0] as String).intern()).append(os)
        decryptBlocks(intArrayOf(), (ViewConfiguration.getJumpTapTimeout() shr 16) + 5, decoded)
        builder.append((decoded[0] as String).intern()).append(aa)
        decryptBlocks(intArrayOf(), 5 - Color.alpha(0), decoded)
        builder.append((decoded[0] as String).intern()).append(ta)
        decryptBlocks(intArrayOf(), Color.argb(0, 0, 0, 0) + 5, decoded)
        builder.append((decoded[0] as String).intern()).append(ld)
        decryptBlocks(intArrayOf(), 4 - KeyEvent.getModifierMetaStateMask().toByte(), decoded)
        builder.append((decoded[0] as String).intern()).append(ls)
        decryptChars("", View.combineMeasuredStates(0, 0) + 12, decoded)
        builder.append((decoded[0] as String).intern()).append(suspended)
        decryptBlocks(intArrayOf(), View.getDefaultSize(0, 0) + 6, decoded)
        builder.append((decoded[0] as String).intern()).append(dcv)
        decryptBlocks(intArrayOf(), 5 - ExpandableListView.getPackedPositionChild(0L), decoded)
        builder.append((decoded[0] as String).intern()).append(pmd)
        decryptChars("", 6 - Color.argb(0, 0, 0, 0), decoded)
        builder.append((decoded[0] as String).intern()).append(lmd)
        decryptChars("", 7 - ViewConfiguration.getGlobalActionKeyTimeout().compareTo(0L), decoded)
        builder.append((decoded[0] as String).intern()).append(lma)
        decryptChars("", 54 - AndroidCharacter.getMirror('0').code, decoded)
        builder.append((decoded[0] as String).intern()).append(umd)
        decryptBlocks(intArrayOf(), (ViewConfiguration.getJumpTapTimeout() shr 16) + 6, decoded)
        builder.append((decoded[0] as String).intern()).append(amd)
        decryptBlocks(intArrayOf(), 6 - Color.blue(0), decoded)
        builder.append((decoded[0] as String).intern()).append(ama)
        decryptBlocks(intArrayOf(), (ViewConfiguration.getLongPressTimeout() shr 16) + 5, decoded)
        builder.append((decoded[0] as String).intern()).append(mp)
        decryptBlocks(intArrayOf(), ExpandableListView.getPackedPositionType(0L) + 6, decoded)
        builder.append((decoded[0] as String).intern()).append(ssi)
        // Color.rgb(0, 0, 0) is opaque black, 0xFF000000, which is -16777216 as an Int. The length
        // is therefore -16777216 + 16777222 = 6.
        decryptBlocks(intArrayOf(), Color.rgb(0, 0, 0) + 16777222, decoded)
        builder.append((decoded[0] as String).intern()).append(aco)
        decryptBlocks(intArrayOf(), ExpandableListView.getPackedPositionChild(0L) + 15, decoded)
        builder.append((decoded[0] as String).intern()).append(tokenUsage)
        decryptBlocks(intArrayOf(), 5 - View.combineMeasuredStates(0, 0), decoded)
        builder.append((decoded[0] as String).intern()).append(fc)
        decryptBlocks(intArrayOf(), 6 - TextUtils.getCapsMode(empty, 0, 0), decoded)
        builder.append((decoded[0] as String).intern()).append(orv)
        decryptBlocks(intArrayOf(), 10 - TextUtils.getCapsMode(empty, 0, 0), decoded)
        builder.append((decoded[0] as String).intern()).append(offline)
        decryptBlocks(intArrayOf(), (ViewConfiguration.getPressedStateDuration() shr 16) + 12, decoded)
        builder.append((decoded[0] as String).intern()).append(accountId)
        val fraction = TypedValue.complexToFraction(0, 0.0f, 0.0f)
        decryptBlocks(intArrayOf(), (if (fraction > 0.0f) 1 else if (fraction == 0.0f) 0 else -1) + 6, decoded)
        builder.append((decoded[0] as String).intern()).append(pid)
        decryptBlocks(intArrayOf(), 6 - Color.red(0), decoded)
        builder.append((decoded[0] as String).intern()).append(lid)
        decryptChars("", MotionEvent.axisFromString(empty) + 7, decoded)
        builder.append((decoded[0] as String).intern()).append(applicationId)
        decryptChars("", 7 - ExpandableListView.getPackedPositionGroup(0L), decoded)
        builder.append((decoded[0] as String).intern()).append(lcat)
        val scrollFriction = ViewConfiguration.getScrollFriction()
        decryptChars("", 7 - (if (scrollFriction > 0.0f) 1 else if (scrollFriction == 0.0f) 0 else -1), decoded)
        builder.append((decoded[0] as String).intern()).append(eat)
        decryptChars("", 6 - TextUtils.indexOf(empty, '0', 0), decoded)
        builder.append((decoded[0] as String).intern()).append(leat)
        decryptChars("", (Process.myPid() shr 22) + 7, decoded)
        builder.append((decoded[0] as String).intern()).append(laat)
        decryptBlocks(intArrayOf(), 10 - TextUtils.indexOf(empty, empty, 0, 0), decoded)
        builder.append((decoded[0] as String).intern()).append(ssgpeat)
        decryptChars("", 7 - KeyEvent.getDeadChar(0, 0), decoded)
        builder.append((decoded[0] as String).intern()).append(marv)
        decryptChars("", Process.getElapsedCpuTime().compareTo(0L) + 6, decoded)
        builder.append((decoded[0] as String).intern()).append(pvff)
        decryptChars("", TextUtils.getOffsetBefore(empty, 0) + 6, decoded)
        builder.append((decoded[0] as String).intern()).append(pvn)
        decryptBlocks(intArrayOf(), SystemClock.currentThreadTimeMillis().compareTo(-1L) + 6, decoded)
        // Strings.finish receives the builder, pvdn as text and a closing parenthesis. Kotlin's
        // toString on a null pvdn yields the text null rather than throwing.
        val text = Strings.finish(builder.append((decoded[0] as String).intern()), pvdn.toString(), ")")
        val step = accessToggle + 55
        accessCounter = step % 128
        if (step % 2 != 0) {
            throw NullPointerException()
        }
        return text
    }

    /**
     * Holds the state shared by all instances: the name table, the counters and the keys read by
     * both decoders.
     */
    companion object {
        /**
         * These two are declared above the init block, and Kotlin runs companion initializers and
         * init blocks in textual order. The values set by initNameTable are therefore not
         * overwritten, but any field moved below the init would reset after it.
         */
        private var nameBytes: ByteArray? = null
        private var nameSeed = 0

        init {
            initNameTable()
        }

        // Flow counters mixed into the branch conditions of this class.
        private var decryptCounter = 0
        private var decryptToggle = 1
        private var accessCounter = 0
        private var accessToggle = 1
        /**
         * Starts as an empty array. decryptBlocks converts it element by element, and its block
         * loop reads schedule entries 0 through 17.
         */
        private var keySchedule: IntArray? = intArrayOf()
        /**
         * These four Char keys feed decryptChars. The two mix keys are XORed with a Long constant
         * and cut down by toInt().toChar(), so only the low 16 bits reach the formula. The two
         * round keys are passed as their char codes.
         */
        private var secondMixKey = '\u42cd'
        private var secondRoundKey = '\u847d'
        private var firstMixKey = '\u47e4'
        private var firstRoundKey = '\u4adc'

        // Builds the name of a reflectively resolved method from the byte table.
        private fun decodeName(seed: Byte, count: Int, offset: Short): String {
            // Builds count * 3 + 1 bytes. The first byte is 122 - seed, and each later byte adds
            // the next table entry, reading from position 4 - offset * 2. With count 0 the loop
            // stores one byte and returns before it reads the table.
            val last = count * 3
            var position = 4 - offset * 2
            val table = nameBytes
            var value = 122 - seed
            val bytes = ByteArray(last + 1)
            var index = -1
            if (table == null) {
                value = last + value
                position++
            }
            while (true) {
                index++
                bytes[index] = value.toByte()
                if (index == last) {
                    // ISO-8859-1 maps each byte to exactly one char, so the string has as many
                    // chars as the array has bytes.
                    return String(bytes, Charsets.ISO_8859_1)
                }
                value += table!![position]
                position++
            }
        }

        // Decodes packed 32-bit blocks into chars with the key schedule.
        private fun decryptBlocks(data: IntArray, length: Int, out: Array<Any?>) {
            // Turns data into chars, four chars per block, and stores the first length chars in
            // out[0]. The result array holds data.size * 2 chars.
            val state = BlockCipherState()
            val block = CharArray(4)
            val result = CharArray(data.size * 2)
            var keys = keySchedule
            val empty = StringDecryptor.decrypt("")
            // When keySchedule is not null, each key goes through a reflectively resolved method
            // that takes and returns an Int. When keySchedule is null, this conversion is skipped.
            if (keys != null) {
                val step = decryptCounter + 77
                decryptToggle = step % 128
                val count = keys.size
                val converted = IntArray(count)
                var i = 0
                while (i < count) {
                    val parity = decryptToggle + 43
                    decryptCounter = parity % 128
                    if (parity % 2 != 0) {
                        val raw = keys[i]
                        // The method is first looked up by id and is resolved only when the lookup
                        // returns null. It is invoked as a static method, with a null receiver.
                        val value = try {
                            var method = MethodResolver.lookup(-1334966654)
                            if (method == null) {
                                val c = (3079 - (ViewConfiguration.getScrollBarSize() shr 8)).toChar()
                                val n = 41 - (ViewConfiguration.getMaximumFlingVelocity() shr 16)
                                val m = TextUtils.getOffsetAfter(empty, 0) + 943
                                method = MethodResolver.resolve(c, n, m, 251051003, false, decodeName(19, 0, 0),
                                    arrayOf<Class<*>>(Int::class.java))
                            }
                            (method as Method).invoke(null, raw) as Int
                        } catch (e: Throwable) {
                            // Reflection wraps any exception thrown by the invoked method, so the
                            // catch rethrows the cause when there is one. Callers then see the
                            // invoked method's own exception.
                            throw e.cause ?: e
                        }
                        converted[i] = value
                        i %= 1
                        continue
                    }
                    val raw = keys[i]
                    val value = try {
                        var method = MethodResolver.lookup(-1334966654)
                        if (method == null) {
                            val c = ((ViewConfiguration.getWindowTouchSlop() shr 8) + 3079).toChar()
                            val complexToFloat = TypedValue.complexToFloat(0)
                            val n = (if (complexToFloat > 0.0f) 1 else if (complexToFloat == 0.0f) 0 else -1) + 41
                            val m = ExpandableListView.getPackedPositionType(0L) + 943
                            method = MethodResolver.resolve(c, n, m, 251051003, false, decodeName(19, 0, 0),
                                arrayOf<Class<*>>(Int::class.java))
                        }
                        (method as Method).invoke(null, raw) as Int
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                    converted[i] = value
                    i++
                }
                keys = converted
            }
            // The schedule takes its size from the keys converted above and its contents from the
            // second conversion below. Both conversions start from keySchedule, so their sizes
            // agree.
            val size = keys!!.size
            val schedule = IntArray(size)
            var current = keySchedule
            if (current != null) {
                val count = current.size
                val converted = IntArray(count)
                var i = 0
                while (i < count) {
                    val raw = current[i]
                    val value = try {
                        var method = MethodResolver.lookup(-1334966654)
                        if (method == null) {
                            val c = (3079 - (ViewConfiguration.getFadingEdgeLength() shr 16)).toChar()
                            val n = 41 - (ViewConfiguration.getScrollBarFadeDuration() shr 16)
                            val m = TextUtils.indexOf(empty, empty) + 943
                            method = MethodResolver.resolve(c, n, m, 251051003, false, decodeName(19, 0, 0),
                                arrayOf<Class<*>>(Int::class.java))
                        }
                        (method as Method).invoke(null, raw) as Int
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                    converted[i] = value
                    i++
                    decryptToggle = (decryptCounter + 117) % 128
                }
                current = converted
            }
            // Copies the converted keys into schedule, which the rounds below then read by index.
            System.arraycopy(current, 0, schedule, 0, size)
            state.index = 0
            // The loop body never writes state.index itself. It passes state to the call at the
            // end of each block and exits once state.index reaches data.size.
            while (true) {
                var index = state.index
                if (index >= data.size) {
                    break
                }
                decryptToggle = (decryptCounter + 45) % 128
                // Each block splits two ints into four 16-bit chars and joins them back into left
                // and right 32-bit halves. data[index + 1] must therefore be inside the array.
                val first = data[index]
                block[0] = (first shr 16).toChar()
                block[1] = first.toChar()
                block[2] = (data[index + 1] shr 16).toChar()
                index++
                block[3] = data[index].toChar()
                state.left = (block[0].code shl 16) + block[1].code
                state.right = (block[2].code shl 16) + block[3].code
                // reverseKeys is called before and after the rounds of each block, so both calls
                // act on the same schedule array.
                BlockCipherState.reverseKeys(schedule)
                // In each round, left is XORed with schedule[round] and passed through
                // roundFunction, and the resolved method turns that into the new right half. The
                // old right half becomes the new left half.
                for (round in 0 until 16) {
                    state.left = state.left xor schedule[round]
                    val mixed = BlockCipherState.roundFunction(state.left)
                    val next = try {
                        var method = MethodResolver.lookup(87033342)
                        if (method == null) {
                            val c = (-1 - TextUtils.indexOf(empty, '0')).toChar()
                            val n = KeyEvent.getModifierMetaStateMask().toByte() + 45
                            val m = View.getDefaultSize(0, 0) + 2958
                            method = MethodResolver.resolve(c, n, m, -1146570617, false, decodeName(18, 0, 0),
                                arrayOf<Class<*>>(Any::class.java, Int::class.java, Any::class.java, Any::class.java))
                        }
                        (method as Method).invoke(null, state, mixed, state, state) as Int
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                    state.left = state.right
                    state.right = next
                }
                // Undoes the swap from the last round, then XORs in schedule[16] and schedule[17].
                // The schedule therefore needs at least 18 entries.
                val left = state.left
                state.left = state.right
                val swapped = state.left
                state.right = left
                val right = left xor schedule[16]
                state.right = right
                val newLeft = swapped xor schedule[17]
                state.left = newLeft
                // Splits each half into its high and low 16 bits, using unsigned shifts so that
                // sign bits do not spill into the chars.
                block[0] = (newLeft ushr 16).toChar()
                block[1] = newLeft.toChar()
                block[2] = (right ushr 16).toChar()
                block[3] = right.toChar()
                BlockCipherState.reverseKeys(schedule)
                val position = state.index
                // The four chars are written starting at position * 2, where position is
                // state.index as it stands at the end of the block.
                result[position * 2] = block[0]
                result[position * 2 + 1] = block[1]
                result[position * 2 + 2] = block[2]
                result[position * 2 + 3] = block[3]
                // Runs once per block, after the chars are stored, and receives state twice.
                try {
                    var method = MethodResolver.lookup(-1638091051)
                    if (method == null) {
                        val c = (21446 - (ViewConfiguration.getScrollBarSize() shr 8)).toChar()
                        val n = ImageFormat.getBitsPerPixel(0) + 47
                        val m = 2912 - (ViewConfiguration.getMaximumDrawingCacheSize() shr 24)
                        method = MethodResolver.resolve(c, n, m, 549718956, false, decodeName(20, 0, 0),
                            arrayOf<Class<*>>(Any::class.java, Any::class.java))
                    }
                    (method as Method).invoke(null, state, state)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
            }
            // Only the first length chars become the string, so any chars past length are dropped.
            out[0] = String(result, 0, length)
        }

        // Decodes char pairs with a 16-round mixing loop.
        private fun decryptChars(text: String, length: Int, out: Array<Any?>) {
            val step = decryptCounter + 85
            decryptToggle = step % 128
            if (step % 2 == 0) {
                throw NullPointerException()
            }
            // Decodes text two chars at a time and writes each decoded pair to result, which has
            // the same length as text.
            val chars = text.toCharArray()
            val state = CharCipherState()
            val result = CharArray(chars.size)
            state.index = 0
            val pair = CharArray(2)
            while (true) {
                var index = state.index
                if (index >= chars.size) {
                    break
                }
                val parity = decryptToggle + 7
                decryptCounter = parity % 128
                // sum starts at 58224 and drops by 40503 after each round. Round 1 uses 58224,
                // round 2 uses 17721 and round 3 uses -22782.
                var sum = 58224
                if (parity % 2 != 0) {
                    pair[1] = chars[index]
                    pair[1] = chars[index % 0]
                } else {
                    pair[0] = chars[index]
                    index++
                    pair[1] = chars[index]
                }
                // Each round updates pair[1] first and then pair[0], so both chars change in every
                // one of the 16 rounds.
                for (round in 0 until 16) {
                    decryptCounter = (decryptToggle + 71) % 128
                    val right = pair[1]
                    val left = pair[0]
                    // mixed is (left + sum) XOR ((left shl 4) + key), where key is the low 16 bits
                    // of firstMixKey XOR the Long constant. mixed, left ushr 5, the right char and
                    // the round key go to the resolved method, and its Char result replaces
                    // pair[1].
                    val mixed = (left.code + sum) xor
                            ((left.code shl 4) + (firstMixKey.code.toLong() xor -0x55fa8a6c57de1e67L).toInt().toChar().code)
                    val shifted = left.code ushr 5
                    val roundKey = firstRoundKey
                    val updated = try {
                        var method = MethodResolver.lookup(-1107524369)
                        if (method == null) {
                            val minVolume = AudioTrack.getMinVolume()
                            val c = ((if (minVolume > 0.0f) 1 else if (minVolume == 0.0f) 0 else -1) + 52251).toChar()
                            val n = 47 - Color.green(0)
                            val m = ExpandableListView.getPackedPositionForChild(0, 0).compareTo(0L) + 1612
                            method = MethodResolver.resolve(c, n, m, 56899990, false, decodeName(55, 0, 0),
                                arrayOf<Class<*>>(Int::class.java, Int::class.java, Int::class.java, Int::class.java))
                        }
                        (method as Method).invoke(null, right.code, mixed, shifted, roundKey.code) as Char
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                    // The second half-round repeats the same pattern on the updated char, using
                    // the second keys, and its result replaces pair[0].
                    pair[1] = updated
                    val current = pair[0]
                    val mixedNext = (updated.code + sum) xor
                            ((updated.code shl 4) + (secondMixKey.code.toLong() xor -0x55fa8a6c57de1e67L).toInt().toChar().code)
                    val shiftedNext = updated.code ushr 5
                    val nextRoundKey = secondRoundKey
                    val updatedNext = try {
                        var method = MethodResolver.lookup(-1107524369)
                        if (method == null) {
                            val c = (Color.blue(0) + 52251).toChar()
                            val n = 47 - Color.red(0)
                            val m = 1611 - (Process.myPid() shr 22)
                            method = MethodResolver.resolve(c, n, m, 56899990, false, decodeName(55, 0, 0),
                                arrayOf<Class<*>>(Int::class.java, Int::class.java, Int::class.java, Int::class.java))
                        }
                        (method as Method).invoke(null, current.code, mixedNext, shiftedNext, nextRoundKey.code) as Char
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                    pair[0] = updatedNext
                    sum -= 40503
                }
                // Pairs are stored at state.index and state.index + 1. As in decryptBlocks, the
                // loop leaves any move of state.index to the call that receives state.
                val position = state.index
                result[position] = pair[0]
                result[position + 1] = pair[1]
                try {
                    var method = MethodResolver.lookup(-2071584778)
                    if (method == null) {
                        val minVolume = AudioTrack.getMinVolume()
                        val c = (if (minVolume > 0.0f) 1 else if (minVolume == 0.0f) 0 else -1).toChar()
                        val n = SystemClock.uptimeMillis().compareTo(0L) + 42
                        val m = ViewConfiguration.getZoomControlsTimeout().compareTo(0L) + 2278
                        method = MethodResolver.resolve(c, n, m, 975086223, false, decodeName(0, 0, 0),
                            arrayOf<Class<*>>(Any::class.java, Any::class.java))
                    }
                    (method as Method).invoke(null, state, state)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
            }
            // Only the first length chars of result become the string placed in out[0].
            out[0] = String(result, 0, length)
        }

        /**
         * Takes the LicenseInfo from args[0] and reads its lma, advancing the shared counters
         * along the way. A non-LicenseInfo in slot 0 makes the cast throw ClassCastException.
         */
        private fun readLma(args: Array<Any?>): Any? {
            val info = args[0] as LicenseInfo
            val step = accessToggle + 71
            accessCounter = step % 128
            val parity = step % 2
            val value = info.lma
            if (parity != 0) {
                throw NullPointerException()
            }
            return value
        }

        /**
         * Runs from the companion's init block. It sets the name table that decodeName reads and
         * the seed.
         */
        @JvmStatic
        fun initNameTable() {
            nameBytes = byteArrayOf()
            nameSeed = 229
        }

        /**
         * Ignores tag, seed and flags, and passes args straight to readLma, so args[0] must be a
         * LicenseInfo.
         */
        @JvmStatic
        fun dispatch(args: Array<Any?>, tag: Int, seed: Int, flags: Int): Any? {
            return readLma(args)
        }
    }
}
