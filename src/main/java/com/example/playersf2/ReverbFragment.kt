/*
 * Shows a reverb panel for one track. On view creation it reads that track's reverb settings from
 * the shared AudioEngine and sets the power button and three knobs from them. After each knob
 * change or power toggle it writes the values back into that settings object and passes the
 * track's whole effects object to setTrackEffects. The view binding and scroll interceptor exist
 * only between onViewCreated and onDestroyView.
 */
package com.example.playersf2

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.example.playersf2.databinding.FragmentReverbBinding

class ReverbFragment : Fragment() {

    private var _binding: FragmentReverbBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView, which nulls the backing field.
     */
    private val binding get() = _binding!!
    
    private lateinit var audioEngine: AudioEngine
    private var trackIndex: Int = 0
    private var scrollInterceptor: KnobScrollInterceptor? = null

    companion object {
        private const val ARG_TRACK_INDEX = "track_index"

        /**
         * Puts the track index in the arguments bundle so that it survives fragment re-creation
         * and is read back in onCreate.
         */
        fun newInstance(trackIndex: Int): ReverbFragment {
            val fragment = ReverbFragment()
            val args = Bundle()
            args.putInt(ARG_TRACK_INDEX, trackIndex)
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // Without arguments the index stays 0.
            trackIndex = it.getInt(ARG_TRACK_INDEX)
        }
        // The cast throws unless the hosting application is a PlayerSf2Application.
        audioEngine = (requireActivity().application as PlayerSf2Application).audioEngine
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentReverbBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        
        // Created here and released in onDestroyView before the binding is dropped.
        scrollInterceptor = KnobScrollInterceptor(binding.scrollView)

        val effects = audioEngine.getTrackEffects(trackIndex)
        val reverb = effects.reverb
        
        updatePowerIcon(reverb.enabled)
        updateControlsState(reverb.enabled)
        
        binding.knobDry.value = reverb.dry
        binding.knobWet.value = reverb.wet
        binding.knobRoomSize.value = reverb.roomSize

        // Copies all three knob values on every call, so a change on any one knob also re-sends
        // the current values of the other two.
        val updateCallback = {
            reverb.dry = binding.knobDry.value
            reverb.wet = binding.knobWet.value
            reverb.roomSize = binding.knobRoomSize.value
            audioEngine.setTrackEffects(trackIndex, effects)
        }

        // The effects object goes to the engine on every toggle, so the enabled flag reaches it in
        // both directions, while the knobs are dimmed or restored to match.
        binding.btnReverbPower.setOnClickListener {
            reverb.enabled = !reverb.enabled
            updatePowerIcon(reverb.enabled)
            updateControlsState(reverb.enabled)
            audioEngine.setTrackEffects(trackIndex, effects)
        }

        binding.knobDry.setOnValueChangeListener { updateCallback() }
        binding.knobWet.setOnValueChangeListener { updateCallback() }
        binding.knobRoomSize.setOnValueChangeListener { updateCallback() }
    }

    private fun updatePowerIcon(enabled: Boolean) {
        val tint = if (enabled) Color.WHITE else Color.parseColor("#444444")
        binding.btnReverbPower.setColorFilter(tint)
    }

    private fun updateControlsState(enabled: Boolean) {
        // Half opacity marks a bypassed reverb and full opacity an active one, alongside disabling
        // the knobs.
        val alpha = if (enabled) 1.0f else 0.5f
        binding.knobRoomSize.alpha = alpha
        binding.knobDry.alpha = alpha
        binding.knobWet.alpha = alpha
        
        binding.knobRoomSize.isEnabled = enabled
        binding.knobDry.isEnabled = enabled
        binding.knobWet.isEnabled = enabled
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleanup runs while the binding still exists, and both fields are then cleared so that
        // the old view can be released.
        scrollInterceptor?.cleanup()
        scrollInterceptor = null
        _binding = null
    }
}
