package com.example.playersf2

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.TextView
import com.example.playersf2.databinding.LayoutMiniPlayerBinding
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource
import java.io.File

class MiniPlayerTest : AppTest() {

    @Test
    fun miniPlayerLoadsPlaysLoopsAndRepeatsAnABSectionThenStops() {
        val activity = startMain().get()
        val player = LayoutMiniPlayerBinding.bind(activity.findViewById(R.id.miniAudioPlayer))
        activity.findViewById<View>(R.id.btnMiniPlayer).performClick()
        assertEquals(View.VISIBLE, player.root.visibility)

        val uri = Uri.fromFile(File(app.cacheDir, "song.mp3"))
        // Registers a 10 000 ms file with no preparation delay, so the shadow player can prepare
        // the URI.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, uri), ShadowMediaPlayer.MediaInfo(10_000, 0))
        player.btnMp3Exchange.performClick()
        val picker = shadowOf(activity).nextStartedActivityForResult
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, Intent().setData(uri))
        assertEquals("song.mp3", player.mp3FileName.text)
        // Time is shown as m:ss out of the total, with seconds truncated: 3.5 s shows as 0:03.
        assertEquals("0:00 / 0:10", player.mp3Time.text)

        player.btnMp3Play.performClick()
        idle(3500)
        assertEquals("0:03 / 0:10", player.mp3Time.text)

        // A at 3.5 s, B at 5.5 s: 3 s later playback has gone back to A and is at 4.5 s
        player.btnMp3AB.performClick()
        assertEquals("A: 0:03", player.textABStatus.text)
        idle(2000)
        player.btnMp3AB.performClick()
        assertEquals("A-B: 0:03 - 0:05", player.textABStatus.text)
        idle(3000)
        assertEquals("0:04 / 0:10", player.mp3Time.text)
        player.btnMp3AB.performClick()
        // A third press clears the section.
        assertEquals("A-B: --", player.textABStatus.text)

        // Looping: 10 s later playback has passed the end of the file and started over
        player.btnMp3Loop.performClick()
        // From 4.5 s, ten seconds runs past the 10 s end and wraps around: 14.5 - 10 = 4.5 s.
        idle(10_000)
        assertEquals("0:04 / 0:10", player.mp3Time.text)

        // Stop pauses and rewinds: the time shows the start at once, and playing again starts there
        player.btnMp3Stop.performClick()
        idle(1000)
        assertEquals("0:00 / 0:10", player.mp3Time.text)
        player.btnMp3Play.performClick()
        // Pressing play after stop starts from 0, not from where stop was pressed.
        assertEquals("0:00 / 0:10", player.mp3Time.text)
    }
}
