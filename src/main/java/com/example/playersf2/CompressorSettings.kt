/*
 * Holds one compressor's mutable parameters, which default to bypassed at −20 dB with a 4:1 ratio.
 */
package com.example.playersf2

data class CompressorSettings(
    var enabled: Boolean = false,
    var threshold: Float = -20f, // dB
    var ratio: Float = 4.0f,    // :1
    var attack: Float = 10f,    // ms
    var release: Float = 100f,  // ms
    var knee: Float = 3.0f,     // dB
    var makeupGain: Float = 0.0f // dB
)
