/*
 * Drives the configuration manager end to end. It saves the mixer state as a JSON file in the
 * external Saves folder, loads it back onto the strips and the renderer, and exports and imports
 * it through the document picker. It also restores it at the next start and deletes it. Saves and
 * loads finish on other threads, so each step waits on a toast or on strip text before asserting.
 */
package com.example.playersf2

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.core.view.children
import com.example.playersf2.databinding.DialogConfigManagementBinding
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.shadows.ShadowToast
import java.io.File

class ConfigTest : AppTest() {
    private val saves get() = app.getExternalFilesDir("Saves")!!
    private val halfVolume = 63 / 127f // a fader at 0.5 is saved as volume 63 of 127

    @Test
    fun savedConfigurationLoadsBackIsExportedAndComesBackAtTheNextStart() {
        // Row 1 is Strings at bank 8, program 48, the pair the renderer is checked for after the
        // load.
        writeSf2(libraryFile("Piano.sf2"), Triple("Grand Piano", 0, 0), Triple("Strings", 8, 48))
        val first = startMain()
        var activity = first.get()
        load(activity, 1, "Piano.sf2", 1, "Cordas")
        strip(activity, 0).fader.value = 0.5f
        // The click switches track 3 off, which must come back as a muted channel.
        strip(activity, 2).toggleActive.performClick()
        // The effects go straight to the engine, not through a tab, yet the reverb wet value is
        // expected back after the load.
        engine.setTrackEffects(1, TrackEffects(reverb = ReverbSettings(enabled = true, wet = 0.7f)))

        openConfigs(activity).btnSaveNew.performClick()
        saveName("Show")
        waitFor("the save") { ShadowToast.getTextOfLatestToast() == "Salvo em Show.json" }
        assertTrue(File(saves, "Show.json").exists())

        // Every saved change is undone here, so each assertion after the load can only pass if the
        // configuration restored it.
        strip(activity, 0).fader.value = 1f
        strip(activity, 2).toggleActive.performClick()
        engine.resetTrackEffects(1)
        load(activity, 1, "Piano.sf2", 0, "Piano")

        openConfigs(activity).run { tapRow(rvConfigs, "Show.json"); btnLoad.performClick() }
        waitFor("the load") { strip(activity, 1).textInstrumentName.text == "Cordas" }
        assertEquals(halfVolume, strip(activity, 0).fader.value, 0.001f)
        assertFalse(strip(activity, 2).toggleActive.isChecked)
        assertEquals(1, engine.getActivePresetIndex(1))
        with(engine.renderer) {
            assertEquals(8 to 48, channel(1).bank to channel(1).program)
            assertEquals(0.7f, channel(1).effects.reverb.wet)
            // Example: the fader at 0.5 was saved as 63, so the channel gain returns as 63/127,
            // about 0.496, not 0.5.
            assertEquals(halfVolume, channel(0).gain, 0.001f)
            assertTrue(channel(2).muted)
        }

        val exported = File(app.cacheDir, "exported.json")
        openConfigs(activity).run { tapRow(rvConfigs, "Show.json"); btnExport.performClick() }
        // The export asks for a new document, and the copied text must match the saved file
        // exactly.
        assertEquals(Intent.ACTION_CREATE_DOCUMENT, answerDocumentRequest(activity, exported).action)
        assertEquals(File(saves, "Show.json").readText(), exported.readText())

        // Changes after the load are saved as the last state, which the configuration then replaces
        strip(activity, 0).fader.value = 1f
        load(activity, 1, "", 0, "Sel. Instrumento")
        // Destroying the first activity and building a second one runs the startup path again,
        // which restores the configuration last loaded.
        first.pause().stop().destroy()
        val second = startMain()
        activity = second.get()
        waitFor("the restore") { strip(activity, 1).textInstrumentName.text == "Cordas" }
        assertEquals(halfVolume, strip(activity, 0).fader.value, 0.001f)
        assertFalse(strip(activity, 2).toggleActive.isChecked)
        // The configuration loaded at start is the current one: an empty name saves over it
        openConfigs(activity).btnSaveNew.performClick()
        saveName("")
        waitFor("the quick save") { ShadowToast.getTextOfLatestToast() == "Salvo em Show.json" }
        // The preference records which file counts as the current configuration for quick saves.
        assertEquals("Show.json", app.getSharedPreferences("PlayerSf2Prefs", Context.MODE_PRIVATE).getString("last_config_filename", null))

        // Only the start loads it: the library rescan after an import keeps the current tracks
        strip(activity, 0).fader.value = 1f
        second.pause().resume() // the file picker pauses the screen, which saves the last state
        activity.findViewById<View>(R.id.btnLibrary).performClick()
        pressInLatestAlert(DialogInterface.BUTTON_POSITIVE) // Adicionar Novo
        answerDocumentRequest(activity, writeSf2(File(app.cacheDir, "Organ.sf2"), Triple("Organ", 0, 16)))
        waitFor("the import") { ShadowToast.getTextOfLatestToast() == "Imported successfully!" }
        // No event marks the end of the rescan, so the test waits a fixed second before checking
        // the fader.
        val rescanDone = System.currentTimeMillis() + 1000
        waitFor("the rescan") { System.currentTimeMillis() > rescanDone }
        // The fader keeps the 1.0 set after the load instead of returning to 63/127.
        assertEquals(1f, strip(activity, 0).fader.value, 0.001f)
    }

