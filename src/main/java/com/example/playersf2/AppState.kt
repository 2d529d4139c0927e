package com.example.playersf2

// State of the application: one entry per track.
data class AppState(
    val tracks: List<TrackState>
)
