/*
 * Thin wrappers over android.util.Log; e logs an empty message when given null.
 */
package com.solvilin.client.extensions

import android.util.Log

object LogEx {

    fun d(tag: String, message: String) {
        Log.d(tag, message)
    }

    fun e(tag: String, message: String?, throwable: Throwable? = null) {
        Log.e(tag, message ?: "", throwable)
    }
}
