/*
 * Covers the app's lifetime: the foreground audio service that the main screen starts, and leaving
 * the app with the back button. The service test builds AudioService from the intent the app sent
 * and checks its notification, its engine and its wake lock. The exit test confirms through an
 * alert and destroys the screen. It then starts a new main screen and checks that the engine
 * reopens and that the track and fader set before come back.
 */
package com.example.playersf2

import android.app.Notification
import android.content.DialogInterface
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowPowerManager

class ServiceAndExitTest : AppTest() {

    @Test
    fun audioServiceStartedByTheAppRunsInTheForegroundHoldingAWakeLockUntilDestroyed() {
        startMain()
        // Built from the intent the main screen sent, then started with no flags and start id 1.
        val service = Robolectric.buildService(AudioService::class.java, shadowOf(app).nextStartedService)
            .create().startCommand(0, 1)

        val notification = shadowOf(service.get()).lastForegroundNotification
        assertEquals("PlayerSf2 Ativo", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString())
        // The service works with the same engine object the tests use.
        assertSame(engine, service.get().audioEngine)
        val wakeLock = ShadowPowerManager.getLatestWakeLock()
        assertTrue(wakeLock.isHeld)
        // The next start (a new main screen starts it again) takes no second lock
        service.startCommand(0, 2)
        service.destroy()
        // Destroying the service releases the lock taken at the first start.
        assertFalse(wakeLock.isHeld)
    }

    @Test
    fun backAsksBeforeExitingAndExitStopsTheEngineWhileTheLastStateComesBackAtTheNextStart() {
        writeSf2(libraryFile("Piano.sf2"), Triple("Grand Piano", 0, 0))
        val controller = startMain()
        val activity = controller.get()
        load(activity, 3, "Piano.sf2", 0, "Piano")
        // Set directly to 0.5, the fader reads 63 / 127, about 0.496, after the restart, so it
        // comes back on a 0..127 scale and not as 0.5.
        strip(activity, 3).fader.value = 0.5f

        activity.onBackPressedDispatcher.onBackPressed()
        assertEquals("Sair", latestAlert().findViewById<TextView>(androidx.appcompat.R.id.alertTitle)!!.text)
        pressInLatestAlert(DialogInterface.BUTTON_NEGATIVE) // Não
        assertFalse(activity.isFinishing)
        activity.onBackPressedDispatcher.onBackPressed()
        pressInLatestAlert(DialogInterface.BUTTON_POSITIVE) // Sim
        assertTrue(activity.isFinishing)
        controller.pause().stop().destroy()
        // The renderer is closed once the exited screen is destroyed, and it is open again once
        // the next screen starts.
        assertFalse(engine.renderer.isOpen)

        val next = startMain().get()
        waitFor("the last state") { strip(next, 3).textInstrumentName.text == "Piano" }
        assertEquals(63 / 127f, strip(next, 3).fader.value, 0.001f)
        assertTrue(engine.renderer.isOpen)
    }
}
