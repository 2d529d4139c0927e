/*
 * Pairs a preset's numeric index with its display name.
 */
package com.example.playersf2

data class Preset(val index: Int, val name: String)
