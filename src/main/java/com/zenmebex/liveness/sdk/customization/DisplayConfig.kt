/*
 * Holds a display configuration: five nullable integers, two ColorValue styles that default to
 * resource-backed colors, a fixed resource id, and integer padding and size. It also gives value
 * equality, hashing and a labeled text form. Getters, equals, hashCode and toString all update two
 * counters, stateA and stateB, that every instance shares through the companion object, and some
 * of them throw depending on whether a counter sum is odd or even. toString builds each field
 * label with one of two companion helpers. decryptWithKey runs a char buffer through
 * CharCipherState, while decryptWithTable maps bytes through a char table and a shift. Both call
 * methods fetched from ReflectionCache by numeric id, and when the cache has none they resolve one
 * using a name from decodeString or StringDecryptor.
 */
package com.zenmebex.liveness.sdk.customization

import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.Process
import android.text.AndroidCharacter
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import app.security.StringDecryptor
import com.zenmebex.internal.ByteCipherState
import com.zenmebex.internal.CharCipherState
import com.zenmebex.internal.ReflectionCache
import java.lang.reflect.Method
import kotlin.math.sign

// The argument is ignored; every field starts from its default.
public class DisplayConfig(@Suppress("UNUSED_PARAMETER") flags: Int) {

  /**
   * The no-argument form passes 0, which the primary constructor ignores.
   */
  public constructor() : this(0)

  @JvmField
  public var primaryValue: Int? = null

  /**
   * This is a val set to null, so it stays null for the object's lifetime, and equals always finds
   * it matching between instances.
   */
  @JvmField
  public val secondaryValue: Int? = null

  /**
   * ColorValue's own equals and hashCode decide how this field takes part in equals and hashCode
   * below.
   */
  @JvmField
  public var buttonStyle: ColorValue = ResourceColor(2131099799)

  @JvmField
  public var tertiaryValue: Int? = null

  @JvmField
  public var quaternaryValue: Int? = null

  /**
   * This is fixed per instance, so two DisplayConfig objects always agree on it in equals.
   */
  @JvmField
  public val resourceId: Int = 2131820768

  @JvmField
  public var headerStyle: ColorValue = ResourceColor(2131099704)

  @JvmField
  public var padding: Int = 56

  @JvmField
  public var size: Int = 14

  @JvmField
  public var extraValue: Int? = null

  public fun getSize(): Int {
    // Example: with stateB at its start value 1, t is 72, which is even, so stateA becomes 72 and
    // size is returned; an odd t throws ArithmeticException after reading size.
    val t = stateB + 71
    stateA = t % 128
    val result: Int
    if (t % 2 != 0) {
      result = size
      throw ArithmeticException("/ by zero")
    } else {
      result = size
    }
    return result
  }

  public fun getButtonStyle(): ColorValue {
    // The counter is read once so both updates below derive from the same stateA value.
    val counter = stateA
    val t = counter + 113
    stateB = t % 128
    // Example: with stateA at 0, t is 113, which is odd, so no throw, and stateB ends as 43
    // because the later assignment overwrites the 113 stored here.
    if (t % 2 == 0) {
      throw NullPointerException()
    }
    val style = buttonStyle
    stateB = (counter + 43) % 128
    return style
  }

  public fun getQuaternaryValue(): Int? {
    val counter = stateB
    val value = quaternaryValue
    val t = counter + 125
    stateA = t % 128
    // Example: with stateB at 1, t is 126, which is even, so the value is returned; an odd t
    // throws even though the value was already read.
    if (t % 2 != 0) {
      throw ArithmeticException("/ by zero")
    }
    return value
  }

  override fun equals(other: Any?): Boolean {
    // Identity short-circuits before any field comparison and bumps stateB.
    if (this === other) {
      stateB = (stateA + 109) % 128
      return true
    }
    // A null or any other type fails the is-check and returns false.
    if (other !is DisplayConfig) return false

    // Fields are compared in declaration order, and the first mismatch decides the result; several
    // branches also update a counter before returning.
    if (primaryValue != other.primaryValue) {
      stateA = (stateB + 107) % 128
      return false
    }
    if (secondaryValue != other.secondaryValue) return false
    if (buttonStyle != other.buttonStyle) return false
    if (tertiaryValue != other.tertiaryValue) {
      stateB = (stateA + 5) % 128
      stateA = (stateB + 119) % 128
      return false
    }
    if (quaternaryValue != other.quaternaryValue) return false
    if (resourceId != other.resourceId) {
      stateB = (stateA + 57) % 128
      return false
    }
    if (headerStyle != other.headerStyle) {
      val t = stateB + 17
      stateA = t % 128
      return t % 2 != 0
    }
    if (padding != other.padding) return false
    if (size != other.size) return false
    if (extraValue != other.extraValue) return false

    return true
  }

