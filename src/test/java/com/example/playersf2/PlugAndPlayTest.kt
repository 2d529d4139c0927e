/*
 * Tests devices added while the app runs: a USB audio output and a MIDI controller. The output is
 * read as the renderer's device id and sample rate, and notes from the new controller are checked
 * on a loaded track.
 */
package com.example.playersf2

import android.media.AudioDeviceInfo
import org.junit.Assert.assertEquals
import org.junit.Test

class PlugAndPlayTest : AppTest() {

    /**
     * Device 0 at 48000 is what the engine opens at start on this test host.
     */
    private fun output() = with(engine.renderer) { listOf(deviceId, sampleRate) }

    @Test
    fun aUsbOutputTakesOverAtItsBestRateAndHandsBackWhenRemoved() {
        startMain()
        assertEquals(listOf(0, 48000), output())

        val usb = host.addOutput(AudioDeviceInfo.TYPE_USB_DEVICE, 44100, 96000, 192000, 384000)
        idle(500)
        // Of the four rates, from 44100 to 384000, the engine opens 192000, not the highest one
        // listed.
        assertEquals(listOf(usb.id, 192000), output())

        host.removeOutput(usb)
        idle(500)
        assertEquals(listOf(0, 48000), output())
    }

    @Test
    fun aMidiDevicePluggedInWhileRunningIsConnected() {
        val activity = startMain().get()
        writeSf2(libraryFile("piano.sf2"), Triple("Piano", 0, 0))
        load(activity, 0, "piano.sf2", 0, "Piano")

        val nano = host.midi.plugIn("nanoKONTROL2", "KORG")
        // The idle gives the engine time to find and open the new device before it sends its first
        // note.
        idle(1000)
        nano.send(0x90, 62, 80)
        waitFor("the note from the new device") { synchronized(engine.renderer) { 62 in engine.renderer.channel(0).notes } }
    }
}
