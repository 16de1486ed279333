package com.solvilin.client.view.widgets

import android.os.SystemClock
import android.view.View
import cn.refactor.library.SmoothCheckBox

/**
 * Runs onClick for a tap, but ignores a second tap that comes within a second of the last one.
 */
fun View.setOnSingleClickListener(onClick: () -> Unit) {
    var lastClickTime: Long? = null
    setOnClickListener {
        val now = SystemClock.elapsedRealtime()
        if (lastClickTime == null || now - lastClickTime!! >= 1000) {
            lastClickTime = now
            onClick()
        }
    }
}

/**
 * Fires on a tap with the new checked state, not when code sets isChecked.
 */
fun SmoothCheckBox.setOnSmoothCheckClickListener(listener: (SmoothCheckBox, Boolean) -> Unit) {
    setOnClickListener { listener(this, isChecked) }
}
