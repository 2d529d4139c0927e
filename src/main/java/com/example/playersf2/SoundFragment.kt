/*
 * Shows four knobs for one track's sound settings and keeps them in step with the application's
 * shared AudioEngine. onCreate reads the track index from the arguments and fetches the engine.
 * onViewCreated then wires the knob listeners and loads the current settings into the knobs. Knobs
 * hold normalized values. Listeners scale those values into settings and write the track's whole
 * effects object back to the engine, while updateUI applies the inverse scaling.
 */
package com.example.playersf2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.example.playersf2.databinding.FragmentSoundBinding

class SoundFragment : Fragment() {

    private var _binding: FragmentSoundBinding? = null
    /**
     * Throws if used outside the span from onCreateView to onDestroyView, because _binding is null
     * there.
     */
    private val binding get() = _binding!!
    private lateinit var audioEngine: AudioEngine
    private var trackIndex: Int = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing argument falls back to track 0.
        trackIndex = arguments?.getInt(ARG_TRACK_INDEX) ?: 0
        // The cast throws if the application class is not PlayerSf2Application.
        audioEngine = (requireActivity().application as PlayerSf2Application).audioEngine
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentSoundBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupListeners()
        updateUI()
    }

    /**
     * All four knobs share one listener that reads the track's effects, overwrites every sound
     * value from the knobs and stores the result, so moving any knob also writes the other three.
     * For example, a fine-tune knob at 0.25 gives 0.25 * 200 - 100 = -50.
     */
    private fun setupListeners() {
        // Maps the normalized knob values onto the track's sound settings
        val updateListener = {
            val trackEffects = audioEngine.getTrackEffects(trackIndex)
            trackEffects.sound.attack = binding.knobAttack.value * 5000f
            trackEffects.sound.release = binding.knobRelease.value * 5000f
            trackEffects.sound.cutoff = binding.knobCutoff.value
            trackEffects.sound.fineTune = (binding.knobFineTune.value * 200f) - 100f
            audioEngine.setTrackEffects(trackIndex, trackEffects)
        }

        binding.knobAttack.setOnValueChangeListener { updateListener() }
        binding.knobRelease.setOnValueChangeListener { updateListener() }
        binding.knobCutoff.setOnValueChangeListener { updateListener() }
        binding.knobFineTune.setOnValueChangeListener { updateListener() }
    }

    private fun updateUI() {
        val sound = audioEngine.getTrackEffects(trackIndex).sound
        // This inverts the listener's scaling, so an attack of 2500 gives a knob value of 2500 /
        // 5000 = 0.5, and a fine-tune of -50 gives (-50 + 100) / 200 = 0.25.
        binding.knobAttack.value = sound.attack / 5000f
        binding.knobRelease.value = sound.release / 5000f
        binding.knobCutoff.value = sound.cutoff
        binding.knobFineTune.value = (sound.fineTune + 100f) / 200f
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so the destroyed view hierarchy is not retained.
        _binding = null
    }

    companion object {
        private const val ARG_TRACK_INDEX = "track_index"

        /**
         * The index travels in the arguments Bundle, so it is restored when the fragment is
         * recreated.
         */
        fun newInstance(trackIndex: Int): SoundFragment {
            val fragment = SoundFragment()
            val args = Bundle()
            args.putInt(ARG_TRACK_INDEX, trackIndex)
            fragment.arguments = args
            return fragment
        }
    }
}
