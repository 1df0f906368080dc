package compat

import java.io.ByteArrayOutputStream

/**
 * An output over the same byte stream as the context it came from (kind 0 the plain form, 1 the
 * nested one).
 */
class ResultTask(stream: ByteArrayOutputStream, @JvmField val kind: Int) : ClientContext(stream as Any?)
