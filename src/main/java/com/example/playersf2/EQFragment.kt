/*
 * Shows a knob editor for one track's EQ (pan, LFO rate and three band gains) plus a power button,
 * reading the track's effects from the shared audio engine and pushing every edit straight back.
 * The track index arrives through the arguments bundle built by newInstance, and the engine is
 * fetched in onCreate, so onViewCreated depends on onCreate having run first. Knobs work on a 0..1
 * scale that is mapped to and from engine units in both directions. onDestroyView releases the
 * scroll interceptor and the binding.
 */
package com.example.playersf2

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ScrollView

import androidx.fragment.app.Fragment

import com.example.playersf2.databinding.FragmentEqBinding

/**
 * EQ settings of one track: pan, LFO, low-mid-high.
 */
class EQFragment : Fragment() {

    private var _binding: FragmentEqBinding? = null
    /**
     * Throws if touched outside the onCreateView..onDestroyView window, when _binding is null.
     */
    private val binding get() = checkNotNull(_binding)

    private var trackIndex: Int = 0
    private lateinit var audioEngine: AudioEngine
    private var scrollInterceptor: KnobScrollInterceptor? = null

    companion object {
        private const val ARG_TRACK_INDEX = "track_index"
        fun newInstance(trackIndex: Int): EQFragment = EQFragment().apply {
            arguments = Bundle().apply { putInt(ARG_TRACK_INDEX, trackIndex) }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without arguments the fragment edits track 0.
        trackIndex = arguments?.getInt(ARG_TRACK_INDEX) ?: 0
        audioEngine = (requireActivity().application as PlayerSf2Application).audioEngine
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        _binding = FragmentEqBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        
        // Start the scroll interceptor
        scrollInterceptor = KnobScrollInterceptor(binding.scrollView)

        // Both the knob and power listeners mutate this captured eq and resend the enclosing
        // effects, so edits accumulate on this one object for the view's lifetime.
        val effects = audioEngine.getTrackEffects(trackIndex)
        val eq = effects.eq
        
        // Update the power button state
        updatePowerIcon(eq.enabled)
        updateControlsState(eq.enabled)
        
        // Set the knob values
        binding.knobPan.value = eq.pan
        // LFO rate 0..20 maps onto 0..1; for example, 5 becomes 0.25.
        binding.knobLFO.value = eq.lfoRate / 20f
        // Gain -12..+6 dB maps onto 0..1: 0 dB gives 12/18 ≈ 0.667, and -12 dB gives 0.
        binding.knobLow.value = (eq.lowGain + 12f) / 18f
        binding.knobMid.value = (eq.midGain + 12f) / 18f
        binding.knobHigh.value = (eq.highGain + 12f) / 18f

        // Each call rewrites all five fields using the inverse mappings; for example, a knob at
        // 0.5 gives 0.5 * 18 - 12 = -3 dB.
        val update = {
            eq.pan = binding.knobPan.value
            eq.lfoRate = binding.knobLFO.value * 20f
            // Dial: 0 → -12 dB; 1 → +6 dB
            eq.lowGain  = binding.knobLow.value  * 18f - 12f
            eq.midGain  = binding.knobMid.value  * 18f - 12f
            eq.highGain = binding.knobHigh.value * 18f - 12f
            audioEngine.setTrackEffects(trackIndex, effects)
        }

        // --- EQ Power Listener ---
        binding.btnEqPower.setOnClickListener {
            // Only the enabled flag changes, so knob values are kept and come back when the EQ is
            // turned on again.
            eq.enabled = !eq.enabled
            updatePowerIcon(eq.enabled)
            updateControlsState(eq.enabled)
            audioEngine.setTrackEffects(trackIndex, effects)
        }

        // Any single knob change resends the full set of values.
        binding.knobPan.setOnValueChangeListener { update() }
        binding.knobLFO.setOnValueChangeListener { update() }
        binding.knobLow.setOnValueChangeListener { update() }
        binding.knobMid.setOnValueChangeListener { update() }
        binding.knobHigh.setOnValueChangeListener { update() }
    }

    private fun updatePowerIcon(enabled: Boolean) {
        val color = if (enabled) Color.parseColor("#00ADEF") else Color.parseColor("#444444")
        binding.btnEqPower.setColorFilter(color)
    }

    private fun updateControlsState(enabled: Boolean) {
        // Switched off, the knobs are dimmed to half opacity.
        val alpha = if (enabled) 1.0f else 0.5f
        binding.knobLow.alpha = alpha
        binding.knobMid.alpha = alpha
        binding.knobHigh.alpha = alpha
        binding.knobPan.alpha = alpha
        binding.knobLFO.alpha = alpha
        
        // Knobs are disabled while the EQ is off
        binding.knobLow.isEnabled = enabled
        binding.knobMid.isEnabled = enabled
        binding.knobHigh.isEnabled = enabled
        binding.knobPan.isEnabled = enabled
        binding.knobLFO.isEnabled = enabled
    }

    /**
     * Without cleanup, the KnobEditManager singleton would keep holding the interceptor and,
     * through it, the old ScrollView.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        scrollInterceptor?.cleanup()
        scrollInterceptor = null
        _binding = null
    }
}
