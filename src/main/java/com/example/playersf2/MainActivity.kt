/*
 * Drives a screen of eight track strips that play SoundFonts. Every touch or MIDI change goes both
 * to the strip widgets and to the shared audio engine. Startup is staged: the engine starts on its
 * own thread and signals a lock, while a scan thread waits on that lock. The scan thread then
 * parses library presets and restores the saved state and then the last configuration. The main
 * handler connects MIDI inputs at 2 s and picks a USB output at 3 s. Track state travels as a list
 * of per-track states: captureCurrentState reads it and restoreState writes it back, reloading
 * each SoundFont.
 */
package com.example.playersf2

import android.app.Dialog
import android.content.pm.PackageManager
import android.media.midi.MidiDevice
import android.media.midi.MidiOutputPort
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import com.example.playersf2.databinding.ActivityMainBinding
import com.example.playersf2.databinding.ItemTrackBinding
import java.io.File

/**
 * Holds no engine of its own: the engine and mapping manager come from the application object and
 * outlive this activity. MIDI devices, the media session and the service binding are opened here
 * and released in onDestroy.
 */
class MainActivity : AppCompatActivity() {

    private lateinit var binding: ActivityMainBinding
    private lateinit var audioEngine: AudioEngine
    /**
     * Set true once, by the startup thread, after audioEngine.start() returns, and written under
     * audioEngineLock so the scan thread's wait sees it. While it is false, knob listeners and
     * several mapping actions skip their engine calls, and loadSf2FromLibrary refuses to load.
     */
    private var audioEngineReady = false
    /**
     * Created on the first setupMidi pass and then reused; this one instance is connected to every
     * opened MIDI output port, so notes from all controllers reach the same engine.
     */
    private var midiReceiver: Sf2MidiReceiver? = null
    /**
     * Also created once and connected to each port next to midiReceiver, so every incoming message
     * is seen by both receivers.
     */
    private var controlReceiver: MidiControlReceiver? = null
    private var openControlDevice: MidiDevice? = null
    private lateinit var mappingManager: MidiMappingManager
    private lateinit var libraryManager: LibraryManager
    /**
     * Rebuilt by each library scan: cleared, then filled with one entry per library file, keyed by
     * file name, holding the id and name of each preset the parser returned.
     */
    private val libraryPresets = HashMap<String, List<Preset>>() // Cache for presets
    
    // State
    private var currentConfigUri: Uri? = null
    private var trackEffectDialogs = arrayOfNulls<Dialog>(AudioEngine.TRACKS)
    /**
     * Library file name per track. It is set on the main thread only after loadSf2 succeeds and
     * set to null when a track is emptied; a failed load leaves the previous name. A non-null
     * entry makes a replacement ask for confirmation, and captureCurrentState saves it as the
     * track's file.
     */
    private val trackSf2Files = arrayOfNulls<String>(AudioEngine.TRACKS)
    /**
     * Preset index per track, -1 until a load succeeds; it is handed to the timbre dialog as the
     * current selection.
     */
    private var trackPresets = IntArray(AudioEngine.TRACKS) { -1 }
    private var trackMutes = BooleanArray(AudioEngine.TRACKS) { false }
    
    // Track the active setup state
    private var activeSetupTrackIndex: Int = -1
    
    // Open MIDI Resources
    private val openMidiDevices = mutableMapOf<Int, MidiDevice>()
    /**
     * Both maps are keyed by MidiDeviceInfo id. An id present in openMidiDevices counts as
     * connected, so setupMidi neither reopens it nor closes it unless it drops out of that pass's
     * connect list. The port for an id is closed before its device.
     */
    private val openMidiPorts = mutableMapOf<Int, MidiOutputPort>()
    
    // Mini Audio Player
    private var mediaSession: android.media.session.MediaSession? = null
    private lateinit var miniPlayer: MiniAudioPlayer

    // Foreground Service - Audio resiliente
    private var audioService: AudioService? = null
    /**
     * Guards unbindService in onDestroy, which throws IllegalArgumentException for a connection
     * that is not bound.
     */
    private var isBound = false
    private val serviceConnection = object : android.content.ServiceConnection {
        override fun onServiceConnected(name: android.content.ComponentName?, service: android.os.IBinder?) {
            val binder = service as AudioService.AudioBinder
            audioService = binder.getService()
            isBound = true
            Log.i("MainActivity", "Bound to AudioService")
        }
        
        override fun onServiceDisconnected(name: android.content.ComponentName?) {
            audioService = null
            isBound = false
        }
    }
    
    // Synchronization object for audio engine initialization
    private val audioEngineLock = java.lang.Object()
    
    // External SF2 Loading
    private val importSf2Launcher = registerForActivityResult(ActivityResultContracts.OpenDocument()) { uri: Uri? ->
        if (uri != null) {
            importSf2ToLibrary(uri)
        }
    }

    // Audio Device Callback (USB Plug & Play)
    private val audioDeviceCallback = object : android.media.AudioDeviceCallback() {
        // Reacts only to USB outputs. Setup is not run directly but posted to the main handler 500
        // ms later, and setupAudioInterfaces then chooses among all USB outputs present, which is
        // not necessarily the one just added.
        override fun onAudioDevicesAdded(addedDevices: Array<out android.media.AudioDeviceInfo>) {
            val prefs = getSharedPreferences("PlayerSf2Prefs", MODE_PRIVATE)
            // The plug-and-play switch counts as on when it was never set.
            if (!prefs.getBoolean("pnp_enabled", true)) return

            // 1. Filter: Ensure it is EXTERNAL (USB) and NOT Built-in or Bluetooth
            val newUsbDevice = addedDevices.firstOrNull { 
                (it.type == android.media.AudioDeviceInfo.TYPE_USB_DEVICE || 
                 it.type == android.media.AudioDeviceInfo.TYPE_USB_HEADSET) 
            }

            if (newUsbDevice != null) {
                // 2. Redundancy: Check if it's already the active device
                val activeId = prefs.getInt("audio_device_id", 0)
                // setupAudioInterfaces stores the chosen id before restarting the engine, so the
                // same device announced again after that restart matches here and causes no second
                // restart.
                if (newUsbDevice.id == activeId) {
                    Log.i("MainActivity", "USB Device ${newUsbDevice.productName} (ID: ${newUsbDevice.id}) Re-Detected. Ignoring redundancy.")
                    return
                }
                
                Log.i("MainActivity", "New USB Device Plugged: ${newUsbDevice.productName}. Triggering Setup.")
                
                // 3. Action: Delay to allow HAL to settle
                handler.postDelayed({
                    setupAudioInterfaces()
                }, 500)
            }
        }

        // Not gated by the plug-and-play switch. The key reads 0 when missing, and 0 is also the
        // value setupAudioInterfaces stores for the default output.
        override fun onAudioDevicesRemoved(removedDevices: Array<out android.media.AudioDeviceInfo>) {
            // Re-scan if the active USB device is removed
            val prefs = getSharedPreferences("PlayerSf2Prefs", MODE_PRIVATE)
            val activeId = prefs.getInt("audio_device_id", 0)
            if (removedDevices.any { it.id == activeId }) {
                Log.i("MainActivity", "Active USB Device Removed. Re-scanning.")
                handler.postDelayed({ setupAudioInterfaces() }, 500)
            }
        }
    }

    // MIDI Device Callback
    private val midiDeviceCallback = object : android.media.midi.MidiManager.DeviceCallback() {
        // Adds the new device to the saved selection before reconnecting, so setupMidi connects it
        // even when other devices were already chosen; auto-selection only runs on an empty
        // selection. The rescan runs 1 s later on the main thread.
        override fun onDeviceAdded(device: android.media.midi.MidiDeviceInfo) {
            val prefs = getSharedPreferences("PlayerSf2Prefs", MODE_PRIVATE)
            if (!prefs.getBoolean("pnp_enabled", true)) return

            val name = device.properties.getString(android.media.midi.MidiDeviceInfo.PROPERTY_NAME)
            Log.i("MainActivity", "MIDI Device Added: $name")
            
            // Add to prefs to pre-select it
            val prefsIds = prefs.getStringSet("midi_device_ids", emptySet())?.toMutableSet() ?: mutableSetOf()
            prefsIds.add(device.id.toString())
            prefs.edit().putStringSet("midi_device_ids", prefsIds).apply()

            // Re-run connection logic
            handler.postDelayed({ setupMidi() }, 1000)
        }

        // Rescans regardless of the plug-and-play switch; the removed device is no longer in the
        // system list, so setupMidi closes its port and device.
        override fun onDeviceRemoved(device: android.media.midi.MidiDeviceInfo) {
            handler.postDelayed({ setupMidi() }, 1000)
        }
    }

    // Launcher for loading configuration from file
    private val loadConfigLauncher = registerForActivityResult(ActivityResultContracts.OpenDocument()) { uri: Uri? ->
        if (uri != null) {
            loadConfigFromUri(uri)
        }
    }

    /**
     * Writes the captured state to the document the user creates and remembers that URI.
     */
    private val saveConfigLauncher = registerForActivityResult(ActivityResultContracts.CreateDocument("application/json")) { uri: Uri? ->
        if (uri != null) {
            saveConfigToUri(uri)
        }
    }

