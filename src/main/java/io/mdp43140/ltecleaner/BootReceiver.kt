/*
 * Calls ScheduledWorker.enqueueWork on every broadcast it receives. When the "boot_cleanup"
 * preference is on, it also queues a one-off ScheduledWorker run under the "cleanup_work_tag" tag,
 * a minute later.
 */
package io.mdp43140.ltecleaner

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

import androidx.work.Constraints
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager

import java.util.concurrent.TimeUnit

class BootReceiver : BroadcastReceiver() {

    override fun onReceive(ctx: Context, i: Intent) {
        // These constraints apply only to the one-off boot run below: it waits until the device is
        // idle and the battery is not low.
        val constraints = Constraints.Builder()
            .setRequiresDeviceIdle(true)
            .setRequiresBatteryNotLow(true)
            .build()

        ScheduledWorker.enqueueWork(ctx)

        if (App.prefs!!.prefs.getBoolean("boot_cleanup", false)) {
            val cleanupWorker = OneTimeWorkRequestBuilder<ScheduledWorker>()
                .addTag("cleanup_work_tag")
                .setConstraints(constraints)
                .setInitialDelay(1, TimeUnit.MINUTES)
                .build()
            // REPLACE on this unique name means a repeated broadcast cancels any pending boot run,
            // so at most one waits.
            WorkManager.getInstance(ctx).enqueueUniqueWork("scheduled_cleanup_work", ExistingWorkPolicy.REPLACE, cleanupWorker)
        }
    }
}
