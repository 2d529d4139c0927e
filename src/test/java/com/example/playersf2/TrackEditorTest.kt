package com.example.playersf2

import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.ImageButton
import android.widget.SeekBar
import androidx.fragment.app.Fragment
import com.google.android.material.tabs.TabLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

class TrackEditorTest : AppTest() {

    /** Taps the strip's settings button and builds the editor from the intent the app started. */
    private fun openEditor(activity: MainActivity, track: Int): TrackEditorActivity {
        strip(activity, track).btnTrackSettings.performClick()
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(TrackEditorActivity::class.java.name, intent.component!!.className)
        val editor = Robolectric.buildActivity(TrackEditorActivity::class.java, intent).setup().get()
        idle(500)
        return editor
    }

    /** The page ViewPager2 shows for the tab at this position, once that tab is selected. */
    private fun page(editor: TrackEditorActivity, position: Int): Fragment {
        editor.findViewById<TabLayout>(R.id.tabLayout).getTabAt(position)!!.select()
        idle(1000)
        // FragmentStateAdapter tags pages "f" plus the item id, which is the position by default.
        return editor.supportFragmentManager.findFragmentByTag("f$position")!!
    }

    /**
     * Unlocked directly so a test can turn the knob without the tap gesture.
     */
    private fun knob(page: Fragment, id: Int) = page.requireView().findViewById<KnobView>(id).apply { isLocked = false }

    /** Touches the view down and up, then lets the double-tap timeout pass so the single tap is confirmed. */
    private fun tap(view: View) {
        val time = SystemClock.uptimeMillis()
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 5f, 5f, 0))
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + 10, MotionEvent.ACTION_UP, 5f, 5f, 0))
        // 500 ms is past the 300 ms default double-tap timeout.
        idle(500)
    }

    @Test
    fun eqTabPowerAndKnobReachTheTracksEffectsInTheEngine() {
        val editor = openEditor(startMain().get(), 1)
        assertEquals(7, editor.findViewById<TabLayout>(R.id.tabLayout).tabCount)
        val eq = page(editor, 0)
        // A tap unlocks a knob for editing; a second tap locks it again and ends the editing
        val low = eq.requireView().findViewById<KnobView>(R.id.knobLow)
        tap(low)
        assertTrue(KnobEditManager.isKnobActive(low))
        tap(low)
        assertTrue(low.isLocked)
        assertFalse(KnobEditManager.hasActiveKnob())

        eq.requireView().findViewById<ImageButton>(R.id.btnEqPower).performClick()
        knob(eq, R.id.knobLow).adjustValue(-100f) // 12/18 - 0.2 of the -12..+6 dB range

        // The renderer keeps its own copy of the effects, so both must show the change.
        for (settings in listOf(engine.getTrackEffects(1).eq, engine.renderer.channel(1).effects.eq)) {
            assertTrue(settings.enabled)
            // From 0 dB at 12/18 of the range: (12/18 - 0.2) x 18 dB - 12 dB = -3.6 dB.
            assertEquals(-3.6f, settings.lowGain, 0.01f)
        }
        assertFalse(engine.getTrackEffects(0).eq.enabled)
    }

    @Test
    fun midiSetupTabSplitIsAppliedToTheTracksNotes() {
        val activity = startMain().get()
        writeSf2(libraryFile("strings.sf2"), Triple("Strings", 0, 48))
        load(activity, 1, "strings.sf2", 0, "Strings")
        val split = page(openEditor(activity, 1), 6)

        knob(split, R.id.knobUpperKey).adjustValue(-500f * 55 / 127) // 127 -> 72
        knob(split, R.id.knobTranspose).adjustValue(500f * 2 / 24) // 0 -> +2
        // The seek bar starts at -12, so +2 is progress 14.
        assertEquals(14, split.requireView().findViewById<SeekBar>(R.id.seekTranspose).progress)
        assertEquals(72, engine.renderer.channel(1).effects.midiSplit.upperKey)

        engine.playNote(1, 80, 100)
        engine.playNote(1, 60, 100)
        // Key 80 lies above the split's upper key 72 and is dropped; 60 sounds transposed to 62.
        assertEquals(setOf(62), engine.renderer.channel(1).notes.keys)
    }
}
