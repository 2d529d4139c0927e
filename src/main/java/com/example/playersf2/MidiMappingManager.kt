package com.example.playersf2

import android.content.Context
import android.util.Log
import org.json.JSONArray
import org.json.JSONObject

class MidiMappingManager(private val context: Context) {

    // Map CC# -> Target Action
    private val mappings = HashMap<Int, MappingTarget>()
    
    // Reverse map (target -> CC) so a target keeps only one CC
    private val reverseMappings = HashMap<Pair<Int, MappingType>, Int>()

    var isLearning = false
    var currentLearnTarget: MappingTarget? = null
    var activeTrack: Int = -1 // -1 = inactive, 0+ = specific track
    var onLearnComplete: ((Int) -> Unit)? = null // Callback to notify UI of the detected CC

    // Callback for Playing
    // Arguments: Target, Value
    var actionCallback: ((MappingTarget, Int) -> Unit)? = null

    /**
     * The constructor reads SharedPreferences synchronously, so building this class does disk I/O
     * on the caller's thread.
     */
    init {
        loadMappings()
    }

    fun processCC(cc: Int, value: Int) {
        Log.i("MidiMapping", "processCC: CC#$cc = $value, isLearning=$isLearning")
        
        if (isLearning) {
            val target = currentLearnTarget
            if (target != null) {
                addMapping(cc, target)
                Log.i("MidiMapping", "Learned: CC $cc -> Track ${target.trackIndex} ${target.type}")
                
                // Notify UI that learning is complete
                onLearnComplete?.invoke(cc)
                
                isLearning = false
                currentLearnTarget = null
                // Cleared after invoking, so a later CC can't re-fire a stale UI callback; the
                // callback is single-use per learn.
                onLearnComplete = null
                
                // Save to SharedPreferences
                saveMappings()
            } else {
                Log.w("MidiMapping", "Learning mode active but no target set!")
            }
            // In learning mode no CC reaches actionCallback, even when no target is set.
            return
        }

        // Playing mode
        val target = mappings[cc]
        if (target != null) {
            // Check if this mapping should be applied to the active track
            when (target.type) {
                // The track stored with these mappings is ignored; value goes to activeTrack, and
                // it is dropped while activeTrack is -1.
                MappingType.CUTOFF, MappingType.ATTACK, MappingType.RELEASE -> {
                     // These controls follow the currently active track
                     if (activeTrack >= 0) {
                         // Send action with Active Track
                         actionCallback?.invoke(MappingTarget(activeTrack, target.type), value)
                     }
                }
                else -> {
                    // Global / Specific Track
                    actionCallback?.invoke(target, value)
                }
            }
        }
    }

    fun addMapping(cc: Int, target: MappingTarget) {
        // Check if target already has a CC
        val key = Pair(target.trackIndex, target.type)
        // Removing the old CC keeps each target on one CC; after this, two CCs never drive the
        // same track and type.
        val oldCc = reverseMappings[key]
        if (oldCc != null) {
            mappings.remove(oldCc)
        }

        // Drop the reverse entry of the target this CC was mapped to before
        val previousTarget = mappings[cc]
        if (previousTarget != null) {
            reverseMappings.remove(Pair(previousTarget.trackIndex, previousTarget.type))
        }
        
        // Add new
        mappings[cc] = target
        reverseMappings[key] = cc
    }

    fun clearAllMappings() {
        mappings.clear()
        reverseMappings.clear()
        saveMappings()
    }

    // Helper for UI to find if a specific target has a CC
    fun getCcForTarget(trackIndex: Int, type: MappingType): Int? {
        return reverseMappings[Pair(trackIndex, type)]
    }
    
    // Persistence
    private fun saveMappings() {
        val prefs = context.getSharedPreferences("PlayerSf2MidiMap", Context.MODE_PRIVATE)
        val jsonArray = JSONArray()
        mappings.forEach { (cc, target) ->
            val obj = JSONObject()
            obj.put("cc", cc)
            obj.put("track", target.trackIndex)
            obj.put("type", target.type.name)
            jsonArray.put(obj)
        }
        // apply() writes asynchronously, so a read right after may not see the new JSON yet.
        prefs.edit().putString("mappings", jsonArray.toString()).apply()
    }

    private fun loadMappings() {
        val prefs = context.getSharedPreferences("PlayerSf2MidiMap", Context.MODE_PRIVATE)
        val jsonString = prefs.getString("mappings", null) ?: return
        try {
            val jsonArray = JSONArray(jsonString)
            // Both maps are cleared before refilling so they stay in step; entries read before a
            // bad one are kept.
            mappings.clear()
            reverseMappings.clear()
            for (i in 0 until jsonArray.length()) {
                val obj = jsonArray.getJSONObject(i)
                val cc = obj.getInt("cc")
                val track = obj.getInt("track")
                val typeName = obj.getString("type")
                // valueOf throws for an unknown type name, which aborts the rest of the load
                // through the catch below.
                val type = MappingType.valueOf(typeName)
                
                val target = MappingTarget(track, type)
                mappings[cc] = target
                reverseMappings[Pair(track, type)] = cc
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
