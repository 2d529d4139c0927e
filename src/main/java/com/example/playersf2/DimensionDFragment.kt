/*
 * Shows and edits one track's Dimension D effect settings from the shared audio engine. onCreate
 * resolves the track index and engine. onViewCreated inflates the bindings, attaches a scroll
 * interceptor to the root view, wires the listeners, and then loads the knobs from the engine.
 * Knobs work in normalized values that are mapped to and from each setting's range, and every edit
 * sends the whole track settings object back through setTrackEffects.
 */
package com.example.playersf2

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.example.playersf2.databinding.FragmentDimensionDBinding

class DimensionDFragment : Fragment() {

    private var _binding: FragmentDimensionDBinding? = null
    /**
     * Throws if it is read outside the span between onCreateView and onDestroyView, because
     * _binding is null there.
     */
    private val binding get() = _binding!!

    var trackIndex: Int = 0
    lateinit var audioEngine: AudioEngine
    private var scrollInterceptor: KnobScrollInterceptor? = null

    companion object {
        private const val ARG_TRACK_INDEX = "track_index"
        fun newInstance(trackIndex: Int): DimensionDFragment {
            // The index goes into arguments so that it survives when the fragment is recreated;
            // onCreate reads it back.
            return DimensionDFragment().apply { arguments = Bundle().apply { putInt(ARG_TRACK_INDEX, trackIndex) } }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Falls back to track 0 when no arguments were supplied.
        trackIndex = arguments?.getInt(ARG_TRACK_INDEX) ?: 0
        audioEngine = (requireActivity().application as PlayerSf2Application).audioEngine
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentDimensionDBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        scrollInterceptor = KnobScrollInterceptor(binding.root)
        setupListeners()
        updateUI()
    }

    private fun setupListeners() {
        // The listeners below capture this one settings object, change it in place, and pass it
        // whole to setTrackEffects.
        val settings = audioEngine.getTrackEffects(trackIndex)
        val dimD = settings.dimensionD

        binding.btnDimDPower.setOnClickListener {
            dimD.enabled = !dimD.enabled
            updatePowerIcon(dimD.enabled)
            audioEngine.setTrackEffects(trackIndex, settings)
            updateControlsState(dimD.enabled)
        }

        // One closure reads all five knobs, so a change to any knob sends a complete set. Rate
        // maps 0..1 to 0.1..10, so 0.5 gives 5.05. High pass maps to 20..500, so 0.5 gives 260.
        val listener = { 
            dimD.rate = 0.1f + binding.knobRate.value * 9.9f
            dimD.depth = binding.knobDepth.value
            dimD.mix = binding.knobMix.value
            dimD.crossMix = binding.knobCrossMix.value
            dimD.highPass = 20f + binding.knobHighPass.value * 480f
            audioEngine.setTrackEffects(trackIndex, settings)
        }

        binding.knobRate.setOnValueChangeListener { listener() }
        binding.knobDepth.setOnValueChangeListener { listener() }
        binding.knobMix.setOnValueChangeListener { listener() }
        binding.knobCrossMix.setOnValueChangeListener { listener() }
        binding.knobHighPass.setOnValueChangeListener { listener() }
    }

    private fun updateUI() {
        val dimD = audioEngine.getTrackEffects(trackIndex).dimensionD
        updatePowerIcon(dimD.enabled)
        // Reverses the listener mappings. For example, the default rate 0.5 gives 0.4/9.9 ≈ 0.04,
        // and the default highPass 100 gives 80/480 ≈ 0.17.
        binding.knobRate.value = (dimD.rate - 0.1f) / 9.9f
        binding.knobDepth.value = dimD.depth
        binding.knobMix.value = dimD.mix
        binding.knobCrossMix.value = dimD.crossMix
        binding.knobHighPass.value = (dimD.highPass - 20f) / 480f
        updateControlsState(dimD.enabled)
    }

    private fun updatePowerIcon(enabled: Boolean) {
        binding.btnDimDPower.setColorFilter(if (enabled) Color.parseColor("#BB86FC") else Color.parseColor("#444444"))
    }

    private fun updateControlsState(enabled: Boolean) {
        // Disabled knobs are dimmed and stop taking input, while the power button stays usable.
        val alpha = if (enabled) 1.0f else 0.5f
        binding.knobRate.alpha = alpha
        binding.knobDepth.alpha = alpha
        binding.knobMix.alpha = alpha
        binding.knobCrossMix.alpha = alpha
        binding.knobHighPass.alpha = alpha
        binding.knobRate.isEnabled = enabled
        binding.knobDepth.isEnabled = enabled
        binding.knobMix.isEnabled = enabled
        binding.knobCrossMix.isEnabled = enabled
        binding.knobHighPass.isEnabled = enabled
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The interceptor is released before the binding is cleared.
        scrollInterceptor?.cleanup()
        scrollInterceptor = null
        _binding = null
    }
}
