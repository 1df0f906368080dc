/*
 * Each entry carries a function from a float array to one float. text() returns the enum name, so
 * the JSON names match the entry names exactly.
 */
package com.zenmebex.internal

/**
 * The float transformations of a rule (written from its callers: `ChainedScale` and `ScaledSubtract` chain
 * [SCALE] after [BASE] and [SUBTRACT]; the rule's and the output's `transformation` lists, which
 * [MediaSetListAdapter] reads by [text]). Only the entries the callers name are written: [SCALE] is the one scaling
 * operation ([Scale80]), [SUBTRACT] is [Subtract], and [BASE] the base value, the first of the inputs ([First]).
 */
enum class FloatOperation(val function: (FloatArray) -> Float) {
    /**
     * Renaming an entry changes its JSON text.
     */
    SCALE(Scale80),
    BASE(First),
    SUBTRACT(Subtract);

    /** The name the JSON gives it. */
    fun text(): String = name
}
