/*
 * Uses the "screen_time" preferences file. get returns the default for a missing key and otherwise
 * reads with the getter that matches the default's runtime type. put writes each pair with the
 * matching putter, removes keys whose value is null, and saves all pairs in one apply.
 */
package app.utils

import android.content.Context

/**
 * Typed access to the app's shared preferences: the default value's type picks the stored type.
 */
object Prefs {
    private const val NAME = "screen_time"

    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    operator fun <T> get(context: Context, key: String, default: T): T {
        val prefs = context.getSharedPreferences(NAME, Context.MODE_PRIVATE)
        // A missing key returns the caller's default unchanged, including a null default.
        if (!prefs.contains(key)) return default
        return when (default) {
            is Boolean -> prefs.getBoolean(key, default)
            is Int -> prefs.getInt(key, default)
            is Long -> prefs.getLong(key, default)
            is Float -> prefs.getFloat(key, default)
            else -> prefs.getString(key, default as String?)
        } as T
    }

    @JvmStatic
    fun put(context: Context, vararg values: Pair<String, Any?>) {
        val editor = context.getSharedPreferences(NAME, Context.MODE_PRIVATE).edit()
        for ((key, value) in values) {
            // Any type other than Boolean, Int, Long or Float is stored as its toString text, so a
            // Double 1.5 becomes "1.5" and can be read back only with a String default.
            when (value) {
                null -> editor.remove(key)
                is Boolean -> editor.putBoolean(key, value)
                is Int -> editor.putInt(key, value)
                is Long -> editor.putLong(key, value)
                is Float -> editor.putFloat(key, value)
                else -> editor.putString(key, value.toString())
            }
        }
        // apply updates the in-memory values at once and writes them to disk in the background.
        editor.apply()
    }

    @JvmStatic
    fun save(context: Context, vararg values: Pair<String, Any?>) = put(context, *values)
}
