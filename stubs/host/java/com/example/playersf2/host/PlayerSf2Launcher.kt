// Host side of the start command: launches the app under Robolectric, the host here.
package com.example.playersf2.host

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.widget.TextView
import com.example.playersf2.R
import com.example.playersf2.ui.FaderView
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File
import java.time.Duration

/**
 * The host's part of starting the app (Robolectric stands in for the device): installs the host
 * stand-ins, starts the activity of the manifest's launcher intent on a landscape tablet screen,
 * runs the main looper through the startup sequence, prints what the main screen shows and
 * writes a PNG of it to target/playersf2-main.png.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w1280dp-h800dp-land")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class PlayerSf2Launcher {

    @Test
    fun start() {
        Host.install()
        val app = RuntimeEnvironment.getApplication()
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        @Suppress("UNCHECKED_CAST")
        val activityClass = Class.forName(intent.component!!.className) as Class<out Activity>
        val activity = Robolectric.buildActivity(activityClass, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))

        println("PlayerSf2 main screen (${activityClass.simpleName})")
        val strips = listOf(R.id.track1, R.id.track2, R.id.track3, R.id.track4, R.id.track5, R.id.track6, R.id.track7, R.id.track8)
        for (id in strips) {
            val strip = activity.findViewById<android.view.View>(id)
            val number = strip.findViewById<TextView>(R.id.textTrackNumber).text
            val label = strip.findViewById<TextView>(R.id.textInstrumentName).text
            println("  track $number: $label")
        }
        println("  master fader: ${activity.findViewById<FaderView>(R.id.faderMaster).value}")

        val root = activity.window.decorView
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        val png = File("target/playersf2-main.png")
        png.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("  screenshot: ${png.absolutePath} (${root.width}x${root.height})")
    }
}
