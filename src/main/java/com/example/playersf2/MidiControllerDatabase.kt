/*
 * Keeps a fixed catalogue of MIDI controller models grouped by maker and answers lookups by the
 * name a connected device reports. The per-maker lists are joined into allControllers and the
 * filtered lists are built from it, all once when the object is first used, so none of them
 * changes at run time. Every query method goes through findController, which picks the first entry
 * whose model name or maker appears in the device name. The query methods then turn that entry
 * into a Portuguese type label, a capability string or a plain list of names.
 */
package com.example.playersf2

/**
 * Database completa de controladores MIDI conhecidos
 * Inclui informações sobre faders, knobs, pads e capacidades
 */
object MidiControllerDatabase {

    // KORG
    private val korgControllers = listOf(
        MidiControllerInfo("nanoKONTROL2", "KORG", ControllerType.CONTROL_SURFACE, true, true, false, false),
        MidiControllerInfo("nanoKONTROL Studio", "KORG", ControllerType.CONTROL_SURFACE, true, true, false, false),
        MidiControllerInfo("microKONTROL", "KORG", ControllerType.CONTROL_SURFACE, true, true, false, false),
        MidiControllerInfo("KONTROL49", "KORG", ControllerType.HYBRID, true, true, false, true),
        MidiControllerInfo("minilogue", "KORG", ControllerType.KEYBOARD, false, true, false, true),
        MidiControllerInfo("minilogue xd", "KORG", ControllerType.KEYBOARD, false, true, false, true)
    )

    // AKAI
    private val akaiControllers = listOf(
        MidiControllerInfo("MIDImix", "AKAI", ControllerType.CONTROL_SURFACE, true, true, false, false),
        MidiControllerInfo("MPK Mini", "AKAI", ControllerType.HYBRID, false, true, true, true),
        MidiControllerInfo("MPK Mini MkII", "AKAI", ControllerType.HYBRID, false, true, true, true),
        MidiControllerInfo("MPK Mini MkIII", "AKAI", ControllerType.HYBRID, false, true, true, true),
        MidiControllerInfo("MPK249", "AKAI", ControllerType.HYBRID, true, true, true, true),
        MidiControllerInfo("MPK261", "AKAI", ControllerType.HYBRID, true, true, true, true),
        MidiControllerInfo("APC MINI", "AKAI", ControllerType.CONTROL_SURFACE, true, false, true, false),
        MidiControllerInfo("APC Key 25", "AKAI", ControllerType.HYBRID, true, true, true, true),
        MidiControllerInfo("APC Key 25 mk2", "AKAI", ControllerType.HYBRID, true, true, true, true),
        MidiControllerInfo("APC40", "AKAI", ControllerType.CONTROL_SURFACE, true, true, true, false),
        MidiControllerInfo("APC40 mkII", "AKAI", ControllerType.CONTROL_SURFACE, true, true, true, false)
    )

    // NOVATION
    private val novationControllers = listOf(
        MidiControllerInfo("Launch Control", "Novation", ControllerType.CONTROL_SURFACE, true, true, true, false),
        MidiControllerInfo("Launch Control XL", "Novation", ControllerType.CONTROL_SURFACE, true, true, true, false),
        MidiControllerInfo("Launchkey Mini", "Novation", ControllerType.HYBRID, true, true, true, true),
        MidiControllerInfo("Launchkey 25", "Novation", ControllerType.HYBRID, true, true, true, true),
        MidiControllerInfo("Launchkey 49", "Novation", ControllerType.HYBRID, true, true, true, true),
        MidiControllerInfo("Launchkey 61", "Novation", ControllerType.HYBRID, true, true, true, true),
        MidiControllerInfo("SL MkIII", "Novation", ControllerType.HYBRID, true, true, true, true),
        MidiControllerInfo("Bass Station II", "Novation", ControllerType.KEYBOARD, false, true, false, true)
    )

