/*
 * Builds a screen for binding MIDI control-change numbers to global, per-track and player targets
 * through a learn mode on a MidiMappingManager. onCreate fills one LinearLayout with a global row,
 * one row per track and a player row, each showing the CC currently bound or "--". Each Learn
 * button calls startLearning, which puts a target and a callback on the manager. When the manager
 * invokes that callback with a CC, every row is rebuilt from the manager's mappings. The learn
 * state lives on the manager, so onDestroy clears it.
 */
package com.example.playersf2

import android.os.Bundle
import android.view.LayoutInflater
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity

class MidiMapActivity : AppCompatActivity() {

    private lateinit var mappingManager: MidiMappingManager
    private lateinit var container: LinearLayout

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_midi_map)

        container = findViewById(R.id.mappingContainer)
        // Uses the application's manager when the application is a PlayerSf2Application; otherwise
        // it builds a separate manager for this screen, whose learn state no other component
        // shares.
        mappingManager = (application as? PlayerSf2Application)?.mappingManager ?: MidiMappingManager(this)

        // The global row is inserted at index 0, so it stays on top whatever the order of these
        // calls. Tracks and then player controls are appended below it in call order.
        setupGlobalControls()
        setupTracks()
        setupPlayerControls()

        findViewById<Button>(R.id.btnClearAll).setOnClickListener {
            AlertDialog.Builder(this)
                .setTitle("Limpar Tudo")
                .setMessage("Tem certeza que deseja apagar todos os mapeamentos MIDI?")
                .setPositiveButton("Limpar") { _, _ ->
                    mappingManager.clearAllMappings()
                    // Rebuilding the rows makes every label show "CC: --" after the mappings are
                    // cleared.
                    refreshAllDisplays()
                    Toast.makeText(this, "Mapeamentos limpos", Toast.LENGTH_SHORT).show()
                }
                .setNegativeButton("Cancelar", null)
                .show()
        }

        findViewById<Button>(R.id.btnClose).setOnClickListener {
            finish()
        }
    }

    private fun setupGlobalControls() {
        val inflater = LayoutInflater.from(this)
        
        // Master Volume
        val masterView = inflater.inflate(R.layout.item_midi_map_global, container, false)
        val textMasterVol = masterView.findViewById<TextView>(R.id.textCcMasterVol)
        val btnMasterVol = masterView.findViewById<Button>(R.id.btnLearnMasterVol)
        
        // Track index -1 marks targets that belong to no track. The global and player rows use it
        // for all their lookups and learns.
        val ccMaster = mappingManager.getCcForTarget(-1, MappingType.MASTER_VOLUME)
        textMasterVol.text = if (ccMaster != null) "CC: $ccMaster" else "CC: --"
        btnMasterVol.setOnClickListener { startLearning(-1, MappingType.MASTER_VOLUME, btnMasterVol, textMasterVol) }

        // Cutoff
        val textCutoff = masterView.findViewById<TextView>(R.id.textCcCutoff)
        val btnCutoff = masterView.findViewById<Button>(R.id.btnLearnCutoff)
        val ccCutoff = mappingManager.getCcForTarget(-1, MappingType.CUTOFF)
        textCutoff.text = if (ccCutoff != null) "CC: $ccCutoff" else "CC: --"
        btnCutoff.setOnClickListener { startLearning(-1, MappingType.CUTOFF, btnCutoff, textCutoff) }

        // Attack
        val textAttack = masterView.findViewById<TextView>(R.id.textCcAttack)
        val btnAttack = masterView.findViewById<Button>(R.id.btnLearnAttack)
        val ccAttack = mappingManager.getCcForTarget(-1, MappingType.ATTACK)
        textAttack.text = if (ccAttack != null) "CC: $ccAttack" else "CC: --"
        btnAttack.setOnClickListener { startLearning(-1, MappingType.ATTACK, btnAttack, textAttack) }

        // Release
        val textRelease = masterView.findViewById<TextView>(R.id.textCcRelease)
        val btnRelease = masterView.findViewById<Button>(R.id.btnLearnRelease)
        val ccRelease = mappingManager.getCcForTarget(-1, MappingType.RELEASE)
        textRelease.text = if (ccRelease != null) "CC: $ccRelease" else "CC: --"
        btnRelease.setOnClickListener { startLearning(-1, MappingType.RELEASE, btnRelease, textRelease) }

        // Index 0 puts this block above any rows already in the container.
        container.addView(masterView, 0)
    }

    private fun setupPlayerControls() {
        val inflater = LayoutInflater.from(this)
        val view = inflater.inflate(R.layout.item_midi_map_player, container, false)
        
        val textPlay = view.findViewById<TextView>(R.id.textCcPlay)
        val btnPlay = view.findViewById<Button>(R.id.btnLearnPlay)
        val ccPlay = mappingManager.getCcForTarget(-1, MappingType.PLAYER_PLAY)
        textPlay.text = if (ccPlay != null) "CC: $ccPlay" else "CC: --"
        btnPlay.setOnClickListener { startLearning(-1, MappingType.PLAYER_PLAY, btnPlay, textPlay) }

        val textStop = view.findViewById<TextView>(R.id.textCcStop)
        val btnStop = view.findViewById<Button>(R.id.btnLearnStop)
        // The Stop row reads and learns the PLAYER_PAUSE target.
        val ccStop = mappingManager.getCcForTarget(-1, MappingType.PLAYER_PAUSE)
        textStop.text = if (ccStop != null) "CC: $ccStop" else "CC: --"
        btnStop.setOnClickListener { startLearning(-1, MappingType.PLAYER_PAUSE, btnStop, textStop) }

        val textAB = view.findViewById<TextView>(R.id.textCcAB)
        val btnAB = view.findViewById<Button>(R.id.btnLearnAB)
        val ccAB = mappingManager.getCcForTarget(-1, MappingType.PLAYER_AB)
        textAB.text = if (ccAB != null) "CC: $ccAB" else "CC: --"
        btnAB.setOnClickListener { startLearning(-1, MappingType.PLAYER_AB, btnAB, textAB) }

        val textVolPlayer = view.findViewById<TextView>(R.id.textCcVolPlayer)
        val btnVolPlayer = view.findViewById<Button>(R.id.btnLearnVolPlayer)
        val ccVolPlayer = mappingManager.getCcForTarget(-1, MappingType.PLAYER_VOLUME)
        textVolPlayer.text = if (ccVolPlayer != null) "CC: $ccVolPlayer" else "CC: --"
        btnVolPlayer.setOnClickListener { startLearning(-1, MappingType.PLAYER_VOLUME, btnVolPlayer, textVolPlayer) }

        // Appended last, so this block follows the track rows.
        container.addView(view)
    }

    private fun setupTracks() {
        // Adds one row per track index from 0 to TRACKS - 1. The title is 1-based, so index 0
        // shows "Track 1".
        for (i in 0 until AudioEngine.TRACKS) {
            val inflater = LayoutInflater.from(this)
            val view = inflater.inflate(R.layout.item_midi_map_track, container, false)
            
            val textTrackTitle = view.findViewById<TextView>(R.id.textTrackTitle)
            val textCcArm = view.findViewById<TextView>(R.id.textCcArm)
            val textCcVol = view.findViewById<TextView>(R.id.textCcVol)
            val textCcSelect = view.findViewById<TextView>(R.id.textCcSelect)
            
            val btnArm = view.findViewById<Button>(R.id.btnLearnArm)
            val btnVol = view.findViewById<Button>(R.id.btnLearnVol)
            val btnSelect = view.findViewById<Button>(R.id.btnLearnSelect)

            textTrackTitle.text = "Track ${i + 1}"
            
            updateCcDisplay(i, textCcArm, textCcVol, textCcSelect)

            // Each pass of the loop has its own i, so each row's buttons learn for their own
            // track.
            btnArm.setOnClickListener { startLearning(i, MappingType.TOGGLE_ACTIVE, btnArm, textCcArm) }
            btnVol.setOnClickListener { startLearning(i, MappingType.VOLUME, btnVol, textCcVol) }
            btnSelect.setOnClickListener { startLearning(i, MappingType.TRACK_EDIT_SELECT, btnSelect, textCcSelect) }

            container.addView(view)
        }
    }

    /**
     * Looks up the three per-track targets and formats each one. For example, a CC of 7 shows "CC:
     * 7" and a missing mapping shows "CC: --".
     */
    private fun updateCcDisplay(trackIndex: Int, textCcArm: TextView, textCcVol: TextView, textCcSelect: TextView) {
        val ccArm = mappingManager.getCcForTarget(trackIndex, MappingType.TOGGLE_ACTIVE)
        val ccVol = mappingManager.getCcForTarget(trackIndex, MappingType.VOLUME)
        val ccSelect = mappingManager.getCcForTarget(trackIndex, MappingType.TRACK_EDIT_SELECT)

        textCcArm.text = if (ccArm != null) "CC: $ccArm" else "CC: --"
        textCcVol.text = if (ccVol != null) "CC: $ccVol" else "CC: --"
        textCcSelect.text = if (ccSelect != null) "CC: $ccSelect" else "CC: --"
    }

    /**
     * Works as a toggle. Pressing the button of the target already being learned cancels the
     * learn. Pressing any other button replaces the manager's target and callback, so only the
     * last pressed target can be learned.
     */
    private fun startLearning(trackIndex: Int, type: MappingType, button: Button, textView: TextView) {
        // Se já estiver aprendendo para este mesmo alvo, cancela
        if (mappingManager.isLearning && mappingManager.currentLearnTarget?.trackIndex == trackIndex && mappingManager.currentLearnTarget?.type == type) {
            // All three fields are cleared together so the manager neither stays in learn mode nor
            // keeps a callback into this screen.
            mappingManager.isLearning = false
            mappingManager.currentLearnTarget = null
            mappingManager.onLearnComplete = null
            button.text = "Aprender"
            button.isEnabled = true
            Toast.makeText(this, "Aprendizado cancelado", Toast.LENGTH_SHORT).show()
            return
        }

        // MappingTarget pairs the track index with the type. The cancel check above compares these
        // same two values.
        val target = MappingTarget(trackIndex, type)
        mappingManager.isLearning = true
        mappingManager.currentLearnTarget = target
        
        button.text = "Cancelar"
        button.isEnabled = true
        
        Toast.makeText(this, "Mova o controle no SMC-Mixer...", Toast.LENGTH_SHORT).show()

        // The callback is wrapped in runOnUiThread because it may be invoked off the main thread,
        // and it touches views and Toasts. It does not reset this button's "Cancelar" label in
        // place. Instead, refreshAllDisplays discards the button and builds a new one.
        mappingManager.onLearnComplete = { cc ->
            runOnUiThread {
                // Rebuilds every row instead of updating just the one TextView, so any other
                // binding the manager changed while learning shows up as well.
                refreshAllDisplays()
                Toast.makeText(this, "Mapeado: CC $cc", Toast.LENGTH_SHORT).show()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // A learn still open ends with the screen, so the shared manager maps no later CC and
        // keeps no callback into it.
        mappingManager.isLearning = false
        mappingManager.currentLearnTarget = null
        mappingManager.onLearnComplete = null
    }

    /**
     * Removes all rows and re-adds them in the same order as onCreate. Each rebuild re-reads every
     * mapping from the manager and attaches new listeners to the new views.
     */
    private fun refreshAllDisplays() {
        container.removeAllViews()
        setupGlobalControls()
        setupTracks()
        setupPlayerControls()
    }
}
