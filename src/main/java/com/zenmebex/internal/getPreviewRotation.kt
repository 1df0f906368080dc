/*
 * Implementations return one string in the JCA form algorithm/mode/padding, such as
 * AES/GCM/NoPadding.
 */
package com.zenmebex.internal

/** The cipher settings component18 encrypts with (its caller hands them in): the JCA transformation name. */
interface getPreviewRotation {
    fun cipherTransformation(): String
}
