/*
 * Extends StyleSet from outside with read-only properties, and one function, named after numeric
 * keys. Each passes its suffix to the private unknownAnimation, which throws
 * UnsupportedOperationException with that suffix in its message, so no call returns a
 * ConfigHolder. Negative keys are spelled with Minus because a minus sign cannot appear in a plain
 * Kotlin identifier.
 */
package com.zenmebex.internal

import com.zenmebex.liveness.sdk.customization.ConfigHolder
import com.zenmebex.liveness.sdk.customization.StyleSet

/*
 * The 15 hint animations of a style set that a rule's animation keys name ([ABFlags]), written from those calls. The
 * style set holds 18 animations, and which of them each key names is in no file: they throw.
 */

private fun unknownAnimation(key: String): ConfigHolder? =
    throw UnsupportedOperationException("StyleSet.animation$key: which animation the key names is not in the first commit")

/**
 * Extension properties add no field to StyleSet, so the getter runs, and throws, on every read.
 */
val StyleSet.animation1933667748: ConfigHolder? get() = unknownAnimation("1933667748")
val StyleSet.animation1933439551: ConfigHolder? get() = unknownAnimation("1933439551")
val StyleSet.animation1545907511: ConfigHolder? get() = unknownAnimation("1545907511")
val StyleSet.animation993595146: ConfigHolder? get() = unknownAnimation("993595146")
val StyleSet.animation884596962: ConfigHolder? get() = unknownAnimation("884596962")
val StyleSet.animation686003910: ConfigHolder? get() = unknownAnimation("686003910")
val StyleSet.animation441816026: ConfigHolder? get() = unknownAnimation("441816026")
val StyleSet.animationMinus110012143: ConfigHolder? get() = unknownAnimation("Minus110012143")
val StyleSet.animationMinus124477815: ConfigHolder? get() = unknownAnimation("Minus124477815")
val StyleSet.animationMinus180180961: ConfigHolder? get() = unknownAnimation("Minus180180961")
val StyleSet.animationMinus421873436: ConfigHolder? get() = unknownAnimation("Minus421873436")
val StyleSet.animationMinus525361288: ConfigHolder? get() = unknownAnimation("Minus525361288")
val StyleSet.animationMinus1314403491: ConfigHolder? get() = unknownAnimation("Minus1314403491")
val StyleSet.animationMinus1447336563: ConfigHolder? get() = unknownAnimation("Minus1447336563")

/**
 * A function rather than a property, so callers write animation991960488(); it throws like the
 * properties.
 */
fun StyleSet.animation991960488(): ConfigHolder? = unknownAnimation("991960488")
