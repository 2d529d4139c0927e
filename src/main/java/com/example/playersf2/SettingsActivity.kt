/*
 * Lets the user pick an audio output device, a sample rate, a buffer size and a plug-and-play
 * switch. It also lists the connected MIDI inputs and shows or stops a test tone. Choices are kept
 * in the "PlayerSf2Prefs" shared preferences. On save, the chosen device ID, rate and buffer are
 * passed to AudioEngine.restart on a background thread. At startup the device list and adapters
 * are built first, then the saved values are restored, and only then are the item listeners
 * allowed to act. Audio and MIDI device callbacks, which run while the screen is resumed, rebuild
 * the lists when hardware is plugged in or removed.
 */
package com.example.playersf2

import android.content.Context
import android.graphics.Color
import android.media.AudioDeviceCallback
import android.media.AudioDeviceInfo
import android.media.AudioManager
import android.media.midi.MidiDeviceInfo
import android.media.midi.MidiManager
import android.os.Bundle
import android.util.Log
import android.widget.ArrayAdapter
import android.widget.TableRow
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.example.playersf2.databinding.ActivitySettingsBinding


/**
 * Top-level, so the toggle state outlives this activity; a reopened screen shows the stop label
 * while the test tone is still on.
 */
var testState = TestState.OFF

class SettingsActivity : AppCompatActivity() {

    private lateinit var binding: ActivitySettingsBinding
    private lateinit var audioManager: AudioManager
    private lateinit var midiManager: MidiManager
    /**
     * Stays true while onCreate fills the adapters and restores selections, so the audio output
     * listener does not rebuild the rate list during setup; it is cleared once, after
     * restoreSettings.
     */
    private var isInitializing = true // Flag to prevent auto-apply on load
    /**
     * IDs of the MIDI devices to use, stored as strings so they can be saved as a string set.
     * Entries are added here but never removed, so unplugged devices stay in the set.
     */
    private val selectedMidiDeviceIds = mutableSetOf<String>()
    
    // Config State
    private val bufferSizes = listOf(256, 512, 768, 1024, 1536, 2048, 3072, 4096)
    /**
     * Used as the rate list when a device reports no supported rates.
     */
    private val defaultSampleRates = listOf(44100, 48000, 88200, 96000, 176400, 192000)
    /**
     * Holds the rates for the current output device, so each spinner position maps to the same
     * index here. Each call to populateSampleRates replaces it.
     */
    private var currentSampleRates = listOf<Int>() // Populated dynamically
    
    // Devices
    private val audioDevices = mutableListOf<AudioDeviceInfo>()
    /**
     * Both device lists are kept in the same order as their UI, so spinner position i is
     * audioDevices[i] and MIDI row i+1 is midiDevices[i].
     */
    private val midiDevices = mutableListOf<MidiDeviceInfo>()

