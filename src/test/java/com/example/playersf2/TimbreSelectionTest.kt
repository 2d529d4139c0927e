/*
 * Tests the timbre selection dialog that opens when a strip's instrument name is tapped. It lists
 * the library's SoundFont files and shows a chosen file's presets as bank:program - name. The
 * alias can be edited before the preset is loaded onto the track. Loading over a file already on
 * the track first asks whether to clear its effects, and Limpar empties the track. The open and
 * choose helpers wait on the dialog's bank title because a file's presets arrive later than the
 * tap.
 */
package com.example.playersf2

import android.content.DialogInterface
import android.os.Looper
import android.widget.TextView
import androidx.core.view.children
import com.example.playersf2.databinding.DialogTimbreSelectionBinding
import com.example.playersf2.databinding.ItemTrackBinding
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

class TimbreSelectionTest : AppTest() {

    @Test
    fun trackNameOpensTheLibraryPresetsLoadsOneAsksBeforeReplacingAndLimparClears() {
        // Piano.sf2 has three presets, one at bank 8 and program 48, so the labels show bank and
        // program apart.
        writeSf2(libraryFile("Piano.sf2"), Triple("Grand Piano", 0, 0), Triple("Bright Piano", 0, 1), Triple("Strings", 8, 48))
        writeSf2(libraryFile("Organ.sf2"), Triple("Jazz Organ", 0, 16))
        val activity = startMain().get()
        val track = strip(activity, 2)

        val dialog = open(activity, track)
        assertEquals(setOf("Piano.sf2", "Organ.sf2"), dialog.rvBancos.children.map { (it as TextView).text.toString() }.toSet())
        // Strings is the third preset of the file, index 2, which the engine reports below as the
        // active preset index.
        choose(dialog, "Piano.sf2", "8:48 - Strings")
        // The alias field is filled with the preset name and can be changed before loading; the
        // strip then shows the alias.
        assertEquals("Strings", dialog.editAlias.text.toString())
        dialog.editAlias.setText("Cordas")
        dialog.btnCarregar.performClick()
        waitFor("the load") { track.textInstrumentName.text == "Cordas" }
        assertEquals(2, engine.getActivePresetIndex(2))
        assertEquals(8 to 48, engine.renderer.channel(2).let { it.bank to it.program })

        // Replacing a loaded file asks whether to reset the track's effects
        engine.setTrackEffects(2, TrackEffects(reverb = ReverbSettings(enabled = true)))
        // Reverb is switched on first, so the answer given in the alert shows in the track's
        // effects afterwards.
        choose(open(activity, track, loaded = "Piano.sf2"), "Organ.sf2", "0:16 - Jazz Organ").btnCarregar.performClick()
        assertEquals("Deseja limpar os efeitos desta track?", latestAlert().findViewById<TextView>(android.R.id.message)!!.text)
        // Manter keeps the reverb, and the load goes on after the answer.
        pressInLatestAlert(DialogInterface.BUTTON_NEGATIVE) // Manter
        waitFor("the replacement") { track.textInstrumentName.text == "Jazz Organ" }
        assertEquals(0 to 16, engine.renderer.channel(2).let { it.bank to it.program })
        assertTrue(engine.getTrackEffects(2).reverb.enabled)

        // Back to Piano.sf2, preset index 1; this time the alert is answered with Limpar, so the
        // reverb is reset.
        choose(open(activity, track, loaded = "Organ.sf2"), "Piano.sf2", "0:1 - Bright Piano").btnCarregar.performClick()
        pressInLatestAlert(DialogInterface.BUTTON_POSITIVE) // Limpar
        waitFor("the second replacement") { track.textInstrumentName.text == "Bright Piano" }
        assertEquals(1, engine.getActivePresetIndex(2))
        assertFalse(engine.getTrackEffects(2).reverb.enabled)

        // Limpar removes the instrument from the track, and the strip returns to its empty label.
        open(activity, track, loaded = "Piano.sf2").btnLimpar.performClick()
        waitFor("the clearing") { track.textInstrumentName.text == "Sel. Instrumento" }

        // Closing the dialog while a file's presets are still on their way to the list
        open(activity, track).rvBancos.children.first { (it as TextView).text == "Organ.sf2" }.performClick()
        // A queued task on the main looper means the presets are posted but not yet handled.
        waitFor("the presets to be posted") { !shadowOf(Looper.getMainLooper()).isIdle }
        // commitNow removes the dialog at once, so the posted presets arrive after its view is
        // gone; the idle then runs them.
        activity.supportFragmentManager.run { beginTransaction().remove(findFragmentByTag("TimbreSelection")!!).commitNow() }
        idle(100)
    }

    /** Opens the dialog from the track's name; with a file loaded, it first shows that file's presets. */
    private fun open(activity: MainActivity, track: ItemTrackBinding, loaded: String? = null): DialogTimbreSelectionBinding {
        track.textInstrumentName.performClick()
        idle(100)
        // The dialog is a fragment found by its tag, and requireView throws if its view has not
        // been created yet.
        val dialog = activity.supportFragmentManager.findFragmentByTag("TimbreSelection") as TimbreSelectionDialog
        val binding = DialogTimbreSelectionBinding.bind(dialog.requireView())
        if (loaded != null) waitFor("the presets of $loaded") { binding.textBancoTitle.text == "Banco: $loaded" }
        return binding
    }

    /** Taps the file, waits for its presets to be parsed and taps the preset row. */
    private fun choose(dialog: DialogTimbreSelectionBinding, file: String, preset: String): DialogTimbreSelectionBinding {
        tapRow(dialog.rvBancos, file)
        waitFor("the presets of $file") { dialog.textBancoTitle.text == "Banco: $file" }
        tapRow(dialog.rvInstruments, preset)
        return dialog
    }
}
