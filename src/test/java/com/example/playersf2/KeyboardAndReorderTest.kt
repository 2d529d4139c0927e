/*
 * Drives two screens end to end: the virtual keyboard activity started from the main screen, and
 * the track reorder dialog. Each test first loads a two-preset piano file onto a track through the
 * shared load helper, choosing the second preset. It then acts on the UI and checks the engine's
 * renderer channels. The reorder test also pauses the main screen and reads the state back with
 * StateManager.
 */
package com.example.playersf2

import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.Button
import android.widget.Spinner
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

class KeyboardAndReorderTest : AppTest() {

    /**
     * Writes piano.sf2 with Piano at program 0 and Bright at program 1 into the library, then
     * loads preset index 1, Bright, onto the given track.
     */
    private fun loadPiano(activity: MainActivity, track: Int) {
        writeSf2(libraryFile("piano.sf2"), Triple("Piano", 0, 0), Triple("Bright", 0, 1))
        load(activity, track, "piano.sf2", 1, "Bright")
    }

    /**
     * Sends one touch event at the given point, stamped with the current time, straight to
     * dispatchTouchEvent so the view's own touch handling runs.
     */
    private fun touch(view: View, action: Int, x: Float, y: Float) {
        val time = SystemClock.uptimeMillis()
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, action, x, y, 0))
    }

    @Test
    fun virtualKeyboardPlaysAndStopsNotesOnTheChosenTrackInTheShownOctave() {
        val activity = startMain().get()
        loadPiano(activity, 2)
        activity.findViewById<View>(R.id.btnKeyboard).performClick()
        // The keyboard button starts VirtualKeyboardActivity, and the test builds that activity
        // from the same intent so whatever the intent carries reaches it.
        val intent = shadowOf(activity).nextStartedActivity
        val keyboard = Robolectric.buildActivity(VirtualKeyboardActivity::class.java, intent).setup().get()
        val piano = keyboard.findViewById<PianoView>(R.id.pianoView)
        // Spinner position 2 is track index 2, the one loaded above; the idle lets the spinner
        // report its selection.
        keyboard.findViewById<Spinner>(R.id.spinnerTrack).setSelection(2)
        idle(100)
        val notes = engine.renderer.channel(2).notes
        // Middle of the first white key, low on the key: C of the start octave 3
        val x = piano.width / 28f
        val y = piano.height * 0.9f

        touch(piano, MotionEvent.ACTION_DOWN, x, y)
        // C of octave 3 sounds as 3 * 12 = 36 on the chosen track, and lifting the finger stops
        // it.
        assertEquals(setOf(36), notes.keys)
        touch(piano, MotionEvent.ACTION_UP, x, y)
        assertTrue(notes.isEmpty())

        keyboard.findViewById<Button>(R.id.btnOctaveUp).performClick()
        // One step up shows octave 4, and the same touch then gives 4 * 12 = 48.
        assertEquals("Oitava: 4", keyboard.findViewById<TextView>(R.id.textOctave).text)
        touch(piano, MotionEvent.ACTION_DOWN, x, y)
        assertEquals(setOf(48), notes.keys)
    }

    @Test
    fun reorderSaveMovesTheLoadedInstrumentAndItsEffectsToTheNewStrip() {
        val controller = startMain()
        val activity = controller.get()
        loadPiano(activity, 0)
        engine.getTrackEffects(0).reverb.enabled = true

        activity.findViewById<View>(R.id.btnReorder).performClick()
        val dialog = ShadowDialog.getLatestDialog()
        // The adapter's move is called directly, taking the item at position 0 to position 3 as a
        // drag would; Save then applies the new order.
        val grid = dialog.findViewById<RecyclerView>(R.id.recyclerViewTracks)
        (grid.adapter as TrackReorderAdapter).onItemMove(0, 3)
        dialog.findViewById<Button>(R.id.btnSaveReorder).performClick()

        // The move is applied asynchronously, so the test waits for strip 4 to show the preset
        // before checking the engine.
        waitFor("piano on track 4") { strip(activity, 3).textInstrumentName.text == "Bright" }
        // The whole file, with both presets, is on track index 3, and program 1, Bright, is still
        // the one selected; the reverb set on track 0 went with it.
        assertEquals(listOf("Piano", "Bright"), engine.renderer.presets(3).map { it.name })
        assertEquals(1, engine.renderer.channel(3).program)
        assertTrue(engine.getTrackEffects(3).reverb.enabled)
        // Strip 1 is left with the empty label.
        assertEquals("Sel. Instrumento", strip(activity, 0).textInstrumentName.text)
        // The state saved for the next start has the file on the new track only
        controller.pause()
        // The state is read as written when the screen paused; its tracks list has one entry per
        // strip, eight here.
        val saved = StateManager(app).loadStateFromPrefs()!!.tracks
        assertEquals(listOf(null, null, null, "piano.sf2", null, null, null, null), saved.map { it.sf2FileName })
    }
}
