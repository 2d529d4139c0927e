package com.example.playersf2

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Looper
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView
import com.example.playersf2.databinding.ItemTrackBinding
import com.example.playersf2.host.Host
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import java.io.File
import java.time.Duration

/**
 * Runs the app as the host starts it: host stand-ins installed, then PlayerSf2Application and
 * MainActivity from the launcher intent, with the main looper driven through the startup.
 */
@RunWith(RobolectricTestRunner::class)
abstract class AppTest {
    lateinit var host: Host
    val app get() = RuntimeEnvironment.getApplication() as PlayerSf2Application
    /**
     * The engine under test is the one the application created, so its renderer state can be
     * checked.
     */
    val engine get() = app.audioEngine

    @Before
    fun installHost() {
        host = Host.install()
    }

    fun startMain(): ActivityController<MainActivity> {
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        val controller = Robolectric.buildActivity(MainActivity::class.java, intent).setup()
        // Five seconds of main-looper time let the startup's delayed posts run before the test
        // goes on.
        idle(5000)
        return controller
    }

    /** Advances the main looper's clock, running what is due. */
    fun idle(ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    /** Waits for background threads (engine, loads, MIDI) while running the main looper. */
    fun waitFor(what: String, condition: () -> Boolean) {
        // The limit is real time (5 s), since the awaited work runs on background threads.
        val end = System.currentTimeMillis() + 5000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
            Thread.sleep(10)
            // The main looper is run on every turn, so results that background threads post to it
            // are applied.
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    /**
     * Track 0..7 maps to the strip views track1..track8.
     */
    fun strip(activity: MainActivity, track: Int): ItemTrackBinding = ItemTrackBinding.bind(
        activity.findViewById(listOf(R.id.track1, R.id.track2, R.id.track3, R.id.track4,
            R.id.track5, R.id.track6, R.id.track7, R.id.track8)[track])
    )

    /** Loads a library file into a track as the timbre dialog's callback does; waits for its alias on the strip. */
    fun load(activity: MainActivity, track: Int, fileName: String, row: Int, alias: String) {
        activity.loadSf2FromLibrary(track, fileName, row, alias, showConfirm = false)
        // Waits for the alias on the strip because the load finishes on another thread.
        waitFor("$alias on track ${track + 1}") { strip(activity, track).textInstrumentName.text == alias }
    }

    /** Writes a minimal SoundFont whose phdr chunk lists these presets as (name, bank, number). */
    fun writeSf2(file: File, vararg presets: Triple<String, Int, Int>): File {
        // Each phdr record is 38 bytes: a 20-byte name (padded with zeros or cut), preset number,
        // bank, then 14 zero bytes. The closing EOP record ends the list.
        val records = (presets.toList() + Triple("EOP", 0, 0)).map { (name, bank, number) ->
            name.toByteArray().copyOf(20) + le(number, 2) + le(bank, 2) + ByteArray(14)
        }.reduce(ByteArray::plus)
        // RIFF chunk sizes exclude the 8-byte id-and-size header. Example: one preset plus EOP
        // gives 76 bytes of records, so phdr is 84 bytes.
        val phdr = "phdr".toByteArray() + le(records.size, 4) + records
        // The +4 counts the "pdta" form type inside the LIST; with the example above the LIST size
        // is 88.
        val pdta = "LIST".toByteArray() + le(phdr.size + 4, 4) + "pdta".toByteArray() + phdr
        file.parentFile?.mkdirs()
        file.writeBytes("RIFF".toByteArray() + le(pdta.size + 4, 4) + "sfbk".toByteArray() + pdta)
        return file
    }

    /** The dialog the app showed last (it builds appcompat AlertDialogs). */
    fun latestAlert() = ShadowDialog.getLatestDialog() as AlertDialog

    /** Presses a button (DialogInterface.BUTTON_...) of the last dialog; its click runs from the looper. */
    fun pressInLatestAlert(which: Int) {
        latestAlert().getButton(which).performClick()
        idle(100)
    }

    /** Taps the row of a list (rows are text views) that shows this text. */
    fun tapRow(list: RecyclerView, text: String) {
        idle(100)
        // first throws if no row shows this text, which fails the test.
        list.children.first { (it as TextView).text.toString() == text }.performClick()
        idle(100)
    }

    /**
     * Answers the next document picker or creator the activity started (skipping its permission
     * request) with this file, and returns the request's intent.
     */
    fun answerDocumentRequest(activity: Activity, file: File): Intent {
        // Reading stops at the first null. If only permission requests were started, first throws.
        val request = generateSequence { shadowOf(activity).nextStartedActivityForResult }
            .first { it.intent.action != PackageManager.ACTION_REQUEST_PERMISSIONS }.intent
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, Intent().setData(Uri.fromFile(file)))
        return request
    }

    /** The app's library folder, as LibraryManager keeps it. */
    fun libraryFile(name: String) = File(app.filesDir, "virtual_instruments/$name")

    /**
     * Little-endian, low byte first: le(300, 2) gives 0x2C, 0x01.
     */
    private fun le(value: Int, bytes: Int) = ByteArray(bytes) { (value shr (8 * it)).toByte() }
}
