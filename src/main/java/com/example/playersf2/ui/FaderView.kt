/*
 * Draws a vertical fader with a fixed dB scale and a draggable thumb, and turns vertical touches
 * into a value from 0 to 1. The value property is the shared state: touches write it, its setter
 * clamps it and redraws, and onDraw reads it to place the thumb. After each touch down or move,
 * the listener gets the clamped value.
 */
package com.example.playersf2.ui

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.core.graphics.toColorInt

class FaderView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    /**
     * Clamped to 0..1 on every set, so touches past the ends of the travel settle at the limits; 1
     * is the top of the travel.
     */
    var value: Float = 0.75f
        set(v) { field = v.coerceIn(0f, 1f); invalidate() }

    /**
     * Called after each touch down or move; assigning value from code does not call it.
     */
    private var onValueChangeListener: ((Float) -> Unit)? = null
    fun setOnValueChangeListener(l: (Float) -> Unit) { onValueChangeListener = l }

    private val railPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = "#333333".toColorInt()
        style = Paint.Style.FILL
        strokeCap = Paint.Cap.ROUND
    }
    private val railCenterPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = "#111111".toColorInt()
        style = Paint.Style.FILL
    }
    private val thumbPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = "#555555".toColorInt()
        style = Paint.Style.FILL
        setShadowLayer(4f, 0f, 2f, Color.BLACK)
    }
    // Thumb outline
    private val thumbStrokePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = "#777777".toColorInt()
        style = Paint.Style.STROKE
        strokeWidth = 2f
    }

    private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.LTGRAY
        textSize = 24f
        textAlign = Paint.Align.RIGHT
    }

    private val textZeroPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.RED
        textSize = 26f
        textAlign = Paint.Align.RIGHT
        isFakeBoldText = true
    }

    private val thumbRect = RectF()
    private val railRect = RectF()
    /**
     * The thumb height also sets the travel: the thumb centre moves between thumbHeight/2 and
     * height - thumbHeight/2, so the whole thumb stays inside the view.
     */
    private val thumbHeight = 90f
    private val thumbWidth = 70f
    private val railWidth = 6f

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        val w = width.toFloat()
        val h = height.toFloat()
        
        // 1. Draw the rail
        val railX = w * 0.70f 
        
        // The rail covers only the range of the thumb centre, inset by half a thumb at each end.
        railRect.set(railX - railWidth / 2, thumbHeight / 2, railX + railWidth / 2, h - thumbHeight / 2)
        canvas.drawRect(railRect, railCenterPaint)

        // Marks sit at fixed fractions of the full view height, worked out separately from the
        // thumb mapping.
        drawDbMark(canvas, "+10", 0.10f, false)
        drawDbMark(canvas, "+5", 0.25f, false)
        drawDbMark(canvas, "0", 0.50f, true)
        drawDbMark(canvas, "-5", 0.70f, false)
        drawDbMark(canvas, "-10", 0.90f, false)

        // 2. Draw the thumb
        val usableHeight = h - thumbHeight
        // For example, height 490 gives usableHeight 400, so value 0.75 puts the thumb centre at
        // 45 + 0.25 × 400 = 145.
        val currentThumbY = thumbHeight / 2 + ((1.0f - value) * usableHeight)

        thumbRect.set(
            railX - thumbWidth / 2,
            currentThumbY - thumbHeight / 2,
            railX + thumbWidth / 2,
            currentThumbY + thumbHeight / 2
        )

        // Draw the thumb body
        canvas.drawRoundRect(thumbRect, 8f, 8f, thumbPaint)
        // Draw the thumb outline
        canvas.drawRoundRect(thumbRect, 8f, 8f, thumbStrokePaint)
        // Centre line on the thumb
        canvas.drawLine(thumbRect.left + 8, currentThumbY, thumbRect.right - 8, currentThumbY, railCenterPaint)
    }

    private fun drawDbMark(canvas: Canvas, text: String, percentY: Float, isZero: Boolean) {
        val y = height * percentY
        val x = width * 0.25f 
        val p = if (isZero) textZeroPaint else textPaint
        
        // The text is right-aligned to end at x, with its baseline 8 px below the tick so the
        // label sits beside it; the tick runs to the right of x.
        canvas.drawText(text, x, y + 8, p)
        canvas.drawLine(x + 5, y, x + 20, y, textPaint)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (!isEnabled) return false
        when (event.action) {
            MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE -> {
                // Stops a scrolling parent from taking over the drag.
                parent?.requestDisallowInterceptTouchEvent(true)
                val usableHeight = (height - thumbHeight)
                // Inverse of the onDraw mapping: with height 490, y 45 gives 1, y 245 gives 0.5
                // and y 445 gives 0.
                val newValue = 1f - ((event.y - thumbHeight / 2) / usableHeight)
                value = newValue
                invalidate()
                onValueChangeListener?.invoke(value)
                return true
            }
            else -> return super.onTouchEvent(event)
        }
    }
}
