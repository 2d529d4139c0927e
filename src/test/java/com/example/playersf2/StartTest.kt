package com.example.playersf2

import android.content.Intent
import android.os.Looper
import com.example.playersf2.host.Host
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class StartTest {
    @Before
    fun setUp() { Host.install() }

    @Test
    fun appStartsWithEightStripsAndMaster() {
        val intent = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setClassName("com.example.playersf2", "com.example.playersf2.MainActivity")
        val activity = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4))
        val root = activity.findViewById<android.view.View>(R.id.tracksContainer)
        assertTrue(root != null)
        assertEquals("8", activity.findViewById<android.view.View>(R.id.track8).findViewById<android.widget.TextView>(R.id.textTrackNumber).text)
    }
}
