/*
 * Mutable reverb state for one track, defaulting to off and fully dry.
 */
package com.example.playersf2

data class ReverbSettings(
    var enabled: Boolean = false,
    var dry: Float = 1.0f,
    var wet: Float = 0.0f,
    var roomSize: Float = 0.5f
)
