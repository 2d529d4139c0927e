/*
 * Per-track chorus editor that binds a power button and three knobs (rate, depth and mix) to one
 * track's chorus settings in the shared audio engine. onViewCreated wires the listeners first and
 * then loads the engine's current values into the controls. Every edit mutates a single effect
 * settings object fetched at setup and sends the whole object back with setTrackEffects. While
 * chorus is off, the knobs are dimmed and disabled. The view binding and scroll interceptor exist
 * only between onCreateView and onDestroyView.
 */
package com.example.playersf2

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.example.playersf2.databinding.FragmentChorusBinding

class ChorusFragment : Fragment() {

    private var _binding: FragmentChorusBinding? = null
    /**
     * Non-null accessor that throws if it is used before onCreateView or after onDestroyView.
     */
    private val binding get() = _binding!!
    private lateinit var audioEngine: AudioEngine
    private var trackIndex: Int = 0
    private var scrollInterceptor: KnobScrollInterceptor? = null

    companion object {
        private const val ARG_TRACK_INDEX = "track_index"

        /**
         * Stores the index in the arguments bundle so that it is restored when the system
         * recreates the fragment.
         */
        fun newInstance(trackIndex: Int): ChorusFragment {
            val fragment = ChorusFragment()
            val args = Bundle()
            args.putInt(ARG_TRACK_INDEX, trackIndex)
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // If there are no arguments, the fragment falls back to track 0.
        trackIndex = arguments?.getInt(ARG_TRACK_INDEX) ?: 0
        audioEngine = (requireActivity().application as PlayerSf2Application).audioEngine
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = FragmentChorusBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Setup scroll interceptor
        scrollInterceptor = KnobScrollInterceptor(binding.root)

        setupListeners()
        updateUI()
    }

    private fun setupListeners() {
        // All four listeners share this one object, so an edit from one control keeps the values
        // last set by the others when the object is sent to the engine.
        val effectSettings = audioEngine.getTrackEffects(trackIndex)

        // Flips the flag, recolors the icon, pushes the change to the engine, then enables or
        // disables the knobs to match.
        binding.btnChorusPower.setOnClickListener {
            effectSettings.chorus.enabled = !effectSettings.chorus.enabled
            updatePowerIcon(effectSettings.chorus.enabled)
            audioEngine.setTrackEffects(trackIndex, effectSettings)
            updateControlsState(effectSettings.chorus.enabled)
        }

        // Any knob change recomputes all three fields from the current knob positions. The rate
        // maps linearly: knob 0 gives 0.1, knob 0.5 gives 0.1 + 0.5 × 4.9 = 2.55, and knob 1 gives
        // 5.0.
        val updateListener = {
            // Rate: 0.1 to 5.0 (Norm: 0.0 to 1.0)
            effectSettings.chorus.rate = 0.1f + (binding.knobRate.value * 4.9f)
            
            // Depth, Mix: Norm: 0.0 to 1.0
            effectSettings.chorus.depth = binding.knobDepth.value
            effectSettings.chorus.mix = binding.knobMix.value

            audioEngine.setTrackEffects(trackIndex, effectSettings)
        }

        binding.knobRate.setOnValueChangeListener { _ -> updateListener() }
        binding.knobDepth.setOnValueChangeListener { _ -> updateListener() }
        binding.knobMix.setOnValueChangeListener { _ -> updateListener() }
    }

    private fun updateUI() {
        // Reloads the settings from the engine and inverts the rate mapping: a rate of 2.55 gives
        // (2.55 − 0.1) / 4.9 = 0.5, and the default 0.1 gives knob 0.
        val settings = audioEngine.getTrackEffects(trackIndex)

        updatePowerIcon(settings.chorus.enabled)

        // Map rate back: (val - 0.1) / 4.9
        binding.knobRate.value = (settings.chorus.rate - 0.1f) / 4.9f
        binding.knobDepth.value = settings.chorus.depth
        binding.knobMix.value = settings.chorus.mix

        updateControlsState(settings.chorus.enabled)
    }

    private fun updatePowerIcon(enabled: Boolean) {
        // Blue when chorus is on, grey when it is off.
        val color = if (enabled) Color.parseColor("#00ADEF") else Color.parseColor("#444444")
        binding.btnChorusPower.setColorFilter(color)
    }

    private fun updateControlsState(enabled: Boolean) {
        // Half opacity together with isEnabled false shows, and enforces, that the knobs are
        // inactive.
        val alpha = if (enabled) 1.0f else 0.5f
        binding.knobRate.alpha = alpha
        binding.knobDepth.alpha = alpha
        binding.knobMix.alpha = alpha

        binding.knobRate.isEnabled = enabled
        binding.knobDepth.isEnabled = enabled
        binding.knobMix.isEnabled = enabled
    }

    /**
     * Cleans up the interceptor and drops the binding so the fragment holds no reference to the
     * destroyed view hierarchy.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        scrollInterceptor?.cleanup()
        scrollInterceptor = null
        _binding = null
    }
}
