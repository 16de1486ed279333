/*
 * Replaces the paint's typeface with a supplied one instead of resolving the family name.
 */
package com.solvilin.client.view.widgets

import android.graphics.Typeface
import android.text.TextPaint
import android.text.style.TypefaceSpan

/**
 * Draws its text in the given typeface.
 */
class CustomTypefaceSpan(family: String, private val typeface: Typeface?) : TypefaceSpan(family) {

    override fun updateDrawState(paint: TextPaint) {
        // Setting the typeface in both draw and measure states keeps the measured text width
        // matching what is drawn.
        paint.typeface = typeface
    }

    override fun updateMeasureState(paint: TextPaint) {
        paint.typeface = typeface
    }
}
