/*
 * Holds a Gson-mapped authentication response with a nested User model, and exposes the current
 * user id and a token bundle. Both classes write their own equals, hashCode and toString. Each
 * toString places field values between label pieces that a private decode routine in the matching
 * companion builds at call time. Those routines get static helper methods by reflection through
 * ReflectionCache, keyed by fixed ids. Most members also advance plain static counters, which
 * every instance of the class shares, and the outer class and User each keep a separate set of
 * counters and a separate decoder.
 */
package com.zenmebex.internal

import util.IndexMath

import android.graphics.Color
import android.media.AudioTrack
import android.os.SystemClock
import android.text.AndroidCharacter
import android.text.TextUtils
import android.util.TypedValue
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import app.security.StringDecryptor
import com.google.gson.annotations.SerializedName
import java.lang.reflect.Method

data class AuthResponse(

    @field:SerializedName("access_token")
    private val accessToken: String,
    @field:SerializedName("expire_date")
    private val expireDate: Double?,
    @field:SerializedName("expire_token")
    private val expireToken: String?,
    @field:SerializedName("user")
    private val user: User?,
    @field:SerializedName("user_id")
    private val userId: String?
) {

    /**
     * Returns userId unchanged, and the arithmetic around it only advances the shared flow
     * counters. For example, with flowCounter at 0, step is 51, flowParity becomes 51, next is 64
     * and flowCounter becomes 64.
     */
    val currentUserId: String?
        get() {
            val step = (flowCounter + 51) % 128
            flowParity = step
            val userId = this.userId
            val next = step + 13
            flowCounter = next % 128
            if (next % 2 != 0) {
                val trap = 45 / 0
            }
            return userId
        }
    /**
     * Builds a new OzActionCompanion on every read. Double.toLong truncates toward zero, so an
     * expireDate of 12.9 becomes 12, and a null expireDate passes null.
     */
    val tokens: OzActionCompanion
        get() = OzActionCompanion(accessToken, expireToken, expireDate?.toLong())

    companion object {
        // Key bytes that decodeName reads when it builds names longer than one char. initNameKey
        // sets this field while the companion initializes.
        private var nameKey: ByteArray? = null
        private var nameSeed: Int = 0

        // Obfuscation state counters
        private var decodeCounter: Int = 0
        private var decodeParity: Int = 1
        // The currentUserId getter, equals, hashCode and toString of AuthResponse advance these
        // two counters. Each update is reduced modulo 128, so the stored values stay in 0..127.
        private var flowCounter: Int = 0
        private var flowParity: Int = 1
        // Base character table for decode. decode maps a local copy on each call and never writes
        // the result back, so every call starts from this same table.
        private var cipherTable: CharArray? = charArrayOf()

        // Runs when the companion is first initialized, so nameKey is set before any decode call
        // can reach decodeName.
        init {
            initNameKey()
        }

        // Public and @JvmStatic, so it can be called again from Java or Kotlin. Each call replaces
        // nameKey with a new array and resets nameSeed.
        @JvmStatic
        fun initNameKey() {
            nameKey = byteArrayOf()
            nameSeed = 200
        }

        // Builds a member name for a reflective lookup from the name key.
        private fun decodeName(count: Byte, base: Short, start: Short): String {
            val key = nameKey
            // index walks nameKey from start * 3 + 4 and moves one byte for each char after the
            // first.
            var index = start * 3 + 4
            var value = 110 - base
            val doubled = count * 2
            // The result holds 1 - 2 * count bytes, and the loop stops when position reaches last,
            // which is -2 * count. With count 0, as in every call shown, exactly one byte is
            // written and the key is not read.
            val result = ByteArray(1 - doubled)
            val last = 0 - doubled
            var position = -1
            // Without a key, the first value is negated and offset by last, and index skips one
            // byte.
            if (key == null) {
                index++
                value = -value + last
                position = -1
            }
            while (true) {
                position++
                result[position] = value.toByte()
                if (position == last) {
                    // The String constructor that takes a high byte of 0 turns each result byte
                    // into one char whose low eight bits are that byte. A value of 110 therefore
                    // gives a char with code 110.
                    return java.lang.String(result, 0).toString()
                }
                // Each later char is the previous value minus the next key byte.
                val b = key!![index]
                index++
                value = -b + value
            }
        }

        // Decodes an obfuscated string literal into out[0].
        private fun decode(reversed: Boolean, encoded: String?, params: IntArray, out: Array<Any?>) {
            // source starts as the input text and is replaced by its encoded bytes. A null input
            // leaves bytes null, and that skips the chaining stage further down.
            var source: Any? = encoded
            var step = (decodeCounter + 95) % 128
            decodeParity = step
            if (encoded != null) {
                step += 117
                decodeCounter = step % 128
                val parity = step % 2
                // The charset name comes from StringDecryptor.decrypt, so the byte values that act
                // as per-position flags depend on that charset.
                val charsetName = StringDecryptor.decrypt("")
                if (parity != 0) {
                    (encoded as java.lang.String).getBytes(charsetName)
                    throw NullPointerException()
                }
                source = (encoded as java.lang.String).getBytes(charsetName)
            }
            val bytes = source as ByteArray?
            val cursor = DecodeCursor()
            // params needs at least four entries. Entries 0 and 1 pick the table slice, entry 2 is
            // subtracted from every char at the end, and entry 3 rotates the slice left.
            val offset = params[0]
            val length = params[1]
            val shift = params[2]
            val rotation = params[3]
            var table = cipherTable
            val marker = StringDecryptor.decrypt("")
            // Each table char passes through a one-int helper found by reflection, and the results
            // form a new local table. Both parity branches allocate the same size.
            if (table != null) {
                val next = decodeParity + 105
                decodeCounter = next % 128
                val size: Int
                val mapped: CharArray
                if (next % 2 != 0) {
                    size = table.size
                    mapped = CharArray(size)
                } else {
                    size = table.size
                    mapped = CharArray(size)
                }
                for (index in 0 until size) {
                    val c = table[index]
                    val value: Char
                    try {
                        val args = arrayOf<Any?>(c.code)
                        // The fixed id is checked in ReflectionCache.cached first. Only when that
                        // returns null is the method resolved from the computed arguments, so the
                        // platform calls below run only on that path.
                        var method = ReflectionCache.cached(1445849887)
                        if (method == null) {
                            val key = ExpandableListView.getPackedPositionType(0L).toChar()
                            val from = 41 - TextUtils.getOffsetBefore(marker, 0)
                            val minVolume = AudioTrack.getMinVolume()
                            method = ReflectionCache.resolve(
                                key, from,
                                399 - (if (minVolume > 0.0f) 1 else if (minVolume == 0.0f) 0 else -1), -390769050, false,
                                StringDecryptor.decrypt(""),
                                arrayOf<Class<*>?>(Int::class.javaPrimitiveType)
                            )
                        }
                        // The helper is static, so invoke gets a null receiver, and its boxed
                        // result is cast to Char.
                        value = (method as Method).invoke(null, *args) as Char
                    } catch (e: Throwable) {
                        // Unwraps the reflective wrapper, so callers see the exception the helper
                        // itself threw. When there is no cause, the original throwable is
                        // rethrown.
                        throw e.cause ?: e
                    }
                    mapped[index] = value
                }
                table = mapped
            }
            // chars receives table[offset until offset + length]. arraycopy throws if that range
            // lies outside the table.
            var chars = CharArray(length)
            System.arraycopy(table, offset, chars, 0, length)
            // Chaining stage: each output char is computed from the current char and the
            // previously decoded char, which starts as U+0000.
            if (bytes != null) {
                val decoded = CharArray(length)
                cursor.index = 0
                var previous = '\u0000'
                while (true) {
                    val position = cursor.index
                    if (position >= length) {
                        break
                    }
                    // A flag byte equal to 1 selects one two-int helper, and any other value
                    // selects a second one. bytes is indexed by position, so it must hold at least
                    // length entries.
                    if (bytes[position].toInt() == 1) {
                        decodeParity = (decodeCounter + 111) % 128
                        val current = chars[position]
                        val value: Char
                        try {
                            val args = arrayOfNulls<Any>(2)
                            args[1] = previous.code
                            args[0] = current.code
                            var method = ReflectionCache.cached(2035842753)
                            if (method == null) {
                                val key = (ViewConfiguration.getDoubleTapTimeout() shr 16).toChar()
                                // Digits have no mirror form, so getMirror('0') returns '0' (code
                                // 48) and from is 38.
                                val from = AndroidCharacter.getMirror('0').code - 10
                                // Color.red(0) is 0, so count is 1180.
                                val count = 1180 - Color.red(0)
                                val zero: Byte = 0
                                val same: Byte = zero
                                val name = decodeName(zero, same.toShort(), same.toShort())
                                val types = arrayOfNulls<Class<*>>(2)
                                types[0] = Int::class.javaPrimitiveType
                                types[1] = types[0]
                                method = ReflectionCache.resolve(key, from, count, -943668296, false, name, types)
                            }
                            value = (method as Method).invoke(null, *args) as Char
                        } catch (e: Throwable) {
                            throw e.cause ?: e
                        }
                        decoded[position] = value
                        decodeCounter = (decodeParity + 11) % 128
                    } else {
                        val current = chars[position]
                        val value: Char
                        try {
                            val args = arrayOfNulls<Any>(2)
                            args[1] = previous.code
                            args[0] = current.code
                            var method = ReflectionCache.cached(-2024277565)
                            if (method == null) {
                                val uptimeMillis = SystemClock.uptimeMillis()
                                val key = (1 - (if (uptimeMillis < 0L) -1 else if (uptimeMillis == 0L) 0 else 1)).toChar()
                                val from = 41 - (ViewConfiguration.getMaximumFlingVelocity() shr 16)
                                val count = (ViewConfiguration.getScrollDefaultDelay() shr 16) + 3775
                                val zero: Byte = 0
                                val one = (zero + 1).toByte()
                                val name = decodeName(zero, one.toShort(), (one - 1).toByte().toShort())
                                val types = arrayOfNulls<Class<*>>(2)
                                types[0] = Int::class.javaPrimitiveType
                                types[1] = types[0]
                                method = ReflectionCache.resolve(key, from, count, 969884858, false, name, types)
                            }
                            value = (method as Method).invoke(null, *args) as Char
                        } catch (e: Throwable) {
                            throw e.cause ?: e
                        }
                        decoded[position] = value
                    }
                    // previous is read back from decoded at cursor.index, so the next char chains
                    // on the one just written.
                    previous = decoded[cursor.index]
                    try {
                        val args = arrayOfNulls<Any>(2)
                        // The helper receives the cursor twice. The loop reads its position only
                        // from cursor.index, and nothing else in this loop changes that field, so
                        // this call must move the cursor forward for the loop to end.
                        args[1] = cursor
                        args[0] = cursor
                        var method = ReflectionCache.cached(-1002648423)
                        if (method == null) {
                            val key = (47484 - TextUtils.lastIndexOf(marker, '0', 0, 0)).toChar()
                            val from = 36 - (android.os.Process.myPid() shr 22)
                            // Color.rgb(0, 0, 0) is opaque black, 0xFF000000 as an Int, which is
                            // -16777216, so count is 984.
                            val count = -16776232 - Color.rgb(0, 0, 0)
                            val zero: Byte = 0
                            val two = (zero + 2).toByte()
                            method = ReflectionCache.resolve(
                                key, from, count, 2057597408, false,
                                decodeName(zero, two.toShort(), (two - 2).toByte().toShort()),
                                arrayOf<Class<*>?>(Any::class.java, Any::class.java)
                            )
                        }
                        (method as Method).invoke(null, *args)
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                    decodeCounter = (decodeParity + 41) % 128
                }
                chars = decoded
            }
            // Rotates left by rotation places. For length 5 and rotation 2, "abcde" becomes
            // "cdeab": the first two chars move to the end.
            if (rotation > 0) {
                val copy = CharArray(length)
                System.arraycopy(chars, 0, copy, 0, length)
                // rotation must not exceed length, because a negative split makes arraycopy throw.
                val split = length - rotation
                System.arraycopy(copy, 0, chars, split, rotation)
                System.arraycopy(copy, rotation, chars, 0, split)
            }
            // Reverses the slice, so "cdeab" becomes "baedc". Both parity branches build the same
            // empty array and start at 0.
            if (reversed) {
                val next = decodeCounter + 123
                decodeParity = next % 128
                val flipped: CharArray
                var position: Int
                if (next % 2 == 0) {
                    flipped = CharArray(length)
                    position = 0
                } else {
                    position = 0
                    flipped = CharArray(length)
                }
                while (true) {
                    cursor.index = position
                    position = cursor.index
                    if (position >= length) {
                        break
                    }
                    flipped[position] = chars[length - position - 1]
                    position++
                }
                chars = flipped
            }
            // Subtracts params[2], the same value as shift, from each char. 'd' (100) with shift 3
            // becomes 'a' (97), and results below U+0000 wrap around to the top of the char range.
            if (shift > 0) {
                var position = 0
                while (true) {
                    cursor.index = position
                    position = cursor.index
                    if (position >= length) {
                        break
                    }
                    chars[position] -= params[2]
                    position++
                }
            }
            // The caller reads the decoded text from out[0]. This is the only value the method
            // produces.
            out[0] = String(chars)
        }
    }

    /**
     * Combines userId, accessToken, expireToken, expireDate and user in that order with the usual
     * 31 multiplier, and a null counts as 0. Each call also advances the shared flow counters,
     * which do not affect the result.
     */
    override fun hashCode(): Int {
        var step = (flowParity + 51) % 128
        flowCounter = step
        var result = if (userId == null) {
            step += 103
            flowParity = step % 128
            0
        } else {
            userId.hashCode()
        }
        // accessToken is non-nullable in Kotlin, so it is hashed with no null check.
        result = 31 * result + accessToken.hashCode()
        result = 31 * result + (expireToken?.hashCode() ?: 0)
        result = 31 * result + if (expireDate == null) {
            flowParity = (flowCounter + 87) % 128
            0
        } else {
            // Double.hashCode mixes both halves of the bit pattern, so 0.0 and -0.0 hash
            // differently. The != check in equals also treats them as unequal.
            val hash = expireDate.hashCode()
            flowParity = (flowCounter + 55) % 128
            hash
        }
        result = 31 * result + (user?.hashCode() ?: 0)
        return result
    }

    /**
     * An identity match returns true at once. Otherwise other must be an AuthResponse, and userId
     * and accessToken must match before the token fields are compared.
     */
    override fun equals(other: Any?): Boolean {
        var step = (flowParity + 87) % 128
        flowCounter = step
        if (this === other) {
            step += 121
            flowParity = step % 128
            return true
        }
        if (other !is AuthResponse) return false
        if (userId != other.userId) {
            flowParity = (flowCounter + 67) % 128
            return false
        }
        if (accessToken != other.accessToken) return false
        // When expireToken matches, expireDate and then user decide the result, and user is
        // compared through User.equals.
        if (expireToken == other.expireToken) {
            if (expireDate != other.expireDate) return false
            if (user != other.user) return false
            return true
        }
        val next = flowParity + 107
        flowCounter = next % 128
        return next % 2 != 0
    }

    /**
     * Builds the text by alternating label pieces from decode with field values. A null field
     * appears as the word null.
     */
    override fun toString(): String {
        val headParams = intArrayOf()
        val headOut = arrayOfNulls<Any>(1)
        decode(false, "", headParams, headOut)
        // intern returns the pooled copy of each decoded piece, and the concatenated text is the
        // same either way.
        val head = (headOut[0] as String).intern()
        val userId = this.userId
        val afterUserIdParams = intArrayOf()
        val afterUserIdOut = arrayOfNulls<Any>(1)
        decode(true, "", afterUserIdParams, afterUserIdOut)
        val afterUserId = (afterUserIdOut[0] as String).intern()
        val accessToken = this.accessToken
        val afterAccessTokenParams = intArrayOf()
        val afterAccessTokenOut = arrayOfNulls<Any>(1)
        decode(false, "", afterAccessTokenParams, afterAccessTokenOut)
        val afterAccessToken = (afterAccessTokenOut[0] as String).intern()
        val expireToken = this.expireToken
        val afterExpireTokenParams = intArrayOf()
        val afterExpireTokenOut = arrayOfNulls<Any>(1)
        // This piece passes a null input, so decode skips its byte chaining stage.
        decode(true, null, afterExpireTokenParams, afterExpireTokenOut)
        val afterExpireToken = (afterExpireTokenOut[0] as String).intern()
        // The nullable toString extension turns a null expireDate into the text null, with no
        // exception.
        val expireDateText = expireDate.toString()
        val afterExpireDateParams = intArrayOf()
        val afterExpireDateOut = arrayOfNulls<Any>(1)
        decode(true, "", afterExpireDateParams, afterExpireDateOut)
        // user is rendered through User.toString, which also advances User's own counters.
        val text = head + userId + afterUserId + accessToken + afterAccessToken + expireToken + afterExpireToken +
                expireDateText + (afterExpireDateOut[0] as String).intern() + user + ""
        val step = flowParity + 83
        flowCounter = step % 128
        if (step % 2 != 0) {
            throw NullPointerException()
        }
        return text
    }

    /**
     * Only userId is non-nullable. Inside User, unqualified names such as flowParity and decode
     * resolve to User's own companion, because the nearer companion wins name resolution over the
     * outer one.
     */
    data class User(
        @field:SerializedName("company_id")
        private val companyId: String?,
        @field:SerializedName("email")
        private val email: String?,
        @field:SerializedName("first_name")
        private val firstName: String?,
        @field:SerializedName("is_admin")
        private val isAdmin: Boolean?,
        @field:SerializedName("is_service")
        private val isService: Boolean?,
        @field:SerializedName("last_name")
        private val lastName: String?,
        @field:SerializedName("middle_name")
        private val middleName: String?,
        @field:SerializedName("user_id")
        private val userId: String,
        @field:SerializedName("user_type")
        private val userType: String?
    ) {
        /**
         * Hashes userId, userType, firstName, lastName, middleName, email, companyId, isAdmin and
         * isService in that order. equals compares the same nine fields, so equal Users produce
         * equal hashes.
         */
        override fun hashCode(): Int {
            flowParity = (flowCounter + 121) % 128
            var result = userId.hashCode()
            result = 31 * result + (userType?.hashCode() ?: 0)
            result = 31 * result + if (firstName == null) {
                flowParity = (flowCounter + 101) % 128
                0
            } else {
                firstName.hashCode()
            }
            result = 31 * result + if (lastName == null) {
                flowParity = (flowCounter + 3) % 128
                0
            } else {
                val hash = lastName.hashCode()
                flowCounter = (flowParity + 101) % 128
                hash
            }
            result = 31 * result + if (middleName == null) {
                flowCounter = (flowParity + 37) % 128
                0
            } else {
                middleName.hashCode()
            }
            result = 31 * result + if (email == null) {
                0
            } else {
                val hash = email.hashCode()
                flowParity = (flowCounter + 87) % 128
                hash
            }
            result = 31 * result + if (companyId == null) {
                flowCounter = (flowParity + 3) % 128
                0
            } else {
                val hash = companyId.hashCode()
                flowCounter = (flowParity + 59) % 128
                hash
            }
            // Boolean.hashCode gives 1231 for true and 1237 for false, and a null isAdmin adds 0.
            result = 31 * result + (isAdmin?.hashCode() ?: 0)
            result = 31 * result + if (isService == null) {
                flowParity = (flowCounter + 75) % 128
                0
            } else {
                isService.hashCode()
            }
            return result
        }

        /**
         * Compares the same nine fields one at a time and returns false at the first mismatch.
         * Nullable fields compare through ==, so two nulls count as equal.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is User) {
                flowParity = (flowCounter + 17) % 128
                return false
            }
            if (userId != other.userId) return false
            if (userType != other.userType) return false
            if (firstName != other.firstName) return false
            if (lastName != other.lastName) return false
            if (middleName != other.middleName) return false
            if (email != other.email) {
                flowCounter = (flowParity + 31) % 128
                return false
            }
            if (companyId != other.companyId) {
                flowParity = (flowCounter + 95) % 128
                return false
            }
            if (isAdmin != other.isAdmin) return false
            if (isService != other.isService) {
                flowParity = (flowCounter + 1) % 128
                return false
            }
            return true
        }

        /**
         * Each label piece is decoded with a shift and a length computed from platform calls on
         * constant arguments. For example, View.getDefaultSize(0, 0) returns 0 for an unspecified
         * measure spec, so headShift is 114.
         */
        override fun toString(): String {
            val headShift = (114 - View.getDefaultSize(0, 0)).toByte()
            val uptimeMillis = SystemClock.uptimeMillis()
            // Uptime since boot is positive on a running device, so the sign term is 1 and
            // headLength is 12.
            val headLength = 13 - (if (uptimeMillis < 0L) -1 else if (uptimeMillis == 0L) 0 else 1)
            val headOut = arrayOfNulls<Any>(1)
            decode(headShift, headLength, "", headOut)
            val head = (headOut[0] as String).intern()
            val userId = this.userId
            // Any duration below 65536 shifted right by 16 gives 0, so this shift is 26.
            val afterUserIdShift = ((ViewConfiguration.getScrollBarFadeDuration() shr 16) + 26).toByte()
            val elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
            val afterUserIdLength =
                (if (elapsedRealtimeNanos < 0L) -1 else if (elapsedRealtimeNanos == 0L) 0 else 1) + 10
            val afterUserIdOut = arrayOfNulls<Any>(1)
            decode(afterUserIdShift, afterUserIdLength, "", afterUserIdOut)
            val afterUserId = (afterUserIdOut[0] as String).intern()
            val userType = this.userType
            val afterUserTypeShift = (15 - (ViewConfiguration.getJumpTapTimeout() shr 16)).toByte()
            // A thread id below 2^22 shifts to 0, which leaves a length of 12.
            val afterUserTypeLength = 12 - (android.os.Process.myTid() shr 22)
            val afterUserTypeOut = arrayOfNulls<Any>(1)
            decode(afterUserTypeShift, afterUserTypeLength, "", afterUserTypeOut)
            val afterUserType = (afterUserTypeOut[0] as String).intern()
            val firstName = this.firstName
            val afterFirstNameShift = ((ViewConfiguration.getScrollBarSize() shr 8) + 122).toByte()
            val afterFirstNameLength = View.getDefaultSize(0, 0) + 11
            val afterFirstNameOut = arrayOfNulls<Any>(1)
            decode(afterFirstNameShift, afterFirstNameLength, "", afterFirstNameOut)
            val afterFirstName = (afterFirstNameOut[0] as String).intern()
            val lastName = this.lastName
            // complexToFraction with data 0 returns 0.0, so the sign term is 0 and this shift is
            // 47.
            val complexToFraction = TypedValue.complexToFraction(0, 0.0f, 0.0f)
            val afterLastNameShift =
                (47 - (if (complexToFraction > 0.0f) 1 else if (complexToFraction == 0.0f) 0 else -1)).toByte()
            val afterLastNameLength = 13 - TextUtils.getOffsetBefore(StringDecryptor.decrypt(""), 0)
            val afterLastNameOut = arrayOfNulls<Any>(1)
            decode(afterLastNameShift, afterLastNameLength, "", afterLastNameOut)
            val afterLastName = (afterLastNameOut[0] as String).intern()
            val middleName = this.middleName
            // getThreadPriority(0) reads the calling thread, and priorities run from -20 to 19.
            // After adding 20 and shifting right by 6 the term is 0, so the shift is 18.
            val afterMiddleNameShift = (((android.os.Process.getThreadPriority(0) + 20) shr 6) + 18).toByte()
            // Color.alpha(0) is 0, so the length is 8.
            val afterMiddleNameLength = 8 - Color.alpha(0)
            val afterMiddleNameOut = arrayOfNulls<Any>(1)
            decode(afterMiddleNameShift, afterMiddleNameLength, "", afterMiddleNameOut)
            val afterMiddleName = (afterMiddleNameOut[0] as String).intern()
            val email = this.email
            // MeasureSpec.getMode(0) is UNSPECIFIED, which is 0, so the shift is 49.
            val afterEmailShift = (View.MeasureSpec.getMode(0) + 49).toByte()
            val afterEmailLength = 12 - (ViewConfiguration.getMinimumFlingVelocity() shr 16)
            val afterEmailOut = arrayOfNulls<Any>(1)
            decode(afterEmailShift, afterEmailLength, "", afterEmailOut)
            val afterEmail = (afterEmailOut[0] as String).intern()
            val companyId = this.companyId
            val elapsedRealtimeNanosAgain = SystemClock.elapsedRealtimeNanos()
            val afterCompanyIdShift = ((if (elapsedRealtimeNanosAgain < 0L) -1
            else if (elapsedRealtimeNanosAgain == 0L) 0 else 1) + 12).toByte()
            val afterCompanyIdLength = 10 - View.MeasureSpec.getMode(0)
            val afterCompanyIdOut = arrayOfNulls<Any>(1)
            decode(afterCompanyIdShift, afterCompanyIdLength, "", afterCompanyIdOut)
            val afterCompanyId = (afterCompanyIdOut[0] as String).intern()
            // A null isAdmin becomes the text null through the nullable toString extension.
            val isAdminText = isAdmin.toString()
            // Color.argb(0, 0, 0, 0) is 0, so the shift is 123.
            val afterIsAdminShift = (123 - Color.argb(0, 0, 0, 0)).toByte()
            val afterIsAdminLength = (ViewConfiguration.getEdgeSlop() shr 16) + 12
            val afterIsAdminOut = arrayOfNulls<Any>(1)
            decode(afterIsAdminShift, afterIsAdminLength, "", afterIsAdminOut)
            val text = head + userId + afterUserId + userType + afterUserType + firstName + afterFirstName +
                    lastName + afterLastName + middleName + afterMiddleName + email + afterEmail + companyId +
                    afterCompanyId + isAdminText + (afterIsAdminOut[0] as String).intern() + isService + ""
            val step = flowCounter + 105
            flowParity = step % 128
            if (step % 2 == 0) {
                throw NullPointerException()
            }
            return text
        }

        companion object {
            private var nameKey: ByteArray? = null
            private var nameSeed: Int = 0

            // Obfuscation state counters
            private var decodeCounter: Int = 0
            private var decodeParity: Int = 1
            private var flowCounter: Int = 0
            private var flowParity: Int = 1
            private var cipherTable: CharArray? = charArrayOf()
            /**
             * decode passes this char through the same one-int helper as the table to get width.
             * width is the column count that turns a row and a column into a table index.
             */
            private var cipherKey: Char = '\u46a1'

            init {
                initNameKey()
            }

            @JvmStatic
            fun initNameKey() {
                nameKey = byteArrayOf()
                nameSeed = 43
            }

            // Builds a member name for a reflective lookup from the name key.
            private fun decodeName(count: Byte, base: Int, start: Short): String {
                // size is 2 * count + 1, and index starts at 3 - 4 * start and advances one byte
                // per char. With count 0, as in every call here, one byte, 105 - base, is written
                // and the key is not read.
                var index = 3 - start * 4
                val size = count * 2 + 1
                var value = 105 - base
                val key = nameKey
                val result = ByteArray(size)
                var position: Int
                // Without a key, the first value is negated and offset by size.
                if (key == null) {
                    value = -value + size
                    position = 0
                } else {
                    position = 0
                }
                while (true) {
                    val next = position + 1
                    result[position] = value.toByte()
                    index++
                    if (next == size) {
                        return java.lang.String(result, 0).toString()
                    }
                    // Each later char is the previous value minus the next key byte.
                    value = -key!![index] + value
                    position = next
                }
            }

            // Decodes an obfuscated string literal into out[0] using a pairwise table cipher.
            private fun decode(shift: Byte, length: Int, encoded: String?, out: Array<Any?>) {
                // When length is at least 1, encoded must be non-null and hold at least length
                // chars, because input is indexed with !! below.
                val source: Any?
                if (encoded != null) {
                    val next = decodeParity + 119
                    decodeCounter = next % 128
                    if (next % 2 != 0) {
                        source = encoded.toCharArray()
                        val trap = 5 / 0
                    } else {
                        source = encoded.toCharArray()
                    }
                    decodeParity = (decodeCounter + 113) % 128
                } else {
                    source = encoded
                }
                // The pair state carries the current index, the two chars of the pair, and the
                // rows and columns that the reflected helpers fill in.
                val input = source as CharArray?
                val state = PairState()
                var table = cipherTable
                val marker = StringDecryptor.decrypt("")
                if (table != null) {
                    decodeCounter = (decodeParity + 47) % 128
                    val size = table.size
                    val mapped = CharArray(size)
                    for (index in 0 until size) {
                        val c = table[index]
                        val value: Char
                        try {
                            val args = arrayOf<Any?>(c.code)
                            var method = ReflectionCache.cached(440509020)
                            if (method == null) {
                                val key = Color.alpha(0).toChar()
                                val from = 75 - TextUtils.indexOf(marker, marker, 0)
                                val count = 1378 - (ViewConfiguration.getTapTimeout() shr 16)
                                // keyLength reads nameKey!!, so it depends on initNameKey having
                                // run. Converting to Byte keeps only the low eight bits of the
                                // size.
                                val keyLength = nameKey!!.size.toByte()
                                method = ReflectionCache.resolve(
                                    key, from, count, -1529274587, false,
                                    decodeName(0, keyLength.toInt(), (keyLength - 4).toByte().toShort()),
                                    arrayOf<Class<*>?>(Int::class.javaPrimitiveType)
                                )
                            }
                            value = (method as Method).invoke(null, *args) as Char
                        } catch (e: Throwable) {
                            throw e.cause ?: e
                        }
                        mapped[index] = value
                    }
                    table = mapped
                }
                val keyChar = cipherKey
                val width: Char
                try {
                    val args = arrayOf<Any?>(keyChar.code)
                    // This uses the same cache id as the table mapping above, so once the method
                    // is resolved, the same helper maps the key char.
                    var method = ReflectionCache.cached(440509020)
                    if (method == null) {
                        val key = (ViewConfiguration.getMaximumFlingVelocity() shr 16).toChar()
                        val packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0)
                        val from = (if (packedPositionForGroup < 0L) -1
                        else if (packedPositionForGroup == 0L) 0 else 1) + 75
                        val count = 1378 - (ViewConfiguration.getTapTimeout() shr 16)
                        val keyLength = nameKey!!.size.toByte()
                        method = ReflectionCache.resolve(
                            key, from, count, -1529274587, false,
                            decodeName(0, keyLength.toInt(), (keyLength - 4).toByte().toShort()),
                            arrayOf<Class<*>?>(Int::class.javaPrimitiveType)
                        )
                    }
                    width = (method as Method).invoke(null, *args) as Char
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                // decoded has the requested length, and it stays independent of the input array.
                val decoded = CharArray(length)
                val pairedLength: Int
                // An odd length leaves the last char unpaired, and it is decoded alone by
                // subtracting shift. For length 5, index 4 is handled here, and pairs 0-1 and 2-3
                // go through the loop.
                if (length % 2 != 0) {
                    pairedLength = length - 1
                    decoded[pairedLength] = (input!![pairedLength].code - shift).toChar()
                } else {
                    pairedLength = length
                }
                if (pairedLength > 1) {
                    var position = 0
                    while (true) {
                        state.index = position
                        var current = state.index
                        if (current >= pairedLength) {
                            break
                        }
                        val first = input!![current]
                        state.firstChar = first
                        val second = input[current + 1]
                        state.secondChar = second
                        // A pair of identical chars is simply shifted down char by char. Any other
                        // pair goes through the table lookups below.
                        if (first == second) {
                            decoded[current] = (first.code - shift).toChar()
                            current++
                            decoded[current] = (second.code - shift).toChar()
                        } else {
                            val column: Int
                            try {
                                // The 13-argument helper receives the pair state and width several
                                // times. Its return value is used as the first char's column, and
                                // the code then reads the rows and columns it leaves in state.
                                val args = arrayOfNulls<Any>(13)
                                args[12] = state
                                args[11] = width.code
                                args[10] = state
                                args[9] = state
                                args[8] = width.code
                                args[7] = state
                                args[6] = state
                                args[5] = width.code
                                args[4] = state
                                args[3] = state
                                args[2] = width.code
                                args[1] = state
                                args[0] = state
                                var method = ReflectionCache.cached(-1393398088)
                                if (method == null) {
                                    val key = (ViewConfiguration.getMaximumFlingVelocity() shr 16).toChar()
                                    val from = View.resolveSize(0, 0) + 39
                                    val count = 3002 - View.MeasureSpec.makeMeasureSpec(0, 0)
                                    val zero: Byte = 0
                                    val five = (zero + 5).toByte()
                                    val name = decodeName(zero, five.toInt(), (five - 5).toByte().toShort())
                                    val types = arrayOfNulls<Class<*>>(13)
                                    types[0] = Any::class.java
                                    types[1] = Any::class.java
                                    val intType = Int::class.javaPrimitiveType
                                    types[2] = intType
                                    types[3] = Any::class.java
                                    types[4] = Any::class.java
                                    types[5] = intType
                                    types[6] = Any::class.java
                                    types[7] = Any::class.java
                                    types[8] = intType
                                    types[9] = Any::class.java
                                    types[10] = Any::class.java
                                    types[11] = intType
                                    types[12] = Any::class.java
                                    method = ReflectionCache.resolve(key, from, count, 308990913, false, name, types)
                                }
                                column = (method as Method).invoke(null, *args) as Int
                            } catch (e: Throwable) {
                                throw e.cause ?: e
                            }
                            val secondColumn = state.secondColumn
                            // Same-column case: the first char comes from the table slot that
                            // another reflected helper returns, and the second from secondRow *
                            // width + secondColumn.
                            if (column == secondColumn) {
                                val target: Int
                                try {
                                    val args = arrayOfNulls<Any>(11)
                                    args[10] = state
                                    args[9] = width.code
                                    args[8] = state
                                    args[7] = width.code
                                    args[6] = width.code
                                    args[5] = state
                                    args[4] = state
                                    args[3] = width.code
                                    args[2] = width.code
                                    args[1] = state
                                    args[0] = state
                                    var method = ReflectionCache.cached(432773401)
                                    if (method == null) {
                                        val key = ((ViewConfiguration.getTapTimeout() shr 16) + 29959).toChar()
                                        val from = TextUtils.getTrimmedLength(marker) + 49
                                        val count = TextUtils.indexOf(marker, marker, 0) + 3183
                                        val zero: Byte = 0
                                        val same: Byte = zero
                                        val name = decodeName(zero, same.toInt(), same.toShort())
                                        val types = arrayOfNulls<Class<*>>(11)
                                        types[0] = Any::class.java
                                        types[1] = Any::class.java
                                        val intType = Int::class.javaPrimitiveType
                                        types[2] = intType
                                        types[3] = intType
                                        types[4] = Any::class.java
                                        types[5] = Any::class.java
                                        types[6] = intType
                                        types[7] = intType
                                        types[8] = Any::class.java
                                        types[9] = intType
                                        types[10] = Any::class.java
                                        method = ReflectionCache.resolve(key, from, count, -1487723424, false, name, types)
                                    }
                                    target = (method as Method).invoke(null, *args) as Int
                                } catch (e: Throwable) {
                                    throw e.cause ?: e
                                }
                                // With width 5, secondRow 2 and secondColumn 3, the second char
                                // comes from table index 13.
                                val secondIndex = state.secondRow * width.code + state.secondColumn
                                val at = state.index
                                decoded[at] = table!![target]
                                decoded[at + 1] = table[secondIndex]
                            } else {
                                val firstRow = state.firstRow
                                val secondRow = state.secondRow
                                // Same-row case: both columns pass through IndexMath.wrap with
                                // width and a step of 1, and they are stored back into state
                                // before the table is indexed.
                                if (firstRow == secondRow) {
                                    val firstColumn = IndexMath.wrap(state.firstColumn, width.code, 1, width.code)
                                    state.firstColumn = firstColumn
                                    val nextSecondColumn = IndexMath.wrap(secondColumn, width.code, 1, width.code)
                                    state.secondColumn = nextSecondColumn
                                    val at = state.index
                                    decoded[at] = table!![firstRow * width.code + firstColumn]
                                    decoded[at + 1] = table[secondRow * width.code + nextSecondColumn]
                                } else {
                                    // Different rows and columns: the columns are swapped. With
                                    // width 5, firstRow 1, firstColumn 2, secondRow 3 and
                                    // secondColumn 0, the chars come from table[5] and table[17].
                                    val secondIndex = secondRow * width.code + state.firstColumn
                                    val at = state.index
                                    decoded[at] = table!![firstRow * width.code + secondColumn]
                                    decoded[at + 1] = table[secondIndex]
                                }
                            }
                        }
                        // The next pair starts two past state.index. A helper that changes
                        // state.index therefore also moves the loop.
                        position = state.index + 2
                    }
                }
                // decodeParity does not change inside this loop, so next and the chosen branch
                // stay the same for the whole pass. Either every char is XORed with 0x359a, or
                // only positions 0, 86, 172 and so on are XORed with 0x486b; when decodeParity is
                // 1, next is 106 and the first case applies.
                var position = 0
                while (position < length) {
                    val next = decodeParity + 105
                    decodeCounter = next % 128
                    if (next % 2 != 0) {
                        decoded[position] = (decoded[position].code xor 0x486b).toChar()
                        position += 86
                        continue
                    }
                    decoded[position] = (decoded[position].code xor 0x359a).toChar()
                    position++
                }
                // The caller reads the result from out[0], including the odd trailing char decoded
                // before the pair loop.
                out[0] = String(decoded)
            }
        }
    }
}
