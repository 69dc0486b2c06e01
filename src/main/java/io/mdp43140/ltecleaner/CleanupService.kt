/*
 * Deletes every path in App.prefs.blacklistOn on a background thread while holding a foreground
 * notification. onStartCommand creates the channel, promotes the service to foreground, then
 * starts the thread, which removes the notification and stops the service when deletion ends.
 */
package io.mdp43140.ltecleaner

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.Service
import android.content.Intent
import android.os.Build
import android.os.IBinder

import androidx.core.app.NotificationCompat

import io.mdp43140.ael.ErrorLogger

import java.io.File

class CleanupService : Service() {

    private var notification: NotificationCompat.Builder? = null

    override fun onBind(intent: Intent?): IBinder? {
        return null
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        val name = applicationContext.getString(R.string.default_notification_name)
        val summary = applicationContext.getString(R.string.default_notification_sum)
        // Notification channels only exist on Android 8.0 and newer
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The channel id and visible name are the same string, so the builder below finds this
            // channel by name.
            val channel = NotificationChannel(name, name, NotificationManager.IMPORTANCE_DEFAULT)
            channel.description = summary
            applicationContext.getSystemService(NotificationManager::class.java).createNotificationChannel(channel)
        }
        try {
            notification = NotificationCompat.Builder(this, name).setContentTitle(name).setContentText(summary)
                .setSmallIcon(android.R.drawable.ic_menu_delete)
            // The fixed id 1 means each start reuses one notification slot.
            startForeground(1, notification!!.build())
            Thread {
                // deleteRecursively reports failure by returning false, not by throwing, and the
                // result is ignored, so undeletable paths are skipped silently.
                App.prefs!!.blacklistOn.forEach { File(it).deleteRecursively() }
                stopForeground(STOP_FOREGROUND_REMOVE)
                stopSelf()
            }.start()
        } catch (e: Exception) {
            stopForeground(STOP_FOREGROUND_REMOVE)
            ErrorLogger.instance?.handleError(e.stackTraceToString())
            stopSelf()
            // Rethrown after logging so the failure still reaches the system.
            throw e
        }
        // If the process is killed mid-cleanup, the service is not recreated.
        return START_NOT_STICKY
    }
}
