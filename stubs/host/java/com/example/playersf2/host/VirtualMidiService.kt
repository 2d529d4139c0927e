// Host stand-in: the MIDI system service and MIDI controllers that Robolectric lacks.
package com.example.playersf2.host

import android.media.midi.IMidiDeviceListener
import android.media.midi.IMidiDeviceOpenCallback
import android.media.midi.IMidiDeviceServer
import android.media.midi.IMidiManager
import android.media.midi.MidiDeviceInfo
import android.os.Binder
import android.os.Bundle
import android.os.IBinder
import org.robolectric.shadows.ShadowServiceManager
import java.io.File
import java.io.FileDescriptor
import java.io.RandomAccessFile

/**
 * Host stand-in: the MIDI system service that Robolectric lacks, with virtual controllers in place
 * of MIDI devices. The framework's MidiManager talks to it as to the real service: it lists the
 * devices, opens them, and each controller's output port is a pipe that the framework's
 * MidiOutputPort reads packets from, so what a controller sends reaches the receivers the app
 * connected. Adding and removing a controller notifies the registered device callbacks.
 */
class VirtualMidiService : IMidiManager.Default() {

    private val controllers = mutableListOf<VirtualMidiController>()
    private val listeners = mutableListOf<IMidiDeviceListener>()

    /** The device connections the app holds: opened, and not yet closed. */
    val openConnections = mutableSetOf<IBinder>()

    override fun getDevices(): Array<MidiDeviceInfo> = synchronized(this) { controllers.map { it.info }.toTypedArray() }

    override fun registerListener(token: IBinder?, listener: IMidiDeviceListener) {
        synchronized(this) { listeners.add(listener) }
    }

    override fun unregisterListener(token: IBinder?, listener: IMidiDeviceListener) {
        synchronized(this) { listeners.remove(listener) }
    }

    /**
     * A device with no matching controller is answered with a null server and no connection is
     * kept; the platform's MIDI service throws for an unknown device instead.
     */
    override fun openDevice(token: IBinder?, info: MidiDeviceInfo, callback: IMidiDeviceOpenCallback) {
        val controller = synchronized(this) { controllers.find { it.info.id == info.id } }
        val connection = Binder()
        if (controller != null) synchronized(this) { openConnections.add(connection) }
        callback.onDeviceOpened(controller?.server, connection)
    }

    override fun closeDevice(clientToken: IBinder?, deviceToken: IBinder) {
        synchronized(this) { openConnections.remove(deviceToken) }
    }

    /** Plugs in a controller with one output port and tells the registered callbacks. */
    fun plugIn(name: String, manufacturer: String): VirtualMidiController {
        // Ids are the highest id in use plus one, so after the newest controller is unplugged the
        // next one gets its id again; the platform service never reuses an id.
        val controller = synchronized(this) {
            VirtualMidiController(name, manufacturer, (controllers.maxOfOrNull { it.info.id } ?: 0) + 1)
                .also { controllers.add(it) }
        }
        listeners.toList().forEach { it.onDeviceAdded(controller.info) }
        return controller
    }

    fun unplug(controller: VirtualMidiController) {
        synchronized(this) { controllers.remove(controller) }
        listeners.toList().forEach { it.onDeviceRemoved(controller.info) }
    }

    companion object {
        /** Registers a new service with the host; call before the app asks for MIDI_SERVICE. */
        fun install(): VirtualMidiService = VirtualMidiService().also {
            ShadowServiceManager.addBinderService("midi", IMidiManager::class.java, it)
        }
    }
}

/**
 * A virtual MIDI controller: its one output port is a named pipe, held open read-write as the
 * writing end so no end waits for the other; each opening of the port reads from its own
 * descriptor, which the port closes. send() writes one packet as the framework frames them
 * (type byte 1, the MIDI bytes, an 8-byte little-endian timestamp).
 */
class VirtualMidiController(name: String, manufacturer: String, id: Int) {

    val info = MidiDeviceInfo(
        MidiDeviceInfo.TYPE_USB, id, 0, 1, emptyArray(), arrayOf("out"),
        Bundle().apply {
            putString(MidiDeviceInfo.PROPERTY_NAME, name)
            putString(MidiDeviceInfo.PROPERTY_MANUFACTURER, manufacturer)
        },
        false, MidiDeviceInfo.PROTOCOL_UNKNOWN
    )

    private val path = File.createTempFile("midi", ".fifo").apply { delete(); deleteOnExit() }

    private val pipe: RandomAccessFile by lazy {
        ProcessBuilder("mkfifo", path.absolutePath).start().waitFor()
        RandomAccessFile(path, "rw")
    }

    val server = object : IMidiDeviceServer.Default() {
        // The pipe is made and held open for writing first, so opening it to read does not wait
        override fun openOutputPort(token: IBinder?, portNumber: Int): FileDescriptor = pipe.let { RandomAccessFile(path, "r").fd }
        override fun getDeviceInfo(): MidiDeviceInfo = info
    }

    /**
     * The framework's reader takes what one read of the pipe returns as one packet, so two sends
     * in quick succession can merge; send the next message once this one has had its effect.
     */
    fun send(vararg bytes: Int) {
        val packet = ByteArray(bytes.size + 9)
        packet[0] = 1
        bytes.forEachIndexed { i, b -> packet[i + 1] = b.toByte() }
        pipe.write(packet)
    }
}
