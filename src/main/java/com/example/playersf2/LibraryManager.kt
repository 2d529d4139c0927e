package com.example.playersf2

import android.content.Context
import android.net.Uri

import java.io.File
import java.io.FileOutputStream
import java.io.InputStream

class LibraryManager(private val context: Context) {
    private val libraryDir = File(context.filesDir, "virtual_instruments")

    init {
        if (!libraryDir.exists()) {
            libraryDir.mkdirs()
        }
    }

    fun importFile(uri: Uri): Boolean {
        try {
            // A missing display name falls back to a timestamped .sf2 name, so the file still
            // passes the getFiles filter. The name is read first, so a failing query leaves no
            // stream open.
            val fileName = getFileName(uri) ?: "imported_instrument_${System.currentTimeMillis()}.sf2"
            val inputStream: InputStream = context.contentResolver.openInputStream(uri) ?: return false
            // Keep only the last path component so the copy stays inside the library directory
            val outFile = File(libraryDir, File(fileName).name)
            
            // Both streams are closed by use even when the copy throws; an existing file with the
            // same name is overwritten.
            inputStream.use { input ->
                FileOutputStream(outFile).use { output ->
                    input.copyTo(output)
                }
            }
            return true
        } catch (e: Exception) {
            e.printStackTrace()
            return false
        }
    }

    private fun getFileName(uri: Uri): String? {
        var result: String? = null
        // file URIs carry the name in the path; content URIs need a query for DISPLAY_NAME, which
        // may be absent.
        if (uri.scheme == "file") {
            result = uri.lastPathSegment
        } else {
            val cursor = context.contentResolver.query(uri, null, null, null, null)
            cursor?.use {
                if (it.moveToFirst()) {
                    val index = it.getColumnIndex(android.provider.OpenableColumns.DISPLAY_NAME)
                    if (index != -1) {
                        result = it.getString(index)
                    }
                }
            }
        }
        return result
    }

    fun getFiles(): List<File> {
        // listFiles returns null if the directory cannot be read, which becomes an empty list.
        return libraryDir.listFiles { file ->
            file.extension.equals("sf2", ignoreCase = true)
        }?.toList() ?: emptyList()
    }

    fun deleteFile(fileName: String): Boolean {
        // Returns false both when the file is absent and when deletion fails.
        val file = File(libraryDir, fileName)
        return if (file.exists()) {
            file.delete()
        } else {
            false
        }
    }

    fun getFile(fileName: String): File {
        return File(libraryDir, fileName)
    }
}
