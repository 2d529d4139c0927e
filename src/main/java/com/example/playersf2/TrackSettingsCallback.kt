/*
 * Shows the chosen alias on one track's row, then asks MainActivity to load that library file and
 * preset into the same track.
 */
package com.example.playersf2

import com.example.playersf2.databinding.ItemTrackBinding

internal class TrackSettingsCallback(
    private val itemBinding: ItemTrackBinding,
    private val activity: MainActivity,
    private val trackIndex: Int
) : (String, Int, String) -> Unit {
    override fun invoke(fileName: String, presetIndex: Int, alias: String) {
        itemBinding.textInstrumentName.text = alias
        activity.loadSf2FromLibrary(trackIndex, fileName, presetIndex, alias)
    }
}
