/*
 * Writes to Logcat. log, debug and d write at debug level, info and logEvent at info level, and
 * error at error level. The one-argument log and error use the fixed "ScreenTime" tag.
 */
package app.utils

import android.util.Log

/**
 * Logcat output of the app.
 */
object Logger {
    private const val TAG = "ScreenTime"

    @JvmStatic
    fun log(tag: String, message: String) {
        Log.d(tag, message)
    }

    @JvmStatic
    fun log(message: String) = log(TAG, message)

    @JvmStatic
    fun debug(tag: String, message: String) = log(tag, message)

    @JvmStatic
    fun d(tag: String, message: String) = log(tag, message)

    @JvmStatic
    fun info(tag: String, message: String) {
        Log.i(tag, message)
    }

    @JvmStatic
    fun error(error: Throwable) {
        Log.e(TAG, error.message, error)
    }

    @JvmStatic
    fun logEvent(name: String, value: String) = info(name, value)
}
