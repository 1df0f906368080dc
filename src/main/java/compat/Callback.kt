/*
 * enabled is false on creation and is a public field for Java callers.
 */
package compat

import java.io.ByteArrayOutputStream

/**
 * An output over a byte stream that messages are encoded into; enabled while it takes them.
 */
class Callback(stream: ByteArrayOutputStream) : ClientContext(stream as Any?) {
    @JvmField
    var enabled = false
}
