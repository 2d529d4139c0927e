package com.example.playersf2

/**
 * Saved state of one track strip. Volume is 0..127; effects may be missing in older saves.
 */
data class TrackState(
    val index: Int,
    val sf2FileName: String?,
    val presetIndex: Int,
    val volume: Int,
    val isActive: Boolean,
    val instrumentName: String,
    val effects: TrackEffects?
)
