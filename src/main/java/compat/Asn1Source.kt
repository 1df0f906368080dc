/*
 * Primitives return themselves; the parser classes load a fresh value on each call.
 */
package compat

/**
 * Gives the primitive form of a value.
 */
interface Asn1Source {
    fun toPrimitive(): Asn1Primitive
}
