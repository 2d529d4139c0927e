package com.example.playersf2

import android.content.Context
import android.media.AudioDeviceInfo

/**
 * App-wide audio engine: owns the output stream and the SF2 renderer, applies each track's MIDI
 * split, volume, on/off state and effects, and reports the track meters. Created once by
 * PlayerSf2Application; called from the main thread, load threads and the MIDI thread, so its
 * methods lock the engine.
 */
class AudioEngine(private val context: Context) {

    // The renderer stands for the native stream and synthesizer; tests read its state
    internal val renderer = Sf2Renderer(TRACKS)

    // Live effects per track; the fragments edit these objects in place
    private val effects = Array(TRACKS) { TrackEffects() }
    /**
     * Row in the current SoundFont's preset list per track; -1 until setPreset picks one, and
     * again after each new file.
     */
    private val presetRows = IntArray(TRACKS) { -1 }
    /**
     * Every track starts switched on; playNote drops notes for a track set to false here.
     */
    private val active = BooleanArray(TRACKS) { true }
    // Sounding key for each incoming key (-1 = none), so a note-off stops the key its note-on
    // started even if the split changed while it was held
    private val heldNotes = Array(TRACKS) { IntArray(128) { -1 } }

    init {
        // getInstance hands out this reference, so a second engine would replace the first one.
        instance = this
    }

    private fun valid(track: Int) = track in 0 until TRACKS

    private fun savedSetting(key: String, default: Int) =
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getInt(key, default)

    /**
     * Opens the output with the device, sample rate and buffer size saved in the settings.
     */
    fun start() {
        // With nothing saved this opens device 0 at 48000 Hz with 1024-frame buffers.
        restart(savedSetting(KEY_DEVICE, 0), savedSetting(KEY_RATE, 48000), savedSetting(KEY_BUFFER, 1024))
    }

    @Synchronized
    fun stop() {
        renderer.close()
    }

    @Synchronized
    fun restart(deviceId: Int, sampleRate: Int, bufferFrames: Int) {
        renderer.open(deviceId, sampleRate, bufferFrames)
    }

    /**
     * Reopens on the device with the open stream's rate and buffer; before any stream was opened
     * the saved ones are used.
     */
    @Synchronized
    fun setPreferredOutputDevice(device: AudioDeviceInfo) {
        // Only the device changes here: the rate and buffer of the open stream are kept.
        if (renderer.isOpen) restart(device.id, renderer.sampleRate, renderer.bufferFrames)
        else restart(device.id, savedSetting(KEY_RATE, 48000), savedSetting(KEY_BUFFER, 1024))
    }

    /**
     * False when the file is not a SoundFont; the track then keeps its current one. Not locked
     * while the renderer reads the file, so a long load does not block the meters or MIDI.
     */
    fun loadSf2(track: Int, path: String): Boolean {
        // The index is checked first, so an index outside 0..7 never reaches the renderer.
        if (!valid(track) || !renderer.loadSoundFont(track, path)) return false
        // The new file has its own preset list, so no row is selected until setPreset
        synchronized(this) { presetRows[track] = -1 }
        return true
    }

    /**
     * Selects the preset at that row of the file's preset list; a row outside the list is ignored.
     */
    @Synchronized
    fun setPreset(track: Int, index: Int) {
        if (!valid(track)) return
        val preset = renderer.presets(track).getOrNull(index) ?: return
        renderer.selectPreset(track, preset.bank, preset.presetId)
        presetRows[track] = index
    }

    @Synchronized
    fun getActivePresetIndex(track: Int): Int = if (valid(track)) presetRows[track] else -1

    /**
     * Plays the note through the track's split: keys and velocities outside its ranges are not
     * played, and the octave/transpose shift drops notes that land outside 0..127.
     */
    @Synchronized
    fun playNote(track: Int, note: Int, velocity: Int) {
        if (!valid(track) || !active[track]) return
        val split = effects[track].midiSplit
        // The clamped range also keeps note inside 0..127, which the heldNotes lookup below relies
        // on. A lowerKey above upperKey gives an empty range, so the track plays nothing.
        if (note !in split.lowerKey.coerceAtLeast(0)..split.upperKey.coerceAtMost(127)) return
        if (velocity !in split.minVelocity..split.maxVelocity) return
        // Example: note 60 with octave -1 and transpose +2 sounds 50; note 100 with octave +3 and
        // transpose +12 gives 148 and is dropped.
        val shifted = note + split.octave * 12 + split.transpose
        if (shifted !in 0..127) return
        // A repeated note-on first ends the key it started before
        val previous = heldNotes[track][note]
        if (previous >= 0) renderer.noteOff(track, previous)
        heldNotes[track][note] = shifted
        renderer.noteOn(track, shifted, velocity)
    }

