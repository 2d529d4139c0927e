/*
 * Checks rules the audio engine applies by itself, with no screen involved. These are the MIDI
 * split's key and velocity window, its octave and transpose shift, a track switched off, a file
 * that fails to load, and resetting a track's effects. Each test loads a one-preset organ
 * SoundFont onto a track with engine.loadSf2, plays and stops notes through the engine, and reads
 * the renderer channel. That channel's notes map goes from sounding key to velocity.
 */
package com.example.playersf2

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import java.io.File

class EngineRulesTest : AppTest() {

    /**
     * Writes a SoundFont with one preset, Organ at bank 0 and program 16, into the cache folder
     * and returns its path; every call rewrites the same file.
     */
    private fun organ() = writeSf2(File(app.cacheDir, "organ.sf2"), Triple("Organ", 0, 16)).path

    @Test
    fun splitRangesExcludeNotesAndTheShiftedNoteIsTheOneItsNoteOffStops() {
        assertTrue(engine.loadSf2(4, organ()))
        val notes = engine.renderer.channel(4).notes
        // The split object is kept and changed in place below, and the engine follows those
        // changes without setTrackEffects being called.
        val split = engine.getTrackEffects(4).midiSplit.apply {
            lowerKey = 48; upperKey = 72; minVelocity = 20; maxVelocity = 100
        }

        // Keys 47 and 73 lie one step outside 48..72, and velocities 19 and 101 lie one step
        // outside 20..100, so each edge of the window is tried and none of the four notes sounds.
        engine.playNote(4, 47, 64)
        engine.playNote(4, 73, 64)
        engine.playNote(4, 60, 19)
        engine.playNote(4, 60, 101)
        assertTrue(notes.isEmpty())

        split.octave = 1; split.transpose = -2
        // One octave up and two semitones down: 60 + 12 - 2 = 70, sounding at the velocity played.
        engine.playNote(4, 60, 100)
        assertEquals(mapOf(70 to 100), notes)
        // The split changes while the key is held: its note-off still stops the shifted note
        split.octave = 0; split.transpose = 0
        engine.stopNote(4, 60)
        assertTrue(notes.isEmpty())

        // A shift past the top of the MIDI range is not played
        split.upperKey = 127; split.octave = 3
        // 120 + 3 * 12 = 156, which is above 127; the key is inside the widened range, so only the
        // shift keeps it silent.
        engine.playNote(4, 120, 64)
        assertTrue(notes.isEmpty())
    }

    @Test
    fun switchedOffTrackIsSilentAFileThatIsNoSoundFontIsRefusedAndEffectsReset() {
        assertTrue(engine.loadSf2(5, organ()))
        engine.setPreset(5, 0)
        val channel = engine.renderer.channel(5)

        engine.setTrackActive(5, false)
        engine.playNote(5, 60, 100)
        assertTrue(channel.notes.isEmpty())
        engine.setTrackActive(5, true)
        engine.playNote(5, 60, 100)
        assertEquals(setOf(60), channel.notes.keys)

        val text = File(app.cacheDir, "notes.sf2").apply { writeText("not a SoundFont") }
        // A text file named .sf2 is refused, and the asserts after it show the track keeps the
        // organ's preset list, program and preset index.
        assertFalse(engine.loadSf2(5, text.path))
        assertEquals(listOf("Organ"), engine.renderer.presets(5).map { it.name })
        assertEquals(16, channel.program)
        assertEquals(0, engine.getActivePresetIndex(5))

        engine.getTrackEffects(5).apply { eq.enabled = true; midiSplit.transpose = 5 }
        // The changed effects are handed back through setTrackEffects, so the reset below starts
        // from effects set through the engine and not only mutated in place.
        engine.setTrackEffects(5, engine.getTrackEffects(5))
        engine.resetTrackEffects(5)
        assertEquals(TrackEffects(), engine.getTrackEffects(5))
        assertEquals(TrackEffects(), channel.effects)
    }
}
