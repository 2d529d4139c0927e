/*
 * Converts AppState to JSON with Gson and stores it in SharedPreferences, a content URI or a File.
 * The loaders print the exception and return null when data is absent or cannot be read or parsed.
 * The file and URI savers print the exception and then rethrow it.
 */
package com.example.playersf2

import android.content.Context
import android.net.Uri
import com.google.gson.Gson
import java.io.File
import java.io.IOException
import java.io.InputStream

class StateManager(private val context: Context) {

    private val gson = Gson()
    private val PREFS_NAME = "PlayerSf2State"
    private val KEY_LAST_STATE = "last_state"

    fun saveStateToPrefs(state: AppState) {
        val json = gson.toJson(state)
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
            .edit()
            .putString(KEY_LAST_STATE, json)
            .apply()
    }

    fun loadStateFromPrefs(): AppState? {
        val prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
        // Returns null when no state has been saved yet.
        val json = prefs.getString(KEY_LAST_STATE, null) ?: return null
        try {
            return gson.fromJson(json, AppState::class.java)
        } catch (e: Exception) {
            e.printStackTrace()
            return null
        }
    }

    @Throws(IOException::class)
    fun saveStateToFile(state: AppState, uri: Uri) {
        try {
            // If the resolver returns a null stream, nothing is written and no error is raised.
            context.contentResolver.openOutputStream(uri)?.use { outputStream ->
                val json = gson.toJson(state)
                outputStream.write(json.toByteArray())
            }
        } catch (e: Exception) {
            e.printStackTrace()
            throw e
        }
    }

    fun loadStateFromFile(uri: Uri): AppState? {
        try {
            val inputStream: InputStream? = context.contentResolver.openInputStream(uri)
            // A null stream yields null, which returns null; use closes the reader.
            val json = inputStream?.bufferedReader().use { it?.readText() } ?: return null
            return gson.fromJson(json, AppState::class.java)
        } catch (e: Exception) {
            e.printStackTrace()
            return null
        }
    }

    @Throws(IOException::class)
    fun saveStateToInternalFile(state: AppState, file: File) {
        try {
            val json = gson.toJson(state)
            // Overwrites any existing content, encoded as UTF-8.
            file.writeText(json)
        } catch (e: Exception) {
            e.printStackTrace()
            throw e
        }
    }

    fun loadStateFromInternalFile(file: File): AppState? {
        try {
            val json = file.readText()
            return gson.fromJson(json, AppState::class.java)
        } catch (e: Exception) {
            e.printStackTrace()
            return null
        }
    }
}
