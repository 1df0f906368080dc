/*
 * Forwards liveness progress to a plugin event sink. It does this through a two-argument suspend
 * lambda holding a ChannelCallback and a ProgressStage: each invoke copies the lambda via create
 * and runs invokeSuspend once, posts a nested map for Step stages or ResultEvent progress, and
 * then finishes with Unit. The companion keeps byte and int tables, and decoders that rebuild
 * method names and messages at run time from them. One decoder is a 16-round Feistel routine whose
 * key mapping and round steps are methods looked up through MethodCache. reportEvent203 packs two
 * longs into one and passes the result reflectively to EventReporter.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS", "UNCHECKED_CAST", "DEPRECATION")

package com.zenmebex.internal

import A2.ChannelCallback
import E5.ProgressStage
import E5.ProgressStage.Step
import android.graphics.PointF
import android.text.TextUtils
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import app.security.StringDecryptor
import java.lang.reflect.Method
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlinx.coroutines.CoroutineScope
import liveness.EventDescriptor
import liveness.EventKind
import app.liveness.LivenessPlugin
import app.validation.ResultEvent

/**
 * listener must be a ChannelCallback whose plugin is a LivenessPlugin, because invokeSuspend casts
 * both without a null check; the type of event decides which message, if any, is sent.
 */
class RunSuspendLambda(
  private val listener: ChannelCallback?,
  private val event: ProgressStage?,
  continuation: Continuation<*>?,
) : SuspendLambda(2, continuation as Continuation<Any?>?),
  (Any?, Any?) -> Any? {

  /**
   * Resume point of the state machine. Only 0 does any work, and nothing in this class assigns it
   * after construction, so each fresh copy made by create runs the sending branch.
   */
  private var label = 0

  companion object {
    const val INDEX_ZERO = 0
    /**
     * Byte table read only by decodeByteArray; initCipherA resets it.
     */
    private var cipherBytesA: ByteArray? = null
    private var cipherKeyA = 0
    /**
     * Byte table read only by decodeLookupName; initCipherB resets it.
     */
    private var cipherBytesB: ByteArray? = null
    private var cipherKeyB = 0
    /**
     * Two pairs of counters, nextSlot/slotIndex and guardCounter/guardIndex. Each update takes the
     * other member of its pair plus a fixed offset, modulo 128, so the values stay in 0..127.
     */
    private var nextSlot = 0
    private var slotIndex = 0
    private var guardCounter = 0
    private var guardIndex = 0
    /**
     * Int table that decodeIntArray uses as the source of both its key array and its subkeys,
     * after passing each entry through the same reflected int-to-int method.
     */
    private var cipherInts: IntArray? = null

    /**
     * Runs once when the companion loads, so the tables are set before any decoder reads them.
     */
    init {
      initCipherB()
      nextSlot = 0
      slotIndex = 1
      initCipherA()
      guardCounter = 0
      guardIndex = 1
      cipherInts = intArrayOf()
    }

    /**
     * Rebuilds a name byte by byte. The first byte is 104 - i1, and each later byte is the
     * previous value minus the next entry of cipherBytesB, read from position 4 - 3i onward. Since
     * count is 4b, the result has 1 - 4b bytes; every caller here passes b = 0, which gives a
     * single byte and no read of the table.
     */
    private fun decodeLookupName(i: Int, b: Byte, i1: Int): String {
      var pos = 4 - i * 3
      val count = b * 4
      val source = cipherBytesB
      var value = 104 - i1
      val out = ByteArray(1 - count)
      val last = 0 - count
      var index = 0
      // A null table only shifts the start value and position; any result longer than one byte
      // still reads the table through source!! and throws.
      if (source == null) {
        value = pos + -value
        pos++
      }
      while (true) {
        out[index] = value.toByte()
        if (index == last) {
          // Each byte becomes one char with a zero high byte.
          return String(CharArray(out.size) { (out[it].toInt() and 0xff).toChar() })
        }
        val next = source!![pos]
        index++
        value += -next
        pos++
      }
    }

    /**
     * Packs two longs into one and boxes the result through a Long method found by a decoded name.
     * It then calls a declared EventReporter method with 204 and that box, on the object held in a
     * static EventReporter field.
     */
    @JvmStatic
    fun reportEvent203(i: Long, i2: Long) {
      guardIndex = (guardCounter + 69) % 128
      // i2 supplies the upper 32 bits and is XORed over i, so any upper bits of i mix with it; for
      // example i = 5 and i2 = 1 give 0x100000005.
      val combined = i xor (i2 shl 32)
      val target = EventReporter::class.java
        .getField(StringDecryptor.getDecryptedString("")).get(null)
      val guard = guardIndex
      guardCounter = (guard + 93) % 128
      guardCounter = (guard + 125) % 128
      try {
        val args = arrayOf<Any?>(combined)
        val os = arrayOfNulls<Any?>(1)
        // decodeIntArray writes its result into os[0], the out-parameter style that each decoder
        // here uses.
        decodeIntArray(IntArray(0), (ViewConfiguration.getLongPressTimeout() shr 16) + 7, os)
        val name = (os[0] as String).intern()
        val method = java.lang.Long::class.java.getMethod(name, Long::class.javaPrimitiveType)
        method.isAccessible = true
        val boxed = method.invoke(null, *args)
        val args2 = arrayOfNulls<Any?>(2)
        // The declared method takes (int, Long), so slot 0 gets the int and slot 1 the boxed
        // value.
        args2[1] = boxed
        args2[0] = 204
        val seed: Byte = 0
        val os2 = arrayOfNulls<Any?>(1)
        decodeByteArray(seed.toInt(), seed, seed.toInt(), os2)
        val declaredName = os2[0] as String
        val declared = EventReporter::class.java.getDeclaredMethod(
          declaredName,
          Int::class.javaPrimitiveType,
          java.lang.Long::class.java
        )
        declared.isAccessible = true
        declared.invoke(target, *args2)
      } catch (e: Throwable) {
        // Reflection wraps an exception thrown by the target in InvocationTargetException;
        // rethrowing its cause surfaces the original error, and an exception with no cause is
        // rethrown as it is.
        throw e.cause ?: e
      }
    }

    // Decodes packed char pairs with a 16-round Feistel network whose
    // round function and key schedule are resolved reflectively.
    private fun decodeIntArray(input: IntArray, length: Int, os: Array<Any?>) {
      val state = CipherState()
      val block = CharArray(4)
      val out = CharArray(input.size * 2)
      var keys = cipherInts
      val empty = StringDecryptor.getDecryptedString("")
      // Each key is mapped through a static int-to-int method, resolved once and then served from
      // MethodCache under a fixed id. A null table skips this step and then fails at keys!!.
      if (keys != null) {
        val size = keys.size
        val decoded = IntArray(size)
        for (i in 0 until size) {
          nextSlot = (slotIndex + 117) % 128
          val raw = keys[i]
          val value = try {
            val args = arrayOf<Any?>(raw)
            var method = MethodCache.get(-1334966654)
            if (method == null) {
              val c = (3079 - TextUtils.indexOf(empty, empty, 0, 0)).toChar()
              val i3 = (ViewConfiguration.getJumpTapTimeout() shr 16) + 41
              val i4 = View.MeasureSpec.makeMeasureSpec(0, 0) + 943
              val seed: Byte = 0
              method = MethodCache.resolve(
                c, i3, i4, 251051003, false,
                decodeLookupName(seed.toInt(), seed, (seed + 1).toByte().toInt()),
                arrayOf<Class<*>?>(Int::class.javaPrimitiveType)
              )
            }
            (method as Method).invoke(null, *args) as Int
          } catch (e: Throwable) {
            throw e.cause ?: e
          }
          decoded[i] = value
        }
        nextSlot = (slotIndex + 113) % 128
        keys = decoded
      }
      // subkeys has one slot per key. It is filled from cipherInts mapped a second time, the same
      // table through the same method, so the copy sizes match.
      val keyCount = keys!!.size
      val subkeys = IntArray(keyCount)
      var source = cipherInts
      if (source != null) {
        nextSlot = (slotIndex + 79) % 128
        val size = source.size
        val decoded = IntArray(size)
        for (i in 0 until size) {
          val raw = source[i]
          val value = try {
            val args = arrayOf<Any?>(raw)
            var method = MethodCache.get(-1334966654)
            if (method == null) {
              val c = (3079 - TextUtils.getOffsetAfter(empty, 0)).toChar()
              val packed = ExpandableListView.getPackedPositionForGroup(0)
              val i3 = packed.compareTo(0L) + 41
              val i4 = ExpandableListView.getPackedPositionChild(0L) + 944
              val seed: Byte = 0
              method = MethodCache.resolve(
                c, i3, i4, 251051003, false,
                decodeLookupName(seed.toInt(), seed, (seed + 1).toByte().toInt()),
                arrayOf<Class<*>?>(Int::class.javaPrimitiveType)
              )
            }
            (method as Method).invoke(null, *args) as Int
          } catch (e: Throwable) {
            throw e.cause ?: e
          }
          decoded[i] = value
        }
        source = decoded
      }
      System.arraycopy(source, 0, subkeys, 0, keyCount)
      state.index = 0
      // Each pass takes two input ints and writes four chars. state.index is not changed anywhere
      // else in this loop, so the loop can only end if the reflective call at its end, which
      // receives the state, moves the index up to input.size.
      while (true) {
        val position = state.index
        if (position >= input.size) {
          break
        }
        slotIndex = (nextSlot + 31) % 128
        val first = input[position]
        // Each int splits into high and low 16-bit chars and is then rebuilt; for example,
        // 0x00410042 gives chars 0x0041 and 0x0042, and left becomes 0x00410042 again.
        block[0] = (first shr 16).toChar()
        block[1] = first.toChar()
        block[2] = (input[position + 1] shr 16).toChar()
        block[3] = input[position + 1].toChar()
        state.left = (block[0].code shl 16) + block[1].code
        state.right = (block[2].code shl 16) + block[3].code
        CipherState.scramble(subkeys)
        var round = 0
        // A round XORs the left half with that round's subkey and feeds it through roundValue and
        // the cached four-argument method. It then moves right into left and the method's result
        // into right. The parity of nextSlot + 3 picks which branch runs the round.
        while (round < 16) {
          val step = nextSlot + 3
          slotIndex = step % 128
          if (step % 2 == 0) {
            state.left = state.left xor subkeys[round]
            val mixed = CipherState.roundValue(state.left)
            val next = try {
              val args = arrayOf<Any?>(state, mixed, state, state)
              var method = MethodCache.get(87033342)
              if (method == null) {
                val c = (TextUtils.indexOf(empty, '0', 0) + 1).toChar()
                val i4 = 44 - (ViewConfiguration.getScrollBarSize() shr 8)
                val pointLength = PointF.length(0.0f, 0.0f)
                val i5 = (if (pointLength > 0.0f) 1 else if (pointLength == 0.0f) 0 else -1) + 2958
                val seed: Byte = 0
                method = MethodCache.resolve(
                  c, i4, i5, -1146570617, false,
                  decodeLookupName(seed.toInt(), seed, seed.toInt()),
                  arrayOf<Class<*>?>(Any::class.java, Int::class.javaPrimitiveType, Any::class.java, Any::class.java)
                )
              }
              (method as Method).invoke(null, *args) as Int
            } catch (e: Throwable) {
              throw e.cause ?: e
            }
            state.left = state.right
            state.right = next
            round += 109
            continue
          }
          state.left = state.left xor subkeys[round]
          val mixed = CipherState.roundValue(state.left)
          val next = try {
            val args = arrayOf<Any?>(state, mixed, state, state)
            var method = MethodCache.get(87033342)
            if (method == null) {
              val zoomTimeout = ViewConfiguration.getZoomControlsTimeout()
              val c = (zoomTimeout.compareTo(0L) - 1).toChar()
              val i4 = ExpandableListView.getPackedPositionGroup(0L) + 44
              val i5 = (ViewConfiguration.getWindowTouchSlop() shr 8) + 2958
              val seed: Byte = 0
              method = MethodCache.resolve(
                c, i4, i5, -1146570617, false,
                decodeLookupName(seed.toInt(), seed, seed.toInt()),
                arrayOf<Class<*>?>(Any::class.java, Int::class.javaPrimitiveType, Any::class.java, Any::class.java)
              )
            }
            (method as Method).invoke(null, *args) as Int
          } catch (e: Throwable) {
            throw e.cause ?: e
          }
          state.left = state.right
          state.right = next
          round++
        }
        // After the rounds the halves are swapped and whitened: the new right is the old left XOR
        // subkeys[16], and the new left is the old right XOR subkeys[17]. subkeys therefore needs
        // at least 18 entries.
        val left = state.left
        val right = state.right
        state.left = right
        state.right = left
        val newRight = left xor subkeys[16]
        state.right = newRight
        val newLeft = right xor subkeys[17]
        state.left = newLeft
        block[0] = (newLeft ushr 16).toChar()
        block[1] = newLeft.toChar()
        block[2] = (newRight ushr 16).toChar()
        block[3] = newRight.toChar()
        CipherState.scramble(subkeys)
        val written = state.index
        // Block n starts at out[2n], because index counts input ints and each int yields two
        // chars.
        out[written * 2] = block[0]
        out[written * 2 + 1] = block[1]
        out[written * 2 + 2] = block[2]
        out[written * 2 + 3] = block[3]
        // This method has its own MethodCache id and receives the state after the block is
        // written.
        try {
          val args = arrayOf<Any?>(state, state)
          var method = MethodCache.get(-1638091051)
          if (method == null) {
            val c = ((ViewConfiguration.getMinimumFlingVelocity() shr 16) + 21446).toChar()
            val i6 = ExpandableListView.getPackedPositionGroup(0L) + 46
            val i7 = (ViewConfiguration.getJumpTapTimeout() shr 16) + 2912
            val seed: Byte = 0
            method = MethodCache.resolve(
              c, i6, i7, 549718956, false,
              decodeLookupName(seed.toInt(), seed, (seed + 2).toByte().toInt()),
              arrayOf<Class<*>?>(Any::class.java, Any::class.java)
            )
          }
          (method as Method).invoke(null, *args)
        } catch (e: Throwable) {
          throw e.cause ?: e
        }
      }
      // Only the first length chars are kept, so length must not exceed twice the input size, or
      // the String constructor throws.
      val decoded = String(out, 0, length)
      val check = nextSlot + 49
      slotIndex = check % 128
      if (check % 2 == 0) {
        val unused = 78 / 0
      }
      os[0] = decoded
    }

    /**
     * Rebuilds a name from cipherBytesA. The first byte is 2i + 65, and each next byte adds the
     * next table entry plus 6, starting at position 4 - 4*i1. With count = 3b the result has 3b +
     * 15 bytes, so b = 0 gives 15 bytes built from 14 table reads.
     */
    private fun decodeByteArray(i: Int, b: Byte, i1: Int, os: Array<Any?>) {
      var pos = 4 - i1 * 4
      val count = b * 3
      val source = cipherBytesA
      var value = i * 2 + 65
      val out = ByteArray(count + 15)
      val last = count + 14
      var index = 0
      if (source == null) {
        value = pos + value + 6
        pos++
      }
      while (true) {
        out[index] = value.toByte()
        if (index == last) {
          // Each byte becomes one char with a zero high byte.
          os[0] = String(CharArray(out.size) { (out[it].toInt() and 0xff).toChar() })
          return
        }
        index++
        val next = source!![pos]
        pos++
        value = value + next + 6
      }
    }

    /**
     * Resets the A table and its key; the companion init calls this after initCipherB.
     */
    @JvmStatic
    fun initCipherA() {
      cipherBytesA = byteArrayOf()
      cipherKeyA = 149
    }

    @JvmStatic
    fun initCipherB() {
      cipherBytesB = byteArrayOf()
      cipherKeyB = 251
    }
  }

  /**
   * Builds a fresh copy through create and runs it from label 0 with a successful Unit result.
   * Each invoke therefore starts a new run instead of resuming this one.
   */
  private fun execute(
    scope: CoroutineScope?,
    continuation: Continuation<Unit>,
  ): Any? {
    guardCounter = (guardIndex + 77) % 128
    val outcome = (create(scope, continuation) as RunSuspendLambda)
      .invokeSuspend(Result.success(Unit))
    val guard = guardIndex + 99
    guardCounter = guard % 128
    if (guard % 2 != 0) {
      val unused = 47 / 0
    }
    return outcome
  }

  /**
   * The scope passed as value is ignored. completion becomes the parent continuation of the copy,
   * and the copy shares listener and event with the original.
   */
  override fun create(
    value: Any?,
    completion: Continuation<*>,
  ): Continuation<Unit> {
    val lambda = RunSuspendLambda(listener, event, completion)
    guardCounter = (guardIndex + 15) % 128
    return lambda as Continuation<Unit>
  }

  /**
   * p1 must be a CoroutineScope or null, and p2 a Continuation; otherwise the casts throw before
   * execute runs.
   */
  override fun invoke(
    p1: Any?,
    p2: Any?,
  ): Any? {
    val guard = guardIndex + 19
    guardCounter = guard % 128
    val parity = guard % 2
    val outcome = execute(p1 as CoroutineScope?, p2 as Continuation<Unit>)
    if (parity != 0) {
      val unused = 10 / 0
    }
    val next = guardCounter + 119
    guardIndex = next % 128
    if (next % 2 == 0) {
      val unused = 73 / 0
    }
    return outcome
  }

  public override fun invokeSuspend(result: Result<Any?>): Any? {
    val guard = guardIndex + 81
    guardCounter = guard % 128
    if (guard % 2 != 0) {
      throw NullPointerException()
    }
    if (label == 0) {
      // A failed result is rethrown here, before anything is sent.
      result.getOrThrow()
      val logTag = listener as ChannelCallback
      val event = this.event
      // Step stages and ResultEvent progress each produce one message; any other stage sends
      // nothing but still finishes with Unit.
      val isValidation = event is Step
      val plugin = logTag.plugin as LivenessPlugin
      val secondKey = StringDecryptor.getDecryptedString("")
      val firstKey = StringDecryptor.getDecryptedString("")
      if (isValidation) {
        // With a null sink nothing is sent, and the call still completes normally.
        val sink = plugin.eventSink
        if (sink != null) {
          EventKind.values()
          EventDescriptor()
          val firstValue = StringDecryptor.getDecryptedString("")
          val firstPair = Pair(firstKey, firstValue)
          // The Step message pairs secondKey with an empty map. It has the same two-key shape as
          // the progress message, but carries no details.
          val secondPair = Pair(secondKey, emptyMap<Any?, Any?>())
          sink.success(mapOf(firstPair, secondPair))
        }
      } else if (event is ResultEvent) {
        val sink = plugin.eventSink
        if (sink != null) {
          EventKind.values()
          // These lines step the shared counters of ResultEvent, modulo 128, in the same way the
          // counters in this companion are stepped.
          val startIndex = ResultEvent.guardIndex
          val first = startIndex + 97
          ResultEvent.guardCounter = first % 128
          if (first % 2 != 0) {
            throw NullPointerException()
          }
          val second = startIndex + 87
          var counter = second % 128
          ResultEvent.guardCounter = counter
          if (second % 2 != 0) {
            throw NullPointerException()
          }
          counter += 119
          var index = counter % 128
          ResultEvent.guardIndex = index
          if (counter % 2 == 0) {
            val unused = 58 / 0
          }
          index += 117
          var next = index % 128
          ResultEvent.guardCounter = next
          val third = next + 101
          ResultEvent.guardIndex = third % 128
          if (third % 2 == 0) {
            throw NullPointerException()
          }
          next += 113
          ResultEvent.guardIndex = next % 128
          if (next % 2 == 0) {
            throw NullPointerException()
          }
          // The progress message nests the event's index, total and percent under secondKey; the
          // value for firstKey is decoded separately in each branch.
          val detail = event.percent
          val firstValue = StringDecryptor.getDecryptedString("")
          val firstPair = Pair(firstKey, firstValue)
          val indexKey = StringDecryptor.getDecryptedString("")
          val indexPair = Pair(indexKey, event.index)
          val totalKey = StringDecryptor.getDecryptedString("")
          val totalPair = Pair(totalKey, event.total)
          val detailKey = StringDecryptor.getDecryptedString("")
          val detailPair = Pair(detailKey, detail)
          val details = mapOf(indexPair, totalPair, detailPair)
          val secondPair = Pair(secondKey, details)
          sink.success(mapOf(firstPair, secondPair))
        }
      }
      guardIndex = (guardCounter + 97) % 128
      return Unit
    }
    // Any label other than 0 ends here, with an IllegalStateException whose message comes from
    // decodeIntArray.
    val os = arrayOfNulls<Any?>(1)
    decodeIntArray(
      IntArray(0),
      46 - TextUtils.lastIndexOf(StringDecryptor.getDecryptedString(""), '0', 0),
      os
    )
    throw IllegalStateException((os[0] as String).intern())
  }
}
