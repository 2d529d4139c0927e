/*
 * Draws a rotary knob for a value kept in 0..1, either as a flat arc with text or as a shaded 3D
 * dial, depending on knobStyle. Settings come from XML attributes read in init or from public
 * properties, and most setters trigger a redraw. Every touch goes first to a GestureDetector: a
 * single tap can toggle the lock and register or clear this knob with KnobEditManager, and a
 * double tap restores defaultValue. While the knob is unlocked, vertical drags go through
 * adjustValue, which moves value and notifies the listener. Both draw paths ask KnobEditManager
 * whether to draw the edit highlight.
 */
package com.example.playersf2

import android.content.Context
import android.graphics.BlurMaskFilter
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Shader
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import java.util.Locale
import kotlin.math.cos
import kotlin.math.sin

class KnobView : View {

    /**
     * All constructors end in init; attrs is null only for the code-created view, which keeps the
     * property defaults.
     */
    constructor(context: Context) : super(context) {
        init(null)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init(attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        init(attrs)
    }

    // --- Config ---
    private var onValueChangeListener: ((Float) -> Unit)? = null
    var label: String = "Label"; set(v) { field = v; invalidate() }
    var unit: String = ""; set(v) { field = v; invalidate() }
    /**
     * A String.format pattern applied with Locale.US to the mapped display value; if formatting
     * throws, drawFlat falls back to toString.
     */
    var decimalFormat: String = "%.2f"
    var knobStyle: Int = STYLE_FLAT; set(v) { field = v; invalidate() }
    var activeColor: Int = Color.parseColor("#00ADEF")
    var trackColor: Int = Color.parseColor("#2A2A2A")
    /**
     * The min and max only change the displayed number, never value itself. With min 20, max 20000
     * and value 0.5, the text shows 10010.
     */
    var minDisplayValue: Float = 0f
    var maxDisplayValue: Float = 1f
    var isPercentage: Boolean = false
    var defaultValue: Float = 0.5f
    /**
     * The setter stores a clamped value, so 1.3 becomes 1.0. It does not call the listener;
     * callers that change value invoke it themselves.
     */
    var value: Float = 0.5f
        set(v) { field = v.coerceIn(0f, 1f); invalidate() }
    var valueFormatter: ((Float) -> String)? = null
    /**
     * Starts locked, so drags are ignored until a tap unlocks the knob. The setter only redraws
     * when the state actually changes.
     */
    var isLocked: Boolean = true
        set(v) { if (field != v) { field = v; invalidate() } }
    var tapToLockEnabled: Boolean = true

    // --- Paints ---
    private val trackPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.STROKE; strokeWidth = 12f; strokeCap = Paint.Cap.ROUND }
    private val activePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.STROKE; strokeWidth = 12f; strokeCap = Paint.Cap.ROUND }
    /**
     * drawFlat switches the view to a software layer before it draws with this blurred paint.
     */
    private val glowPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.parseColor("#FFD700"); style = Paint.Style.STROKE; strokeWidth = 16f; maskFilter = BlurMaskFilter(20f, BlurMaskFilter.Blur.NORMAL) }
    private val editBorderPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.parseColor("#FFD700"); style = Paint.Style.STROKE; strokeWidth = 4f }
    private val indicatorDotPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.FILL }
    private val knobBodyPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.FILL }
    private val knobBorderPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.BLACK; style = Paint.Style.STROKE; strokeWidth = 2f }
    private val indicatorLinePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.WHITE; style = Paint.Style.STROKE; strokeWidth = 5f; strokeCap = Paint.Cap.ROUND }
    private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.WHITE; textAlign = Paint.Align.CENTER; typeface = Typeface.DEFAULT_BOLD }
    private val instructionPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.parseColor("#888888"); textAlign = Paint.Align.CENTER }

    private val arcRect = RectF()
    /**
     * Android measures angles clockwise from 3 o'clock. The arc therefore starts at lower left
     * (135°) and ends at lower right (45°), leaving a 90° gap at the bottom.
     */
    private val startAngle = 135f
    private val sweepAngle = 270f

    private lateinit var gestureDetector: GestureDetector
    private var lastY: Float = 0f

    companion object {
        const val STYLE_FLAT = 0
        const val STYLE_3D = 1
    }

    private fun init(attrs: AttributeSet?) {
        attrs?.let {
            try {
                // If reading attributes throws, each field not yet assigned keeps its declared
                // default.
                val array = context.obtainStyledAttributes(it, R.styleable.KnobView)
                label = array.getString(R.styleable.KnobView_knobLabel) ?: "Label"
                activeColor = array.getColor(R.styleable.KnobView_knobColor, Color.parseColor("#00ADEF"))
                trackColor = array.getColor(R.styleable.KnobView_knobTrackColor, Color.parseColor("#2A2A2A"))
                minDisplayValue = array.getFloat(R.styleable.KnobView_knobMin, 0f)
                maxDisplayValue = array.getFloat(R.styleable.KnobView_knobMax, 1f)
                defaultValue = array.getFloat(R.styleable.KnobView_knobDefaultValue, 0.5f)
                isPercentage = array.getBoolean(R.styleable.KnobView_knobIsPercentage, false)
                unit = array.getString(R.styleable.KnobView_knobUnit) ?: ""
                decimalFormat = array.getString(R.styleable.KnobView_knobDecimalFormat) ?: "%.2f"
                knobStyle = array.getInt(R.styleable.KnobView_knobStyle, STYLE_FLAT)
                tapToLockEnabled = array.getBoolean(R.styleable.KnobView_knobTapToLock, true)
                array.recycle()
            } catch (e: Exception) { e.printStackTrace() }
        }

        // These colors are also reassigned on every flat draw, so later changes to activeColor or
        // trackColor still show.
        activePaint.color = activeColor
        trackPaint.color = trackColor

        gestureDetector = GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
            override fun onDoubleTap(e: MotionEvent): Boolean {
                // Goes through the clamping setter, so the listener receives the clamped
                // defaultValue.
                value = defaultValue
                onValueChangeListener?.invoke(value)
                return true
            }
            // This callback fires only after the double-tap timeout, so a double tap never also
            // toggles the lock.
            override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
                if (tapToLockEnabled) toggleLock()
                // A tap that unlocks the knob makes it the manager's active knob; one that locks it
                // again ends editing.
                if (!isLocked) { KnobEditManager.setActiveKnob(this@KnobView); invalidate() }
                else if (KnobEditManager.isKnobActive(this@KnobView)) { KnobEditManager.setActiveKnob(null); invalidate() }
                return true
            }
        })
    }

    fun setOnValueChangeListener(listener: (Float) -> Unit) { onValueChangeListener = listener }
    /**
     * Only flips the flag; it does not clear this knob from KnobEditManager.
     */
    fun lockKnob() { if (!isLocked) { isLocked = true } }
    private fun toggleLock() { isLocked = !isLocked }

    // A drag of 500 px covers the full 0..1 range
    fun adjustValue(deltaY: Float) {
        if (!isLocked) {
            value += deltaY / 500f
            onValueChangeListener?.invoke(value)
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        if (w > 0 && h > 0) {
            // Rebuilt on every size change so the gradient spans the view height, from grey at the
            // top to black at the bottom.
            knobBodyPaint.shader = LinearGradient(0f, 0f, 0f, h.toFloat(), Color.parseColor("#444444"), Color.BLACK, Shader.TileMode.CLAMP)
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (knobStyle == STYLE_3D) draw3D(canvas) else drawFlat(canvas)
    }

    private fun draw3D(canvas: Canvas) {
        val w = width.toFloat(); val h = height.toFloat()
        if (w <= 0 || h <= 0) return
        val centerX = w / 2f; val centerY = h / 2f
        val radius = minOf(w, h) / 2.2f
        // Maps value 0..1 to a rotation of -135..135 degrees from 12 o'clock. For example, 0.5
        // gives 0, so the indicator line points straight up.
        val angleDegrees = -135f + (value * 270f)
        canvas.drawCircle(centerX, centerY, radius, knobBodyPaint)
        canvas.drawCircle(centerX, centerY, radius, knobBorderPaint)
        canvas.save()
        canvas.rotate(angleDegrees, centerX, centerY)
        canvas.drawLine(centerX, centerY - radius * 0.2f, centerX, centerY - radius * 0.8f, indicatorLinePaint)
        canvas.restore()
        if (KnobEditManager.isKnobActive(this)) {
            val activeRing = Paint().apply { color = Color.YELLOW; style = Paint.Style.STROKE; strokeWidth = 3f }
            canvas.drawCircle(centerX, centerY, radius + 4f, activeRing)
        }
    }

    private fun drawFlat(canvas: Canvas) {
        val w = width.toFloat(); val h = height.toFloat()
        if (w <= 0 || h <= 0) return
        // Placing the centre at h/2.5 lifts the dial above the middle, leaving room below for the
        // label and instruction lines.
        val cx = w / 2f; val cy = h / 2.5f
        val radius = minOf(w, h) / 3.2f
        arcRect.set(cx - radius, cy - radius, cx + radius, cy + radius)

        if (KnobEditManager.isKnobActive(this)) {
            setLayerType(LAYER_TYPE_SOFTWARE, null)
            canvas.drawCircle(cx, cy, radius + 8f, glowPaint)
            canvas.drawCircle(cx, cy, radius + 8f, editBorderPaint)
        }

        trackPaint.color = trackColor
        canvas.drawArc(arcRect, startAngle, sweepAngle, false, trackPaint)
        // For example, value 0.25 gives a 67.5° sweep, so the dot lands at 202.5°.
        val currentSweep = sweepAngle * value
        activePaint.color = activeColor
        canvas.drawArc(arcRect, startAngle, currentSweep, false, activePaint)

        // The canvas y axis points down, so cos and sin follow the same clockwise arc that drawArc
        // uses.
        val dotAngle = Math.toRadians((startAngle + currentSweep).toDouble())
        val dotX = cx + cos(dotAngle).toFloat() * radius
        val dotY = cy + sin(dotAngle).toFloat() * radius
        indicatorDotPaint.color = activeColor
        canvas.drawCircle(dotX, dotY, 8f, indicatorDotPaint)

        // A valueFormatter takes precedence. Next, percentage mode shows the raw 0..1 value times
        // 100, ignoring min and max. Otherwise decimalFormat is used.
        val actualValue = minDisplayValue + (maxDisplayValue - minDisplayValue) * value
        val displayValStr = try {
            if (valueFormatter != null) valueFormatter!!(actualValue) else if (isPercentage) "${(value * 100).toInt()}%" else String.format(Locale.US, decimalFormat, actualValue)
        } catch (e: Exception) { actualValue.toString() }

        // With a unit, the number is drawn larger and raised, and the unit is drawn smaller
        // beneath it. The typeface is restored to bold for the label drawn next.
        if (unit.isNotEmpty()) {
            textPaint.textSize = radius * 0.5f
            canvas.drawText(displayValStr, cx, cy - textPaint.textSize * 0.1f, textPaint)
            textPaint.textSize = radius * 0.25f
            textPaint.typeface = Typeface.DEFAULT
            canvas.drawText(unit, cx, cy + textPaint.textSize * 1.5f, textPaint)
            textPaint.typeface = Typeface.DEFAULT_BOLD
        } else {
            textPaint.textSize = radius * 0.6f; canvas.drawText(displayValStr, cx, cy + textPaint.textSize / 3f, textPaint)
        }

        val labelY = h - 30f
        if (isLocked) {
            textPaint.textSize = radius * 0.35f
            // Places the lock glyph left of the centred label: half the label's measured width
            // plus 20 px.
            canvas.drawText("🔒", cx - textPaint.measureText(label) / 2 - 20f, labelY, textPaint)
        }
        textPaint.textSize = radius * 0.35f
        canvas.drawText(label, cx, labelY, textPaint)

        val instructionText = if (isLocked) "Locked - Tap to Edit" else "Editing - Drag to Adjust"
        instructionPaint.textSize = radius * 0.25f
        canvas.drawText(instructionText, cx, h - 8f, instructionPaint)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Every event goes to the detector first, so taps and double taps are recognised whether
        // the knob is locked or not.
        val handled = gestureDetector.onTouchEvent(event)
        if (isLocked) {
            // Claiming ACTION_DOWN keeps the rest of the gesture coming to this view, so a tap can
            // complete and unlock it.
            if (event.action == MotionEvent.ACTION_DOWN) return true
            return handled
        }
        when (event.action) {
            // Stops a parent, such as a scrolling container, from taking over the vertical drag.
            MotionEvent.ACTION_DOWN -> { lastY = event.y; parent?.requestDisallowInterceptTouchEvent(true); return true }
            // Each move applies only the change since the previous event, so the adjustment stays
            // incremental.
            MotionEvent.ACTION_MOVE -> { adjustValue(lastY - event.y); lastY = event.y; return true }
        }
        return handled
    }
}
