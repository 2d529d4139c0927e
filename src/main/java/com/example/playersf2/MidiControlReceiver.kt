/*
 * Scans each incoming MIDI buffer, passing the controller number and value of every complete
 * Control Change message to MidiMappingManager.processCC and skipping other messages by the length
 * their status byte implies.
 */
package com.example.playersf2

import android.media.midi.MidiReceiver
import android.util.Log

class MidiControlReceiver(private val mappingManager: MidiMappingManager) : MidiReceiver() {
    override fun onSend(msg: ByteArray?, offset: Int, count: Int, timestamp: Long) {
        if (msg == null) return
        
        var i = offset
        while (i < offset + count) {
            // Masking off the low nibble drops the channel, so a CC on any channel matches 0xB0.
            val status = msg[i].toInt() and 0xF0
            
            // CC
            if (status == 0xB0 && i + 2 < offset + count) {
                // Masking with 0xFF maps signed bytes to 0–255.
                val cc = msg[i + 1].toInt() and 0xFF
                val value = msg[i + 2].toInt() and 0xFF
                Log.i("MidiControlReceiver", "CC Received: CC#$cc = $value")
                mappingManager.processCC(cc, value)
                i += 3
                continue
            }
            
            // Other messages are skipped by their length
            val len = getMessageLength(status)
            if (len > 0) {
                i += len
            } else {
                i++
            }
        }
    }
    
    private fun getMessageLength(status: Int): Int {
        return when (status) {
            // Note off, note on, poly pressure, CC and pitch bend carry two data bytes; program
            // change and channel pressure carry one.
            0x80, 0x90, 0xA0, 0xB0, 0xE0 -> 3
            0xC0, 0xD0 -> 2
            else -> 1
        }
    }
}
