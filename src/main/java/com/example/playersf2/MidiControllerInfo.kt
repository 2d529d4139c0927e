/*
 * Holds one known controller's name, maker, category and four capability flags.
 */
package com.example.playersf2

data class MidiControllerInfo(
    val name: String,
    val manufacturer: String,
    val type: ControllerType,
    val hasFaders: Boolean,
    val hasKnobs: Boolean,
    val hasPads: Boolean,
    val hasKeys: Boolean
)
