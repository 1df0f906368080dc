/*
 * Its single DEFAULT entry answers getPreviewRotation's transformation query with AES in CBC mode,
 * PKCS5 padded.
 */
package com.zenmebex.internal

/** The cipher settings that RequestEncryptor hands component18: AES with the IV that it is given. */
enum class CipherConfig : getPreviewRotation {
    DEFAULT;

    override fun cipherTransformation(): String = "AES/CBC/PKCS5Padding"
}
