/*
 * Lets the user pick a track in a spinner and play it from a PianoView. Each key press goes to
 * AudioEngine.playNote on the selected track, and each release goes to stopNote on the track
 * remembered for that key. The octave buttons move the piano's visible range and label.
 */
package com.example.playersf2

import android.os.Bundle
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import androidx.appcompat.app.AppCompatActivity
import com.example.playersf2.databinding.ActivityVirtualKeyboardBinding

/**
 * On-screen piano that plays one of the 8 tracks through the shared audio engine.
 */
class VirtualKeyboardActivity : AppCompatActivity() {

    private lateinit var binding: ActivityVirtualKeyboardBinding
    private lateinit var audioEngine: AudioEngine
    private var trackIndex: Int = 0

    // Track each sounding note was started on, so a note-off still reaches that track after the
    // spinner changes.
    private val noteTracks = mutableMapOf<Int, Int>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityVirtualKeyboardBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // This is the application's single engine, so notes played here use the same track splits,
        // effects and on/off state as the main screen.
        audioEngine = (application as PlayerSf2Application).audioEngine

        val adapter = ArrayAdapter(this, R.layout.spinner_item, (1..AudioEngine.TRACKS).map { "Track $it" })
        adapter.setDropDownViewResource(R.layout.spinner_dropdown_item)
        binding.spinnerTrack.adapter = adapter
        binding.spinnerTrack.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                // Spinner rows are built from 1..TRACKS, so row 0..7 is used directly as the
                // engine's track index.
                trackIndex = position
            }
            override fun onNothingSelected(parent: AdapterView<*>?) {}
        }

        binding.pianoView.listener = object : PianoView.PianoListener {
            override fun onNoteOn(note: Int, velocity: Int) {
                noteTracks[note] = trackIndex
                audioEngine.playNote(trackIndex, note, velocity)
            }
            override fun onNoteOff(note: Int) {
                // A release with no recorded track falls back to the current selection; stopNote
                // then does nothing for a key that never sounded there.
                audioEngine.stopNote(noteTracks.remove(note) ?: trackIndex, note)
            }
        }

        binding.btnOctaveDown.setOnClickListener { shiftOctave(-1) }
        binding.btnOctaveUp.setOnClickListener { shiftOctave(1) }
        binding.btnClose.setOnClickListener { finish() }
        // A shift of 0 only clamps the piano's starting octave and writes the label once at start.
        shiftOctave(0)
    }

    /**
     * Keeps every shown octave inside MIDI octaves 0..9, so startOctave stays in 0..10 - octaveCount.
     */
    private fun shiftOctave(delta: Int) {
        val piano = binding.pianoView
        // For example, if octaveCount is 2 the range is 0..8, so pressing up at 8 leaves it at 8
        // and pressing down at 0 leaves it at 0.
        piano.startOctave = (piano.startOctave + delta).coerceIn(0, 10 - piano.octaveCount)
        binding.textOctave.text = "Oitava: ${piano.startOctave}"
    }
}
