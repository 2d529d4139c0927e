/*
 * Holds one track's mutable sound values; cutoff defaults to 1, the rest to 0.
 */
package com.example.playersf2

data class SoundSettings(
    var attack: Float = 0f,
    var release: Float = 0f,
    var cutoff: Float = 1f,
    var fineTune: Float = 0f
)