    /**
     * The order matters: restoreSettings looks up saved values in the device, buffer and rate
     * lists, so those must be filled first.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySettingsBinding.inflate(layoutInflater)
        setContentView(binding.root)

        audioManager = getSystemService(Context.AUDIO_SERVICE) as AudioManager
        midiManager = getSystemService(Context.MIDI_SERVICE) as MidiManager

        // testState is top-level and outlives this screen, so the button label is set from it
        // before any click happens.
        if (testState == TestState.ON) binding.btnTestAudio.text = "Parar Teste"
        binding.btnTestAudio.setOnClickListener {
             // Toggle between on and off
             testState = when(testState) {
                 TestState.OFF -> TestState.ON
                 TestState.ON -> TestState.OFF
             }
             
             // The label and the engine tone follow the new state. If AudioEngine.getInstance()
             // returns null, the safe call skips the tone change while the label still flips.
             when(testState) {
                 TestState.ON -> {
                     binding.btnTestAudio.text = "Parar Teste"
                     AudioEngine.getInstance()?.setTestTone(true)
                 }
                 
                 TestState.OFF -> {
                     binding.btnTestAudio.text = "Testar \u00c1udio"
                     AudioEngine.getInstance()?.setTestTone(false)
                 }
             }
        }

        // Audio devices must be loaded before restoreSettings, which calls populateSampleRates for
        // the chosen output; that call is what fills currentSampleRates.
        populateAudioDevices()
        populateMidiDevices()
        populateBufferSizes()
        setupListeners()
        restoreSettings()
        
        isInitializing = false // Enable listeners

        // Settings are written and the restart is started before finish, so leaving through this
        // button keeps the choices.
        binding.btnSaveSettings.setOnClickListener {
            saveSettings()
            finish()
        }
    }
    
    /**
     * Only a change of audio output does work here: each device has its own rate list, so picking
     * another output rebuilds the rate spinner. The rate and buffer values are read from their
     * spinners only in saveSettings.
     */
    private fun setupListeners() {
        binding.spinnerAudioOutput.onItemSelectedListener = object : android.widget.AdapterView.OnItemSelectedListener {
            override fun onItemSelected(p: android.widget.AdapterView<*>?, v: android.view.View?, pos: Int, id: Long) {
                // Reacts only to user changes after setup. The bounds check keeps a stale position
                // from indexing past audioDevices after the list shrinks.
                if (!isInitializing && pos >= 0 && pos < audioDevices.size) {
                    val device = audioDevices[pos]
                    populateSampleRates(device)
                }
            }
            override fun onNothingSelected(p: android.widget.AdapterView<*>?) {}
        }
        

        
        binding.spinnerSampleRate.onItemSelectedListener = object : android.widget.AdapterView.OnItemSelectedListener {
             override fun onItemSelected(p: android.widget.AdapterView<*>?, v: android.view.View?, pos: Int, id: Long) {
                 if (!isInitializing && pos >= 0 && pos < currentSampleRates.size) {
                     // Do NOT apply immediately.
                 }
             }
             override fun onNothingSelected(p: android.widget.AdapterView<*>?) {}
        }

        binding.spinnerBufferSize.onItemSelectedListener = object : android.widget.AdapterView.OnItemSelectedListener {
             override fun onItemSelected(p: android.widget.AdapterView<*>?, v: android.view.View?, pos: Int, id: Long) {
                 if (!isInitializing) {
                     // Do NOT apply immediately.
                 }
             }
             override fun onNothingSelected(p: android.widget.AdapterView<*>?) {}
        }
    }
    
    private fun applyCurrentSettings() {
        val prefs = getSharedPreferences("PlayerSf2Prefs", MODE_PRIVATE)
        val deviceId = prefs.getInt("audio_device_id", -1)
        val rateIndex = binding.spinnerSampleRate.selectedItemPosition
        if (rateIndex < 0 || rateIndex >= currentSampleRates.size) return
        val rate = currentSampleRates[rateIndex]
        
        val bufIndex = binding.spinnerBufferSize.selectedItemPosition
        if (bufIndex < 0 || bufIndex >= bufferSizes.size) return
        val bufFrames = bufferSizes[bufIndex]

        // Save to prefs
        prefs.edit()
            .putInt("sample_rate", rate)
            .putInt("buffer_size_frames", bufFrames)
            .apply()
            
        Log.i("SettingsActivity", "Auto-Applying: Device=$deviceId, Rate=$rate, Buf=$bufFrames")
        
        // Restart Thread
        Thread {
            try {
                AudioEngine.getInstance()?.restart(deviceId, rate, bufFrames)
            } catch(e: Exception) {
                e.printStackTrace()
            }
        }.start()
    }
    
    /**
     * Labels are built from bufferSizes in order, so 1024 becomes "1024 Frames" at position 3,
     * matching its index in bufferSizes.
     */
    private fun populateBufferSizes() {
        val adapter = ArrayAdapter(this, R.layout.spinner_item,
            bufferSizes.map { "${it} Frames" })
        
        adapter.setDropDownViewResource(R.layout.spinner_dropdown_item)
        binding.spinnerBufferSize.adapter = adapter
    }

