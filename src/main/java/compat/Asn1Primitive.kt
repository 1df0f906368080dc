/*
 * Subclasses supply only encode, since toPrimitive is fixed here to return the object itself.
 */
package compat

import java.io.IOException

/**
 * A primitive ASN.1 value: it is its own primitive form and encodes itself to an output.
 */
abstract class Asn1Primitive : Asn1Encodable {
    @Throws(IOException::class)
    abstract fun encode(out: ClientContext)

    override fun toPrimitive(): Asn1Primitive = this
}
