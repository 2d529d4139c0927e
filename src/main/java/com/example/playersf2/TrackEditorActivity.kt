/*
 * Opens a per-track editor screen showing the track name, a close button and seven tabbed pages of
 * settings fragments, each built for the track index passed in. start packs the index and name
 * into intent extras, and onCreate reads them back before building the pager. Tab titles in
 * setupViewPager and fragments in EffectsPagerAdapter are both chosen by position 0 to 6, so the
 * two lists must stay in the same order.
 */
package com.example.playersf2

import android.content.Context
import android.content.Intent
import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter

import com.example.playersf2.databinding.ActivityTrackEditorBinding
import com.google.android.material.tabs.TabLayoutMediator

class TrackEditorActivity : AppCompatActivity() {

    private lateinit var binding: ActivityTrackEditorBinding

    companion object {
        private const val EXTRA_TRACK_INDEX = "track_index"
        private const val EXTRA_TRACK_NAME = "track_name"

        /**
         * The only place the extras are written; onCreate reads them under the same keys.
         */
        fun start(context: Context, trackIndex: Int, trackName: String) {
            val intent = Intent(context, TrackEditorActivity::class.java).apply {
                putExtra(EXTRA_TRACK_INDEX, trackIndex)
                putExtra(EXTRA_TRACK_NAME, trackName)
            }
            context.startActivity(intent)
        }
    }

    private var trackIndex: Int = 0
    private var trackName: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityTrackEditorBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Falls back to track 0 if the extra is missing.
        trackIndex = intent.getIntExtra(EXTRA_TRACK_INDEX, 0)
        // Without a name, index 2 shows as "Track 3".
        trackName = intent.getStringExtra(EXTRA_TRACK_NAME) ?: "Track ${trackIndex + 1}"
        
        // Strip a trailing " - " separator for a cleaner header
        val cleanName = if (trackName.endsWith(" - ")) trackName.substringBeforeLast(" - ") else trackName
        // For example, "Piano - " becomes "Piano", while "Piano - Left" is left as it is.
        binding.textTrackName.text = cleanName

        binding.btnClose.setOnClickListener { finish() }

        setupViewPager()
    }

    private fun setupViewPager() {
        val adapter = EffectsPagerAdapter(this, trackIndex)
        binding.viewPager.adapter = adapter
        // Tab taps still change pages, because the mediator sets the current item from code.
        binding.viewPager.isUserInputEnabled = false // Disable swipe

        // Titles are picked by position here; a title whose position has no case gets an empty
        // label.
        TabLayoutMediator(binding.tabLayout, binding.viewPager) { tab, position ->
            tab.text = when (position) {
                0 -> "EQ"
                1 -> "Reverb"
                2 -> "Chorus"
                3 -> "Dim D"
                4 -> "Comp"
                5 -> "Sound"
                6 -> "MIDI Setup"
                else -> ""
            }
        }.attach()
    }

    /**
     * Each page is a new fragment given only the track index.
     */
    class EffectsPagerAdapter(activity: AppCompatActivity, private val trackIndex: Int) : 
        FragmentStateAdapter(activity) {
        
        /**
         * Must match the number of cases in createFragment; any other position throws.
         */
        override fun getItemCount(): Int = 7

        override fun createFragment(position: Int): Fragment {
            return when (position) {
                0 -> EQFragment.newInstance(trackIndex)
                1 -> ReverbFragment.newInstance(trackIndex)
                2 -> ChorusFragment.newInstance(trackIndex)
                3 -> DimensionDFragment.newInstance(trackIndex)
                4 -> CompressorFragment.newInstance(trackIndex)
                5 -> SoundFragment.newInstance(trackIndex)
                6 -> MidiSplitFragment.newInstance(trackIndex)
                else -> throw IllegalArgumentException("Invalid position")
            }
        }
    }
}
