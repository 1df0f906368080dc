/*
 * Draws the face-capture overlay. A tinted background covers the view, a transparent hole in the
 * shape of the frame is cut into it, and an optional fading gradient and a stroked outline are
 * drawn over the hole. onSizeChanged turns the view size, relativeWidth and the FrameStyle
 * customization into frameRect, framePath and frameMatrix, and onDraw paints with those. The
 * property setters recolor the paints or rebuild the gradient, then call invalidate. showFlash
 * replaces the whole overlay with green for 150 ms.
 */
package com.zenmebex.liveness.sdk.widgets

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import android.graphics.Shader
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.View
import androidx.core.graphics.withMatrix
import app.liveness2.LivenessSdk
import com.zenmebex.internal.dpToPx
import com.zenmebex.liveness.sdk.customization.FrameMode
import com.zenmebex.liveness.sdk.customization.FrameStyle
import com.zenmebex.liveness.sdk.customization.GradientStyle
import com.zenmebex.liveness.sdk.customization.HexColor
import com.zenmebex.liveness.sdk.customization.HighScaleColor
import com.zenmebex.liveness.sdk.customization.LowScaleColor
import com.zenmebex.liveness.sdk.customization.RectangleShape
import kotlin.math.roundToInt

class FaceFrameView(
    context: Context,
    attrs: AttributeSet
) : View(context, attrs, 0) {

    /**
     * Both styles are read once, when the view is built. Later changes to the SDK customization do
     * not reach this view.
     */
    private val customization: FrameStyle = LivenessSdk.customization.getUiState().frameStyle
    private val gradientStyle: GradientStyle = LivenessSdk.customization.getUiState().gradientStyle

    /**
     * The frame layout uses 75% of the view height as its reference size.
     */
    private val frameScale = 0.75f

    /**
     * Covers the whole view. It is filled only inside the relativeWidth block of onSizeChanged, so
     * nothing is painted until relativeWidth has been set.
     */
    private val boundsRect = RectF()
    val frameRect = RectF()
    private val framePath = Path()
    /**
     * Scales the outline slightly outward around the frame's center so the stroke sits outside the
     * hole.
     */
    private val frameMatrix = Matrix()

    /**
     * Drawn with the frame path to erase the background inside it. This gives the transparent
     * hole.
     */
    private val clearPaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.TRANSPARENT
        xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
    }

    var backgroundPaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        val backgroundStyle = LivenessSdk.customization.getUiState().backgroundStyle
        style = Paint.Style.FILL
        color = backgroundStyle.color.colorWithAlpha(context, backgroundStyle.alpha)
    }

    private val flashPaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.GREEN
    }

    val strokePaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = customization.strokeWidth.dpToPx(context)
        // The alpha passed to colorWithAlpha is customization.dotCount. The faceFitted setter uses
        // it too.
        color = customization.secondaryColor.colorWithAlpha(context, customization.dotCount)
    }

    /**
     * Its shader is set by the gradientOrientation setter. Until then the paint is fully
     * transparent and draws nothing visible.
     */
    private val maskPaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.TRANSPARENT
    }

    init {
        setWillNotDraw(false)
        // Draws into its own hardware layer, so the CLEAR xfermode erases only this view's pixels.
        setLayerType(View.LAYER_TYPE_HARDWARE, null)
    }

    /**
     * While true, onDraw paints only the green rectangle.
     */
    private var flash: Boolean = false
        set(value) {
            field = value
            invalidate()
        }

    /**
     * Switches the outline between the primary color (fitted) and the secondary color. The paint
     * is rebuilt and redrawn only when the value actually changes.
     */
    var faceFitted = false
        set(value) {
            if (value != field) {
                strokePaint.color = if (value) {
                    customization.primaryColor
                } else {
                    customization.secondaryColor
                }.colorWithAlpha(context, customization.dotCount)
                invalidate()
            }
            field = value
        }

    internal var debugVisualization = false

    /**
     * Setting a new value reruns onSizeChanged with the current size, because the frame geometry
     * depends on it.
     */
    internal var relativeWidth: Float? = null
        set(value) {
            if (value != field) {
                field = value
                onSizeChanged(width, height, width, height)
                invalidate()
            }
        }

    internal var faceRect: RectF? = null

    /**
     * Builds a gradient from the renderer color (alpha from offset) to transparent, covering 30%
     * of the frame from one edge inward. The edge is the bottom for LEVEL, the left for FACE_LEFT,
     * the right for FACE_RIGHT and the top otherwise, including null. It reads frameRect at the
     * time it is set, so set it after the frame has been computed.
     */
    var gradientOrientation: FrameMode? = null
        set(value) {
            if (field != value) {
                val renderer = gradientStyle.renderer
                val counter = GradientStyle.flowCounter + 11
                GradientStyle.flowState = counter % 128
                if (counter % 2 == 0) {
                    throw NullPointerException()
                }
                val colors = intArrayOf(renderer.colorWithAlpha(context, gradientStyle.offset), Color.TRANSPARENT)
                maskPaint.reset()
                maskPaint.shader = when (value) {
                    FrameMode.LEVEL -> LinearGradient(
                        0f,
                        frameRect.bottom,
                        0f,
                        frameRect.bottom - frameRect.height() * 0.3f,
                        colors,
                        null,
                        Shader.TileMode.CLAMP
                    )
                    FrameMode.FACE_LEFT -> LinearGradient(
                        frameRect.left,
                        0f,
                        frameRect.width() * 0.3f + frameRect.left,
                        0f,
                        colors,
                        null,
                        Shader.TileMode.CLAMP
                    )
                    FrameMode.FACE_RIGHT -> LinearGradient(
                        frameRect.right,
                        0f,
                        frameRect.right - frameRect.width() * 0.3f,
                        0f,
                        colors,
                        null,
                        Shader.TileMode.CLAMP
                    )
                    else -> LinearGradient(
                        0f,
                        frameRect.top,
                        0f,
                        frameRect.height() * 0.3f + frameRect.top,
                        colors,
                        null,
                        Shader.TileMode.CLAMP
                    )
                }
                invalidate()
            }
            field = value
        }

    fun showFlash() {
        flash = true
        // Every call posts its own delayed hideFlash on the main thread, and nothing cancels
        // earlier posts.
        Handler(Looper.getMainLooper()).postDelayed(
            {
                hideFlash()
            },
            150L
        )
    }

    /** Ends the flash that [showFlash] started. */
    fun hideFlash() {
        flash = false
        invalidate()
    }

    /**
     * Order matters: the background goes down first, then the hole is cleared, then the gradient
     * and the scaled outline are drawn over the hole.
     */
    public override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (flash) {
            canvas.drawRect(boundsRect, flashPaint)
            return
        }
        canvas.drawRect(boundsRect, backgroundPaint)
        canvas.drawPath(framePath, clearPaint)
        canvas.drawPath(framePath, maskPaint)
        canvas.withMatrix(frameMatrix) {
            drawPath(framePath, strokePaint)
        }
    }

    public override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)

        val style = customization
        val outlineWidth = style.padding.dpToPx(context) * 1.5f

        // Frame dimensions are recomputed only when the relative width is set
        if (relativeWidth != null) {
            val frameHeight = height * frameScale
            val shiftX = (frameHeight - width) / 2f
            val scaledWidth = (relativeWidth ?: 0f) * frameHeight
            // Ширина фигуры может быть больше ширины экрана: если она не меньше 0,95 ширины экрана, берём 0,9 ширины.
            val fittedWidth: Float? = scaledWidth.takeIf { it < width * 0.95f }
            val halfWidth = ((fittedWidth ?: width * 0.9f) / 2f).roundToInt()
            val halfHeight = (halfWidth * style.shape.scale).roundToInt()
            // This works out to width / 2, so the frame is always centered horizontally. Example:
            // 750 − 210 = 540.
            val centerX = (frameHeight / 2f - shiftX).roundToInt()
            val freeHeight = (height - halfHeight * 2).toFloat()
            FrameStyle.flowState = (FrameStyle.flowCounter + 51) % 128
            // animationState is a percentage of the free vertical space: 0 puts the frame's top
            // edge at the top of the view, and 100 puts its bottom edge at the bottom. Example: a
            // halfHeight of 600 and animationState 50 give 0.5 × 800 + 600 = 1000.
            val centerY = (style.animationState / 100f * freeHeight + halfHeight).toInt()
            boundsRect.set(0f, 0f, w.toFloat(), h.toFloat())
            // Each side is pushed out by the stroke width, so the outline stays outside the fitted
            // area.
            frameRect.set(
                centerX - halfWidth - strokePaint.strokeWidth,
                centerY - halfHeight - strokePaint.strokeWidth,
                strokePaint.strokeWidth + (centerX + halfWidth),
                strokePaint.strokeWidth + (centerY + halfHeight)
            )
        }
        if (style.strokeWidth == 0) {
            // Collapsing the matrix hides the outline when the stroke width is 0.
            frameMatrix.setScale(0f, 0f)
        } else {
            // Enlarges the outline by outlineWidth in total along each axis. Example: a frame 900
            // px wide with outlineWidth 15 scales by about 1.0167, putting the outline about 7.5
            // px outside the hole on each side.
            frameMatrix.setScale(
                outlineWidth / frameRect.width() + 1f,
                outlineWidth / frameRect.height() + 1f,
                frameRect.centerX(),
                frameRect.centerY()
            )
        }

        // The path is rebuilt on every call, even when relativeWidth is null, from whatever
        // frameRect currently holds.
        framePath.reset()
        when (style.shape) {
            is LowScaleColor, is HighScaleColor -> {
                framePath.addOval(frameRect, Path.Direction.CW)
            }
            is RectangleShape,
            is HexColor -> {
                // For RectangleShape and HexColor, shape.level is the corner radius in pixels,
                // used for both x and y.
                val radius = style.shape.level.toFloat()
                framePath.addRoundRect(
                    frameRect,
                    radius,
                    radius,
                    Path.Direction.CW
                )
            }
        }
    }

    companion object
}
