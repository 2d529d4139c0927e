// Host stand-in: the devices and service binding the host gives the app under Robolectric.
package com.example.playersf2.host

import android.content.ComponentName
import android.media.AudioDeviceInfo
import android.media.AudioFormat
import android.media.AudioManager
import android.media.AudioProfile
import com.example.playersf2.AudioService
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.AudioDeviceInfoBuilder
import org.robolectric.util.ReflectionHelpers

/**
 * The host's devices for the app under Robolectric: the MIDI service stand-in with one virtual
 * controller that MidiControllerDatabase knows, and the AudioManager's outputs (a speaker and any
 * that addOutput adds), given through Robolectric's own ShadowAudioManager, and the app's
 * AudioService for bindService, which Robolectric does not run by itself.
 */
class Host private constructor(val midi: VirtualMidiService, val controller: VirtualMidiController) {

    companion object {
        const val CONTROLLER_NAME = "MPK Mini"

        /** Installs the devices and lets bindService reach the app's AudioService; call before the app starts. */
        fun install(): Host {
            val app = RuntimeEnvironment.getApplication()
            val service = Robolectric.buildService(AudioService::class.java).create().get()
            shadowOf(app).setComponentNameAndServiceForBindService(ComponentName(app, AudioService::class.java), service.onBind(null))
            val midi = VirtualMidiService.install()
            val host = Host(midi, midi.plugIn(CONTROLLER_NAME, "AKAI"))
            host.addOutput(AudioDeviceInfo.TYPE_BUILTIN_SPEAKER, 48000)
            return host
        }
    }

    private var lastDeviceId = 0

    /**
     * Adds an output device with these sample rates, telling the registered callbacks. The builder
     * gives every device id 0 and leaves the port's rate list unset (its constructor, which would
     * derive the rates from the profiles, is bypassed), so both are set on the built port: ids
     * count from 1, as 0 stands for "the default output" in the app.
     */
    fun addOutput(type: Int, vararg rates: Int): AudioDeviceInfo {
        val profile = AudioProfile(AudioFormat.ENCODING_PCM_16BIT, rates, intArrayOf(AudioFormat.CHANNEL_OUT_STEREO), intArrayOf(), 0)
        val device = AudioDeviceInfoBuilder.newBuilder().setType(type).setProfiles(listOf(profile)).build()
        val port = ReflectionHelpers.getField<Any>(device, "mPort")
        ReflectionHelpers.setField(port, "mSamplingRates", rates)
        ReflectionHelpers.setField(ReflectionHelpers.getField<Any>(port, "mHandle"), "mId", ++lastDeviceId)
        audioManager().addOutputDevice(device, true)
        return device
    }

    /** Removes an output device added before, telling the registered callbacks. */
    fun removeOutput(device: AudioDeviceInfo) = audioManager().removeOutputDevice(device, true)

    private fun audioManager() = shadowOf(
        RuntimeEnvironment.getApplication().getSystemService(AudioManager::class.java)
    )
}
