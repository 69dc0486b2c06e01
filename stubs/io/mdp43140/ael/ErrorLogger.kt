// Stand-in for the maker's error-logging library io.mdp43140.ael, which no registry serves.
package io.mdp43140.ael

import android.content.Context
import android.util.Log

class ErrorLogger(ctx: Context) {
    init { instance = this }

    fun handleError(text: String) = Log.e("ErrorLogger", text)

    companion object { var instance: ErrorLogger? = null }
}
