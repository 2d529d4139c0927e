/*
 * Mutable chorus parameters for one track, disabled by default at minimum rate.
 */
package com.example.playersf2

data class ChorusSettings(
    var enabled: Boolean = false,
    var mix: Float = 0.0f,        // 0.0 - 1.0
    var depth: Float = 0.0f,       // 0.0 - 1.0
    var rate: Float = 0.1f         // 0.1 - 5.0
)
