// Stand-in for the native output stream and SF2 synthesizer (a device and a renderer, not rebuilt here).
package com.example.playersf2

import java.io.File

/**
 * Stand-in for the native output stream and SF2 synthesizer with its effects. It keeps the state
 * the native side would hold (open stream parameters, loaded preset list, selected preset, sounding
 * notes, gains and effect settings) and derives the track meters from it; no audio is written.
 * Every method locks the renderer, so a file can be loaded from a background thread.
 */
class Sf2Renderer(val trackCount: Int = 8) {

    /**
     * What the synthesizer holds for one track. Notes map the sounding key to its velocity.
     */
    class Channel {
        var presets: List<Sf2Parser.Sf2Preset> = emptyList()
        var bank = -1
        var program = -1
        val notes = HashMap<Int, Int>()
        val controllers = IntArray(128)
        var gain = 1f
        var muted = false
        var effects = TrackEffects()
        val hasSoundFont get() = presets.isNotEmpty()
    }

    // Parameters of the last opened stream; they stay readable after close
    var isOpen = false
        private set
    var deviceId = 0
        private set
    var sampleRate = 0
        private set
    var bufferFrames = 0
        private set

    var masterGain = 1f
        private set
    var testTone = false
        private set

    private val channels = Array(trackCount) { Channel() }

    @Synchronized
    fun channel(track: Int): Channel = channels[track]

    /**
     * Opens the output stream, closing the current one first, as a reopen on another device does.
     */
    @Synchronized
    fun open(deviceId: Int, sampleRate: Int, bufferFrames: Int) {
        close()
        this.deviceId = deviceId
        this.sampleRate = sampleRate
        this.bufferFrames = bufferFrames
        isOpen = true
    }

    @Synchronized
    fun close() {
        isOpen = false
    }

    /**
     * Takes the file only if it parses as a SoundFont with presets; otherwise the track keeps its
     * current one. Parsing runs before the lock so a long load does not hold up the meters.
     */
    fun loadSoundFont(track: Int, path: String): Boolean {
        val presets = Sf2Parser.parsePresets(File(path))
        if (presets.isEmpty()) return false
        synchronized(this) {
            val channel = channels[track]
            channel.presets = presets
            channel.bank = -1
            channel.program = -1
            channel.notes.clear()
        }
        return true
    }

    @Synchronized
    fun presets(track: Int): List<Sf2Parser.Sf2Preset> = channels[track].presets

    @Synchronized
    fun selectPreset(track: Int, bank: Int, program: Int) {
        channels[track].bank = bank
        channels[track].program = program
    }

    /**
     * A track without a SoundFont has nothing to play, so the note is not kept.
     */
    @Synchronized
    fun noteOn(track: Int, note: Int, velocity: Int) {
        if (channels[track].hasSoundFont) channels[track].notes[note] = velocity
    }

    @Synchronized
    fun noteOff(track: Int, note: Int) {
        channels[track].notes.remove(note)
    }

    @Synchronized
    fun allNotesOff(track: Int) {
        channels[track].notes.clear()
    }

    /**
     * Stores the controller value; 120 (all sound off) and 123 (all notes off) also end the notes.
     */
    @Synchronized
    fun controlChange(track: Int, controller: Int, value: Int) {
        channels[track].controllers[controller] = value
        if (controller == 120 || controller == 123) channels[track].notes.clear()
    }

    @Synchronized
    fun setGain(track: Int, gain: Float) {
        channels[track].gain = gain
    }

    @Synchronized
    fun setMuted(track: Int, muted: Boolean) {
        channels[track].muted = muted
    }

    @Synchronized
    fun setMasterGain(gain: Float) {
        masterGain = gain
    }

    @Synchronized
    fun setTestTone(on: Boolean) {
        testTone = on
    }

    /**
     * Keeps a deep copy, so later in-place edits reach the renderer only when pushed again.
     */
    @Synchronized
    fun setEffects(track: Int, effects: TrackEffects) {
        channels[track].effects = with(effects) {
            TrackEffects(eq.copy(), reverb.copy(), chorus.copy(), dimensionD.copy(),
                compressor.copy(), sound.copy(), midiSplit.copy())
        }
    }

    @Synchronized
    fun setSound(track: Int, sound: SoundSettings) {
        channels[track].effects.sound = sound.copy()
    }

    /**
     * Level of each track: loudest sounding velocity / 127 x track gain x master gain, 0 when the
     * track is muted or has no SoundFont. While the test tone is on, every track shows at least
     * TEST_TONE_LEVEL, a fixed level of the tone itself.
     */
    @Synchronized
    fun peaks(): FloatArray = FloatArray(trackCount) { i ->
        val channel = channels[i]
        val maxVelocity = channel.notes.values.maxOrNull() ?: 0
        val level = if (channel.muted || !channel.hasSoundFont) 0f
        else maxVelocity / 127f * channel.gain * masterGain
        if (testTone) maxOf(level, TEST_TONE_LEVEL) else level
    }

    companion object {
        const val TEST_TONE_LEVEL = 0.5f
    }
}
