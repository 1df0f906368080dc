/*
 * Converts a bitmap into a 1×height×width×3 float array of each pixel's red, green and blue
 * values.
 */
package com.zenmebex.internal

import android.graphics.Bitmap
import android.graphics.Color

internal fun Bitmap.toFloatTensor(): Array<Array<Array<FloatArray>>> {
    val w = width
    val h = height

    val tensor = Array(1) { Array(h) { Array(w) { FloatArray(3) } } }

    for (i in 0 until h) {
        for (j in 0 until w) {
            val pixel = getPixel(j, i)
            // Values stay in the 0–255 range with no normalisation, for example red 200 becomes
            // 200.0f; alpha is dropped.
            tensor[0][i][j][0] = Color.red(pixel).toFloat()
            tensor[0][i][j][1] = Color.green(pixel).toFloat()
            tensor[0][i][j][2] = Color.blue(pixel).toFloat()
        }
    }
    return tensor
}
