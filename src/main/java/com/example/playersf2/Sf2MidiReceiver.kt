/*
 * Turns incoming MIDI bytes into AudioEngine calls for every track whose MIDI split channel
 * matches the message channel. Note On, Note Off and Control Change are the only handled messages.
 * Each takes three bytes, and any other byte makes the scan advance by one.
 */
package com.example.playersf2

import android.media.midi.MidiReceiver

class Sf2MidiReceiver(private val audioEngine: AudioEngine) : MidiReceiver() {
    /**
     * Scans the bytes from offset up to offset plus count and reads each position as a possible
     * status byte.
     */
    override fun onSend(msg: ByteArray?, offset: Int, count: Int, timestamp: Long) {
        msg?.let {
            var i = offset
            while (i < offset + count) {
                // A status byte of 0x93 gives command 0x90 and channel 3.
                val command = it[i].toInt() and 0xF0
                val channel = it[i].toInt() and 0x0F
                
                when (command) {
                    0x90 -> { // Note On
                        // Both data bytes must lie inside the window. Otherwise only the status
                        // byte is skipped.
                        if (i + 2 < offset + count) {
                            val note = it[i + 1].toInt() and 0xFF
                            val velocity = it[i + 2].toInt() and 0xFF
                            // A split channel of -1 matches any channel, so one message can reach
                            // several tracks.
                            for (t in 0 until AudioEngine.TRACKS) {
                                val split = audioEngine.getTrackEffects(t).midiSplit
                                if (split.midiChannel == -1 || split.midiChannel == channel) {
                                    // A Note On with velocity 0 is treated as a note release.
                                    if (velocity > 0) audioEngine.playNote(t, note, velocity)
                                    else audioEngine.stopNote(t, note)
                                }
                            }
                            i += 3
                        } else i++
                    }
                    0x80 -> { // Note Off
                        if (i + 2 < offset + count) {
                            val note = it[i + 1].toInt() and 0xFF
                            for (t in 0 until AudioEngine.TRACKS) {
                                val split = audioEngine.getTrackEffects(t).midiSplit
                                if (split.midiChannel == -1 || split.midiChannel == channel) {
                                    audioEngine.stopNote(t, note)
                                }
                            }
                            i += 3
                        } else i++
                    }
                    0xB0 -> { // Control Change
                        if (i + 2 < offset + count) {
                            // Controller and value are passed on as raw bytes, unlike the masked
                            // note bytes above.
                            val controller = it[i + 1]
                            val value = it[i + 2]
                            for (t in 0 until AudioEngine.TRACKS) {
                                val split = audioEngine.getTrackEffects(t).midiSplit
                                if (split.midiChannel == -1 || split.midiChannel == channel) {
                                    audioEngine.sendMidi(t, 0xB0, controller, value)
                                }
                            }
                            i += 3
                        } else i++
                    }
                    else -> i++
                }
            }
        }
    }
}
