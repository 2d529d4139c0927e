/*
 * Tests MIDI learn on the mapping screen and the rules of the app's mapping manager. The first
 * test learns two Control Change numbers from the test controller, one for track 2 volume and one
 * for master volume. It then closes the screen and checks that later values on those CCs move the
 * main screen's faders and the renderer's gains. The second test drives mappingManager directly:
 * it sets isLearning and currentLearnTarget before processCC and records what actionCallback
 * receives.
 */
package com.example.playersf2

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.children
import com.example.playersf2.ui.FaderView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

class MidiMapTest : AppTest() {

    /**
     * Finds a track's row by its title, which counts tracks from 1; first throws if no row
     * matches.
     */
    private fun trackRow(map: MidiMapActivity, track: Int): View =
        map.findViewById<ViewGroup>(R.id.mappingContainer).children.first {
            it.findViewById<TextView>(R.id.textTrackTitle)?.text == "Track ${track + 1}"
        }

    @Test
    fun learnedCcsDriveTrackVolumeAndMasterVolumeOnTheMainScreen() {
        val main = startMain()
        val activity = main.get()
        activity.findViewById<View>(R.id.btnMidiMap).performClick()
        val mapScreen = Robolectric.buildActivity(MidiMapActivity::class.java, shadowOf(activity).nextStartedActivity).setup()
        val map = mapScreen.get()
        // The main screen is paused while the map screen is in front, as when one activity starts
        // another, and it is resumed before its faders are checked.
        main.pause()

        trackRow(map, 1).findViewById<View>(R.id.btnLearnVol).performClick()
        // 0xB0 is a Control Change on MIDI channel 1; in learn mode only the CC number, 20 here,
        // is taken, so the value sent is 0.
        host.controller.send(0xB0, 20, 0)
        waitFor("CC 20 learned") { trackRow(map, 1).findViewById<TextView>(R.id.textCcVol).text == "CC: 20" }
        map.findViewById<View>(R.id.btnLearnMasterVol).performClick()
        host.controller.send(0xB0, 21, 0)
        waitFor("CC 21 learned") { map.findViewById<TextView>(R.id.textCcMasterVol).text == "CC: 21" }
        // A learn still open when the screen closes ends with it
        trackRow(map, 1).findViewById<View>(R.id.btnLearnArm).performClick()
        map.findViewById<View>(R.id.btnClose).performClick()
        mapScreen.pause().stop().destroy()
        // Destroying the screen ended learning and cleared the callback, so the arm learn started
        // above cannot take CC 20 when it is sent below.
        assertFalse(app.mappingManager.isLearning)
        assertNull(app.mappingManager.onLearnComplete)
        main.resume()
        // Strip 1's fader value is kept so the test can show that a CC for track 2 moves no other
        // strip.
        val otherFader = strip(activity, 0).fader.value

        host.controller.send(0xB0, 20, 64)
        // A CC value becomes value / 127 on the fader and the channel gain: 64 gives about 0.504,
        // and 32 on the master gives about 0.252.
        waitFor("track 2 fader") { strip(activity, 1).fader.value == 64 / 127f }
        assertEquals(64 / 127f, engine.renderer.channel(1).gain)
        assertEquals(otherFader, strip(activity, 0).fader.value)
        host.controller.send(0xB0, 21, 32)
        waitFor("master fader") { activity.findViewById<FaderView>(R.id.faderMaster).value == 32 / 127f }
        assertEquals(32 / 127f, engine.renderer.masterGain)
    }

    @Test
    fun relearningKeepsOneCcPerTargetAndOneTargetPerCc() {
        val mapping = app.mappingManager
        val actions = mutableListOf<Pair<MappingTarget, Int>>()
        mapping.actionCallback = { target, value -> actions += target to value }
        fun learn(cc: Int, target: MappingTarget) {
            mapping.isLearning = true
            mapping.currentLearnTarget = target
            // Any value works while learning; 0 is sent only to carry the CC number.
            mapping.processCC(cc, 0)
        }
        val volume = MappingTarget(0, MappingType.VOLUME)
        val master = MappingTarget(-1, MappingType.MASTER_VOLUME)

        learn(7, volume)
        learn(8, volume) // the new CC replaces 7 for the track volume
        // After relearning, CC 7 triggers nothing and CC 8 reports its value, so exactly one
        // action is recorded.
        mapping.processCC(7, 10)
        mapping.processCC(8, 20)
        assertEquals(listOf(volume to 20), actions)

        learn(8, master) // CC 8 moves to the master; the track volume is left without a CC
        assertNull(mapping.getCcForTarget(0, MappingType.VOLUME))
        assertEquals(8, mapping.getCcForTarget(-1, MappingType.MASTER_VOLUME))
        mapping.processCC(8, 30)
        assertEquals(master to 30, actions.last())
    }
}
