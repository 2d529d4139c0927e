package com.example.playersf2

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.SeekBar
import androidx.fragment.app.Fragment
import com.example.playersf2.databinding.FragmentMidiSplitBinding
import kotlin.math.roundToInt
import kotlin.reflect.KMutableProperty0

/**
 * Shows and edits the MIDI split of one track: channel, key and velocity ranges, octave and
 * transpose. Every change is written straight back to the engine through setTrackEffects.
 */
class MidiSplitFragment : Fragment() {

    private var _binding: FragmentMidiSplitBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws.
     */
    private val binding get() = _binding!!
    private lateinit var audioEngine: AudioEngine
    private var trackIndex: Int = 0
    private var scrollInterceptor: KnobScrollInterceptor? = null

    companion object {
        private const val ARG_TRACK_INDEX = "track_index"
        private const val KEY_COUNT = 128
        private val NOTE_NAMES = arrayOf("C", "C#", "D", "D#", "E", "F", "F#", "G", "G#", "A", "A#", "B")
        private val IN_RANGE_COLOR = Color.parseColor("#00ADEF")
        private val OUT_OF_RANGE_COLOR = Color.parseColor("#2A2A2A")

        fun newInstance(trackIndex: Int): MidiSplitFragment {
            val fragment = MidiSplitFragment()
            val args = Bundle()
            args.putInt(ARG_TRACK_INDEX, trackIndex)
            fragment.arguments = args
            return fragment
        }

        // MIDI note name with middle C (60) as C4, so 0 is C-1 and 127 is G9.
        private fun noteName(note: Int) = "${NOTE_NAMES[note % 12]}${note / 12 - 1}"

        /**
         * Positive values get a plus sign; 0 and negatives print as they are: 3 gives "+3", -2
         * gives "-2", 0 gives "0".
         */
        private fun signed(v: Int) = if (v > 0) "+$v" else "$v"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without arguments the fragment edits track 0.
        trackIndex = arguments?.getInt(ARG_TRACK_INDEX) ?: 0
        audioEngine = (requireActivity().application as PlayerSf2Application).audioEngine
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentMidiSplitBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A new interceptor is made for each view and released in onDestroyView.
        scrollInterceptor = KnobScrollInterceptor(binding.scrollView)

        // The live settings object is edited in place and the whole effects set is resent on
        // every change.
        val effects = audioEngine.getTrackEffects(trackIndex)
        val split = effects.midiSplit
        // Runs after every edit. It syncs the SeekBar with the transpose knob, repaints the ruler
        // and sends the whole effects object again.
        val update = {
            binding.seekTranspose.progress = split.transpose + 12
            updateRuler(split)
            audioEngine.setTrackEffects(trackIndex, effects)
        }

        // Channel -1 is shown as "All"; 0..15 are shown as 1..16, so field 0 reads "1".
        bindKnob(binding.knobChannel, -1, 15, split::midiChannel, update) { if (it < 0) "All" else "${it + 1}" }
        bindKnob(binding.knobLowerKey, 0, 127, split::lowerKey, update, ::noteName)
        bindKnob(binding.knobUpperKey, 0, 127, split::upperKey, update, ::noteName)
        // The velocity knobs start at 1, matching the range in MidiSplitSettings.
        bindKnob(binding.knobMinVel, 1, 127, split::minVelocity, update)
        bindKnob(binding.knobMaxVel, 1, 127, split::maxVelocity, update)
        bindKnob(binding.knobOctave, -3, 3, split::octave, update, ::signed)
        bindKnob(binding.knobTranspose, -12, 12, split::transpose, update, ::signed)

        // The SeekBar covers the same -12..+12 range as knobTranspose (progress 0..24); only user
        // moves are handled, since update() sets the progress itself.
        binding.seekTranspose.max = 24
        // Progress is transpose + 12, so transpose -12 is 0 and +12 is 24.
        binding.seekTranspose.progress = split.transpose + 12
        binding.seekTranspose.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                if (!fromUser) return
                split.transpose = progress - 12
                // Same 0..1 mapping as bindKnob: progress 18 gives 0.75, which maps back to -12 +
                // 0.75 * 24 = 6.
                binding.knobTranspose.value = progress / 24f
                update()
            }
            override fun onStartTrackingTouch(seekBar: SeekBar) {}
            override fun onStopTrackingTouch(seekBar: SeekBar) {}
        })

        updateRuler(split)
    }

    /**
     * Maps the knob's 0..1 value linearly onto the integer range min..max of one settings field,
     * both ways, and shows the integer through format.
     */
    private fun bindKnob(
        knob: KnobView, min: Int, max: Int, field: KMutableProperty0<Int>,
        onChange: () -> Unit, format: (Int) -> String = { it.toString() }
    ) {
        // Example: octave -3..3 has span 6, so knob 0.5 gives -3 + 3 = 0. Transpose 5 sets the
        // knob to (5 + 12) / 24 ≈ 0.708.
        val span = (max - min).toFloat()
        knob.minDisplayValue = min.toFloat()
        knob.maxDisplayValue = max.toFloat()
        knob.valueFormatter = { format(it.roundToInt()) }
        knob.value = (field.get() - min) / span
        // roundToInt snaps the knob position to the nearest integer, so the field always holds a
        // value between min and max.
        knob.setOnValueChangeListener { v ->
            field.set((min + v * span).roundToInt())
            onChange()
        }
    }

    /**
     * One thin cell per MIDI key, coloured when the key lies inside lowerKey..upperKey.
     */
    private fun updateRuler(split: MidiSplitSettings) {
        val ruler = binding.rulerContainer
        // The 128 cells are built once per view; later calls only recolour them.
        if (ruler.childCount != KEY_COUNT) {
            ruler.removeAllViews()
            ruler.orientation = LinearLayout.HORIZONTAL
            // The cells are 12 dp high. Width 0 with weight 1 gives each key the same share of the
            // ruler.
            val height = (12 * resources.displayMetrics.density).roundToInt()
            repeat(KEY_COUNT) { ruler.addView(View(requireContext()), LinearLayout.LayoutParams(0, height, 1f)) }
        }
        for (note in 0 until KEY_COUNT) {
            // When lowerKey is above upperKey, every cell shows the out-of-range colour.
            val inRange = note in split.lowerKey..split.upperKey
            ruler.getChildAt(note).setBackgroundColor(if (inRange) IN_RANGE_COLOR else OUT_OF_RANGE_COLOR)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The interceptor is released while the binding still exists, before it is dropped.
        scrollInterceptor?.cleanup()
        scrollInterceptor = null
        _binding = null
    }
}
