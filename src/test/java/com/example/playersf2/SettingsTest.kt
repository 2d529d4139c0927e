/*
 * Checks the settings screen against a test host with a USB output and a MIDI input. It covers the
 * lists of outputs, sample rates and MIDI inputs, the test tone toggle, and saving. A sample rate
 * is stored in PlayerSf2Prefs before the main screen starts, so the screen opens with that rate
 * chosen. Saving writes the device id, rate and buffer size to the same preferences and restarts
 * the engine with them.
 */
package com.example.playersf2

import android.content.Context
import android.media.AudioDeviceInfo
import android.view.View
import android.widget.Spinner
import android.widget.TableLayout
import android.widget.TableRow
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

class SettingsTest : AppTest() {

    /**
     * Reads every entry of the spinner's adapter as text, not only the one shown.
     */
    private fun Spinner.items() = (0 until adapter.count).map { adapter.getItem(it).toString() }

    @Test
    fun settingsListDevicesAndSaveRestartsTheEngineWithTheChoice() {
        val usb = host.addOutput(AudioDeviceInfo.TYPE_USB_DEVICE, 44100, 96000, 192000, 384000)
        val prefs = app.getSharedPreferences("PlayerSf2Prefs", Context.MODE_PRIVATE)
        prefs.edit().putInt("sample_rate", 96000).apply() // saved here before
        val main = startMain()
        main.get().findViewById<View>(R.id.btnSettings).performClick()
        val settings = Robolectric.buildActivity(SettingsActivity::class.java, shadowOf(main.get()).nextStartedActivity).setup().get()
        main.pause()

        val outputs = settings.findViewById<Spinner>(R.id.spinnerAudioOutput)
        // Entries read as a name, then " - " and more; only the name part is compared.
        assertEquals(listOf("Speaker", "USB"), outputs.items().map { it.substringBefore(" - ") })
        idle(100) // the selection is reported after layout
        // The engine moved to the USB output at start; the list rebuilt on resume keeps it and its saved rate
        val rates = settings.findViewById<Spinner>(R.id.spinnerSampleRate)
        assertEquals(listOf("USB", "96000 Hz"), listOf(outputs.selectedItem.toString().substringBefore(" - "), rates.selectedItem))
        assertEquals(listOf("44100 Hz", "96000 Hz", "192000 Hz", "384000 Hz"), rates.items())
        // Child 1 of the table is the first input's row, showing its name, maker and a third
        // column of text.
        val midiRow = settings.findViewById<TableLayout>(R.id.tableMidiInputs).getChildAt(1) as TableRow
        assertEquals(listOf("MPK Mini", "AKAI", "Keys, Pads, Knobs"), (0 until midiRow.childCount).map { (midiRow.getChildAt(it) as TextView).text.toString() })

        val testTone = settings.findViewById<View>(R.id.btnTestAudio)
        testTone.performClick()
        // Each click on the test button flips the renderer's test tone on or off.
        assertTrue(engine.renderer.testTone)
        testTone.performClick()
        assertFalse(engine.renderer.testTone)

        rates.setSelection(0)
        // Rate position 0 is 44100, and buffer position 1 is saved as 512 frames, as the assert
        // below shows.
        settings.findViewById<Spinner>(R.id.spinnerBufferSize).setSelection(1)
        settings.findViewById<View>(R.id.btnSaveSettings).performClick()
        // The preferences are already written when Save returns, while the engine restart is
        // awaited after.
        assertEquals(listOf(usb.id, 44100, 512), listOf("audio_device_id", "sample_rate", "buffer_size_frames").map { prefs.getInt(it, -1) })
        waitFor("the engine restart") { engine.renderer.sampleRate == 44100 }
        assertEquals(listOf(usb.id, 44100, 512), with(engine.renderer) { listOf(deviceId, sampleRate, bufferFrames) })
        assertTrue(engine.renderer.isOpen && settings.isFinishing)
    }
}