    /**
     * The saved output is restored first because it decides currentSampleRates. The saved rate is
     * then matched against that list, so a rate the new device lacks falls back to the first
     * entry.
     */
    private fun restoreSettings() {
        val prefs = getSharedPreferences("PlayerSf2Prefs", MODE_PRIVATE)
        
        // Audio Device by ID
        val savedDeviceId = prefs.getInt("audio_device_id", -1)
        var deviceFound = false

        if (savedDeviceId != -1) {
            // Devices are matched by their runtime ID, not by position, because the output list
            // can reorder between runs.
            val index = audioDevices.indexOfFirst { it.id == savedDeviceId }
            if (index >= 0) {
                binding.spinnerAudioOutput.setSelection(index)
                // Force populate sample rates immediately
                val selected = binding.spinnerAudioOutput.selectedItemPosition
                if (selected >= 0 && selected < audioDevices.size) populateSampleRates(audioDevices[selected])
                deviceFound = true
            }
        }
        
        // With no saved device found, USB outputs are preferred over wired ones. For example, if
        // the list is [Speaker, Headphones, USB], the USB entry at index 2 wins even though the
        // headphones come first.
        if (!deviceFound) {
            // Default Priority:
            // 1. USB device / USB headset
            // 2. Wired headset / headphones
            // 3. First available device
            
            var targetIndex = -1
            
            // Look for USB first
            for (i in audioDevices.indices) {
                val device = audioDevices[i]
                val type = device.type
                if (type == AudioDeviceInfo.TYPE_USB_DEVICE || 
                    type == AudioDeviceInfo.TYPE_USB_HEADSET) {
                    targetIndex = i
                    break
                }
            }
            
            // Fallback to wired headset
            if (targetIndex == -1) {
                 for (i in audioDevices.indices) {
                    val device = audioDevices[i]
                    val type = device.type
                    if (type == AudioDeviceInfo.TYPE_WIRED_HEADSET || 
                        type == AudioDeviceInfo.TYPE_WIRED_HEADPHONES) {
                        targetIndex = i
                        break
                    }
                }
            }
            
            // If valid target found
            if (targetIndex != -1) {
                binding.spinnerAudioOutput.setSelection(targetIndex)
                populateSampleRates(audioDevices[targetIndex])
            } else if (audioDevices.isNotEmpty()) {
                // Last resort: just first item
                populateSampleRates(audioDevices[0])
            }
        }
        
        // MIDI Devices
        // Load Multiple MIDI IDs
        // Default to empty set if not found
        val savedMidiIds = prefs.getStringSet("midi_device_ids", emptySet()) ?: emptySet()
        // The set is cleared before refilling so it reflects only what is stored.
        selectedMidiDeviceIds.clear()

        // Migration: Check for single Legacy ID
        val legacyId = prefs.getInt("midi_device_id", -1)
        // The old single-int key is used only when no set is stored. For example, midi_device_id 5
        // with an empty set gives {"5"}; once a set exists, the legacy value is ignored.
        if (legacyId != -1 && savedMidiIds.isEmpty()) {
             // Found legacy, migrate to new set
             selectedMidiDeviceIds.add(legacyId.toString())
        } else {
             // Use the set we found
             selectedMidiDeviceIds.addAll(savedMidiIds)
        }
        
        // Buffer Size
        val savedBuffer = prefs.getInt("buffer_size_frames", 192)
        // A saved value that is not in bufferSizes gives -1, and the spinner then keeps its
        // current position.
        val bufIndex = bufferSizes.indexOf(savedBuffer)
        if (bufIndex >= 0) {
            binding.spinnerBufferSize.setSelection(bufIndex)
        }
        
        // Sample Rate (Restore after device populated)
        val savedRate = prefs.getInt("sample_rate", 48000)
        // This runs after populateSampleRates, so the match is against the restored device's
        // rates. If no output device exists, the list is empty and nothing is selected.
        val rateIndex = currentSampleRates.indexOf(savedRate)
        if (rateIndex >= 0) {
            binding.spinnerSampleRate.setSelection(rateIndex)
        } else if (currentSampleRates.isNotEmpty()) {
             // Default to first available if saved not found
             binding.spinnerSampleRate.setSelection(0)
        }
        
        // Plug And Play
        binding.switchPlugAndPlay.isChecked = prefs.getBoolean("pnp_enabled", true)
    } // End restoreSettings
            
