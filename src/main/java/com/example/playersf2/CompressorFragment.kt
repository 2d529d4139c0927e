/*
 * Shows and edits one track's compressor with six knobs and a power button, for the track index
 * passed through newInstance. On view creation it reads that track's effects from the
 * application's audio engine and turns each stored value into a knob position with the normalize
 * functions. Any knob change turns every position back with the denormalize functions, writes the
 * results into the same settings object and sends the whole effects object to setTrackEffects.
 */
package com.example.playersf2

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.example.playersf2.databinding.FragmentCompressorBinding
import kotlin.math.exp
import kotlin.math.ln

class CompressorFragment : Fragment() {

    private var _binding: FragmentCompressorBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView, because it unwraps _binding with
     * !!.
     */
    private val binding get() = _binding!!

    private var scrollInterceptor: KnobScrollInterceptor? = null

    private var trackIndex = 0
    private lateinit var audioEngine: AudioEngine

    companion object {
        private const val ARG_TRACK_INDEX = "track_index"

        fun newInstance(trackIndex: Int) = CompressorFragment().apply {
            arguments = Bundle().apply {
                putInt(ARG_TRACK_INDEX, trackIndex)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // If the argument is missing, or there are no arguments at all, the fragment edits
            // track 0.
            trackIndex = it.getInt(ARG_TRACK_INDEX, 0)
        }
        // This is set here so it already exists when onViewCreated reads the track's effects.
        audioEngine = (requireActivity().application as PlayerSf2Application).audioEngine
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = FragmentCompressorBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        scrollInterceptor = KnobScrollInterceptor(binding.scrollViewComp)

        val trackEffects = audioEngine.getTrackEffects(trackIndex)
        val compressor = trackEffects.compressor

        // Initialize UI
        binding.knobThreshold.value = normalizeThreshold(compressor.threshold)
        binding.knobRatio.value = normalizeRatio(compressor.ratio)
        binding.knobAttack.value = normalizeAttack(compressor.attack)
        binding.knobRelease.value = normalizeRelease(compressor.release)
        binding.knobKnee.value = normalizeKnee(compressor.knee)
        binding.knobMakeupGain.value = normalizeMakeupGain(compressor.makeupGain)

        // Bypass button
        updatePowerIcon(compressor.enabled)
        binding.btnCompPower.setOnClickListener {
            compressor.enabled = !compressor.enabled
            updatePowerIcon(compressor.enabled)
            audioEngine.setTrackEffects(trackIndex, trackEffects)
            updateControlsState(compressor.enabled)
        }

        // Setup listeners
        val updateListener = {
            compressor.threshold = denormalizeThreshold(binding.knobThreshold.value)
            compressor.ratio = denormalizeRatio(binding.knobRatio.value)
            compressor.attack = denormalizeAttack(binding.knobAttack.value)
            compressor.release = denormalizeRelease(binding.knobRelease.value)
            compressor.knee = denormalizeKnee(binding.knobKnee.value)
            compressor.makeupGain = denormalizeMakeupGain(binding.knobMakeupGain.value)
            audioEngine.setTrackEffects(trackIndex, trackEffects)
        }

        // All knobs share one listener that rewrites all six parameters from the current
        // positions, so moving one knob also re-applies the converted values of the others.
        binding.knobThreshold.setOnValueChangeListener { updateListener() }
        binding.knobRatio.setOnValueChangeListener { updateListener() }
        binding.knobAttack.setOnValueChangeListener { updateListener() }
        binding.knobRelease.setOnValueChangeListener { updateListener() }
        binding.knobKnee.setOnValueChangeListener { updateListener() }
        binding.knobMakeupGain.setOnValueChangeListener { updateListener() }

        // Applies the starting bypass state, so a disabled compressor opens with dimmed, unusable
        // knobs.
        updateControlsState(compressor.enabled)
    }

    private fun updatePowerIcon(enabled: Boolean) {
        binding.btnCompPower.setColorFilter(
            Color.parseColor(if (enabled) "#00ADEF" else "#444444")
        )
    }

    private fun updateControlsState(enabled: Boolean) {
        val alpha = if (enabled) 1.0f else 0.5f
        binding.knobThreshold.alpha = alpha
        binding.knobRatio.alpha = alpha
        binding.knobAttack.alpha = alpha
        binding.knobRelease.alpha = alpha
        binding.knobKnee.alpha = alpha
        binding.knobMakeupGain.alpha = alpha

        binding.knobThreshold.isEnabled = enabled
        binding.knobRatio.isEnabled = enabled
        binding.knobAttack.isEnabled = enabled
        binding.knobRelease.isEnabled = enabled
        binding.knobKnee.isEnabled = enabled
        binding.knobMakeupGain.isEnabled = enabled
    }

    /**
     * Maps −60..0 dB linearly onto 0..1, so the default of −20 dB gives (−20+60)/60 ≈ 0.667.
     */
    private fun normalizeThreshold(value: Float) = (value + 60f) / 60f
    private fun denormalizeThreshold(value: Float) = value * 60f - 60f

    /**
     * A ratio of 1..20 maps onto 0..1, so 4:1 gives 3/19 ≈ 0.158.
     */
    private fun normalizeRatio(value: Float) = (value - 1f) / 19f
    private fun denormalizeRatio(value: Float) = value * 19f + 1f

    /**
     * The mapping is logarithmic, so equal knob travel multiplies the time by the same factor. For
     * example, 10 ms gives (ln 10 − ln 0.1)/(ln 100 − ln 0.1) = 2/3.
     */
    private fun normalizeAttack(value: Float): Float {
        // Logarithmic mapping
        val min = ln(0.1f)
        val max = ln(100f)
        // Clamping keeps zero or negative times away from ln and keeps the result within 0..1.
        val current = ln(value.coerceIn(0.1f, 100f))
        return (current - min) / (max - min)
    }
    private fun denormalizeAttack(value: Float): Float {
        val min = ln(0.1f)
        val max = ln(100f)
        return exp(min + value * (max - min))
    }

    /**
     * Uses the same log mapping over 10..1000 ms, so the default of 100 ms sits at exactly 0.5.
     */
    private fun normalizeRelease(value: Float): Float {
        val min = ln(10f)
        val max = ln(1000f)
        val current = ln(value.coerceIn(10f, 1000f))
        return (current - min) / (max - min)
    }
    private fun denormalizeRelease(value: Float): Float {
        val min = ln(10f)
        val max = ln(1000f)
        return exp(min + value * (max - min))
    }

    /**
     * Knee (0..12 dB) and makeup gain (0..24 dB) map linearly, so their defaults of 3 dB and 0 dB
     * give 0.25 and 0.
     */
    private fun normalizeKnee(value: Float) = value / 12f
    private fun denormalizeKnee(value: Float) = value * 12f

    private fun normalizeMakeupGain(value: Float) = value / 24f
    private fun denormalizeMakeupGain(value: Float) = value * 24f

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the interceptor and the binding so they don't hold the destroyed view while the
        // fragment lives on.
        scrollInterceptor?.cleanup()
        scrollInterceptor = null
        _binding = null
    }
}