    // BEHRINGER
    private val behringerControllers = listOf(
        MidiControllerInfo("X-TOUCH MINI", "Behringer", ControllerType.CONTROL_SURFACE, true, true, false, false),
        MidiControllerInfo("X-TOUCH", "Behringer", ControllerType.MIXER, true, true, false, false),
        MidiControllerInfo("X-TOUCH COMPACT", "Behringer", ControllerType.CONTROL_SURFACE, true, true, false, false),
        MidiControllerInfo("X-TOUCH ONE", "Behringer", ControllerType.CONTROL_SURFACE, true, true, false, false),
        MidiControllerInfo("BCR2000", "Behringer", ControllerType.CONTROL_SURFACE, false, true, false, false),
        MidiControllerInfo("BCF2000", "Behringer", ControllerType.CONTROL_SURFACE, true, true, false, false),
        MidiControllerInfo("DeepMind 6", "Behringer", ControllerType.KEYBOARD, false, true, false, true),
        MidiControllerInfo("DeepMind 12", "Behringer", ControllerType.KEYBOARD, false, true, false, true),
        MidiControllerInfo("X32", "Behringer", ControllerType.MIXER, true, true, false, false),
        MidiControllerInfo("X32 Compact", "Behringer", ControllerType.MIXER, true, true, false, false),
        MidiControllerInfo("X32 Producer", "Behringer", ControllerType.MIXER, true, true, false, false)
    )

    // PRESONUS
    private val presonusControllers = listOf(
        MidiControllerInfo("FaderPort", "PreSonus", ControllerType.CONTROL_SURFACE, true, true, false, false),
        MidiControllerInfo("FaderPort 8", "PreSonus", ControllerType.CONTROL_SURFACE, true, true, false, false),
        MidiControllerInfo("FaderPort 16", "PreSonus", ControllerType.CONTROL_SURFACE, true, true, false, false)
    )

    // MACKIE
    private val mackieControllers = listOf(
        MidiControllerInfo("Mackie Control", "Mackie", ControllerType.MIXER, true, true, false, false),
        MidiControllerInfo("Mackie Control Universal", "Mackie", ControllerType.MIXER, true, true, false, false),
        MidiControllerInfo("Mackie Control Universal Pro", "Mackie", ControllerType.MIXER, true, true, false, false)
    )

    // ARTURIA
    private val arturiaControllers = listOf(
        MidiControllerInfo("KeyLab Essential 49", "Arturia", ControllerType.HYBRID, true, true, true, true),
        MidiControllerInfo("KeyLab Essential 61", "Arturia", ControllerType.HYBRID, true, true, true, true),
        MidiControllerInfo("KeyLab MkII", "Arturia", ControllerType.HYBRID, true, true, true, true),
        MidiControllerInfo("MiniLab", "Arturia", ControllerType.HYBRID, false, true, true, true),
        MidiControllerInfo("MiniLab MkII", "Arturia", ControllerType.HYBRID, false, true, true, true),
        MidiControllerInfo("MiniLab MkIII", "Arturia", ControllerType.HYBRID, false, true, true, true)
    )

    // M-AUDIO
    private val mAudioControllers = listOf(
        MidiControllerInfo("Oxygen 25", "M-Audio", ControllerType.HYBRID, true, true, false, true),
        MidiControllerInfo("Oxygen 49", "M-Audio", ControllerType.HYBRID, true, true, false, true),
        MidiControllerInfo("Oxygen 61", "M-Audio", ControllerType.HYBRID, true, true, false, true),
        MidiControllerInfo("Oxygen Pro Mini", "M-Audio", ControllerType.HYBRID, false, true, true, true),
        MidiControllerInfo("Oxygen Pro 49", "M-Audio", ControllerType.HYBRID, true, true, true, true),
        MidiControllerInfo("Oxygen Pro 61", "M-Audio", ControllerType.HYBRID, true, true, true, true)
    )

