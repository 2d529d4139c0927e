/*
 * Checks a mixer strip on the main screen: its level meter against a held note, its fader, the
 * master fader, and its on/off toggle. It also checks that a strip's setup button unlocks the
 * sound knobs on that strip only. Faders are set with a single touch. Each check after a change
 * idles 40 ms so the meter has updated.
 */
package com.example.playersf2

import android.os.SystemClock
import android.view.MotionEvent
import com.example.playersf2.ui.FaderView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class MixerTest : AppTest() {

    /**
     * A single down touch at the horizontal centre and at the given fraction of the height;
     * callers then compare the fader's own value with the engine instead of asserting a number.
     */
    private fun touch(fader: FaderView, fraction: Float) {
        val time = SystemClock.uptimeMillis()
        val event = MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, fader.width / 2f, fader.height * fraction, 0)
        fader.dispatchTouchEvent(event)
        event.recycle()
    }

    @Test
    fun stripMetersFollowTheNoteFaderToggleAndMasterAndSetupUnlocksOneTrack() {
        val activity = startMain().get()
        writeSf2(libraryFile("piano.sf2"), Triple("Piano", 0, 0))
        load(activity, 0, "piano.sf2", 0, "Piano")
        val strip = strip(activity, 0)

        engine.playNote(0, 60, 127)
        idle(40)
        // Velocity 127 with track and master faders at their start values reads 100 on the meter.
        assertEquals(100, strip.vuMeter.progress)

        touch(strip.fader, 0.5f)
        idle(40)
        assertEquals(strip.fader.value, engine.renderer.channel(0).gain)
        // With the fader moved by the touch, the meter falls strictly between 0 and 100.
        assertTrue(strip.vuMeter.progress in 1..99)

        val master = activity.findViewById<FaderView>(R.id.faderMaster)
        val level = strip.vuMeter.progress
        touch(master, 0.6f)
        idle(40)
        assertEquals(master.value, engine.renderer.masterGain)
        // The master gain scales the strip's level, so the same held note now reads lower than
        // before.
        assertTrue(strip.vuMeter.progress < level)

        strip.toggleActive.performClick()
        idle(40)
        assertTrue(engine.renderer.channel(0).muted)
        // Switching the strip off mutes its renderer channel and drops the meter to 0.
        assertEquals(0, strip.vuMeter.progress)

        // Setup on strip 3 unlocks its knobs, while the assert after the block shows strip 1's
        // knobs stay locked.
        strip(activity, 2).btnActiveSetup.performClick()
        with(strip(activity, 2)) {
            assertFalse(knobAttack.isLocked || knobRelease.isLocked || knobCutoff.isLocked)
            knobCutoff.adjustValue(-100f)
            assertEquals(knobCutoff.value, engine.getTrackEffects(2).sound.cutoff)
        }
        assertTrue(strip.knobAttack.isLocked && strip.knobRelease.isLocked && strip.knobCutoff.isLocked)
        strip.knobCutoff.adjustValue(-100f)
        // Strip 1's knobs are locked, so the adjustment is ignored and its cutoff stays at 1.
        assertEquals(1f, engine.getTrackEffects(0).sound.cutoff)
    }
}
