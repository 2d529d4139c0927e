/*
 * Shows a two-list picker: tapping a file from LibraryManager fills the second list with presets
 * that Sf2Parser reads on a background thread. Tapping a preset highlights it and copies its name
 * into the alias field. Confirming passes the file name, the preset's position in that list and
 * the alias to the callback given to newInstance. The selection state lives in fields shared by
 * both adapters, the click handlers and the parse callback, so each change to it is followed by
 * notifyDataSetChanged on the affected list.
 */
package com.example.playersf2

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.example.playersf2.databinding.DialogTimbreSelectionBinding

import java.io.File

class TimbreSelectionDialog : DialogFragment() {

    /**
     * Set only between onCreateView and onDestroyView; the binding getter throws outside that
     * span, which is why the parse callback checks _binding itself.
     */
    private var _binding: DialogTimbreSelectionBinding? = null
    private val binding get() = _binding!!
    private var trackIndex: Int = 0
    private var onSelectionConfirmed: ((fileName: String, presetIndex: Int, alias: String) -> Unit)? = null
    
    private var files = listOf<File>()
    private var currentPresets = listOf<Sf2Parser.Sf2Preset>()
    /**
     * Position in files, or -1 when no file is chosen.
     */
    private var selectedFileIndex = -1
    /**
     * Position in currentPresets, not a preset number; -1 means none, and it is reset whenever a
     * different file is tapped.
     */
    private var selectedPresetIndex = -1
    private lateinit var libraryManager: LibraryManager

    companion object {
        /**
         * Values are written straight into fields rather than into arguments, so they are set
         * before the view is created.
         */
        fun newInstance(trackIndex: Int, currentFileName: String, currentPresetIndex: Int, callback: (String, Int, String) -> Unit): TimbreSelectionDialog {
            return TimbreSelectionDialog().apply {
                this.trackIndex = trackIndex
                this.currentFileName = currentFileName
                this.currentPresetIndex = currentPresetIndex
                this.onSelectionConfirmed = callback
            }
        }
    }
    
    /**
     * The track's existing choice, used to preselect its file and, after parsing, its preset.
     */
    private var currentFileName: String = ""
    private var currentPresetIndex: Int = -1

    override fun onStart() {
        super.onStart()
        // Full screen width, with height following the two lists.
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        _binding = DialogTimbreSelectionBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        libraryManager = LibraryManager(requireContext())
        // Both adapters read this list, so it must be loaded before the adapters bind rows.
        files = libraryManager.getFiles()

        // The adapters are set up before the auto-select below, because loadPresetsForFile
        // notifies the instruments adapter.
        setupBancosList()
        setupInstrumentsList()

        // Auto-select current file if possible
        if (currentFileName.isNotEmpty()) {
            // Matches by name only; if the file is no longer in the library, nothing is
            // preselected and both lists start unselected.
            val idx = files.indexOfFirst { it.name == currentFileName }
            if (idx >= 0) {
                selectedFileIndex = idx
                loadPresetsForFile(files[idx])
            }
        }

        binding.btnCarregar.setOnClickListener {
            // Taps with no file or no preset chosen are ignored and the dialog stays open.
            if (selectedFileIndex >= 0 && selectedPresetIndex >= 0) {
                val fileName = files[selectedFileIndex].name
                val alias = binding.editAlias.text.toString()
                onSelectionConfirmed?.invoke(fileName, selectedPresetIndex, alias)
                dismiss()
            }
        }

        binding.btnLimpar.setOnClickListener {
            onSelectionConfirmed?.invoke("", 0, "") // Empty filename = no instrument
            dismiss()
        }
    }

    private fun setupBancosList() {
        binding.rvBancos.layoutManager = LinearLayoutManager(context)
        binding.rvBancos.adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = object : RecyclerView.ViewHolder(TextView(parent.context).apply {
                setPadding(32, 24, 32, 24)
                setTextColor(Color.WHITE)
                textSize = 16f
            }) {}

            override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
                val tv = holder.itemView as TextView
                tv.text = files[position].name
                tv.setBackgroundColor(if (selectedFileIndex == position) 0x664444FF else 0)
                
                tv.setOnClickListener {
                    // The old presets are dropped before the new parse, so the instruments list
                    // shows empty instead of rows whose positions belong to the previous file.
                    selectedFileIndex = position
                    selectedPresetIndex = -1
                    currentPresets = listOf()
                    binding.rvInstruments.adapter?.notifyDataSetChanged()
                    // Rebinding every file row moves the highlight from the old row to the tapped
                    // one.
                    notifyDataSetChanged()
                    loadPresetsForFile(files[position])
                }
            }

            override fun getItemCount() = files.size
        }
    }

    private fun loadPresetsForFile(file: File) {
        // Parsing runs off the main thread, and only the runOnUiThread block touches views and the
        // lists they read; it drops the list once the view is gone or another file is chosen.
        Thread {
            try {
                val presets = Sf2Parser.parsePresets(file)
                requireActivity().runOnUiThread {
                    if (_binding == null || files.getOrNull(selectedFileIndex) != file) return@runOnUiThread
                    currentPresets = presets
                    binding.textBancoTitle.text = "Banco: ${file.name}"
                    binding.rvInstruments.adapter?.notifyDataSetChanged()
                    
                    // Restore the previously chosen preset when reopening its file
                    if (file.name == currentFileName && currentPresetIndex >= 0) {
                        // Works only because the stored index is a list position; the same file
                        // parsed again yields the same order.
                        selectedPresetIndex = currentPresetIndex
                        binding.rvInstruments.adapter?.notifyDataSetChanged()
                        binding.rvInstruments.scrollToPosition(selectedPresetIndex)
                    }
                }
            } catch (e: Exception) {
                // On a parse failure the error is only printed; the instruments list stays empty
                // and Confirm stays inactive.
                e.printStackTrace()
            }
        }.start()
    }

    private fun setupInstrumentsList() {
        binding.rvInstruments.layoutManager = LinearLayoutManager(context)
        binding.rvInstruments.adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = object : RecyclerView.ViewHolder(TextView(parent.context).apply {
                setPadding(32, 16, 32, 16)
                setTextColor(Color.LTGRAY)
                textSize = 14f
            }) {}

            override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
                val tv = holder.itemView as TextView
                val preset = currentPresets[position]
                // For example, bank 0 and presetId 5 render as "0:5 - " followed by the preset
                // name.
                tv.text = "${preset.bank}:${preset.presetId} - ${preset.name}"
                tv.setBackgroundColor(if (selectedPresetIndex == position) 0x664444FF else 0)
                
                tv.setOnClickListener {
                    selectedPresetIndex = position
                    // Each tap overwrites any alias the user typed, so edits must come after
                    // choosing the preset.
                    binding.editAlias.setText(preset.name)
                    notifyDataSetChanged()
                }
            }

            override fun getItemCount() = currentPresets.size
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the view reference so a parse finishing later sees null and skips its update.
        _binding = null
    }
}
