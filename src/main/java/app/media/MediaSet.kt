/*
 * One conversion to Bitmap; each implementation decides how its captured media becomes the
 * picture.
 */
package app.media

import android.graphics.Bitmap

/** A captured media that BitmapRecord keeps and turns into its picture (written from BitmapRecord.getBitmap). */
interface MediaSet {
    fun toBitmap(): Bitmap
}
