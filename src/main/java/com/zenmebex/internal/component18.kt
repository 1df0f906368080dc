/*
 * Encrypts a byte array with a key supplied as Base64 text. AnalysisRequest decodes the key with
 * default Base64 flags and wraps it and the IV in specs, then goes through encryptWith to
 * doCipher. doCipher takes the transformation string from the getPreviewRotation argument,
 * initialises a Cipher in ENCRYPT_MODE and returns doFinal's output in a single pass.
 */
package com.zenmebex.internal

import android.util.Base64
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

object component18 {
    @JvmStatic
    fun AnalysisRequest(data: getPreviewRotation, str: String, keyAlgorithm: String, iv: ByteArray, input: ByteArray): ByteArray {
        val secretKeySpec = SecretKeySpec(Base64.decode(str, 0), keyAlgorithm)
        val ivParameterSpec = IvParameterSpec(iv)
        return encryptWith(data, secretKeySpec, ivParameterSpec, input)
    }

    private fun encryptWith(aesCrypto: getPreviewRotation, secretKeySpec: SecretKeySpec, ivParameterSpec: IvParameterSpec, input: ByteArray): ByteArray {
        return doCipher(aesCrypto, secretKeySpec, ivParameterSpec, input, Cipher.ENCRYPT_MODE)
    }

    private fun doCipher(data: getPreviewRotation, secretKeySpec: SecretKeySpec, ivParameterSpec: IvParameterSpec, input: ByteArray, operationMode: Int): ByteArray {
        val cipher = Cipher.getInstance(data.cipherTransformation())
        cipher.init(operationMode, secretKeySpec, ivParameterSpec)
        return cipher.doFinal(input)
    }
}