  /**
   * Fields are combined in the same order that equals checks them, each step multiplying by 31.
   * Example: primaryValue 5 and secondaryValue null give 31 * 5 + 0 = 155 before buttonStyle is
   * added.
   */
  override fun hashCode(): Int {
    val primary = primaryValue
    // A null primary, secondary, tertiary or quaternary value contributes 0.
    var result = if (primary == null) {
      stateA = (stateB + 119) % 128
      0
    } else {
      primary.hashCode()
    }
    val secondary = secondaryValue
    result = 31 * result + if (secondary == null) {
      stateA = (stateB + 89) % 128
      0
    } else {
      secondary.hashCode()
    }
    result = 31 * result + buttonStyle.hashCode()
    val tertiary = tertiaryValue
    result = 31 * result + if (tertiary == null) {
      stateA = (stateB + 121) % 128
      0
    } else {
      tertiary.hashCode()
    }
    val quaternary = quaternaryValue
    result = 31 * result + if (quaternary == null) {
      stateA = (stateB + 87) % 128
      0
    } else {
      val hash = quaternary.hashCode()
      stateA = (stateB + 57) % 128
      hash
    }
    result = 31 * result + resourceId.hashCode()
    result = 31 * result + headerStyle.hashCode()
    result = 31 * result + padding.hashCode()
    result = 31 * result + size.hashCode()
    val extra = extraValue
    var extraHash = 0
    if (extra == null) {
      val t = stateB + 97
      stateA = t % 128
      if (t % 2 != 0) {
        extraHash = 1
      }
    } else {
      extraHash = extra.hashCode()
    }
    result = 31 * result + extraHash
    return result
  }

  override fun toString(): String {
    // This marker string is used only as an input to TextUtils calls that compute the key
    // arguments passed below.
    val marker = StringDecryptor.getDecryptedString("")
    val primaryOut = arrayOfNulls<Any>(1)
    // Each label comes from a helper that writes its text into slot 0 of a one-element array; the
    // second argument is derived from a platform call plus a fixed offset.
    decryptWithKey("", -TextUtils.lastIndexOf(marker, '0', 0, 0), primaryOut)
    val primaryLabel = (primaryOut[0] as String).intern()
    val primaryText = primaryValue.toString()
    val secondaryOut = arrayOfNulls<Any>(1)
    decryptWithKey("", -TextUtils.indexOf(marker, '0', 0, 0), secondaryOut)
    val secondaryLabel = (secondaryOut[0] as String).intern()
    val secondaryText = secondaryValue.toString()
    val buttonOut = arrayOfNulls<Any>(1)
    // Three of the ten labels go through the table-based helper instead of the key-based one.
    decryptWithTable("", (ViewConfiguration.getJumpTapTimeout() shr 16) + 127, buttonOut)
    val buttonLabel = (buttonOut[0] as String).intern()
    val buttonText = buttonStyle.toString()
    val tertiaryOut = arrayOfNulls<Any>(1)
    decryptWithKey("", 1 - (ViewConfiguration.getMaximumDrawingCacheSize() shr 24), tertiaryOut)
    val tertiaryLabel = (tertiaryOut[0] as String).intern()
    val tertiaryText = tertiaryValue.toString()
    val quaternaryOut = arrayOfNulls<Any>(1)
    decryptWithKey("", Color.red(0) + 1, quaternaryOut)
    val quaternaryLabel = (quaternaryOut[0] as String).intern()
    val quaternaryText = quaternaryValue.toString()
    val resourceOut = arrayOfNulls<Any>(1)
    decryptWithKey("", TextUtils.getOffsetAfter(marker, 0) + 1, resourceOut)
    val resourceLabel = (resourceOut[0] as String).intern()
    val resource = resourceId
    val headerOut = arrayOfNulls<Any>(1)
    decryptWithKey("", TextUtils.indexOf(marker, marker, 0, 0) + 1, headerOut)
    val headerLabel = (headerOut[0] as String).intern()
    val headerText = headerStyle.toString()
    val paddingOut = arrayOfNulls<Any>(1)
    decryptWithTable("", Color.blue(0) + 127, paddingOut)
    val paddingLabel = (paddingOut[0] as String).intern()
    val paddingValue = padding
    val sizeOut = arrayOfNulls<Any>(1)
    decryptWithTable("", Drawable.resolveOpacity(0, 0) + 127, sizeOut)
    val sizeLabel = (sizeOut[0] as String).intern()
    val sizeValue = size
    val extraOut = arrayOfNulls<Any>(1)
    decryptWithKey("", View.getDefaultSize(0, 0) + 1, extraOut)
    // The output alternates label and value in field order; a null field prints as null through
    // Kotlin's nullable toString and string concatenation.
    val result = primaryLabel + primaryText + secondaryLabel + secondaryText + buttonLabel + buttonText +
        tertiaryLabel + tertiaryText + quaternaryLabel + quaternaryText + resourceLabel + resource +
        headerLabel + headerText + paddingLabel + paddingValue + sizeLabel + sizeValue +
        (extraOut[0] as String).intern() + extraValue + ""
    // Example: with stateA at 0, t is 75, which is odd, so stateB becomes 75 and the text is
    // returned; an even t throws instead.
    val t = stateA + 75
    stateB = t % 128
    if (t % 2 == 0) {
      throw NullPointerException()
    }
    return result
  }

