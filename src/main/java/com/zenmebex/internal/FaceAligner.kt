package com.zenmebex.internal

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.RectF
import kotlin.math.max

/**
 * Face alignment utilities for standardizing face images.
 */
object FaceAligner {

    /**
     * Aligns face image to standard 112x112 format using facial landmarks.
     *
     * @param bitmap Face bitmap image
     * @param landmarks Three key points (normalized coordinates)
     * @return Aligned face as Bitmap
     */
    @JvmStatic
    fun alignFace(bitmap: Bitmap, landmarks: Array<DoubleArray>): Bitmap {
        val width = bitmap.width
        val height = bitmap.height
        val size = max(width, height)

        // Standard 3 landmark coordinates
        // to which the images will be transformed.
        val openCVPoints = arrayOf(
            doubleArrayOf(38.2946, 51.6963),
            doubleArrayOf(73.5318, 51.5014),
            doubleArrayOf(56.0252, 71.7366)
        )

        // Scale the template points to the square bitmap on which the affine transformation is applied.
        scalePoints(openCVPoints, size.toDouble(), 112.0)

        val squareBitmap = drawIntoSquare(bitmap, size)
        val outputBitmap = warpToTemplate(squareBitmap, width, height, landmarks, openCVPoints, size)
        val result = scaleBitmap(outputBitmap, 112)

        squareBitmap.recycle()
        outputBitmap.recycle()

        return result
    }
    
    private fun scalePoints(points: Array<DoubleArray>, size: Double, canvasSize: Double) {
        for (i in 0..2) {
            for (j in 0..1) {
                points[i][j] = points[i][j] / canvasSize * size
            }
        }
    }
    
    private fun drawIntoSquare(bitmap: Bitmap, size: Int): Bitmap {
        val squareBitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(squareBitmap)
        canvas.drawBitmap(bitmap, 0f, 0f, null)
        return squareBitmap
    }
    
    private fun warpToTemplate(
        bitmap: Bitmap,
        width: Int,
        height: Int,
        landmarks: Array<DoubleArray>,
        openCVPoints: Array<DoubleArray>,
        size: Int
    ): Bitmap {
        val output = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(output)
        
        val src = floatArrayOf(
            landmarks[0][0].toFloat() * width, landmarks[0][1].toFloat() * height,
            landmarks[1][0].toFloat() * width, landmarks[1][1].toFloat() * height,
            landmarks[2][0].toFloat() * width, landmarks[2][1].toFloat() * height
        )
        
        val dst = floatArrayOf(
            openCVPoints[0][0].toFloat(), openCVPoints[0][1].toFloat(),
            openCVPoints[1][0].toFloat(), openCVPoints[1][1].toFloat(),
            openCVPoints[2][0].toFloat(), openCVPoints[2][1].toFloat()
        )
        
        val matrix = Matrix()
        matrix.setPolyToPoly(src, 0, dst, 0, 3)
        
        canvas.drawBitmap(bitmap, matrix, null)
        
        return output
    }
    
    private fun scaleBitmap(bitmap: Bitmap, targetSize: Int): Bitmap {
        return Bitmap.createScaledBitmap(bitmap, targetSize, targetSize, false)
    }

    /**
     * Center crop bitmap to target height and width.
     *
     * Scale original image to maintain the aspect ratio,
     * then crop by central axis.
     */
    @JvmStatic
    fun centerCropBitmap(
        originalBitmap: Bitmap,
        height: Int,
        width: Int
    ): Bitmap {
        val originalWidth = originalBitmap.width
        val originalHeight = originalBitmap.height

        // Calculate scaling factor to fit the shortest side
        val scale = max(
            width.toFloat() / originalWidth,
            height.toFloat() / originalHeight
        )

        val matrixScaledW = originalWidth * scale
        val matrixScaledH = originalHeight * scale

        val left = (width - matrixScaledW) / 2f
        val top = (height - matrixScaledH) / 2f

        val rect = RectF(left, top, left + matrixScaledW, top + matrixScaledH)

        val resultBitmap = Bitmap.createBitmap(width, height, originalBitmap.config!!)
        val canvas = Canvas(resultBitmap)
        // Draw fitted bitmap into the final size bitmap
        canvas.drawBitmap(originalBitmap, null, rect, null)

        return resultBitmap
    }
}
