package com.example.playersf2

import android.content.Context
import android.media.MediaPlayer
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.widget.Button
import android.widget.SeekBar
import android.widget.TextView
import android.widget.Toast
import android.widget.ToggleButton
import java.util.Locale
import kotlin.math.roundToInt

/**
 * Plays one audio file beside the synth, driving the mini player views it is given: name, time,
 * position bar, whole-file loop, A-B loop and volume. Not a View itself.
 */
class MiniAudioPlayer(
    private val context: Context,
    private val fileName: TextView,
    private val time: TextView,
    private val seekBar: SeekBar,
    private val abStatus: TextView,
    private val loopToggle: ToggleButton,
    private val abButton: Button,
    private val volumeBar: SeekBar
) {
    private var player: MediaPlayer? = null
    /**
     * Called by playPause when nothing is loaded, so the host can offer a file.
     */
    private var onLoadRequested: (() -> Unit)? = null
    // A-B loop points in ms; -1 means not set.
    private var pointA = -1
    private var pointB = -1
    // While the user drags the position bar, the update loop leaves the thumb alone.
    private var userSeeking = false

    private val handler = Handler(Looper.getMainLooper())
    private val updater = object : Runnable {
        override fun run() {
            val p = player ?: return
            // B is only ever set while A is set. The jump is checked on each 200 ms tick, so
            // playback can run up to one tick past B.
            if (pointB >= 0 && p.currentPosition >= pointB) p.seekTo(pointA)
            updateTime()
            // Stops by itself once playback has paused or reached the end.
            if (p.isPlaying) handler.postDelayed(this, UPDATE_INTERVAL_MS)
        }
    }

    companion object {
        private const val TAG = "MiniAudioPlayer"
        private const val UPDATE_INTERVAL_MS = 200L

        private fun format(ms: Int): String {
            val s = ms / 1000
            // Example: 125000 ms gives "2:05". Minutes are not split into hours, so 3725000 ms
            // gives "62:05".
            return String.format(Locale.US, "%d:%02d", s / 60, s % 60)
        }
    }

    init {
        seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(bar: SeekBar, progress: Int, fromUser: Boolean) {
                // The bar's max is the duration in ms, so progress is a position in ms.
                if (fromUser) player?.seekTo(progress)
            }
            override fun onStartTrackingTouch(bar: SeekBar) { userSeeking = true }
            override fun onStopTrackingTouch(bar: SeekBar) { userSeeking = false }
        })
        // This affects only the loaded player; load copies the toggle's state onto each new one.
        loopToggle.setOnCheckedChangeListener { _, checked -> player?.isLooping = checked }
        volumeBar.max = 100
        volumeBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(bar: SeekBar, progress: Int, fromUser: Boolean) = applyVolume()
            override fun onStartTrackingTouch(bar: SeekBar) {}
            override fun onStopTrackingTouch(bar: SeekBar) {}
        })
        // This fires the listener while no player exists. load applies the volume again once a
        // file is ready.
        volumeBar.progress = 100
        updateAB()
    }

    fun setOnLoadRequested(listener: () -> Unit) { onLoadRequested = listener }

    /**
     * Replaces the current file (releasing the old player) and leaves the new one paused at 0.
     */
    fun load(uri: Uri, name: String) {
        // The tick is removed before release, so it cannot run against a released player.
        handler.removeCallbacks(updater)
        player?.release()
        player = null
        pointA = -1
        pointB = -1
        updateAB()
        val mp = MediaPlayer()
        try {
            mp.setDataSource(context, uri)
            // prepare blocks the calling thread until the file is ready or fails.
            mp.prepare()
        } catch (e: Exception) {
            Log.e(TAG, "Cannot load $uri", e)
            mp.release()
            Toast.makeText(context, "Erro ao abrir o áudio", Toast.LENGTH_SHORT).show()
            return
        }
        mp.isLooping = loopToggle.isChecked
        mp.setOnSeekCompleteListener { updateTime() }
        player = mp
        applyVolume()
        fileName.text = name
        // The duration in ms becomes the bar's range, e.g. a 3:00 file gives max 180000.
        seekBar.max = mp.duration
        updateTime()
    }

    /**
     * With nothing loaded, asks the host to pick a file instead.
     */
    fun playPause() {
        val p = player
        if (p == null) {
            onLoadRequested?.invoke()
            return
        }
        // The pending tick is dropped, and one tick runs at once. The tick posts itself again only
        // if the player is now playing.
        handler.removeCallbacks(updater)
        if (p.isPlaying) p.pause() else p.start()
        updater.run()
    }

    /**
     * Pauses and rewinds to 0, keeping the A-B points. Safe with nothing loaded.
     */
    fun stop() {
        handler.removeCallbacks(updater)
        val p = player ?: return
        if (p.isPlaying) p.pause()
        // The seek-complete listener set in load refreshes the time display after this rewind.
        p.seekTo(0)
    }

    /**
     * Cycles the A-B loop: first call marks A, second marks B (a B not after A moves A instead),
     * third clears both.
     */
    fun handleAB() {
        val pos = player?.currentPosition ?: return
        when {
            pointA < 0 -> pointA = pos
            pointB < 0 -> if (pos > pointA) pointB = pos else pointA = pos
            else -> { pointA = -1; pointB = -1 }
        }
        updateAB()
    }

    /**
     * Sets the volume (0..1) by moving the volume bar, whose listener applies it to the player.
     */
    fun setVolume(v: Float) {
        // Example: 0.5 sets progress 50, and the listener applies it to both channels.
        volumeBar.progress = (v.coerceIn(0f, 1f) * 100).roundToInt()
    }

    private fun applyVolume() {
        val v = volumeBar.progress / 100f
        player?.setVolume(v, v)
    }

    private fun updateTime() {
        val p = player ?: return
        if (!userSeeking) seekBar.progress = p.currentPosition
        time.text = "${format(p.currentPosition)} / ${format(p.duration)}"
    }

    private fun updateAB() {
        abStatus.text = when {
            pointA < 0 -> "A-B: --"
            pointB < 0 -> "A: ${format(pointA)}"
            else -> "A-B: ${format(pointA)} - ${format(pointB)}"
        }
        // The button is lit from the moment A is marked until the points are cleared.
        abButton.isActivated = pointA >= 0
    }
}
