package com.example.playersf2

/**
 * MIDI split of one track: the channel it listens on (-1 = every channel, else 0..15), the key and
 * velocity ranges it plays, and the octave and transpose shift applied to its notes. The defaults
 * let every note through unchanged.
 */
data class MidiSplitSettings(
    var midiChannel: Int = -1,
    var lowerKey: Int = 0,       // 0 - 127
    var upperKey: Int = 127,     // 0 - 127
    var minVelocity: Int = 1,    // 1 - 127
    var maxVelocity: Int = 127,  // 1 - 127
    var octave: Int = 0,         // -3 - +3
    var transpose: Int = 0       // -12 - +12 semitones
)
