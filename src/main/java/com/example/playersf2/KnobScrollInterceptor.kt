/*
 * While a knob is active, takes over touches on a ScrollView and turns vertical finger movement
 * into knob adjustments instead of scrolling. The constructor registers the interceptor with
 * KnobEditManager and with the scroll view, and cleanup undoes both.
 */
package com.example.playersf2

import android.view.MotionEvent
import android.view.View
import android.widget.ScrollView

class KnobScrollInterceptor(
    private val scrollView: ScrollView
) : View.OnTouchListener, KnobEditManager.OnEditStateChangeListener {

    private var lastY: Float = 0f
    private var isIntercepting = false

    init {
        KnobEditManager.addEditStateChangeListener(this)
        scrollView.setOnTouchListener(this)
    }

    override fun onTouch(v: View?, event: MotionEvent): Boolean {
        // With no active knob, returning false lets the ScrollView scroll normally.
        if (!KnobEditManager.hasActiveKnob()) return false

        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                lastY = event.y
                isIntercepting = true
                return true
            }

            MotionEvent.ACTION_MOVE -> {
                if (isIntercepting) {
                    // Moving the finger up gives a positive delta; for example, going from y=300
                    // to y=280 gives 20.
                    val deltaY = lastY - event.y
                    KnobEditManager.handleTouchEvent(deltaY)
                    // Updating lastY on every move keeps each delta incremental rather than
                    // cumulative.
                    lastY = event.y
                    return true // Consume the event
                }
            }

            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                isIntercepting = false
                return true
            }
        }
        // A MOVE with no prior DOWN, and any other action, is still consumed while a knob is
        // active.
        return true // Catch every event
    }

    override fun onEditStateChanged(isEditing: Boolean) {
        if (!isEditing) {
            // Ends the current drag, so further adjustment needs a fresh ACTION_DOWN.
            isIntercepting = false
        }
    }

    fun cleanup() {
        KnobEditManager.removeEditStateChangeListener(this)
        scrollView.setOnTouchListener(null)
    }
}
