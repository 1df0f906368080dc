/*
 * Looks up, once when the object is initialised, a public Throwable method whose name matches a
 * decrypted string and that takes exactly one Throwable parameter.
 */
package app.reflect

import app.security.StringDecryptor
import java.lang.reflect.Method

object SuppressionReflection {
    /**
     * The result is stored as null when no method matches, so callers must handle null.
     */
    @JvmField
    val addSuppressedMethod: Method? = Throwable::class.java.methods.let { methods ->
        val found = (0 until methods.size).firstNotNullOfOrNull { idx ->
            val m = methods[idx]
            val methodNameMatch = m.name == StringDecryptor.getDecryptedString("")
            val param0Type =
                m.parameterTypes.let { (if (it.size == 1) it[0] else null) }
            val paramIsThrowable = param0Type?.let { it == Throwable::class.java } ?: false
            // The first match in the methods array order wins.
            if (methodNameMatch && paramIsThrowable) {
                m
            } else null
        }
        // A second lookup by name whose result is not kept.
        methods.firstOrNull { it.name == StringDecryptor.getDecryptedString("") }
        // Only the match from the first loop, which includes the parameter check, is returned.
        found
    }
}
