/*
 * Runs as a two-argument suspend lambda over a CoroutineScope: invoke creates a fresh instance
 * bound to the same owner and drives its body through invokeSuspend with a successful Unit result.
 * The companion object holds shared static counters and byte tables, which its init block fills
 * before any other member runs. dispatch hands its argument array to a reflective routine. That
 * routine packs two numbers into one long, boxes it through a Long method named at run time, and
 * passes the boxed value to a run-time-named method on a static instance of ReflectiveTarget.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")
package com.zenmebex.internal

import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlin.jvm.functions.Function2
import kotlinx.coroutines.CoroutineScope
import android.text.TextUtils
import app.security.StringDecryptor
import java.lang.reflect.Method
import kotlin.coroutines.Continuation

/**
 * owner is kept only so that create can pass it into each new copy.
 */
class PreCaptureEmitter(
    private var owner: PreCaptureController,
    continuation: Continuation<in PreCaptureEmitter>,
) : SuspendLambda(2, continuation as Continuation<Any?>), Function2<CoroutineScope, Continuation<in Unit>, Any?> {
    private var label: Int = 0

    private fun invokeWith(scope: CoroutineScope, continuation: Continuation<in Unit>): Any? {
        // Reads the shared seed to choose a branch: with seed 1, as the companion init sets it,
        // counter is 78, slot becomes 78 and parity is 0.
        val counter = seed + 77
        slot = counter % 128
        val parity = counter % 2
        // create is called first so that the body runs on a new instance rather than on this one,
        // as a suspend lambda does for each invocation.
        val result = (this.create(scope, continuation) as PreCaptureEmitter).invokeSuspend(Result.success(Unit))
        if (parity != 0) {
            // Throws ArithmeticException on this path
            val trap = 34 / 0
        }
        return result
    }

    // Written: the file lacks the lambda's own create, invoke and body. create and invoke are the plain ones of a
    // two-argument suspend lambda; what the body does is in no file of the first commit.
    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> =
        PreCaptureEmitter(owner, completion as Continuation<in PreCaptureEmitter>)

    override fun invoke(p1: CoroutineScope, p2: Continuation<in Unit>): Any? = invokeWith(p1, p2)

    override fun invokeSuspend(result: Result<Any?>): Any? =
        throw UnsupportedOperationException("PreCaptureEmitter.invokeSuspend: not in the first commit")

    companion object {
        private var spareBytes: ByteArray? = null
        private var intKeyB: Int = 0
        private var byteTableB: ByteArray? = null
        private var byteTable: ByteArray? = null
        private var intKeyE: Int = 0
        private var spareKey: Int = 0
        private var counterA: Int = 0
        private var counterB: Int = 0
        private var slot: Int = 0
        private var seed: Int = 0
        private var mixKey: Long = 0
        private var charTable: CharArray = charArrayOf()

        // The tables are filled before the counters, slot, seed and mixKey are set, and charTable
        // ends empty.
        init {
            initStatic2()
            counterA = 0
            counterB = 1
            initStatic1()
            initStatic0()
            slot = 0
            seed = 1
            mixKey = -5845759131406734661L
            charTable = charArrayOf()
        }

        // Builds a Latin-1 string from running sums over the byte table.
        private fun decodeFromTable(start: Short, length: Int, shift: Byte): String {
            val lastIndex = length * 3
            var value = shift + 72
            val table: ByteArray? = byteTableB
            var position = start * 2 + 4
            val buffer = ByteArray(lastIndex + 1)
            var index: Int
            if (table == null) {
                val startPosition = position
                index = 0
                position++
                value = startPosition + lastIndex
            } else {
                index = 0
            }
            while (true) {
                buffer[index] = value.toByte()
                if (index == lastIndex) {
                    return String(buffer, Charsets.ISO_8859_1)
                }
                index++
                val step = table!![position]
                position++
                value += step
            }
        }

        // Fetches a static instance by reflection and hands it a boxed value built from two halves.
        private fun dispatchReflective(args: Array<Any?>): Any? {
            try {
                // args must hold at least two Numbers; a shorter array or a non-number fails here,
                // and the outer catch passes the error to rethrow.
                val low = (args[0] as Number).toLong()
                val high = (args[1] as Number).toLong()
                slot = (seed + 21) % 128
                // For example, low 5 and high 1 give 4294967296 xor 5 = 4294967301; a negative low
                // sign-extends over the high half.
                val packed = low xor (high shl 32)
                // The field is read with get(null), so it must be static; its name comes from
                // StringDecryptor.
                val target = ReflectiveTarget::class.java
                    .getField(StringDecryptor.getDecryptedString("")).get(null)
                slot = (seed + 71) % 128
                try {
                    val boxArgs = arrayOf<Any?>(packed)
                    // The offset given to decodeString is one more than the position after the
                    // first character of the decrypted text.
                    val offset = TextUtils.getOffsetAfter(StringDecryptor.getDecryptedString(""), 0) + 1
                    val nameOut = arrayOfNulls<Any>(1)
                    decodeString("", offset, nameOut)
                    val longMethodName = (nameOut[0] as String).intern()
                    // The method takes a primitive long and is invoked with a null receiver, so it
                    // must be a static method of Long.
                    val longTypes = arrayOf<Class<*>>(java.lang.Long.TYPE)
                    val method: Method = java.lang.Long::class.java.getMethod(longMethodName, *longTypes)
                    method.setAccessible(true)
                    val boxed = method.invoke(null, *boxArgs)
                    val callArgs = arrayOfNulls<Any>(2)
                    callArgs[1] = boxed
                    // 206 and the boxed value fill the target method's int and Long parameters, in
                    // that order.
                    callArgs[0] = 206
                    // The decoder's arguments are derived from byteTable: if byteTable[10] were 5,
                    // start and length would both be 4 and the key would be -5.
                    val first = byteTable!![10]
                    val shifted = (first - 1).toByte()
                    val methodNameOut = arrayOfNulls<Any>(1)
                    decodeStringD(shifted.toShort(), shifted.toInt(), (-first).toByte(), methodNameOut)
                    val targetMethodName = methodNameOut[0] as String
                    val targetTypes = arrayOf<Class<*>>(java.lang.Integer.TYPE, java.lang.Long::class.java)
                    val targetMethod: Method = ReflectiveTarget::class.java.getMethod(targetMethodName, *targetTypes)
                    targetMethod.setAccessible(true)
                    targetMethod.invoke(target, *callArgs)
                    return null
                } catch (e: Throwable) {
                    // Reflective calls wrap the callee's exception in InvocationTargetException,
                    // so the cause is rethrown and callers see the target's own exception.
                    val cause = e.cause
                    if (cause != null) {
                        throw cause
                    }
                    throw e
                }
            } catch (undeclared: Throwable) {
                throw rethrow(undeclared)
            }
        }

        // Written: the tables' initialisers, which the file calls and lacks (empty tables stay empty).
        private fun initStatic0() {
            byteTable = byteArrayOf()
        }

        private fun initStatic1() {
            byteTableB = byteArrayOf()
        }

        private fun initStatic2() {
            spareBytes = byteArrayOf()
        }

        // The two decoders that the file calls and lacks: they decode hidden strings, and none is written.
        private fun decodeString(encoded: String?, offset: Int, out: Array<Any?>) {
            throw UnsupportedOperationException("PreCaptureEmitter.decodeString: not in the first commit")
        }

        private fun decodeStringD(start: Short, length: Int, key: Byte, out: Array<Any?>) {
            throw UnsupportedOperationException("PreCaptureEmitter.decodeStringD: not in the first commit")
        }

        // Declared to return RuntimeException so that callers can write throw rethrow(x), but it
        // throws its argument directly, whether checked or not, so that outer throw is never
        // reached.
        private fun rethrow(thrown: Throwable): RuntimeException {
            throw thrown
        }

        // index, flags and mask are ignored; only args reaches dispatchReflective, which either
        // returns null or throws.
        @JvmStatic
        fun dispatch(args: Array<Any?>, index: Int, flags: Int, mask: Int): Any? {
            return dispatchReflective(args)
        }
    }
}