    /**
     * Copies the picked JSON into the Saves folder under its display name. A file of the same name
     * is overwritten because FileOutputStream truncates. The copy is only stored, not loaded.
     */
    private val importConfigLauncher = registerForActivityResult(ActivityResultContracts.OpenDocument()) { uri: Uri? ->
        if (uri != null) {
            // Get filename from URI or fall back to default
            val filename = getFileNameFromUri(uri) ?: "imported_config.json"
            
            // Copy to internal storage
            try {
                // If openInputStream returns null, nothing is copied, but the output file has
                // already been created empty.
                applicationContext.contentResolver.openInputStream(uri).use { inputStream ->
                    // Keep only the last path segment so the name cannot leave the Saves folder
                    val file = File(getExternalFilesDir("Saves"), File(filename).name)
                    java.io.FileOutputStream(file).use { outputStream -> inputStream?.copyTo(outputStream) }
                }
                Toast.makeText(this, "Configuração importada: $filename", Toast.LENGTH_SHORT).show()
            } catch (e: Exception) {
                e.printStackTrace()
                Toast.makeText(this, "Erro ao importar", Toast.LENGTH_SHORT).show()
            }
        }
    }

    /**
     * Name of the configuration last saved to or loaded from the Saves folder; a save with blank
     * input reuses it.
     */
    private var currentConfigFilename: String? = null
    /**
     * Set by the export action just before the create-document picker opens, and read when the
     * picker returns.
     */
    private var fileToExport: File? = null

    /**
     * Copies the bytes of fileToExport unchanged into the created document; the picker is launched
     * with that file's name as the suggestion. If fileToExport is null, the pick does nothing.
     */
    private val exportConfigLauncher = registerForActivityResult(ActivityResultContracts.CreateDocument("application/json")) { uri: Uri? ->
        if (uri != null) {
            fileToExport?.let { file ->
                try {
                    applicationContext.contentResolver.openOutputStream(uri).use { outputStream ->
                        java.io.FileInputStream(file).use { inputStream ->
                            inputStream.copyTo(outputStream!!)
                        }
                    }
                    Toast.makeText(this, "Exportado com sucesso!", Toast.LENGTH_SHORT).show()
                } catch (e: Exception) {
                    e.printStackTrace()
                    Toast.makeText(this, "Erro ao exportar", Toast.LENGTH_SHORT).show()
                }
            }
        }
    }

    /**
     * Handles the state kept in preferences as well as file saves and loads, both by document URI
     * and by file in the Saves folder.
     */
    private lateinit var stateManager: StateManager

    /**
     * Any picked audio document goes to the mini player, titled by its display name or "Audio"
     * when none can be read.
     */
    private val loadMp3Launcher = registerForActivityResult(ActivityResultContracts.OpenDocument()) { uri: Uri? ->
        uri?.let {
            val name = getFileNameFromUri(it) ?: "Audio"
            miniPlayer.load(it, name)
        }
    }

