package com.example.playersf2

/**
 * Every effect and MIDI split setting of one track, as the track editor tabs edit them.
 */
data class TrackEffects(
    var eq: EQSettings = EQSettings(),
    var reverb: ReverbSettings = ReverbSettings(),
    var chorus: ChorusSettings = ChorusSettings(),
    var dimensionD: DimensionDSettings = DimensionDSettings(),
    var compressor: CompressorSettings = CompressorSettings(),
    var sound: SoundSettings = SoundSettings(),
    var midiSplit: MidiSplitSettings = MidiSplitSettings()
)
