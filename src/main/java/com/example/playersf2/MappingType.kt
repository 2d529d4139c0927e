/*
 * Enumerates the kinds of control a MappingTarget can point at.
 */
package com.example.playersf2

enum class MappingType {
    VOLUME,
    TOGGLE_ACTIVE,
    TRACK_EDIT_SELECT,
    CUTOFF,
    ATTACK,
    RELEASE,
    MASTER_VOLUME,
    PLAYER_PLAY,
    PLAYER_PAUSE,
    PLAYER_AB,
    PLAYER_VOLUME
}