    @Test
    fun olderConfigurationWithoutEffectsIsImportedFromDiskLoadsKeepingTheEffectsAndIsDeleted() {
        // Has no effects and no sf2FileName, in the shape of an older save.
        val older = File(app.cacheDir, "Old.json").apply {
            writeText("""{"tracks":[
                {"index":0,"presetIndex":-1,"volume":127,"isActive":false,"instrumentName":"Vazio"},
                {"index":1,"presetIndex":-1,"volume":32,"isActive":true,"instrumentName":"Livre"}]}""")
        }
        val activity = startMain().get()
        // Track 0 has reverb before the load; since the file carries no effects, it must still be
        // on afterwards.
        engine.setTrackEffects(0, TrackEffects(reverb = ReverbSettings(enabled = true)))

        openConfigs(activity).run { btnImportDisk.performClick(); btnClose.performClick() }
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, answerDocumentRequest(activity, older).action)
        // Importing copies the picked file into Saves under the same name and with the same text.
        assertEquals(older.readText(), File(saves, "Old.json").readText())

        openConfigs(activity).run { tapRow(rvConfigs, "Old.json"); btnLoad.performClick() }
        waitFor("the load") { strip(activity, 1).textInstrumentName.text == "Livre" }
        assertFalse(strip(activity, 0).toggleActive.isChecked)
        // A saved volume of 32 comes back on the fader as 32/127.
        assertEquals(32 / 127f, strip(activity, 1).fader.value, 0.001f)
        assertTrue(engine.getTrackEffects(0).reverb.enabled)

        val configs = openConfigs(activity)
        configs.run { tapRow(rvConfigs, "Old.json"); btnDelete.performClick() }
        pressInLatestAlert(DialogInterface.BUTTON_POSITIVE) // Sim
        assertFalse(File(saves, "Old.json").exists())
        // Old.json was the only file in Saves, so the list is empty after the delete.
        assertEquals(0, configs.rvConfigs.adapter!!.itemCount)
    }

    private fun openConfigs(activity: MainActivity): DialogConfigManagementBinding {
        activity.findViewById<View>(R.id.btnLoadConfig).performClick()
        idle(100)
        // The dialog is a fragment with this tag; its view is bound again to reach its buttons and
        // list.
        val dialog = activity.supportFragmentManager.findFragmentByTag("ConfigManager") as ConfigManagementDialog
        return DialogConfigManagementBinding.bind(dialog.requireView())
    }

    /** Types the name in the save dialog and presses Save. */
    private fun saveName(name: String) {
        // Depth-first search through the alert's view tree for the first EditText.
        fun View.editText(): EditText? = this as? EditText ?: (this as? ViewGroup)?.children?.firstNotNullOfOrNull { it.editText() }
        latestAlert().window!!.decorView.editText()!!.setText(name)
        pressInLatestAlert(DialogInterface.BUTTON_POSITIVE)
    }
}