    /**
     * The list is rebuilt from scratch on each call, including hot-plug callbacks. Rebuilding
     * replaces the adapter, so the selection has to be set again.
     */
    private fun populateAudioDevices() {
        audioDevices.clear()
        
        audioDevices.addAll(audioManager.getDevices(AudioManager.GET_DEVICES_OUTPUTS))
        val adapter = ArrayAdapter(this, R.layout.spinner_item,
            audioDevices.map { "${typeNameCompact(it, it.type)} - ${it.productName}" })
        adapter.setDropDownViewResource(R.layout.spinner_dropdown_item)
        binding.spinnerAudioOutput.adapter = adapter
        val savedDeviceId = getSharedPreferences("PlayerSf2Prefs", MODE_PRIVATE).getInt("audio_device_id", -1)
        // If the saved ID is missing, indexOfFirst returns -1, and maxOf turns that into position
        // 0, the first output.
        binding.spinnerAudioOutput.setSelection(maxOf(0, audioDevices.indexOfFirst { it.id == savedDeviceId }))
    }
    
    /**
     * Replaces currentSampleRates and the rate adapter, then selects a rate. The saved rate is
     * kept if the device supports it; otherwise 48000, then 44100, then the rate closest to 48000
     * is chosen.
     */
    private fun populateSampleRates(device: AudioDeviceInfo) {
        val rates = device.sampleRates
        // Fallback to defaults if device reports none
        currentSampleRates = if (rates.isEmpty()) defaultSampleRates else rates.sorted()
        
        val adapter = ArrayAdapter(this, R.layout.spinner_item,
            currentSampleRates.map { "$it Hz" })
        adapter.setDropDownViewResource(R.layout.spinner_dropdown_item)
        binding.spinnerSampleRate.adapter = adapter

        // Default Logic (ID based)
        val prefs = getSharedPreferences("PlayerSf2Prefs", MODE_PRIVATE)
        val lastRate = prefs.getInt("sample_rate", 48000)
        
        val type = device.type
        val isUsb = (type == AudioDeviceInfo.TYPE_USB_DEVICE || 
                     type == AudioDeviceInfo.TYPE_USB_HEADSET)
                     
        // For example, a device reporting [96000, 44100] is sorted to [44100, 96000]. A saved rate
        // of 48000 is not in it and 48000 is absent, so 44100 at index 0 is chosen.
        val targetIndex = if (currentSampleRates.contains(lastRate)) {
             currentSampleRates.indexOf(lastRate)
        } else {
             // Reset logic... try 48k then 44.1k
             var idx = currentSampleRates.indexOf(48000)
             if (idx == -1) idx = currentSampleRates.indexOf(44100)
             if (idx == -1 && currentSampleRates.isNotEmpty()) {
                 // Helper to find closest to 48k
                 val closest = currentSampleRates.minByOrNull { Math.abs(it - 48000) }
                 // For example, with [32000, 96000] the distances to 48000 are 16000 and 48000, so
                 // 32000 is picked. On a tie, minByOrNull keeps the earlier, lower rate.
                 idx = currentSampleRates.indexOf(closest)
             }
             idx
        }
        
        if (targetIndex >= 0) {
            binding.spinnerSampleRate.setSelection(targetIndex)
        }
    }

    /**
     * Builds the short label shown before the product name, such as "USB - <product>". Types not
     * listed show their raw constant, as in "Dev(n)".
     */
    private fun typeNameCompact(device: AudioDeviceInfo, type: Int): String {
        return when (type) {
            AudioDeviceInfo.TYPE_BUILTIN_SPEAKER -> "Speaker"

            AudioDeviceInfo.TYPE_WIRED_HEADSET -> "Headset"
            AudioDeviceInfo.TYPE_WIRED_HEADPHONES -> "Headphones"
            AudioDeviceInfo.TYPE_USB_HEADSET -> "USB Headset"
            AudioDeviceInfo.TYPE_USB_DEVICE -> "USB"
            else -> "Dev($type)"
        }
    }
    
