/*
 * Checks the first start of the main screen: eight strips numbered from 1, the master fader at 1,
 * the renderer open, and AudioService as the service the app started.
 */
package com.example.playersf2

import com.example.playersf2.ui.FaderView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

class StartTest : AppTest() {

    @Test
    fun appStartsWithEightStripsAndMasterAndItsEngineRunning() {
        val activity = startMain().get()

        for (track in 0 until 8) assertEquals("${track + 1}", strip(activity, track).textTrackNumber.text)
        assertEquals(1f, activity.findViewById<FaderView>(R.id.faderMaster).value)
        assertTrue(engine.renderer.isOpen)
        assertEquals(AudioService::class.java.name, shadowOf(app).nextStartedService.component!!.className)
    }
}
