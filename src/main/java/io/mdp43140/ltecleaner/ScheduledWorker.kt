/*
 * Runs a once-a-day WorkManager job whose only task is to start CleanupService as a foreground
 * service. enqueueWork registers the job, and doWork runs at each firing.
 */
package io.mdp43140.ltecleaner

import android.content.Context
import android.content.Intent

import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.PeriodicWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.Worker
import androidx.work.WorkerParameters

import java.util.concurrent.TimeUnit

class ScheduledWorker(appContext: Context, workerParams: WorkerParameters): Worker(appContext, workerParams) {
    override fun doWork(): Result {
        return try {
            applicationContext.startForegroundService(Intent(applicationContext, CleanupService::class.java))
            Result.success()
        } catch (e: Exception) {
            // Any exception while starting the service ends this run as failed instead of escaping
            // the worker.
            Result.failure()
        }
    }

    companion object {
        fun enqueueWork(ctx: Context) {
            // KEEP under this unique name leaves an already scheduled job and its timing untouched
            // when called again.
            WorkManager.getInstance(ctx).enqueueUniquePeriodicWork("periodic_cleanup_work", ExistingPeriodicWorkPolicy.KEEP,
                PeriodicWorkRequestBuilder<ScheduledWorker>(1, TimeUnit.DAYS).build())
        }
    }
}