    /**
     * Rebuilds the MIDI table and adds any newly seen device to selectedMidiDeviceIds, so every
     * connected device ends up selected. This runs from onCreate and from each MIDI plug or unplug
     * callback.
     */
    private fun populateMidiDevices() {
        val devices = midiManager.devices
        midiDevices.clear()
        midiDevices.addAll(devices)
        
        // Populate TableLayout
        val table = binding.tableMidiInputs
        
        // Remove old rows if any (keep the header row)
        if (table.childCount > 1) {
             // Child 0 is the header row from the layout; only the device rows after it are
             // removed.
             table.removeViews(1, table.childCount - 1)
        }
        
        // When no device is present, a single grey row spanning the three columns (name, maker,
        // capabilities) is shown instead.
        if (midiDevices.isEmpty()) {
            val row = TableRow(this).apply {
                setPadding(0, 8, 0, 8)
            }
            TextView(this).apply {
                text = "Nenhum dispositivo MIDI detectado"
                setTextColor(Color.GRAY)
                val p = TableRow.LayoutParams()
                p.span = 3
                layoutParams = p
            }.let { row.addView(it) }
            table.addView(row)
            return
        }
        
        // Set when at least one listed device was not in the selection, so the preferences are
        // written only when something changed.
        var selectionGrew = false
        
        midiDevices.forEach { device ->
            val deviceId = device.id.toString()
            
            // Auto-Select Logic: If this device wasn't known before, add it to selection and MARK FOR SAVE
            if (!selectedMidiDeviceIds.contains(deviceId)) {
                 selectedMidiDeviceIds.add(deviceId)
                 selectionGrew = true
            }
            
            val row = TableRow(this).apply {
                setPadding(0, 8, 0, 8)
            }
            
            val nameText = TextView(this).apply {
                text = device.properties.getString(MidiDeviceInfo.PROPERTY_NAME) ?: "Unknown"
                setTextColor(Color.WHITE)
                setPadding(0, 0, 16, 0)
            }
            
            val maker = TextView(this).apply {
                text = device.properties.getString(MidiDeviceInfo.PROPERTY_MANUFACTURER) ?: "-"
                setTextColor(Color.LTGRAY)
                setPadding(0, 0, 16, 0)
            }
            
            // The capabilities label is looked up by device name, so two devices with the same
            // name get the same label.
            val caps = TextView(this).apply {
                val name = device.properties.getString(MidiDeviceInfo.PROPERTY_NAME) ?: "Unknown"
                // Control & MIDI label (Green)
                text = MidiControllerDatabase.getControllerCapabilities(name)
                setTextColor(Color.parseColor("#00C853")) // Green
            }
            
            row.addView(nameText)
            row.addView(maker)
            row.addView(caps)
            table.addView(row)
        }
        
        // If new devices were auto-selected, save the set immediately
        if (selectionGrew) {
            // The set is written at once, so auto-selected devices are kept even if the user
            // leaves without pressing save.
            val prefs = getSharedPreferences("PlayerSf2Prefs", MODE_PRIVATE)
            prefs.edit().putStringSet("midi_device_ids", selectedMidiDeviceIds).apply()
        }
    } // End populateMidiDevices

    private fun applyAudioDevice(device: AudioDeviceInfo) {
    }

