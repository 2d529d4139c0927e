/*
 * Keeps the app's shared audio engine running in the background as a foreground service with a
 * low-importance notification and a partial wake lock. onCreate takes the engine from the
 * application object and creates the notification channel, which has to exist before
 * startForeground posts its notification there. Only the first start command promotes the service
 * to the foreground and acquires the wake lock, and later start commands skip both. Bound clients
 * receive an AudioBinder that returns this service instance, and onDestroy releases the wake lock.
 */
package com.example.playersf2

import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.content.Intent
import android.content.pm.ServiceInfo
import android.os.Binder
import android.os.Build
import android.os.IBinder
import android.os.PowerManager
import androidx.core.app.NotificationCompat

class AudioService : Service() {

    private val binder = AudioBinder()
    /**
     * Assigned in onCreate from the application object, so reading it before onCreate throws.
     */
    lateinit var audioEngine: AudioEngine
    private val NOTIFICATION_ID = 101
    private val CHANNEL_ID = "audio_service_channel"
    private var wakeLock: PowerManager.WakeLock? = null
    /**
     * Guards onStartCommand so repeated start requests neither post the foreground notification
     * again nor acquire a second wake lock.
     */
    private var isServiceStarted = false

    override fun onCreate() {
        super.onCreate()
        audioEngine = (application as PlayerSf2Application).audioEngine
        createNotificationChannel()
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        if (!isServiceStarted) {
            startForegroundService()
            acquireWakeLock()
            isServiceStarted = true
        }
        // START_STICKY asks the system to recreate the service after it is killed for memory.
        return START_STICKY
    }

    override fun onBind(intent: Intent?): IBinder {
        return binder
    }

    private fun startForegroundService() {
        // Define a intenção que será disparada quando a notificação for clicada
        val pendingIntent = Intent(this, MainActivity::class.java).let { notificationIntent ->
            PendingIntent.getActivity(
                this,
                0,
                notificationIntent,
                PendingIntent.FLAG_IMMUTABLE
            )
        }

        val notification = NotificationCompat.Builder(this, CHANNEL_ID)
            .setContentTitle("PlayerSf2 Ativo")
            .setContentText("O motor de áudio está rodando em segundo plano.")
            .setSmallIcon(R.drawable.ic_launcher_foreground)
            .setContentIntent(pendingIntent)
            .build()
        // The startForeground overload that takes a service type exists only from API 29 (Q), so
        // older versions use the two-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            startForeground(NOTIFICATION_ID, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_MEDIA_PLAYBACK)
        } else {
            startForeground(NOTIFICATION_ID, notification)
        }
    }

    /**
     * IMPORTANCE_LOW lets the ongoing notification appear without sound.
     */
    private fun createNotificationChannel() {
        val serviceChannel = android.app.NotificationChannel(
            CHANNEL_ID,
            "Audio Service Channel",
            android.app.NotificationManager.IMPORTANCE_LOW
        )
        val manager = getSystemService(android.app.NotificationManager::class.java)
        manager.createNotificationChannel(serviceChannel)
    }

    /**
     * A partial wake lock keeps the CPU running while the screen is off. It is acquired without a
     * timeout, so it is held until onDestroy releases it.
     */
    private fun acquireWakeLock() {
        val powerManager = getSystemService(Context.POWER_SERVICE) as PowerManager
        wakeLock = powerManager.newWakeLock(
            PowerManager.PARTIAL_WAKE_LOCK,
            "PlayerSf2:AudioWakeLock"
        ).apply {
            acquire()
        }
    }

    override fun onDestroy() {
        wakeLock?.release()
        super.onDestroy()
    }

    /**
     * Declared inner so getService can return the enclosing service instance.
     */
    inner class AudioBinder : Binder() {
        fun getService(): AudioService = this@AudioService
    }
}