  public companion object {
    public const val enabled: Boolean = true

    public const val flagOne: Int = 1

    /**
     * decryptWithKey uses the seed both masked with a constant for CharCipherState.prepare and raw
     * as the third argument of each per-char call.
     */
    public const val seed: Long = 7397978554541132039L

    /**
     * The array is empty, so the remapping loop in decryptWithTable runs zero times.
     */
    @JvmField
    public val charTable: CharArray = charArrayOf()

    /**
     * This is passed to a reflected method whose Int result is subtracted from every char in
     * decryptWithTable.
     */
    public const val key: Int = 285397475

    @JvmField
    public var table: ByteArray? = null

    /**
     * Runs when the companion is first initialized, so table is non-null before any helper can
     * read it.
     */
    init {
      initTable()
    }

    public const val verified: Boolean = true

    // Counters threaded through the control flow.
    @JvmField
    public var stateA: Int = 0

    /**
     * This starts at 1 while stateA starts at 0, and the traced examples above begin from these
     * values.
     */
    @JvmField
    public var stateB: Int = 1

    @JvmStatic
    public fun decodeString(s: Short, count: Byte, keyOffset: Short): String {
      // The output holds count * 4 + 1 bytes; every call in this code passes count 0, so only the
      // starting byte is written and table is never indexed.
      val last = count * 4
      var index = 4 - s * 3
      // The starting byte is 119 minus keyOffset, truncated to a byte; each later byte adds the
      // next table entry to the previous value.
      var value = 119 - keyOffset
      val bytes = ByteArray(last + 1)
      val source = table
      var position = -1
      // When table is null, the current index is folded into the starting value and the index
      // advances by one.
      if (source == null) {
        value = index++ + value
      }
      while (true) {
        position++
        bytes[position] = value.toByte()
        if (position == last) {
          // Each byte becomes one char with a zero high byte.
          return String(CharArray(bytes.size) { (bytes[it].toInt() and 0xff).toChar() })
        }
        val step = source!![index]
        index++
        value += step
      }
    }

    @JvmStatic
    public fun initTable() {
      // This replaces table with an empty array each time it is called.
      table = byteArrayOf()
    }

    @JvmStatic
    public fun decryptWithKey(s: String, x: Int, v: Array<Any?>) {
      // flagOne is 1, so 124 is even and this check never throws.
      if ((flagOne + 123) % 2 != 0) {
        throw NullPointerException()
      }
      val data = s.toCharArray()
      val state = CharCipherState()
      // prepare receives the masked seed, the input chars and x; the returned buffer's first four
      // chars act as a rolling mask and are dropped from the result.
      val buffer = CharCipherState.prepare(0xA63AD900DE98EDCL xor seed, data, x)
      // Decoding starts after those four leading chars.
      state.position = 4

      while (true) {
        val position = state.position
        if (position >= buffer.size) {
          break
        }
        // offset counts decoded chars from 0, so it is stored on the state and passed to the
        // decoder.
        val offset = position - 4
        state.offset = offset
        // Each char is XORed with the mask char at position % 4; for example, position 6 uses
        // buffer[2].
        val mixed = (buffer[position].code xor buffer[position % 4].code).toLong()
        // Decoder methods are resolved lazily and cached by id.
        val charValue = try {
          val args = arrayOf<Any?>(mixed, offset.toLong(), seed)
          var method: Any? = ReflectionCache.lookup(-8072038)
          if (method == null) {
            val tag = (-1 - KeyEvent.getModifierMetaStateMask().toByte()).toChar()
            val first = Color.rgb(0, 0, 0) + 16777256
            val zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout()
            val second = 120 - zoomControlsTimeout.sign
            val name = StringDecryptor.getDecryptedString("")
            method = ReflectionCache.resolve(tag, first, second, 1092381155, false, name,
                arrayOf<Class<*>>(Long::class.java, Long::class.java, Long::class.java))
          }
          (method as Method).invoke(null, *args) as Char
        } catch (t: Throwable) {
          // Reflection wraps failures in InvocationTargetException, so the underlying cause is
          // rethrown when there is one.
          throw t.cause ?: t
        }
        buffer[position] = charValue

        // The loop never changes state.position itself, so it depends on this reflected call to
        // advance the position until it reaches buffer.size.
        try {
          val args = arrayOf<Any?>(state, state)
          var method: Any? = ReflectionCache.lookup(-793192892)
          if (method == null) {
            val tag = View.MeasureSpec.getMode(0).toChar()
            val first = 87 - AndroidCharacter.getMirror('0').code
            val second = 2514 - (Process.myPid() shr 22)
            val zero: Byte = 0
            method = ReflectionCache.resolve(tag, first, second, 1847618365, false,
                decodeString(zero.toShort(), zero, (zero.toInt() or 0x2f).toByte().toShort()),
                arrayOf<Class<*>>(Any::class.java, Any::class.java))
          }
          (method as Method).invoke(null, *args)
        } catch (t: Throwable) {
          throw t.cause ?: t
        }
      }

      // The four mask chars are skipped, so the result has buffer.size - 4 chars.
      v[0] = String(buffer, 4, buffer.size - 4)
    }

    @JvmStatic
    public fun decryptWithTable(s: String, x: Int, v: Array<Any?>) {
      // This marker is only an input for computing the arguments used when method 378187345 is
      // resolved.
      val marker = StringDecryptor.getDecryptedString("")
      // flagOne + 47 is 48, which is even, so this never throws.
      if ((flagOne + 47) % 2 != 0) {
        throw NullPointerException()
      }
      // The input is encoded with a charset whose name comes from StringDecryptor.
      val data = s.toByteArray(charset(StringDecryptor.getDecryptedString("")))
      val output = ByteCipherState()
      var chars: CharArray? = charTable
      if (chars != null) {
        val length = chars.size
        val result = CharArray(length)
        for (i in 0 until length) {
          val c = chars[i]
          val charValue = try {
            val args = arrayOf<Any?>(c.code)
            var method: Any? = ReflectionCache.lookup(-1971899797)
            if (method == null) {
              val packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0)
              val tag = (packedPositionForChild.sign + 16942).toChar()
              val first = 42 - (ViewConfiguration.getFadingEdgeLength() shr 16)
              val second = ExpandableListView.getPackedPositionGroup(0L) + 901
              val zero: Byte = 0
              method = ReflectionCache.resolve(tag, first, second, 888114962, false,
                  decodeString(zero.toShort(), zero, table!!.size.toByte().toShort()),
                  arrayOf<Class<*>>(Int::class.java))
            }
            (method as Method).invoke(null, *args) as Char
          } catch (t: Throwable) {
            throw t.cause ?: t
          }
          result[i] = charValue
        }
        chars = result
      }

      // The shift is computed once per call, before the loop, and applies to every output char.
      val shift = try {
        val args = arrayOf<Any?>(key)
        var method: Any? = ReflectionCache.lookup(-114420809)
        if (method == null) {
          val tag = (29015 - (ViewConfiguration.getLongPressTimeout() shr 16)).toChar()
          val globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout()
          val first = globalActionKeyTimeout.sign + 87
          val second = 2059 - ExpandableListView.getPackedPositionChild(0L)
          val zero: Byte = 0
          method = ReflectionCache.resolve(tag, first, second, 1203154638, false,
              decodeString(zero.toShort(), zero, zero.toShort()),
              arrayOf<Class<*>>(Int::class.java))
        }
        (method as Method).invoke(null, *args) as Int
      } catch (t: Throwable) {
        throw t.cause ?: t
      }

      if (verified) {
        // One output char is produced for each input byte.
        output.length = data.size
        val res = CharArray(output.length)
        output.index = 0
        while (true) {
          val index = output.index
          var length = output.length
          if (index >= length) {
            v[0] = String(res)
            return
          }
          // After this decrement, length - index mirrors the index. Example: for three bytes,
          // index 0 reads data[2] and index 2 reads data[0]; the byte plus x then selects a char
          // from chars.
          length--
          // Bytes are read back to front.
          res[index] = (chars!![data[length - index] + x].code - shift).toChar()

          // output.index is not advanced in this loop, so this reflected call is relied on to move
          // it forward until it reaches output.length.
          try {
            val args = arrayOf<Any?>(output, output)
            var method: Any? = ReflectionCache.lookup(378187345)
            if (method == null) {
              val tag = Color.alpha(0).toChar()
              val first = TextUtils.indexOf(marker, '0', 0, 0) + 42
              val second = TextUtils.indexOf(marker, marker, 0, 0) + 2821
              val zero: Byte = 0
              method = ReflectionCache.resolve(tag, first, second, -1475210456, false,
                  decodeString(zero.toShort(), zero, (zero + 2).toByte().toShort()),
                  arrayOf<Class<*>>(Any::class.java, Any::class.java))
            }
            (method as Method).invoke(null, *args)
          } catch (t: Throwable) {
            throw t.cause ?: t
          }
        }
      }

      if (enabled) {
        throw NullPointerException()
      }
      throw NullPointerException()
    }
  }
}