    /**
     * Each value is read from its spinner position, and a value is written only when its position
     * is valid. The engine restart, however, always runs, falling back to -1, 192 and 44100.
     */
    private fun saveSettings() {
        val prefs = getSharedPreferences("PlayerSf2Prefs", MODE_PRIVATE)
        val editor = prefs.edit()

        // Audio
        val audioIdx = binding.spinnerAudioOutput.selectedItemPosition
        // If no output is selected, -1 is passed to restart, and the stored device ID is left
        // unchanged.
        var selectedDeviceId = -1
        if (audioIdx >= 0 && audioIdx < audioDevices.size) {
            val device = audioDevices[audioIdx]
            selectedDeviceId = device.id
            editor.putInt("audio_device_id", device.id)
            editor.putString("audio_device_name", device.productName.toString())
        }

        // MIDI - Deprecate single, use Multi
        editor.putStringSet("midi_device_ids", selectedMidiDeviceIds)
        // Removing the legacy key stops restoreSettings from migrating it again once the set is
        // saved.
        editor.remove("midi_device_id") // Cleanup legacy key
        
        // Buffer Size
        var selectedBuffer = 192
        // If the spinner has no valid position, the preference is left as it was, but the restart
        // still receives 192.
        val bufIdx = binding.spinnerBufferSize.selectedItemPosition
        if (bufIdx >= 0 && bufIdx < bufferSizes.size) {
            selectedBuffer = bufferSizes[bufIdx]
            editor.putInt("buffer_size_frames", selectedBuffer)
        }
        
        // Sample Rate
        var selectedRate = 44100
        // The index is valid only against currentSampleRates, the list built for the device shown
        // now.
        val rateIdx = binding.spinnerSampleRate.selectedItemPosition
        if (rateIdx >= 0 && rateIdx < currentSampleRates.size) {
            selectedRate = currentSampleRates[rateIdx]
            editor.putInt("sample_rate", selectedRate)
        }
        
        // Toggles

        editor.putBoolean("pnp_enabled", binding.switchPlugAndPlay.isChecked)
        
        // apply writes asynchronously. The restart below uses the local values, not the stored
        // ones.
        editor.apply()
        
        // Trigger Restart
        Toast.makeText(this, "Aplicando configura\u00e7\u00f5es...", Toast.LENGTH_SHORT).show()
        
        // The restart runs off the UI thread, and any exception is printed rather than thrown, so
        // the activity still finishes.
        Thread {
            try {
                // Restart with new params
                AudioEngine.getInstance()?.restart(selectedDeviceId, selectedRate, selectedBuffer)
            } catch(e: Exception) {
                e.printStackTrace()
            }
        }.start()
    }
    
    /**
     * Callbacks are registered on resume and removed on pause, so the lists update only while the
     * screen is visible. A device change while paused is picked up by onCreate only when the
     * screen is created again.
     */
    override fun onResume() {
        super.onResume()
        audioManager.registerAudioDeviceCallback(audioDeviceCallback, null)
        midiManager.registerDeviceCallback(midiDeviceCallback, null)
    }


    override fun onPause() {
        super.onPause()
        audioManager.unregisterAudioDeviceCallback(audioDeviceCallback)
        midiManager.unregisterDeviceCallback(midiDeviceCallback)
    }
    
    /**
     * Each callback hops to the UI thread, since the populate methods change adapters and views.
     */
    private val audioDeviceCallback = object : AudioDeviceCallback() {
        override fun onAudioDevicesAdded(addedDevices: Array<out AudioDeviceInfo>) {
            // Rebuilding the adapter selects the saved output again; the item listener then shows
            // its rates, with the saved rate.
            runOnUiThread { populateAudioDevices() }
        }
        // Removing a device rebuilds the list the same way; if the selected output is gone, the
        // saved-ID lookup fails and position 0 is chosen.
        override fun onAudioDevicesRemoved(removedDevices: Array<out AudioDeviceInfo>) {
            runOnUiThread { populateAudioDevices() }
        }
    }
    
    /**
     * Any MIDI plug or unplug rebuilds the whole table, and a newly added device is auto-selected
     * and saved.
     */
    private val midiDeviceCallback = object : MidiManager.DeviceCallback() {
        override fun onDeviceAdded(device: MidiDeviceInfo) {
            runOnUiThread { populateMidiDevices() }
        }
        override fun onDeviceRemoved(device: MidiDeviceInfo) {
            runOnUiThread { populateMidiDevices() }
        }
    }
}
