/*
 * Reads the app's default SharedPreferences and writes one typed value per call, picking the
 * editor method by the value's runtime type.
 */
package com.solvilin.client.helpers

import android.content.Context
import android.content.SharedPreferences
import android.preference.PreferenceManager

object PreferenceHelper {

    fun defaultPrefs(context: Context): SharedPreferences =
        PreferenceManager.getDefaultSharedPreferences(context)

    /**
     * Stores a String, Int, Boolean, Long or Float; null removes the key.
     */
    fun set(prefs: SharedPreferences, key: String, value: Any?) {
        val editor = prefs.edit()
        // Types outside the five listed match no branch, so nothing is written for them, though
        // apply still runs.
        when (value) {
            null -> editor.remove(key)
            is String -> editor.putString(key, value)
            is Int -> editor.putInt(key, value)
            is Boolean -> editor.putBoolean(key, value)
            is Long -> editor.putLong(key, value)
            is Float -> editor.putFloat(key, value)
        }
        editor.apply()
    }
}