    // NATIVE INSTRUMENTS
    private val nativeInstrumentsControllers = listOf(
        MidiControllerInfo("Maschine", "Native Instruments", ControllerType.PAD_CONTROLLER, false, true, true, false),
        MidiControllerInfo("Maschine Mk2", "Native Instruments", ControllerType.PAD_CONTROLLER, false, true, true, false),
        MidiControllerInfo("Maschine Mk3", "Native Instruments", ControllerType.PAD_CONTROLLER, false, true, true, false),
        MidiControllerInfo("Maschine Mikro", "Native Instruments", ControllerType.PAD_CONTROLLER, false, true, true, false),
        MidiControllerInfo("Komplete Kontrol A25", "Native Instruments", ControllerType.HYBRID, false, true, false, true),
        MidiControllerInfo("Komplete Kontrol A49", "Native Instruments", ControllerType.HYBRID, false, true, false, true),
        MidiControllerInfo("Komplete Kontrol S49", "Native Instruments", ControllerType.HYBRID, true, true, false, true),
        MidiControllerInfo("Komplete Kontrol S61", "Native Instruments", ControllerType.HYBRID, true, true, false, true)
    )

    // ABLETON
    private val abletonControllers = listOf(
        MidiControllerInfo("Ableton Push", "Ableton", ControllerType.HYBRID, false, true, true, false),
        MidiControllerInfo("Ableton Push 2", "Ableton", ControllerType.HYBRID, false, true, true, false)
    )

    // ROLAND
    private val rolandControllers = listOf(
        MidiControllerInfo("A-49", "Roland", ControllerType.KEYBOARD, false, false, false, true),
        MidiControllerInfo("A-88", "Roland", ControllerType.KEYBOARD, false, false, false, true),
        MidiControllerInfo("A-300PRO", "Roland", ControllerType.HYBRID, true, true, false, true),
        MidiControllerInfo("A-500PRO", "Roland", ControllerType.HYBRID, true, true, false, true),
        MidiControllerInfo("SH-01A", "Roland", ControllerType.KEYBOARD, false, true, false, true)
    )

    // LIVID
    private val lividControllers = listOf(
        MidiControllerInfo("MIDI Fighter Twister", "Livid", ControllerType.CONTROL_SURFACE, false, true, false, false),
        MidiControllerInfo("MIDI Fighter 3D", "Livid", ControllerType.PAD_CONTROLLER, false, false, true, false),
        MidiControllerInfo("CNTRL:R", "Livid", ControllerType.CONTROL_SURFACE, true, true, false, false)
    )

    // MIXERS gerais
    private val mixerControllers = listOf(
        MidiControllerInfo("Qu-16", "Allen & Heath", ControllerType.MIXER, true, true, false, false),
        MidiControllerInfo("Qu-24", "Allen & Heath", ControllerType.MIXER, true, true, false, false),
        MidiControllerInfo("TF1", "Yamaha", ControllerType.MIXER, true, true, false, false),
        MidiControllerInfo("TF3", "Yamaha", ControllerType.MIXER, true, true, false, false),
        MidiControllerInfo("TF5", "Yamaha", ControllerType.MIXER, true, true, false, false)
    )

    // Controladores genéricos
    private val genericControllers = listOf(
        MidiControllerInfo("USB MIDI Device", "Generic", ControllerType.GENERIC, false, false, false, false),
        MidiControllerInfo("Generic MIDI", "Generic", ControllerType.GENERIC, false, false, false, false),
        MidiControllerInfo("Arduino MIDI", "DIY", ControllerType.GENERIC, false, false, false, false),
        MidiControllerInfo("Teensy MIDI", "DIY", ControllerType.GENERIC, false, false, false, false)
    )

    // Todos os controladores combinados
    val allControllers: List<MidiControllerInfo> = korgControllers + akaiControllers + novationControllers +
                                         behringerControllers + presonusControllers + mackieControllers +
                                         arturiaControllers + mAudioControllers + nativeInstrumentsControllers +
                                         abletonControllers + rolandControllers + lividControllers +
                                         mixerControllers + genericControllers

