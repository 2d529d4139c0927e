/*
 * Process-wide singleton that tracks at most one knob under edit, sends vertical drag deltas to it
 * and tells registered listeners when editing starts or stops. Activating a knob first locks the
 * previously active one.
 */
package com.example.playersf2

object KnobEditManager {
    private var activeKnob: KnobView? = null
    private val listeners = mutableListOf<OnEditStateChangeListener>()

    interface OnEditStateChangeListener {
        fun onEditStateChanged(isEditing: Boolean)
    }

    fun setActiveKnob(knob: KnobView?) {
        // Re-selecting the same knob, or passing null twice, does nothing, so no repeated lock or
        // notification happens.
        if (activeKnob == knob) return
        
        activeKnob?.lockKnob() // Lock the previous knob
        activeKnob = knob
        
        // Clearing with null reports false, meaning editing has ended.
        notifyEditStateChanged(knob != null)
    }

    fun getActiveKnob(): KnobView? = activeKnob

    fun isKnobActive(knob: KnobView): Boolean = activeKnob == knob

    fun hasActiveKnob(): Boolean = activeKnob != null

    fun handleTouchEvent(deltaY: Float): Boolean {
        // Returning false tells the caller that no knob consumed the drag.
        val knob = activeKnob ?: return false
        knob.adjustValue(deltaY)
        return true
    }

    fun addEditStateChangeListener(listener: OnEditStateChangeListener) {
        // Duplicate registrations are ignored, so each listener is notified once per change.
        if (!listeners.contains(listener)) {
            listeners.add(listener)
        }
    }

    fun removeEditStateChangeListener(listener: OnEditStateChangeListener) {
        listeners.remove(listener)
    }

    private fun notifyEditStateChanged(isEditing: Boolean) {
        listeners.forEach { it.onEditStateChanged(isEditing) }
    }
}
