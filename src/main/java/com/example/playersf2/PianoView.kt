/*
 * Draws a piano keyboard that spans several octaves and turns touches into note-on and note-off
 * calls on a listener. calculateKeys builds the key rectangles from the view size and startOctave.
 * onDraw uses them for painting and getNoteAt uses them for hit testing. activePointers records
 * which note each pointer holds, and soundingNotes records which notes have been announced, so
 * updateKeyPress only calls the listener when a note really starts or stops.
 */
package com.example.playersf2

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View

class PianoView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private val whiteKeyPaint = Paint().apply { color = Color.WHITE; style = Paint.Style.FILL }
    private val blackKeyPaint = Paint().apply { color = Color.BLACK; style = Paint.Style.FILL }
    private val pressedKeyPaint = Paint().apply { color = Color.LTGRAY; style = Paint.Style.FILL }
    private val outlinePaint = Paint().apply { color = Color.BLACK; style = Paint.Style.STROKE; strokeWidth = 2f }

    private val keys = mutableListOf<Key>()
    
    /**
     * White keys are added before black keys, and isPressed is the only field that changes, set
     * through setKeyVisual to choose the grey fill.
     */
    private data class Key(val note: Int, val rect: RectF, val isBlack: Boolean, var isPressed: Boolean = false)

    /**
     * The setter rebuilds the keys at once only after the view has a size; before that,
     * onSizeChanged builds them.
     */
    var startOctave: Int = 3
        set(value) { field = value; if (width > 0 && height > 0) { calculateKeys(width, height); invalidate() } }
    
    var octaveCount: Int = 2
        
    var listener: PianoListener? = null

    // Key: pointer id (MotionEvent.getPointerId), Value: MIDI note
    private val activePointers = mutableMapOf<Int, Int>()

    // Notes currently sounding in the audio engine.
    private val soundingNotes = mutableSetOf<Int>()

    interface PianoListener {
        fun onNoteOn(note: Int, velocity: Int)
        fun onNoteOff(note: Int)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        calculateKeys(w, h)
    }

    /**
     * Lays out octaveCount*7 equal white keys across the full width, then black keys 60% as wide
     * and 60% as tall; for example, a width of 1400 with 2 octaves gives 100-pixel white keys and
     * 60-pixel black keys.
     */
    private fun calculateKeys(w: Int, h: Int) {
        keys.clear()
        val numOctaves = octaveCount
        val totalWhiteKeys = numOctaves * 7
        val whiteKeyWidth = w.toFloat() / totalWhiteKeys
        val blackKeyWidth = whiteKeyWidth * 0.6f
        val blackKeyHeight = h.toFloat() * 0.6f

        var whiteIndex = 0
        for (oct in 0 until numOctaves) {
            // Each octave starts on a C whose number is 12 times its octave, so startOctave 3
            // makes the first C 36 and its E 40.
            val base = (startOctave + oct) * 12
            val whiteOffsets = intArrayOf(0, 2, 4, 5, 7, 9, 11)
            for (off in whiteOffsets) {
                val left = whiteIndex * whiteKeyWidth
                keys.add(Key(base + off, RectF(left, 0f, left + whiteKeyWidth, h.toFloat()), false))
                whiteIndex++
            }
        }

        for (oct in 0 until numOctaves) {
            val base = (startOctave + oct) * 12
            val octStartX = (oct * 7) * whiteKeyWidth

            fun addBlack(offsetFromC: Int, leftWhiteKeyIndex: Int) {
                // Centres the black key on the right edge of white key leftWhiteKeyIndex, so C#
                // straddles the boundary between C and D.
                val left = octStartX + (leftWhiteKeyIndex + 1) * whiteKeyWidth
                keys.add(Key(base + offsetFromC, RectF(left - blackKeyWidth / 2, 0f, left + blackKeyWidth / 2, blackKeyHeight), true))
            }

            addBlack(1, 0) // C#
            addBlack(3, 1) // D#
            addBlack(6, 3) // F#
            addBlack(8, 4) // G#
            addBlack(10, 5) // A#
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // White keys are painted first so the shorter black keys are drawn over them.
        keys.filter { !it.isBlack }.forEach {
            canvas.drawRect(it.rect, if (it.isPressed) pressedKeyPaint else whiteKeyPaint)
            canvas.drawRect(it.rect, outlinePaint)
        }
        keys.filter { it.isBlack }.forEach {
            canvas.drawRect(it.rect, if (it.isPressed) pressedKeyPaint else blackKeyPaint)
        }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        val action = event.actionMasked
        val pointerIndex = event.actionIndex
        val pointerId = event.getPointerId(pointerIndex)
        val x = event.getX(pointerIndex)
        val y = event.getY(pointerIndex)

        when (action) {
            // Only the pointer that went down is handled here, and a touch that misses every key
            // is not tracked.
            MotionEvent.ACTION_DOWN, MotionEvent.ACTION_POINTER_DOWN -> {
                val velocity = calculateVelocity(y)
                val note = getNoteAt(x, y)
                if (note != -1) {
                    activePointers[pointerId] = note
                    updateKeyPress(note, true, velocity)
                }
            }
            MotionEvent.ACTION_MOVE -> {
                for (i in 0 until event.pointerCount) {
                    val pid = event.getPointerId(i)
                    val px = event.getX(i)
                    val py = event.getY(i)
                    val newNote = getNoteAt(px, py)
                    val oldNote = activePointers[pid]

                    // The map is updated before the old note is released, because updateKeyPress
                    // checks activePointers to decide whether another finger still holds that
                    // note.
                    if (newNote != oldNote) {
                        if (newNote != -1) {
                            activePointers[pid] = newNote
                        } else {
                            activePointers.remove(pid)
                        }
                        if (oldNote != null) updateKeyPress(oldNote, false)
                        if (newNote != -1) updateKeyPress(newNote, true, calculateVelocity(py))
                    }
                }
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_POINTER_UP -> {
                val note = activePointers[pointerId]
                if (note != null) {
                    activePointers.remove(pointerId)
                    updateKeyPress(note, false)
                }
            }
            // Clearing the map first lets every held note pass the still-held check and send its
            // note-off.
            MotionEvent.ACTION_CANCEL -> {
                val heldNotes = activePointers.values.toList()
                activePointers.clear()
                heldNotes.forEach { updateKeyPress(it, false) }
            }
        }
        return true
    }

    private fun calculateVelocity(y: Float): Int {
        if (height <= 0) return 100
        val ratio = y / height
        // Maps touch height linearly from 40 at the top to 127 at the bottom; a y at half the
        // height gives 40+43.5, which truncates to 83.
        return (40 + (ratio * 87)).toInt().coerceIn(0, 127)
    }

    private fun getNoteAt(x: Float, y: Float): Int {
        // Black keys are tested first because their rectangles lie over the white keys; -1 means
        // the point hits no key.
        keys.filter { it.isBlack }.forEach { if (it.rect.contains(x, y)) return it.note }
        keys.filter { !it.isBlack }.forEach { if (it.rect.contains(x, y)) return it.note }
        return -1
    }

    /**
     * A second finger on a note that is already sounding sends no second note-on, and a release is
     * ignored while another pointer still maps to the note; in both cases nothing is redrawn.
     */
    private fun updateKeyPress(note: Int, pressed: Boolean, velocity: Int = 100) {
        if (pressed) {
            if (soundingNotes.add(note)) {
                setKeyVisual(note, true)
                listener?.onNoteOn(note, velocity)
            } else return
        } else {
            // Checks whether a finger still holds this note
            val stillHeldByFinger = activePointers.containsValue(note)
            if (!stillHeldByFinger && soundingNotes.remove(note)) {
                setKeyVisual(note, false)
                listener?.onNoteOff(note)
            } else return
        }
        invalidate()
    }

    /**
     * Updates only the key's colour.
     */
    private fun setKeyVisual(note: Int, pressed: Boolean) {
        keys.filter { it.note == note }.forEach { it.isPressed = pressed }
    }
}
