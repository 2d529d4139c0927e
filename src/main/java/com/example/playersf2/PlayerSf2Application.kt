package com.example.playersf2

import android.app.Application

/**
 * Holds app-wide singletons so every screen shares one audio engine and mapping manager.
 */
class PlayerSf2Application : Application() {
    // Single AudioEngine shared by the whole app, created on first use
    val audioEngine by lazy { AudioEngine(this) }
    /**
     * Assigned in onCreate, so it is ready before any activity or service uses it.
     */
    lateinit var mappingManager: MidiMappingManager

    override fun onCreate() {
        super.onCreate()
        mappingManager = MidiMappingManager(this)
    }
}
