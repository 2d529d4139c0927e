package com.example.playersf2

/**
 * Dimension D effect settings
 */
data class DimensionDSettings(
    var enabled: Boolean = false,
    var rate: Float = 0.5f,        // 0.1 to 10.0
    var depth: Float = 0.0f,       // 0 to 1.0
    var mix: Float = 0.0f,         // 0 to 1.0
    var crossMix: Float = 0.0f,    // 0 to 1.0
    var highPass: Float = 100.0f   // 20 to 500
)
