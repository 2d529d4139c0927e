/*
 * Pairs a track index with the kind of control a mapping drives.
 */
package com.example.playersf2

data class MappingTarget(
    val trackIndex: Int,
    val type: MappingType
)
