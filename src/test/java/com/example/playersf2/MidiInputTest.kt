package com.example.playersf2

import org.junit.Assert.assertEquals
import org.junit.Test

class MidiInputTest : AppTest() {

    @Test
    fun controllerNotesReachTheTracksWhoseSplitChannelMatches() {
        val main = startMain()
        val activity = main.get()
        writeSf2(libraryFile("piano.sf2"), Triple("Piano", 0, 0))
        for (track in 0..2) load(activity, track, "piano.sf2", 0, "Piano $track")
        // Track 0 keeps -1 (all channels), track 1 listens on channel 1 (0), track 2 on channel 6 (5)
        engine.getTrackEffects(1).midiSplit.midiChannel = 0
        engine.getTrackEffects(2).midiSplit.midiChannel = 5
        // MIDI arrives off the main thread, so the notes are read under the renderer lock and
        // copied.
        fun notes(track: Int) = synchronized(engine.renderer) { engine.renderer.channel(track).notes.toMap() }

        // 0x90 is Note On on MIDI channel 1 (low nibble 0), and 0x95 is Note On on channel 6 (low
        // nibble 5).
        host.controller.send(0x90, 60, 100)
        waitFor("note 60") { notes(0).isNotEmpty() }
        host.controller.send(0x95, 64, 90)
        waitFor("note 64") { 64 in notes(0) }
        assertEquals(mapOf(60 to 100, 64 to 90), notes(0))
        assertEquals(mapOf(60 to 100), notes(1))
        assertEquals(mapOf(64 to 90), notes(2))

        // A Note On with velocity 0 ends the note, as a Note Off does
        host.controller.send(0x90, 60, 0)
        waitFor("note 60 to end") { 60 !in notes(0) }
        assertEquals(emptyMap<Int, Int>(), notes(1))
        assertEquals(mapOf(64 to 90), notes(2))

        // A recreated screen closes the controller it had open and opens it again
        main.recreate()
        idle(100)
        // Exactly one connection shows the old one was closed and not left alongside the new one.
        assertEquals(1, host.midi.openConnections.size)
        host.controller.send(0x90, 67, 100)
        waitFor("note 67") { 67 in notes(0) }
    }
}
