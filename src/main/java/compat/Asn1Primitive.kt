package compat

/**
 * A primitive that encodes itself to an output.
 */
abstract class Asn1Primitive {
    abstract fun encode(out: ClientContext)
}