    // Controladores organizados por capacidade
    val controllersWithFaders: List<MidiControllerInfo> = allControllers.filter { it.hasFaders }
    /**
     * Property initialisers in an object run in declaration order, so this and the other derived
     * lists must stay below allControllers, and allControllers must stay below every per-maker
     * list it joins. Besides MIXER-typed entries, the name checks pull in the X-TOUCH MINI,
     * COMPACT and ONE surfaces and all three FaderPort models, giving 18 entries in catalogue
     * order.
     */
    val mixerTypeControllers: List<MidiControllerInfo> = allControllers.filter {
        // The true argument is the ignoreCase flag, so a name matches whatever its letter case.
        it.type == ControllerType.MIXER || it.name.contains("Mixer", true) ||
        it.name.contains("X-TOUCH", true) || it.name.contains("FaderPort", true) ||
        it.name.contains("Mackie Control", true)
    }
    /**
     * Keys or pads mark a device as a note source, so pad-only units such as the Maschine models
     * and the MIDI Fighter 3D count here next to keyboards, while surfaces with only faders and
     * knobs do not.
     */
    val noteInputControllers: List<MidiControllerInfo> = allControllers.filter { it.hasKeys || it.hasPads }

    /**
     * Returns the first entry, in the order the per-maker lists are joined, for which the device
     * name contains either the entry's model name or its maker, ignoring case, or null when none
     * does. Because the scan stops at the first hit, list order decides overlaps. A shorter model
     * name listed before a longer one that contains it wins for both, as "MPK Mini" does for "MPK
     * Mini MkIII". Any device name holding a maker word stops at that maker's first entry, so
     * reorder or insert entries with care.
     */
    fun findController(deviceName: String): MidiControllerInfo? {
        // A plain linear scan over all 81 entries, repeated on every call, since nothing is
        // cached.
        return allControllers.find {
            deviceName.contains(it.name, ignoreCase = true) ||
            deviceName.contains(it.manufacturer, ignoreCase = true)
        }
    }

    /**
     * Builds a comma-separated summary from the matched entry's flags, so its result follows
     * findController's first-match rule.
     */
    fun getControllerCapabilities(deviceName: String): String {
        // A device that matches no entry yields "Desconhecido", which is distinct from the
        // "Generic MIDI" text below.
        val controller = findController(deviceName) ?: return "Desconhecido"
        val caps = mutableListOf<String>()

        // The append order fixes the output order as Keys, Pads, Faders, Knobs, which differs from
        // the faders-knobs-pads-keys order of the constructor arguments.
        if (controller.hasKeys) caps.add("Keys")
        if (controller.hasPads) caps.add("Pads")
        if (controller.hasFaders) caps.add("Faders")
        if (controller.hasKnobs) caps.add("Knobs")

        // An entry with all four flags false, such as the generic and DIY ones, gives "Generic
        // MIDI". For example, "Launchkey 49 MIDI" passes no earlier name or maker and matches
        // Launchkey 49, giving "Keys, Pads, Faders, Knobs". "Arduino MIDI" matches the all-false
        // DIY entry and gives "Generic MIDI".
        return if (caps.isEmpty()) "Generic MIDI" else caps.joinToString(", ")
    }

    /**
     * Maps the matched entry's category to a Portuguese label. For example, "minilogue xd" first
     * hits the earlier "minilogue" entry, whose KEYBOARD type gives "Teclado".
     */
    fun getControllerType(deviceName: String): String {
        val controller = findController(deviceName)
        // The safe call makes an unmatched device a null subject, so it falls into the else branch
        // together with GENERIC entries, and both give "MIDI Genérico".
        return when (controller?.type) {
            ControllerType.KEYBOARD -> "Teclado"
            ControllerType.PAD_CONTROLLER -> "Pad Controller"
            ControllerType.CONTROL_SURFACE -> "Superfície de Controle"
            ControllerType.MIXER -> "Mixer"
            ControllerType.HYBRID -> "Híbrido"
            else -> "MIDI Genérico"
        }
    }

    /**
     * Lists model names in catalogue order, building a fresh list on each call. Makers and flags
     * are not included.
     */
    fun getKnownControllerNames(): List<String> {
        return allControllers.map { it.name }
    }

}
