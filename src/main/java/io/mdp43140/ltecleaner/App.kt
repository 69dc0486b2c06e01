/*
 * Builds one Prefs wrapper when the process starts and keeps it in a companion field for the rest
 * of the app, also constructing ErrorLogger and a default WorkManager configuration.
 */
package io.mdp43140.ltecleaner

import android.app.Application
import android.content.Context
import android.preference.PreferenceManager

import androidx.work.Configuration

import io.mdp43140.ael.ErrorLogger

class App : Application(), Configuration.Provider {

    override val workManagerConfiguration get() = Configuration.Builder().build()

    override fun onCreate() {
        super.onCreate()
        prefs = Prefs(this)
        ErrorLogger(this)
    }

    companion object {
        /**
         * Null until onCreate runs; callers use !!, so reading it earlier throws.
         */
        var prefs: Prefs? = null
    }
}

class Prefs(ctx: Context) {

    val prefs = PreferenceManager.getDefaultSharedPreferences(ctx)

    /**
     * Kept as a string set, so order is lost and duplicates collapse; a missing key reads as
     * empty.
     */
    var blacklistOn: Set<String>
        get() = prefs.getStringSet("blacklist_on", emptySet())!!
        set(value) = prefs.edit().putStringSet("blacklist_on", value).apply()
}
