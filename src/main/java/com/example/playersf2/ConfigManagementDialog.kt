/*
 * Shows a full-screen dialog that lists the .json files in the app's external "Saves" directory
 * and lets the user pick one to load, export or delete. Saving a new file and importing from disk
 * are passed to the host through callback properties, so the host must set those before the
 * buttons do anything. The one chosen file is kept in selectedFile; the adapter uses it to
 * highlight a row and updateButtons uses it to enable or dim the actions. refreshList rereads the
 * directory into files and redraws the list, so it needs the view and adapter to exist first.
 */
package com.example.playersf2

import android.app.Dialog
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.Button
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import java.io.File

class ConfigManagementDialog : DialogFragment() {

    private lateinit var rvConfigs: RecyclerView
    private lateinit var btnSaveNew: Button
    private lateinit var btnImportDisk: Button
    private lateinit var btnLoad: Button
    private lateinit var btnExport: Button
    private lateinit var btnDelete: Button

    private var files: List<File> = emptyList()
    /**
     * The chosen row's file; null means none is chosen, and Load, Export and Delete then do
     * nothing.
     */
    private var selectedFile: File? = null

    // Interface de retorno
    var onSaveNew: (() -> Unit)? = null
    var onImportDisk: (() -> Unit)? = null
    /**
     * Receives the selected file just before the dialog closes itself.
     */
    var onLoad: ((File) -> Unit)? = null

    // Recebe o arquivo selecionado para exportar
    var onExport: ((File) -> Unit)? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // requestFeature must run before the window gets its content, which is why the title is
        // removed here and not after the view is inflated.
        dialog.window?.requestFeature(Window.FEATURE_NO_TITLE)
        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.dialog_config_management, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        rvConfigs = view.findViewById(R.id.rvConfigs)
        btnSaveNew = view.findViewById(R.id.btnSaveNew)
        btnImportDisk = view.findViewById(R.id.btnImportDisk)
        btnLoad = view.findViewById(R.id.btnLoad)
        btnExport = view.findViewById(R.id.btnExport)
        btnDelete = view.findViewById(R.id.btnDelete)
        val btnClose = view.findViewById<Button>(R.id.btnClose)

        setupRecyclerView()
        // Must follow setupRecyclerView, since refreshList notifies the adapter that it installs.
        refreshList()

        btnSaveNew.setOnClickListener { onSaveNew?.invoke() }
        btnImportDisk.setOnClickListener { onImportDisk?.invoke() }
        btnClose.setOnClickListener { dismiss() }

        btnLoad.setOnClickListener {
            // A click with nothing selected is ignored and the dialog stays open.
            selectedFile?.let {
                onLoad?.invoke(it)
                dismiss()
            }
        }

        // Exporta apenas o arquivo selecionado
        btnExport.setOnClickListener {
            selectedFile?.let { onExport?.invoke(it) }
        }

        btnDelete.setOnClickListener {
            // With no selection the click does nothing and no confirmation is shown.
            val fileToDelete = selectedFile ?: return@setOnClickListener

            androidx.appcompat.app.AlertDialog.Builder(requireContext())
                .setTitle("Apagar Configuração")
                .setMessage("Tem certeza que deseja apagar '${fileToDelete.name}'?")
                .setPositiveButton("Sim") { _, _ ->
                    if (fileToDelete.delete()) {
                        // The file is gone, so the selection is cleared before the list is reread;
                        // otherwise the actions would stay active for a missing file.
                        selectedFile = null
                        updateButtons() // Desabilita botões
                        refreshList()   // Atualiza lista
                        Toast.makeText(context, "Apagado com sucesso", Toast.LENGTH_SHORT).show()
                    } else {
                        Toast.makeText(context, "Erro ao apagar", Toast.LENGTH_SHORT).show()
                    }
                }
                .setNegativeButton("Não", null)
                .show()
        }
    }

    override fun onStart() {
        super.onStart()
        // Done in onStart, once the dialog's window exists, so the dialog fills the screen.
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    }

    fun refreshList() {
        // getExternalFilesDir can return null when external storage is unavailable; then, or if
        // the folder is missing, the list is empty.
        val dir = requireContext().getExternalFilesDir("Saves")
        files = if (dir != null && dir.exists()) {
            // listFiles returns null on an I/O error; the filter keeps "a.json" and drops "a.txt",
            // and no sorting is applied.
            dir.listFiles { _, name -> name.endsWith(".json") }?.toList() ?: emptyList()
        } else {
            emptyList()
        }
        rvConfigs.adapter?.notifyDataSetChanged()
    }

    private fun updateButtons() {
        val hasSelection = selectedFile != null
        btnLoad.isEnabled = hasSelection
        btnExport.isEnabled = hasSelection
        btnDelete.isEnabled = hasSelection

        // Disabled actions are drawn at half opacity.
        val alpha = if(hasSelection) 1f else 0.5f
        btnLoad.alpha = alpha
        btnExport.alpha = alpha
        btnDelete.alpha = alpha
    }

    private fun setupRecyclerView() {
        rvConfigs.layoutManager = LinearLayoutManager(context)
        rvConfigs.adapter = object : RecyclerView.Adapter<ConfigViewHolder>() {
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ConfigViewHolder {
                val view = LayoutInflater.from(parent.context).inflate(android.R.layout.simple_list_item_1, parent, false)
                return ConfigViewHolder(view)
            }

            override fun onBindViewHolder(holder: ConfigViewHolder, position: Int) {
                val file = files[position]
                holder.text.text = file.name
                holder.text.setTextColor(Color.WHITE)

                // File equality compares paths, so a selected file keeps its highlight after
                // refreshList builds new File objects.
                if (file == selectedFile) {
                    holder.itemView.setBackgroundColor(Color.parseColor("#4444FF"))
                } else {
                    holder.itemView.setBackgroundColor(Color.TRANSPARENT)
                }

                holder.itemView.setOnClickListener {
                    selectedFile = file
                    // The whole list is redrawn so the previously chosen row loses its highlight.
                    notifyDataSetChanged()
                    updateButtons()
                }
            }

            override fun getItemCount() = files.size
        }
    }

    class ConfigViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * The single text view of the platform's simple_list_item_1 layout.
         */
        val text: TextView = itemView.findViewById(android.R.id.text1)
    }
}