    /**
     * Launched from checkPermissions; the result only produces a toast and the request is not
     * retried.
     */
    private val requestPermissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted: Boolean ->
            if (isGranted) {
                Toast.makeText(this, "Permission Granted", Toast.LENGTH_SHORT).show()
            } else {
                Toast.makeText(this, "Permission Denied. Cannot load files.", Toast.LENGTH_LONG).show()
            }
        }

    /**
     * Main-looper handler: every delayed setup step, device rescan and VU frame posted through it
     * runs on the UI thread, one at a time.
     */
    private val handler = android.os.Handler(android.os.Looper.getMainLooper())

    /**
     * Meter loop that reposts itself: it reads the per-track peaks from the engine and runs again
     * every 40 ms, 1000 / 40 = 25 frames a second. onResume starts it, and onPause and onDestroy
     * remove it. An exception on one frame is swallowed and the next frame still gets posted.
     */
    private val vuRunnable = object : Runnable {
        override fun run() {
            try {
                val peaks = audioEngine.getTrackPeaks()
                updateRealtimeVu(peaks)
            } catch (e: Exception) {
                // Ignore
            }
            handler.postDelayed(this, 40) // ~25 FPS
        }
    }

    /**
     * Order matters: the binding must exist before any setup touches views, and the managers and
     * engine must be assigned before setupTracks wires listeners to them. The mapping callback is
     * installed before any MIDI device can be connected. The engine starts on a separate thread so
     * onCreate does not wait for it; only the library scan waits on audioEngineLock.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)
        
        // Volume Control
        volumeControlStream = android.media.AudioManager.STREAM_MUSIC

        // Initialize MediaSession
        setupMediaSession()
        
        // Hide System UI
        hideSystemUI()
        
        // Init Managers
        stateManager = StateManager(this)
        libraryManager = LibraryManager(this)
        
        // Init Shared Audio Engine (singleton instance from Application)
        audioEngine = (application as PlayerSf2Application).audioEngine
        
        // Init Mapping Manager (Shared)
        mappingManager = (application as PlayerSf2Application).mappingManager
        // Runs for mapped MIDI messages carrying a 0–127 value, moved to the UI thread because it
        // touches views. A target whose index is a strip index (0–7) acts on that strip. Any other
        // index acts on the active setup track or on the global controls.
        mappingManager.actionCallback = { target, value ->
            runOnUiThread {
                // Get list of track bindings
                val trackBindings = listOf(binding.track1, binding.track2, binding.track3, binding.track4, binding.track5, binding.track6, binding.track7, binding.track8)
                
                if (target.trackIndex in trackBindings.indices) {
                    val trackBinding = trackBindings[target.trackIndex]
                    when (target.type) {
                        MappingType.VOLUME -> {
                            // Continuous controls divide by 127: value 64 gives 64 / 127 ≈ 0.504,
                            // and value 127 gives exactly 1.0.
                            val normalizedValue = value / 127f
                            trackBinding.fader.value = normalizedValue
                            audioEngine.setVolume(target.trackIndex, normalizedValue)
                        }
                        MappingType.TOGGLE_ACTIVE -> { 
                            // Values 64–127 count as on and 0–63 as off; nothing is changed when
                            // the toggle already shows that state.
                            val active = value >= 64
                            if (trackBinding.toggleActive.isChecked != active) {
                                trackBinding.toggleActive.isChecked = active
                                audioEngine.setTrackActive(target.trackIndex, active)
                            }
                        }
                        // Only a press of 64 or more acts, and it toggles the selection, so a
                        // second press on the same track clears it.
                        MappingType.TRACK_EDIT_SELECT -> { if (value >= 64) updateActiveSetup(target.trackIndex) }
                        // Sound Tab Visuals
                        MappingType.CUTOFF -> {
                            // Setting the knob value does not reach the engine, so update it here too
                            val normalizedValue = value / 127f
                            trackBinding.knobCutoff.value = normalizedValue // Updates UI
                            
                            // Update Engine
                            if (audioEngineReady) audioEngine.setTrackCutoff(target.trackIndex, normalizedValue)
                            
                            // Specific Toast for MAX CUTOFF
                            if (value == 127) {
                                // The toast appears only at the exact top value 127, not for every
                                // move.
                                Toast.makeText(this, "Cutoff MAX - Track ${target.trackIndex}", Toast.LENGTH_SHORT).show()
                            }
                        }
                        MappingType.ATTACK -> {
                            val normalizedValue = value / 127f
                            trackBinding.knobAttack.value = normalizedValue
                            // The 0–1 knob range is scaled by 5000 for the engine: value 64 gives
                            // 64 / 127 × 5000 ≈ 2520, and value 127 gives 5000. restoreState
                            // divides by the same 5000.
                            if (audioEngineReady) audioEngine.setTrackAttack(target.trackIndex, normalizedValue * 5000f)

                            // Specific Toast for MAX ATTACK
                            if (value == 127) {
                                Toast.makeText(this, "Attack MAX - Track ${target.trackIndex}", Toast.LENGTH_SHORT).show()
                            }
                        }
                        MappingType.RELEASE -> {
                            val normalizedValue = value / 127f
                            trackBinding.knobRelease.value = normalizedValue
                            // Same 5000 scale as attack, so the knob and engine stay proportional.
                            if (audioEngineReady) audioEngine.setTrackRelease(target.trackIndex, normalizedValue * 5000f)

                            // Specific Toast for MAX RELEASE
                            if (value == 127) {
                                Toast.makeText(this, "Release MAX - Track ${target.trackIndex}", Toast.LENGTH_SHORT).show()
                            }
                        }
                        else -> {}
                    }
                } else {
                    // Reset Mode Logic (Index -1) - Affect Active Track
                    val activeIndex = mappingManager.activeTrack
                    // For targets without a track index, the three sound-knob types follow
                    // activeTrack and do nothing while no track is selected; the master and player
                    // types ignore the selection.
                    when (target.type) {
                        MappingType.CUTOFF,
                        MappingType.ATTACK,
                        MappingType.RELEASE -> {
                            if (activeIndex >= 0) {
                                val normalizedValue = value / 127f
                                val trackBinding = trackBindings[activeIndex]
                                when (target.type) {
                                    MappingType.CUTOFF -> { 
                                        trackBinding.knobCutoff.value = normalizedValue
                                        if (audioEngineReady) audioEngine.setTrackCutoff(activeIndex, normalizedValue)
                                    }
                                    MappingType.ATTACK -> { 
                                        trackBinding.knobAttack.value = normalizedValue
                                        if (audioEngineReady) audioEngine.setTrackAttack(activeIndex, normalizedValue * 5000f)
                                    }
                                    MappingType.RELEASE -> { 
                                        trackBinding.knobRelease.value = normalizedValue
                                        if (audioEngineReady) audioEngine.setTrackRelease(activeIndex, normalizedValue * 5000f)
                                    }
                                    else -> {}
                                }
                            }
                        }
                        MappingType.MASTER_VOLUME -> {
                            val normalizedValue = value / 127f
                            audioEngine.setMasterVolume(normalizedValue) // Update engine
                            binding.trackMaster.faderMaster.value = normalizedValue // Update UI
                        }
                        // Transport targets act on a value of 64 or more only; lower values, such
                        // as a button release, are ignored.
                        MappingType.PLAYER_PLAY -> if (value >= 64) { miniPlayer.playPause() }
                        MappingType.PLAYER_PAUSE -> if (value >= 64) { miniPlayer.stop() }
                        MappingType.PLAYER_AB -> if (value >= 64) { miniPlayer.handleAB() }
                        MappingType.PLAYER_VOLUME -> { 
                            val normalizedValue = value / 127f
                            miniPlayer.setVolume(normalizedValue)
                        }
                        else -> {}
                    }
                }
            }
        }

        // Start and bind to AudioService for background resilience
        val serviceIntent = android.content.Intent(this, AudioService::class.java)
        // The service is started as well as bound, so it keeps running after the unbind in
        // onDestroy; it is stopped only when the activity is finishing.
        startForegroundService(serviceIntent)
        bindService(serviceIntent, serviceConnection, BIND_AUTO_CREATE)

        // Initialize Audio Engine
        Thread {
            // Runs off the main thread. audioEngineReady flips only after start() returns, and
            // notifyAll wakes the library scan that is waiting for it.
            audioEngine.start()
            synchronized(audioEngineLock) {
                audioEngineReady = true
                audioEngineLock.notifyAll()
            }
            Log.i("MainActivity", "Audio Engine Started via Oboe")
        }.start()

        // Widgets are wired at once on the UI thread; of the startup steps, only the library scan
        // waits for the engine.
        setupTracks()
        setupMasterVolume()
        checkPermissions()
        setupSettingsButton()
        setupToolbarButtons()
        setupReorderButton()
        // Requests sustained performance mode for this window.
        window.setSustainedPerformanceMode(true)
        setupMiniPlayer()
        
        // --- Automated Initialization Sequence ---
        startInitializationSequence()
    }

    /**
     * Timeline from this call: at t = 0 the scan thread starts and itself waits for the engine, at
     * t = 2000 ms MIDI inputs are connected, and at t = 3000 ms the USB output is chosen. The
     * inner post counts its 1 s from when the MIDI step ran.
     */
    private fun startInitializationSequence() {
        Log.i("MainActivity", "Starting Initialization Sequence...")
        
        // 1. Scan SF2 Library, restore the last state and load the last configuration
        scanLibraryAndRestore(loadLastConfig = true)
        
        // 2. Scan MIDI Controllers, then 3. Audio Output Interfaces, with delays in between
        handler.postDelayed({
             Log.i("MainActivity", "Init Step 2: Scanning MIDI Controllers...")
             setupMidi()
             
             // 3. Scan Audio Interfaces (Delayed further)
             handler.postDelayed({
                 Log.i("MainActivity", "Init Step 3: Scanning Audio Interfaces...")
                 setupAudioInterfaces()
             }, 1000) // 1 sec after MIDI setup initiation
             
        }, 2000) // 2 sec after start
    }

    /**
     * Runs on the main thread when posted through the handler. With no USB output present, it
     * falls back to the default output and restarts the engine only if a USB device was in use.
     */
    private fun setupAudioInterfaces() {
        val audioManager = getSystemService(AUDIO_SERVICE) as android.media.AudioManager
        // Get OUTPUTS only
        val devices = audioManager.getDevices(android.media.AudioManager.GET_DEVICES_OUTPUTS)

        // Keep USB output devices only
        val externalDevices = devices.filter {
            it.type == android.media.AudioDeviceInfo.TYPE_USB_DEVICE ||
            it.type == android.media.AudioDeviceInfo.TYPE_USB_HEADSET
        }

        if (externalDevices.isNotEmpty()) {
            // Prefer the saved device, otherwise the last USB device found
            val prefs = getSharedPreferences("PlayerSf2Prefs", MODE_PRIVATE)
            val savedDeviceId = prefs.getInt("audio_device_id", -1)
            
            // The saved id defaults to -1 here, so when nothing is saved, or the saved device is
            // gone, the last USB entry in the system's order is chosen.
            val targetDevice = externalDevices.find { it.id == savedDeviceId } 
                               ?: externalDevices.last()
            
            if (targetDevice != null) {
                Log.i("MainActivity", "Selected Audio Device: ${targetDevice.productName} (ID: ${targetDevice.id})")

                // Pick the highest sample rate up to 192 kHz
                val sampleRates = targetDevice.sampleRates
                // Sample rate rule: exactly 192000 if offered, otherwise the highest offered rate
                // below it, otherwise 48000. Example: [44100, 96000, 384000] sorts to [384000,
                // 96000, 44100]; 192000 is absent, and the first rate at or below it is 96000. The
                // single rate [384000] gives 48000.
                val targetRate = if (sampleRates.isEmpty()) {
                    48000 // Fallback
                } else {
                    sampleRates.sortedDescending().let { sorted ->
                        when {
                            sorted.contains(192000) -> 192000
                            else -> sorted.find { it <= 192000 } ?: 48000
                        }
                    }
                }
                Log.i("MainActivity", "Selected Sample Rate: $targetRate")

                // Persist selection
                val selectedId = targetDevice.id
                val targetProduct = targetDevice.productName
                
                val prefs = getSharedPreferences("PlayerSf2Prefs", MODE_PRIVATE)
                // Saved before the restart so that the added-device callback, which compares
                // against this key, ignores the same device when it is announced again.
                prefs.edit().putInt("audio_device_id", selectedId).apply()
                // The buffer size comes from settings and is 1024 frames when never set.
                val bufferSize = prefs.getInt("buffer_size_frames", 1024)

                // Ensure Audio Engine uses it
                runOnUiThread {
                    // The restart receives the device id, sample rate and buffer size together;
                    // the toast confirms the device name and rate.
                    audioEngine.restart(selectedId, targetRate, bufferSize)
                    Toast.makeText(this, "Áudio: $targetProduct ($targetRate Hz)", Toast.LENGTH_SHORT).show()
                }
            }
        } else {
            Log.i("MainActivity", "No USB Audio Device found. Using default.")
            
            // Smart Reset: Only restart if we were previously using a USB device
            val prefs = getSharedPreferences("PlayerSf2Prefs", MODE_PRIVATE)
            // Reads 0 when the key is missing, so a fresh install does not restart here. Because 0
            // is written below, later scans without USB do not restart again.
            val currentId = prefs.getInt("audio_device_id", 0)
            if (currentId != 0) {
               prefs.edit().putInt("audio_device_id", 0).apply()
               runOnUiThread {
                   // The default output is restarted at a fixed 48000 Hz and 1024 frames, not at
                   // the buffer size from settings.
                   audioEngine.restart(0, 48000, 1024)
                   Toast.makeText(this, "Áudio: Padrão (USB desconectado)", Toast.LENGTH_SHORT).show()
               }
            }
        }
    }

    /**
     * Created once in onCreate and released in onDestroy; it is made active with the media-button
     * and transport-control flags.
     */
    private fun setupMediaSession() {
        mediaSession = android.media.session.MediaSession(this, "PlayerSf2")
        mediaSession?.setFlags(android.media.session.MediaSession.FLAG_HANDLES_MEDIA_BUTTONS or android.media.session.MediaSession.FLAG_HANDLES_TRANSPORT_CONTROLS)
        mediaSession?.isActive = true
    }

    /**
     * The player receives the views of the included layout and drives them itself; this method
     * only wires the buttons. Three entry points open the same picker for audio and Ogg files: the
     * exchange button, the file name and the player's own load request.
     */
    private fun setupMiniPlayer() {
        val inc = binding.miniAudioPlayer
        miniPlayer = MiniAudioPlayer(
            this,
            inc.mp3FileName,
            inc.mp3Time,
            inc.mp3SeekBar,
            inc.textABStatus,
            inc.btnMp3Loop,
            inc.btnMp3AB,
            inc.mp3VolumeBar
        )
        
        inc.btnMp3Play.setOnClickListener { miniPlayer.playPause() }
        inc.btnMp3Stop.setOnClickListener { miniPlayer.stop() }
        inc.btnMp3AB.setOnClickListener { miniPlayer.handleAB() }
        
        inc.btnMp3Exchange.setOnClickListener {
             loadMp3Launcher.launch(arrayOf("audio/*", "application/ogg"))
        }

        miniPlayer.setOnLoadRequested {
             loadMp3Launcher.launch(arrayOf("audio/*", "application/ogg"))
        }

        inc.mp3FileName.setOnClickListener {
            loadMp3Launcher.launch(arrayOf("audio/*", "application/ogg"))
        }
        
        // Shows or hides the whole player strip; GONE also frees its space in the layout.
        binding.btnMiniPlayer.setOnClickListener {
             if (inc.root.visibility == View.VISIBLE) {
                 inc.root.visibility = View.GONE
             } else {
                 inc.root.visibility = View.VISIBLE
             }
        }
    }

    /**
     * Runs for every destruction, including configuration changes. The engine and the service are
     * stopped only when isFinishing, so a recreated activity finds the shared engine still
     * running.
     */
    override fun onDestroy() {
        super.onDestroy()
        miniPlayer.stop()
        
        // Unbind from AudioService
        if (isBound) {
            unbindService(serviceConnection)
            isBound = false
        }
        
        // Only stop audio engine if activity is truly being destroyed
        if (isFinishing) {
            audioEngine.stop()
            // Stop the foreground service too
            stopService(android.content.Intent(this, AudioService::class.java))
        }
        mediaSession?.isActive = false
        mediaSession?.release()
        handler.removeCallbacks(vuRunnable)
        // The shared mapping manager outlives this screen, and the MIDI devices are opened again
        // by the next one
        mappingManager.actionCallback = null
        openMidiPorts.values.forEach { it.close() }
        openMidiPorts.clear()
        openMidiDevices.values.forEach { it.close() }
        openMidiDevices.clear()
    }

    /**
     * Maps each peak from 0–1 to 0–100 progress; peaks beyond the eight strips are skipped.
     * Examples: 0.734 gives 73, 1.4 gives 140 clamped to 100, and a negative peak clamps to 0.
     */
    private fun updateRealtimeVu(peaks: FloatArray) {
        val bindings = arrayOf(
            binding.track1, binding.track2, binding.track3, binding.track4,
            binding.track5, binding.track6, binding.track7, binding.track8
        )
        
        for ((index, peak) in peaks.withIndex()) {
            if (index < bindings.size) {
                // The meter is looked up by id on every 40 ms frame.
                val vuMeter = bindings[index].root.findViewById<android.widget.ProgressBar>(R.id.vuMeter)
                // Convert 0.0-1.0 Float to 0-100 Int
                val progress = (peak * 100).toInt().coerceIn(0, 100)
                vuMeter.progress = progress
            }
        }
    }

    /**
     * Everything after the wait runs on this background thread, including restoreState, which
     * posts its own view updates to the UI thread.
     */
    private fun scanLibraryAndRestore(loadLastConfig: Boolean = false) {
        // Run in background to avoid blocking UI
        Thread {
            // Wait for audio engine initialization with timeout
            synchronized(audioEngineLock) {
                // A single wait decides the outcome. If the flag is still false when wait returns,
                // by timeout or an early wake-up, the scan is abandoned and nothing is restored.
                // The engine thread's notifyAll takes effect once that thread leaves its
                // synchronized block.
                while (!audioEngineReady) {
                    try {
                        Log.i("MainActivity", "Waiting for audio engine initialization...")
                        audioEngineLock.wait(5000) // 5 second timeout
                        if (!audioEngineReady) {
                            Log.e("MainActivity", "Audio engine initialization timeout")
                            runOnUiThread {
                                Toast.makeText(this, "Erro ao inicializar engine de áudio", Toast.LENGTH_LONG).show()
                            }
                            return@Thread
                        }
                    } catch (e: InterruptedException) {
                        Log.e("MainActivity", "Interrupted while waiting for audio engine", e)
                        return@Thread
                    }
                }
            }
            
            // 1. Scan Presets from Library
            val files = libraryManager.getFiles()
            // The map is cleared before refilling, so presets of deleted files disappear from it.
            libraryPresets.clear()
            files.forEach { file ->
                val presets = Sf2Parser.parsePresets(file)
                // Only the preset id and name are kept from each parsed preset.
                libraryPresets[file.name] = presets.map { Preset(it.presetId, it.name) }
            }
            
            // 2. Restore saved state
            restoreLastState()

            // 3. At start only, load the last used configuration, if it still exists, once the
            // engine is ready and after the saved state, so the configuration is what stays; the
            // rescans after an import or a delete keep the current tracks
            if (!loadLastConfig) return@Thread
            // This is the name recorded by the last successful save to, or load from, the Saves
            // folder.
            val lastConfig = getSharedPreferences("PlayerSf2Prefs", MODE_PRIVATE).getString("last_config_filename", null)
            if (!lastConfig.isNullOrEmpty()) {
                val file = File(getExternalFilesDir("Saves"), lastConfig)
                if (file.exists()) {
                    // Posted to the UI thread because the loader first shows the loading dialog;
                    // the file is then read on its own worker thread.
                    runOnUiThread { loadConfigFromInternal(file) }
                }
            }
        }.start()
    }

    private fun setupReorderButton() {
        binding.btnReorder.setOnClickListener {
            showReorderTracksDialog()
        }
    }

    /**
     * The list is a snapshot taken when the dialog opens. The adapter and the drag helper get the
     * same mutable list that Save later passes to applyTrackReorder; Cancel discards it. The grid
     * shows four tracks per row.
     */
    private fun showReorderTracksDialog() {
        val currentState = captureCurrentState() // To get current list of TrackState
        val tracks = currentState.tracks.toMutableList()

        val view = layoutInflater.inflate(R.layout.dialog_reorder_tracks, null)
        val recyclerView = view.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.recyclerViewTracks)
        val btnCancel = view.findViewById<android.widget.Button>(R.id.btnCancelReorder)
        val btnSave = view.findViewById<android.widget.Button>(R.id.btnSaveReorder)
        
        // Dark dialog background
        view.setBackgroundColor(android.graphics.Color.parseColor("#121212"))

        val dialog = AlertDialog.Builder(this)
            .setView(view)
            .create()

        // Setup RecyclerView
        recyclerView.layoutManager = androidx.recyclerview.widget.GridLayoutManager(this, 4)
        val adapter = TrackReorderAdapter(tracks)
        
        // Helper for drag & drop
        val callback = SimpleItemTouchHelperCallback(adapter)
        val touchHelper = androidx.recyclerview.widget.ItemTouchHelper(callback)
        touchHelper.attachToRecyclerView(recyclerView)
        
        recyclerView.adapter = adapter

        btnCancel.setOnClickListener { dialog.dismiss() }
        btnSave.setOnClickListener {
            applyTrackReorder(tracks)
            dialog.dismiss()
        }

        dialog.show()
    }

    /**
     * Each state keeps all its settings and only takes its new position as index. For example, the
     * state dragged from index 5 to the first slot gets index 0 and is restored into track1, and
     * its SoundFont is reloaded there without a confirmation dialog.
     */
    private fun applyTrackReorder(newOrder: List<TrackState>) {
        // Update indices to match new position
        val reIndexed = newOrder.mapIndexed { index, state ->
            state.copy(index = index) 
        }
        
        // Restore state with new order. This pushes the config to the engine.
        restoreState(AppState(reIndexed))
        
        Toast.makeText(this, "Ordem das faixas atualizada!", Toast.LENGTH_SHORT).show()
    }

    /**
     * Reads the state that onPause saved; nothing happens when none is stored.
     */
    private fun restoreLastState() {
        val state = stateManager.loadStateFromPrefs()
        if (state != null) {
            restoreState(state)
        }
    }

    /**
     * Called from background restores as well as from the UI; the checks run on the calling thread
     * and toasts are posted. An empty name clears the track. A missing file and then an engine
     * that is not ready each stop the load with a toast. With showConfirm true, the user is asked
     * only when the track already records a file.
     */
    internal fun loadSf2FromLibrary(trackIndex: Int, fileName: String, presetIndex: Int, instrumentName: String, showConfirm: Boolean = true) {
        if (fileName.isEmpty()) {
            executeLoadSf2(trackIndex, null, 0, "", "")
            return
        }
        val file = libraryManager.getFile(fileName)

        if (!file.exists()) {
            runOnUiThread {
                Toast.makeText(this, "Arquivo não encontrado: $fileName", Toast.LENGTH_SHORT).show()
            }
            return
        }
        
        if (!audioEngineReady) {
            Log.w("MainActivity", "Attempted to load SF2 before engine ready")
            runOnUiThread {
                Toast.makeText(this, "Motor de áudio não está pronto", Toast.LENGTH_SHORT).show()
            }
            return
        }
        
        // The recorded name is used, so a track whose last load failed or was cleared loads
        // without asking.
        val currentSf2 = trackSf2Files[trackIndex]

        if (showConfirm && currentSf2 != null) {
             // Ask whether to clear the track effects when replacing a loaded instrument
             runOnUiThread {
                 // Three outcomes: Limpar resets the track effects and then loads, Manter loads
                 // with the effects kept, and Cancelar leaves the track as it was.
                 AlertDialog.Builder(this)
                    .setTitle("Trocar Instrumento")
                    .setMessage("Deseja limpar os efeitos desta track?")
                    .setPositiveButton("Limpar") { _, _ ->
                        audioEngine.resetTrackEffects(trackIndex)
                        executeLoadSf2(trackIndex, file, presetIndex, instrumentName, fileName)
                    }
                    .setNegativeButton("Manter") { _, _ ->
                        executeLoadSf2(trackIndex, file, presetIndex, instrumentName, fileName)
                    }
                    .setNeutralButton("Cancelar", null)
                    .show()
             }
        } else {
            executeLoadSf2(trackIndex, file, presetIndex, instrumentName, fileName)
        }
    }
    
    /**
     * Shows "Carregando..." first, then loads on a new thread, and every outcome updates the label
     * on the UI thread. trackSf2Files and trackPresets change only on success, or are cleared for
     * a null file. After a failure, captureCurrentState therefore still records the previous file.
     */
    private fun executeLoadSf2(trackIndex: Int, file: File?, 
                               presetIndex: Int, instrumentName: String, fileName: String) {
        // Immediate UI feedback
        runOnUiThread {
            val trackBinding = when (trackIndex) {
                0 -> binding.track1
                1 -> binding.track2
                2 -> binding.track3
                3 -> binding.track4
                4 -> binding.track5
                5 -> binding.track6
                6 -> binding.track7
                7 -> binding.track8
                else -> return@runOnUiThread
            }
            trackBinding.textInstrumentName.text = "Carregando..."
            trackBinding.textInstrumentName.setTextColor(android.graphics.Color.YELLOW)
        }
        
        Thread {
            try {
                // Clear if passed null (Reset/Clear Instrument)
                if (file == null) {
                     // Clearing stops any sounding notes and resets the effects before the label
                     // returns to the placeholder.
                     audioEngine.stopAllNotes(trackIndex)
                     audioEngine.resetTrackEffects(trackIndex)
                     
                     runOnUiThread {
                         val trackBinding = when (trackIndex) {
                            0 -> binding.track1
                            1 -> binding.track2
                            2 -> binding.track3
                            3 -> binding.track4
                            4 -> binding.track5
                            5 -> binding.track6
                            6 -> binding.track7
                            7 -> binding.track8
                            else -> return@runOnUiThread
                        }
                        trackSf2Files[trackIndex] = null
                        trackBinding.textInstrumentName.text = "Sel. Instrumento"
                        trackBinding.textInstrumentName.setTextColor(android.graphics.Color.parseColor("#AAAAAA"))
                     }
                     return@Thread
                }
                
                // loadSf2 blocks this worker thread. A false result is reported as a possible
                // memory shortage, and the preset is applied only after a successful load.
                val loaded = audioEngine.loadSf2(trackIndex, file.absolutePath)
                
                if (loaded) {
                    audioEngine.setPreset(trackIndex, presetIndex)
                    
                    runOnUiThread {
                        val trackBinding = when (trackIndex) {
                            0 -> binding.track1
                            1 -> binding.track2
                            2 -> binding.track3
                            3 -> binding.track4
                            4 -> binding.track5
                            5 -> binding.track6
                            6 -> binding.track7
                            7 -> binding.track8
                            else -> return@runOnUiThread
                        }
                        trackBinding.textInstrumentName.text = instrumentName
                        trackBinding.textInstrumentName.setTextColor(android.graphics.Color.parseColor("#AAAAAA"))
                        trackSf2Files[trackIndex] = fileName
                        trackPresets[trackIndex] = presetIndex
                        Log.i("MainActivity", "Successfully loaded $fileName for track $trackIndex")
                    }
                } else {
                    runOnUiThread {
                        val trackBinding = when (trackIndex) {
                            0 -> binding.track1
                            1 -> binding.track2
                            2 -> binding.track3
                            3 -> binding.track4
                            4 -> binding.track5
                            5 -> binding.track6
                            6 -> binding.track7
                            7 -> binding.track8
                            else -> return@runOnUiThread
                        }
                        trackBinding.textInstrumentName.text = "Erro ao carregar"
                        trackBinding.textInstrumentName.setTextColor(android.graphics.Color.RED)

                        Toast.makeText(this, "Erro ao carregar $fileName (Memória cheia?)", Toast.LENGTH_SHORT).show()
                    }
                }
            } catch (e: Exception) {
                // Any exception from the engine ends here: the label shows an error and the
                // recorded file stays as it was.
                Log.e("MainActivity", "Exception loading SF2: $fileName", e)
                runOnUiThread {
                    val trackBinding = when (trackIndex) {
                        0 -> binding.track1
                        1 -> binding.track2
                        2 -> binding.track3
                        3 -> binding.track4
                        4 -> binding.track5
                        5 -> binding.track6
                        6 -> binding.track7
                        7 -> binding.track8
                        else -> return@runOnUiThread
                    }
                    trackBinding.textInstrumentName.text = "Erro"
                    trackBinding.textInstrumentName.setTextColor(android.graphics.Color.RED)
                    Toast.makeText(this, "Erro: ${e.message}", Toast.LENGTH_SHORT).show()
                }
            }
        }.start()
    }

    /**
     * Two sources: for content URIs, the provider's display-name column; otherwise, or when that
     * gives nothing, the text after the last '/' of the URI path. Example: path
     * /sdcard/Music/song.ogg gives song.ogg. A path without '/' is returned whole, and a missing
     * path gives null, so callers supply their own default.
     */
    private fun getFileNameFromUri(uri: Uri): String? {
        var result: String? = null
        if (uri.scheme == "content") {
            contentResolver.query(uri, null, null, null, null)?.use { cursor ->
                if (cursor.moveToFirst()) {
                    val index = cursor.getColumnIndex(android.provider.OpenableColumns.DISPLAY_NAME)
                    if (index >= 0) {
                        result = cursor.getString(index)
                    }
                }
            }
        }
        if (result == null) {
            result = uri.path
            val cut = result?.lastIndexOf('/') ?: -1
            if (cut != -1) {
                result = result?.substring(cut + 1)
            }
        }
        return result
    }

    /**
     * Wires the toolbar and also the back button, which asks for confirmation before finishing
     * instead of leaving at once.
     */
    private fun setupToolbarButtons() {
        binding.btnLibrary.setOnClickListener {
            showLibraryManagerDialog()
        }

        binding.btnLoadConfig.setOnClickListener {
             showConfigManagementDialog()
        }
        
        binding.btnKeyboard.setOnClickListener {
             val intent = android.content.Intent(this, VirtualKeyboardActivity::class.java)
             startActivity(intent)
        }

        binding.btnMidiMap.setOnClickListener {
            val intent = android.content.Intent(this, MidiMapActivity::class.java)
            startActivity(intent)
        }
        
        onBackPressedDispatcher.addCallback(this, object : androidx.activity.OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                showExitConfirmation()
            }
        })
    }
    /**
     * Only wires the dialog's four actions. Save opens the name prompt, and import opens a JSON
     * picker. Load reads the chosen file. Export stores the file and opens a create-document
     * picker with its name suggested.
     */
    private fun showConfigManagementDialog() {
        val dialog = ConfigManagementDialog()
        
        dialog.onSaveNew = {
            showSaveConfigDialog()
        }
        
        dialog.onImportDisk = {
            importConfigLauncher.launch(arrayOf("application/json"))
        }
        
        dialog.onLoad = { file ->
            loadConfigFromInternal(file)
        }
        
        dialog.onExport = { file ->
            fileToExport = file
            exportConfigLauncher.launch(file.name)
        }
        
        dialog.show(supportFragmentManager, "ConfigManager")
    }

    /**
     * One dialog instance is reused: the first call builds it, and later calls only change its
     * message. The user cannot dismiss it, so every path that shows it must reach
     * hideLoadingDialog.
     */
    private var loadingDialog: AlertDialog? = null

    private fun showLoadingDialog(message: String) {
        if (loadingDialog == null) {
            val builder = AlertDialog.Builder(this)
            builder.setTitle("Carregando")
            builder.setMessage(message)
            builder.setCancelable(false)
            val progressBar = android.widget.ProgressBar(this)
            progressBar.setPadding(30, 30, 30, 30)
            builder.setView(progressBar)
            loadingDialog = builder.create()
        } else {
            loadingDialog?.setMessage(message)
        }
        loadingDialog?.show()
    }

    private fun hideLoadingDialog() {
        loadingDialog?.dismiss()
    }

    /**
     * Both outcomes hide the dialog on the UI thread. On success, the library is rescanned without
     * reloading the last configuration.
     */
    private fun importSf2ToLibrary(uri: Uri) {
         showLoadingDialog("Importing SF2...")
         // Run in background to avoid blocking UI
         Thread {
             val success = libraryManager.importFile(uri)
             runOnUiThread { 
                 hideLoadingDialog()
                 if (success) {
                     Toast.makeText(this, "Imported successfully!", Toast.LENGTH_SHORT).show()
                     scanLibraryAndRestore()
                 } else {
                     Toast.makeText(this, "Import failed.", Toast.LENGTH_SHORT).show()
                 }
             }
         }.start()
    }

    private fun showLibraryManagerDialog() {
        val files = libraryManager.getFiles()
        val names = files.map { it.name }.toTypedArray()
        
        AlertDialog.Builder(this)
            .setTitle("Biblioteca de Instrumentos")
            .setItems(names) { dialog, which ->
                val fileName = names[which]
                // Offer to delete the selected file
                 AlertDialog.Builder(this)
                    .setTitle("Apagar Arquivo")
                    .setMessage("Deseja apagar '$fileName'?")
                    .setPositiveButton("Apagar") { _, _ ->
                        if (libraryManager.deleteFile(fileName)) {
                            Toast.makeText(this, "Arquivo apagado", Toast.LENGTH_SHORT).show()
                            scanLibraryAndRestore()
                            // Re-open the library dialog with the updated list
                            binding.root.postDelayed({ showLibraryManagerDialog() }, 500)
                        } else {
                             Toast.makeText(this, "Erro ao apagar", Toast.LENGTH_SHORT).show()
                        }
                    }
                    .setNegativeButton("Cancelar", null)
                    .show()
            }
            .setPositiveButton("Adicionar Novo") { _, _ ->
                 importSf2Launcher.launch(arrayOf("application/x-soundfont", "audio/x-soundfont", "application/octet-stream", "*/*"))
            }
            .setNeutralButton("Fechar", null)
            .show()
    }

    /**
     * Passes the recorded file name, or an empty string when none is recorded, and the last
     * successfully loaded preset, -1 if none yet, as the dialog's starting selection.
     */
    private fun showTrackSettingsDialog(trackIndex: Int, itemBinding: ItemTrackBinding) {
        val loadedSf2 = trackSf2Files[trackIndex] ?: ""
        val presetIndex = trackPresets[trackIndex]
        
        val dialog = TimbreSelectionDialog.newInstance(trackIndex, loadedSf2, presetIndex, TrackSettingsCallback(itemBinding, this, trackIndex))
        dialog.show(supportFragmentManager, "TimbreSelection")
    }

    /**
     * May run on a background thread. View updates are posted per track to the UI thread, while
     * engine calls and SoundFont loads run on the calling thread, so the engine can receive values
     * before the strips show them. States whose index is outside 0 until TRACKS are skipped.
     * Volume is stored as 0–127: 63 becomes 63 / 127 ≈ 0.496.
     */
    private fun restoreState(state: AppState) {
       for (trackState in state.tracks) {
           // Ensure index exists 
           if (trackState.index in 0 until AudioEngine.TRACKS) {
               runOnUiThread {
                   val trackBinding = when (trackState.index) {
                       0 -> binding.track1
                       1 -> binding.track2
                       2 -> binding.track3
                       3 -> binding.track4
                       4 -> binding.track5
                       5 -> binding.track6
                       6 -> binding.track7
                       7 -> binding.track8
                       else -> return@runOnUiThread
                   }
                   trackBinding.fader.value = trackState.volume / 127f
                   trackBinding.toggleActive.isChecked = trackState.isActive
                   // A state with a file keeps its current label until loadSf2FromLibrary updates
                   // it. A state without one shows its saved instrument name, or the placeholder
                   // when that is empty.
                   if (trackState.sf2FileName.isNullOrEmpty()) {
                        // A track restored without a file no longer records the one it had
                        trackSf2Files[trackState.index] = null
                        trackBinding.textInstrumentName.text = if (!trackState.instrumentName.isNullOrEmpty()) trackState.instrumentName else "Sel. Instrumento"
                        trackBinding.textInstrumentName.setTextColor(android.graphics.Color.parseColor("#AAAAAA"))
                   }
                   
                   // Restore Effects UI
                   trackState.effects?.let { effects ->
                        trackBinding.knobAttack.value = effects.sound.attack / 5000f
                        // Inverse of the listener scaling: a stored attack or release of 2500 sets
                        // the knob to 0.5. Cutoff is stored in the knob's own 0–1 range.
                        trackBinding.knobRelease.value = effects.sound.release / 5000f
                        trackBinding.knobCutoff.value = effects.sound.cutoff
                   }
               }

               // Apply to Engine
               audioEngine.setVolume(trackState.index, trackState.volume / 127f)
               audioEngine.setTrackActive(trackState.index, trackState.isActive)
               // Effects go to the engine as one object; when they are absent, the track keeps its
               // current effects.
               trackState.effects?.let { audioEngine.setTrackEffects(trackState.index, it) }
               
               // The load passes through the usual checks, so a missing library file or an engine
               // that is not yet ready is reported and no load starts for that track.
               if (!trackState.sf2FileName.isNullOrEmpty()) {
                   // Restore without asking
                   loadSf2FromLibrary(trackState.index, trackState.sf2FileName, trackState.presetIndex, trackState.instrumentName, showConfirm = false)
               }
           }
       }
    }

    /**
     * Runs on the UI thread; both the state capture and the file write happen here.
     */
    private fun saveConfigToUri(uri: Uri) {
         try {
            val state = captureCurrentState()
            stateManager.saveStateToFile(state, uri)
            currentConfigUri = uri
            Toast.makeText(this, "Salvo!", Toast.LENGTH_SHORT).show()
         } catch (e: Exception) {
             Toast.makeText(this, "Erro ao salvar", Toast.LENGTH_SHORT).show()
             e.printStackTrace()
         }
    }

    /**
     * Parsing and restoreState run on a worker thread, and the URI is remembered only when a state
     * was read. last_config_filename is not changed by this path.
     */
    private fun loadConfigFromUri(uri: Uri) {
         showLoadingDialog("Carregando Configuração...")
         // Run in background
         Thread {
             try {
                 val state = stateManager.loadStateFromFile(uri)
                 if (state != null) {
                     restoreState(state)
                     runOnUiThread {
                         currentConfigUri = uri
                         hideLoadingDialog()
                         Toast.makeText(this, "Configuração Carregada!", Toast.LENGTH_SHORT).show()
                     }
                 } else {
                     runOnUiThread { 
                         hideLoadingDialog()
                         Toast.makeText(this, "Arquivo inválido", Toast.LENGTH_SHORT).show()
                     }
                 }
             } catch (e: Exception) {
                 runOnUiThread { 
                     hideLoadingDialog()
                     Toast.makeText(this, "Erro ao carregar", Toast.LENGTH_SHORT).show() 
                 }
             }
         }.start()
    }

    /**
     * Reads volume, active state and label from the strip widgets, the preset index and effects
     * from the engine, and the file name from trackSf2Files. Volume is truncated to 0–127, so a
     * fader at 0.5 gives 63. It must run on the UI thread because it reads views, and it indexes
     * eight bindings, so TRACKS must not exceed 8.
     */
    private fun captureCurrentState(): AppState {
        val tracks = mutableListOf<TrackState>()
        val bindings = arrayOf(
            binding.track1, binding.track2, binding.track3, binding.track4,
            binding.track5, binding.track6, binding.track7, binding.track8
        )
        
        for (i in 0 until AudioEngine.TRACKS) {
            val b = bindings[i]
            // Capture exactly what is needed
            tracks.add(TrackState(
                index = i,
                sf2FileName = trackSf2Files[i],
                presetIndex = audioEngine.getActivePresetIndex(i), 
                volume = (b.fader.value * 127).toInt(), 
                isActive = b.toggleActive.isChecked, 
                instrumentName = b.textInstrumentName.text.toString(),
                effects = audioEngine.getTrackEffects(i)
            ))
        }
        return AppState(tracks)
    }
    
    private fun showExitConfirmation() {
        AlertDialog.Builder(this)
            .setTitle("Sair")
            .setMessage("Deseja realmente sair do aplicativo?")
            .setPositiveButton("Sim") { _, _ -> finish() }
            .setNegativeButton("Não", null)
            .show()
    }

    /**
     * Android 11 (API 30) and later use the insets controller, and older versions set the
     * immersive-sticky flags. In both cases, a swipe from an edge shows the bars only for a
     * moment.
     */
    private fun hideSystemUI() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            window.setDecorFitsSystemWindows(false)
            window.insetsController?.let { controller ->
                controller.hide(android.view.WindowInsets.Type.statusBars() or android.view.WindowInsets.Type.navigationBars())
                controller.systemBarsBehavior = android.view.WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
            }
        } else {
            @Suppress("DEPRECATION")
            window.decorView.systemUiVisibility = (
                View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                or View.SYSTEM_UI_FLAG_FULLSCREEN
            )
        }
    }

    /**
     * Each strip's listeners capture its index, so every lambda acts on a fixed track. The learn
     * and blue buttons start dimmed and disabled.
     */
    private fun setupTracks() {
        val bindings = arrayOf(
            binding.track1, binding.track2, binding.track3, binding.track4,
            binding.track5, binding.track6, binding.track7, binding.track8
        )

        for ((index, b) in bindings.withIndex()) {
            // Labels count from 1: index 0 shows "1".
            b.textTrackNumber.text = "${index + 1}"
            
            // Open Settings on Name or Number click
            val openSettings = View.OnClickListener {
                showTrackSettingsDialog(index, b)
            }
            
            b.textInstrumentName.setOnClickListener(openSettings)
            b.textTrackNumber.setOnClickListener(openSettings)
            
            // New Standard Effects Editor
            b.btnTrackSettings.setOnClickListener {
                val name = b.textInstrumentName.text.toString()
                // The editor title joins the number and the current label, such as "Track 3 -
                // Piano".
                TrackEditorActivity.start(this, index, "Track ${index + 1} - $name")
            }
            
            // Set Active Setup Button (Exclusive)
            b.btnActiveSetup.setOnClickListener {
                 updateActiveSetup(index)
            }

            // Initial state: NONE active
            b.btnLearn.alpha = 0.5f
            b.btnLearn.isEnabled = false
            
            b.btnBlue.alpha = 0.5f
            b.btnBlue.isEnabled = false

            // Logic for Toggle
            b.toggleActive.setOnCheckedChangeListener { _, isChecked ->
                audioEngine.setTrackActive(index, isChecked)
                // Inactive strips are drawn at half opacity.
                updateTrackAppearance(b, isChecked)
            }

            // Logic for Volume Fader
            b.fader.setOnValueChangeListener { value ->
                audioEngine.setVolume(index, value)
            }

            // Sync Native Engine with current UI state on startup
            audioEngine.setTrackActive(index, b.toggleActive.isChecked)
            
            // Aligns the engine, the strip opacity and the knob locks with the initial widget
            // state; no track is selected yet, so all knobs start locked.
            updateTrackAppearance(b, b.toggleActive.isChecked)
            updateActiveSetupState(b, index)
            
            // Sound Effects Listeners
            b.knobAttack.setOnValueChangeListener { value -> 
                if (audioEngineReady) {
                    // The knob's 0–1 becomes 0–5000 for attack and release, while cutoff is passed
                    // unscaled. Changes made before the engine is ready are dropped.
                    audioEngine.setTrackAttack(index, value * 5000f)
                }
            }
            b.knobRelease.setOnValueChangeListener { value -> 
                if (audioEngineReady) {
                    audioEngine.setTrackRelease(index, value * 5000f)
                }
            }
            b.knobCutoff.setOnValueChangeListener { value -> 
                if (audioEngineReady) {
                    audioEngine.setTrackCutoff(index, value)
                }
            }
        }
    }


    


    
    /**
     * Toggle rule: with track 2 selected, selecting 2 again gives -1 (none), and selecting 5 moves
     * the selection to 5. The mapping manager is updated first, then every strip is redrawn,
     * because the previously selected strip must be locked again.
     */
    private fun updateActiveSetup(newIndex: Int) {
        // Toggle selection
        activeSetupTrackIndex = if (activeSetupTrackIndex == newIndex) -1 else newIndex
        mappingManager.activeTrack = activeSetupTrackIndex
        
        val bindings = arrayOf(
            binding.track1, binding.track2, binding.track3, binding.track4,
            binding.track5, binding.track6, binding.track7, binding.track8
        )
        
        for ((i, b) in bindings.withIndex()) {
            updateActiveSetupState(b, i)
        }
    }
    
    /**
     * Only the selected strip has unlocked sound knobs, so at most one track's knobs can be turned
     * by hand at a time.
     */
    private fun updateActiveSetupState(b: ItemTrackBinding, index: Int) {
        if (index == activeSetupTrackIndex) {
            // Selected: Green Background using setBackgroundResource
            b.btnActiveSetup.alpha = 1.0f
            b.btnActiveSetup.setBackgroundResource(R.drawable.circle_shape)
            b.btnActiveSetup.backgroundTintList = android.content.res.ColorStateList.valueOf(android.graphics.Color.parseColor("#4CAF50"))
            
            // Enable the sound knobs
            b.knobAttack.isLocked = false
            b.knobRelease.isLocked = false
            b.knobCutoff.isLocked = false
            
        } else {
            // Inactive / Not Selected
            b.btnActiveSetup.alpha = 0.5f
            b.btnActiveSetup.backgroundTintList = android.content.res.ColorStateList.valueOf(android.graphics.Color.parseColor("#444444"))

            
            // Disable the sound knobs
            b.knobAttack.isLocked = true
            b.knobRelease.isLocked = true
            b.knobCutoff.isLocked = true
        }
    }

    /**
     * Starts at full volume on every creation; after that, the slider drives the engine directly.
     */
    private fun setupMasterVolume() {
        val b = binding.trackMaster
        
        // Default Master Volume 1.0
        b.faderMaster.value = 1.0f
        audioEngine.setMasterVolume(1.0f)

        b.faderMaster.setOnValueChangeListener { value ->
            audioEngine.setMasterVolume(value)
        }
    }

    /**
     * Peak display from note velocity: velocity 100 gives 100 / 127 × 100 = 78, which is shown for
     * 150 ms and then drops to 0. A note-off clears the meter at once.
     */
    private fun updateVuMeter(trackIndex: Int, noteOn: Boolean, velocity: Int) {
        val bindings = arrayOf(
            binding.track1, binding.track2, binding.track3, binding.track4,
            binding.track5, binding.track6, binding.track7, binding.track8
        )
        
        if (trackIndex in bindings.indices) {
            val vuMeter = bindings[trackIndex].root.findViewById<android.widget.ProgressBar>(R.id.vuMeter)
            
            // Simple Peak Meter: Jump to Velocity value, then drop to 0
            if (noteOn) {
                // Map 0-127 to 0-100
                val targetProgress = (velocity / 127f * 100).toInt()
                
                // Set max immediately
                vuMeter.progress = targetProgress
                
                // Drop to 0 after delay (Peak behavior)
                vuMeter.postDelayed({
                     vuMeter.progress = 0
                }, 150) // 150ms peak hold/visibility
                
            } else {
                 vuMeter.progress = 0
            }
        }
    }

    private fun updateTrackAppearance(trackBinding: ItemTrackBinding, isActive: Boolean) {
        val alpha = if (isActive) 1.0f else 0.5f
        trackBinding.root.alpha = alpha
    }

    /**
     * Android 13 (API 33) and later need READ_MEDIA_AUDIO, and older versions need
     * READ_EXTERNAL_STORAGE. A permission already granted needs no action.
     */
    private fun checkPermissions() {
        val permission = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            android.Manifest.permission.READ_MEDIA_AUDIO
        } else {
            android.Manifest.permission.READ_EXTERNAL_STORAGE
        }

        when {
            ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED -> {
                // Permission is already granted
            }
            else -> {
                // Request permission
                requestPermissionLauncher.launch(permission)
            }
        }
    }

    private fun setupSettingsButton() {
        binding.btnSettings.setOnClickListener {
            startActivity(android.content.Intent(this, SettingsActivity::class.java))
        }
    }

    /**
     * Reconciles connections and can run from onResume, from startup and from device callbacks.
     * Each pass computes the selected devices that are present, closes open ones outside that set
     * and opens those not yet open. Opening is asynchronous, so a device only counts as open once
     * its callback has stored it.
     */
    private fun setupMidi() {
        // Reload Prefs
        val prefs = getSharedPreferences("PlayerSf2Prefs", MODE_PRIVATE)
        
        // Get System Devices
        val midiManager = getSystemService(MIDI_SERVICE) as android.media.midi.MidiManager
        val infos = midiManager.devices
        
        // An empty device list returns before anything else runs unless devices are still open,
        // which the disconnect step below then closes.
        if (infos.isEmpty() && openMidiDevices.isEmpty()) return
        
        // --- Auto-Discovery Logic (Run regardless of settings) ---
        val savedIds = prefs.getStringSet("midi_device_ids", emptySet())?.toMutableSet() ?: mutableSetOf()
        
        // Compatibility Migration (Single ID -> Set)
        val legacyId = prefs.getInt("midi_device_id", -1)
        // Moves a single id saved under the older integer key into the set and deletes that key,
        // so this happens at most once.
        if (savedIds.isEmpty() && legacyId != -1) {
            savedIds.add(legacyId.toString())
            prefs.edit().putStringSet("midi_device_ids", savedIds).remove("midi_device_id").apply()
        }
        
        // If NO device is selected, auto-select all usable ones
        // AND Filter out Jieli/Sinco device
        if (savedIds.isEmpty() && infos.isNotEmpty()) {
             // Auto-selection on an empty set chooses every present device except those whose name
             // contains either excluded word, case-insensitively; a device without a name counts
             // as "" and is chosen. The set is saved only when non-empty, so an all-excluded list
             // is looked at again on each pass.
             for (info in infos) {
                 val name = info.properties.getString(android.media.midi.MidiDeviceInfo.PROPERTY_NAME) ?: ""
                 // Exclude the Jieli/Sinco device
                 if (!name.contains("Jieli", ignoreCase = true) && !name.contains("Sinco", ignoreCase = true)) {
                     savedIds.add(info.id.toString())
                 }
             }
             
             // Save the new selection
             if (savedIds.isNotEmpty()) {
                 prefs.edit().putStringSet("midi_device_ids", savedIds).apply()
             }
        }
        
        // Determine which devices to connect
        val devicesToConnect = infos.filter { 
             // Saved ids of devices that are not attached now stay in preferences and are simply
             // not connected on this pass.
             savedIds.contains(it.id.toString())
        }
        
        // Disconnect devices that are no longer selected or available
        val connectedIds = devicesToConnect.map { it.id }.toSet()
        // Any open device whose id is not in this pass's connect list is closed and dropped from
        // the map, with the port opened on it. This covers devices that were unplugged and devices
        // no longer selected.
        val toDisconnect = openMidiDevices.keys.filter { !connectedIds.contains(it) }
        toDisconnect.forEach { id ->
             openMidiPorts.remove(id)?.close()
             openMidiDevices[id]?.close()
             openMidiDevices.remove(id)
             Log.i("MainActivity", "Closed MIDI device ID: $id")
        }

        // Both receivers are created once and kept across passes and devices.
        if (midiReceiver == null) {
            midiReceiver = Sf2MidiReceiver(audioEngine)
        }
        
        if (controlReceiver == null) {
            controlReceiver = MidiControlReceiver(mappingManager)
        }
        
        for (info in devicesToConnect) {
            if (!openMidiDevices.containsKey(info.id)) {
                // Until this callback runs, the device is absent from openMidiDevices, so
                // containsKey stays false for it.
                midiManager.openDevice(info, { device ->
                    if (device != null) {
                        openMidiDevices[info.id] = device
                        // Create Output Port directly on device
                        val port = device.openOutputPort(0)
                        if (port != null) {
                            // With both receivers connected, the port delivers each message to the
                            // synth receiver and to the control receiver.
                            port.connect(midiReceiver)
                            port.connect(controlReceiver)
                            openMidiPorts[info.id] = port
                            
                            runOnUiThread {
                                val name = info.properties.getString(android.media.midi.MidiDeviceInfo.PROPERTY_NAME) ?: "Unknown"
                                Toast.makeText(this, "MIDI Conectado: $name", Toast.LENGTH_SHORT).show()
                            }
                        } else {
                            // When no port opens, the device still stays in openMidiDevices, so
                            // later passes skip it until it is closed.
                            Log.w("MainActivity", "Failed to open output port for ${info.id}")
                        }
                    }
                }, null)
            }
        }
    }
    
    /**
     * Reapplies a saved output device by id through setPreferredOutputDevice, with -1 meaning no
     * saved id. A saved id no longer among the outputs is logged with the current list and removed
     * from preferences. The 200 ms sleep happens on a worker thread, and the device is applied
     * back on the UI thread.
     */
    private fun setupAudioOutput() {
        val prefs = getSharedPreferences("PlayerSf2Prefs", MODE_PRIVATE)
        val savedDeviceId = prefs.getInt("audio_device_id", -1)
        
        Log.i("MainActivity", "setupAudioOutput: Restoring Audio Device ID: $savedDeviceId")
        
        if (savedDeviceId == -1) {
            Log.i("MainActivity", "No saved audio device, using default")
            return
        }
        
        val audioManager = getSystemService(AUDIO_SERVICE) as android.media.AudioManager
        val devices = audioManager.getDevices(android.media.AudioManager.GET_DEVICES_OUTPUTS)
        val targetDevice = devices.find { it.id == savedDeviceId }
        
        if (targetDevice != null) {
            Log.i("MainActivity", "Found saved device: ${targetDevice.productName} (ID: ${targetDevice.id}, Type: ${targetDevice.type})")
            // Short delay before applying the device
             Thread {
                 Thread.sleep(200) 
                 runOnUiThread {
                     audioEngine.setPreferredOutputDevice(targetDevice)
                     Toast.makeText(this, "Áudio: ${targetDevice.productName}", Toast.LENGTH_SHORT).show()
                 }
            }.start()
        } else {
            Log.w("MainActivity", "Saved Audio Device ID $savedDeviceId NOT FOUND. Available devices:")
            devices.forEach { dev ->
                Log.w("MainActivity", "  - ${dev.productName} (ID: ${dev.id}, Type: ${dev.type})")
            }
            prefs.edit().remove("audio_device_id").apply()
            Toast.makeText(this, "Dispositivo de áudio não encontrado - usando padrão", Toast.LENGTH_LONG).show()
        }
    }


    /**
     * Each resume reconciles MIDI connections, registers both plug-and-play callbacks (removed
     * again in onPause) and restarts the VU loop.
     */
    override fun onResume() {
        super.onResume()
        setupMidi() // Reload MIDI devices
        val audioManager = getSystemService(AUDIO_SERVICE) as android.media.AudioManager
        audioManager.registerAudioDeviceCallback(audioDeviceCallback, null)
        
        val midiManager = getSystemService(MIDI_SERVICE) as android.media.midi.MidiManager
        midiManager.registerDeviceCallback(midiDeviceCallback, null)
        
        handler.post(vuRunnable)
    }

    /**
     * Because of this save, restoreLastState on the next start or library rescan brings the tracks
     * back as they were when the screen last left the foreground.
     */
    override fun onPause() {
        super.onPause()
        val audioManager = getSystemService(AUDIO_SERVICE) as android.media.AudioManager
        audioManager.unregisterAudioDeviceCallback(audioDeviceCallback)

        val midiManager = getSystemService(MIDI_SERVICE) as android.media.midi.MidiManager
        midiManager.unregisterDeviceCallback(midiDeviceCallback)
        handler.removeCallbacks(vuRunnable)
        stateManager.saveStateToPrefs(captureCurrentState())
    }
    
    
    /**
     * Blank input saves again under the current name when there is one. Otherwise .json is
     * appended when missing: "Show" becomes "Show.json", and "Show.json" is kept. The hint shows
     * the current name that a blank save would use.
     */
    private fun showSaveConfigDialog() {
        val input = android.widget.EditText(this)
        input.hint = currentConfigFilename ?: "Filename (e.g. MySetup)"
        AlertDialog.Builder(this)
            .setTitle("Save Configuration")
            .setView(input)
            .setPositiveButton("Save") { _, _ ->
                val filename = input.text.toString().trim()
                if (filename.isEmpty()) {
                    if (!currentConfigFilename.isNullOrEmpty()) {
                        // Quick Save
                        saveConfigToInternal(currentConfigFilename!!)
                    } else {
                        Toast.makeText(this, "Please enter a filename", Toast.LENGTH_SHORT).show()
                    }
                } else {
                    val finalName = if (!filename.endsWith(".json")) "$filename.json" else filename
                    saveConfigToInternal(finalName)
                }
            }
            .setNegativeButton("Cancel", null)
            .show()
    }

    /**
     * Lists only .json files in the Saves folder, creating the folder if needed; with no files, a
     * toast replaces the dialog. The tapped position maps back into the same files array.
     */
    private fun showLoadConfigDialog() {
        val dir = getExternalFilesDir("Saves") ?: return
        if (!dir.exists()) dir.mkdirs()
        val files = dir.listFiles { _, name -> name.endsWith(".json") } ?: emptyArray()
        val names = files.map { it.name }.toTypedArray()

        if (names.isEmpty()) {
            Toast.makeText(this, "No saved configurations found", Toast.LENGTH_SHORT).show()
            return
        }

        AlertDialog.Builder(this)
            .setTitle("Load Configuration")
            .setItems(names) { _, which ->
                val file = files[which]
                loadConfigFromInternal(file)
            }
            .setNegativeButton("Cancel", null)
            .show()
    }

    /**
     * The capture must run on the UI thread because it reads views; only the file write moves to a
     * worker. On success, the name becomes both the name for a blank save and
     * last_config_filename, so the next start loads it.
     */
    private fun saveConfigToInternal(filename: String) {
        val dir = getExternalFilesDir("Saves") ?: return
        if (!dir.exists()) dir.mkdirs()
        val file = File(dir, filename)
        
        // Capture state on the UI thread (reads views and engine)
        val stateToSave = try {
            captureCurrentState()
        } catch (e: Exception) {
            Toast.makeText(this, "Erro ao capturar estado: ${e.message}", Toast.LENGTH_SHORT).show()
            return
        }

        showLoadingDialog("Salvando ${file.name}...")
        
        Thread {
            try {
                stateManager.saveStateToInternalFile(stateToSave, file)
                runOnUiThread {
                    currentConfigFilename = filename
                    val prefs = getSharedPreferences("PlayerSf2Prefs", MODE_PRIVATE)
                    prefs.edit().putString("last_config_filename", filename).apply()
                    
                    hideLoadingDialog()
                    Toast.makeText(this, "Salvo em ${file.name}", Toast.LENGTH_SHORT).show()
                }
            } catch (e: Exception) {
                runOnUiThread {
                    hideLoadingDialog()
                    Toast.makeText(this, "Erro ao salvar: ${e.message}", Toast.LENGTH_SHORT).show()
                }
                e.printStackTrace()
            }
        }.start()
    }

    /**
     * Reads the file and runs restoreState on a worker thread. The name is recorded for blank
     * saves and as the startup configuration only when a state was read. A null state and an
     * exception both hide the dialog, with different messages.
     */
    private fun loadConfigFromInternal(file: File) {
        showLoadingDialog("Carregando ${file.name}...")
        
        Thread {
            try {
                val state = stateManager.loadStateFromInternalFile(file)
                if (state != null) {
                    restoreState(state)
                    runOnUiThread {
                         currentConfigFilename = file.name
                         val prefs = getSharedPreferences("PlayerSf2Prefs", MODE_PRIVATE)
                         prefs.edit().putString("last_config_filename", file.name).apply()
                         
                         hideLoadingDialog()
                         Toast.makeText(this, "Carregado: ${file.name}", Toast.LENGTH_SHORT).show()
                    }
                } else {
                    runOnUiThread { 
                        hideLoadingDialog()
                        Toast.makeText(this, "Erro ao ler arquivo", Toast.LENGTH_SHORT).show() 
                    }
                }
            } catch (e: Exception) {
                runOnUiThread { 
                    hideLoadingDialog()
                    Toast.makeText(this, "Erro: ${e.message}", Toast.LENGTH_SHORT).show() 
                }
            }
        }.start()
    }

    /**
     * Same listing as the load dialog, but the chosen file is offered through the system share
     * sheet.
     */
    private fun showExportConfigDialog() {
        val dir = getExternalFilesDir("Saves") ?: return
        if (!dir.exists()) dir.mkdirs()
        val files = dir.listFiles { _, name -> name.endsWith(".json") } ?: emptyArray()
        val names = files.map { it.name }.toTypedArray()

        if (names.isEmpty()) {
            Toast.makeText(this, "Nenhuma configuração salva encontrada", Toast.LENGTH_SHORT).show()
            return
        }

        AlertDialog.Builder(this)
            .setTitle("Exportar / Compartilhar")
            .setItems(names) { _, which ->
                val file = files[which]
                shareConfigFile(file)
            }
            .setNegativeButton("Cancelar", null)
            .show()
    }

    /**
     * The URI comes from a FileProvider whose authority is the package name plus ".fileprovider";
     * getUriForFile throws for a file outside that provider's configured paths, which lands in the
     * catch. The read-grant flag lets the receiving app open the URI.
     */
    private fun shareConfigFile(file: File) {
        try {
            val uri = androidx.core.content.FileProvider.getUriForFile(this, "$packageName.fileprovider", file)
            val shareIntent = android.content.Intent(android.content.Intent.ACTION_SEND).apply {
                type = "application/json"
                putExtra(android.content.Intent.EXTRA_STREAM, uri)
                addFlags(android.content.Intent.FLAG_GRANT_READ_URI_PERMISSION)
            }
            startActivity(android.content.Intent.createChooser(shareIntent, "Compartilhar Configuração"))
        } catch (e: Exception) {
            Toast.makeText(this, "Erro ao compartilhar: ${e.message}", Toast.LENGTH_SHORT).show()
        }
    }
}