    /**
     * Stops the key that this incoming note started; a note that was not played does nothing.
     */
    @Synchronized
    fun stopNote(track: Int, note: Int) {
        // playNote never stores a note outside 0..127, and this check keeps heldNotes from being
        // indexed with one.
        if (!valid(track) || note !in 0..127) return
        val shifted = heldNotes[track][note]
        if (shifted < 0) return
        heldNotes[track][note] = -1
        renderer.noteOff(track, shifted)
    }

    @Synchronized
    fun stopAllNotes(track: Int) {
        if (!valid(track)) return
        // With the map cleared, later note-offs for these keys find nothing and send no second
        // note-off.
        heldNotes[track].fill(-1)
        renderer.allNotesOff(track)
    }

    /**
     * Passes control changes on to the renderer; other statuses are ignored.
     */
    @Synchronized
    fun sendMidi(track: Int, status: Int, data1: Byte, data2: Byte) {
        // The high nibble is the message type and the low nibble is the channel: 0xB3 masks to
        // 0xB0 and passes. The data bytes are cut to 7 bits, so byte -1 is sent as 127.
        if (!valid(track) || (status and 0xF0) != 0xB0) return
        renderer.controlChange(track, data1.toInt() and 0x7F, data2.toInt() and 0x7F)
    }

    @Synchronized
    fun setVolume(track: Int, volume: Float) {
        if (valid(track)) renderer.setGain(track, volume.coerceIn(0f, 1f))
    }

    /**
     * A switched-off track is muted and takes no new notes; held notes can still be stopped.
     */
    @Synchronized
    fun setTrackActive(track: Int, isActive: Boolean) {
        if (!valid(track)) return
        active[track] = isActive
        // Muting silences what is already sounding; the active flag keeps new notes out.
        renderer.setMuted(track, !isActive)
    }

    @Synchronized
    fun setMasterVolume(volume: Float) {
        renderer.setMasterGain(volume.coerceIn(0f, 1f))
    }

    // Strip knobs and mapped controllers write into effects.sound, which restoreState and the
    // Sound tab read back
    @Synchronized
    fun setTrackAttack(track: Int, ms: Float) = updateSound(track) { it.attack = ms.coerceAtLeast(0f) }

    @Synchronized
    fun setTrackRelease(track: Int, ms: Float) = updateSound(track) { it.release = ms.coerceAtLeast(0f) }

    @Synchronized
    fun setTrackCutoff(track: Int, cutoff: Float) = updateSound(track) { it.cutoff = cutoff.coerceIn(0f, 1f) }

    /**
     * The track's live SoundSettings is changed in place, and then the whole object is sent again.
     */
    private inline fun updateSound(track: Int, change: (SoundSettings) -> Unit) {
        if (!valid(track)) return
        val sound = effects[track].sound
        change(sound)
        renderer.setSound(track, sound)
    }

    /**
     * The live object of the track; callers change it in place, then call setTrackEffects. An
     * index outside 0..7 gets a detached default.
     */
    @Synchronized
    fun getTrackEffects(track: Int): TrackEffects = if (valid(track)) effects[track] else TrackEffects()

    @Synchronized
    fun setTrackEffects(track: Int, trackEffects: TrackEffects) {
        if (!valid(track)) return
        // The passed object becomes the stored live one. An object fetched earlier is no longer
        // read unless it is the same instance.
        effects[track] = trackEffects
        renderer.setEffects(track, trackEffects)
    }

    /**
     * This method has no lock of its own; setTrackEffects takes the lock.
     */
    fun resetTrackEffects(track: Int) {
        setTrackEffects(track, TrackEffects())
    }

    @Synchronized
    fun getTrackPeaks(): FloatArray = renderer.peaks()

    @Synchronized
    fun setTestTone(on: Boolean) {
        renderer.setTestTone(on)
    }

    companion object {
        /**
         * Valid track indices are 0..7; valid() and every per-track array use this size.
         */
        const val TRACKS = 8
        private const val PREFS = "PlayerSf2Prefs"
        private const val KEY_DEVICE = "audio_device_id"
        private const val KEY_RATE = "sample_rate"
        private const val KEY_BUFFER = "buffer_size_frames"

        /**
         * Volatile so that threads other than the creating one see the reference once it is set.
         */
        @Volatile
        private var instance: AudioEngine? = null

        /**
         * The engine PlayerSf2Application created, or null before it exists.
         */
        fun getInstance(): AudioEngine? = instance
    }
}
