package com.example.playersf2

// Holds a track's EQ settings and carries them between the editor and the engine.
data class EQSettings(
    var enabled: Boolean = false,
    var pan: Float = 0.5f,
    var lfoRate: Float = 0.0f,
    var lowGain: Float = 0.0f,
    var midGain: Float = 0.0f,
    var highGain: Float = 0.0f
)
