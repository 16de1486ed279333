/*
 * Top-level helpers that style Android views. The status bar and the enabled button tints take the
 * brand colours from ColorHelper; disabled buttons use colour resources. Other helpers hide the
 * keyboard, build outlined backgrounds and load the Averta fonts. Colour strings are parsed on
 * each call, so a change to ColorHelper affects only views styled afterwards.
 */
package com.solvilin.client.extensions

import android.app.Activity
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.view.Window
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import com.solvilin.client.R

fun statusBarColor(activity: Activity, window: Window) {
    window.statusBarColor = Color.parseColor(ColorHelper.primaryColor)
}

fun hideKeyboard(activity: Activity) {
    // currentFocus is null when nothing has focus. The fallback is a new, unattached View, whose
    // window token is null.
    val view = activity.currentFocus ?: View(activity)
    val inputMethodManager = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    inputMethodManager.hideSoftInputFromWindow(view.windowToken, 0)
}

fun setContainedButton(activity: Activity, button: Button) {
    button.isEnabled = true
    // Color.parseColor throws IllegalArgumentException if ColorHelper.primaryColor is not a valid
    // colour string.
    button.backgroundTintList = ColorStateList.valueOf(Color.parseColor(ColorHelper.primaryColor))
    button.setTextColor(Color.WHITE)
}

fun setDisabledButton(activity: Activity, button: Button) {
    button.isEnabled = false
    button.backgroundTintList = ColorStateList.valueOf(getColorCompat(activity, R.color.disabledColor))
    button.setTextColor(getColorCompat(activity, R.color.grey80))
}

fun setSecondaryColorContainedButton(activity: Activity, button: Button) {
    button.isEnabled = true
    button.backgroundTintList = ColorStateList.valueOf(Color.parseColor(ColorHelper.secondaryColor))
    button.setTextColor(Color.WHITE)
}

/**
 * This extension compiles to the same static signature, (Activity, Button), as the function above,
 * so it needs its own JVM name. Inside it, the call resolves to the top-level two-argument
 * function.
 */
@JvmName("setSecondaryColorContainedButtonOf")
fun Activity.setSecondaryColorContainedButton(button: Button) = setSecondaryColorContainedButton(this, button)

fun getColorCompat(context: Context, colorId: Int): Int = ContextCompat.getColor(context, colorId)

/**
 * Same JVM signature clash as above, with (Context, int).
 */
@JvmName("getColorCompatOf")
fun Context.getColorCompat(colorId: Int): Int = getColorCompat(this, colorId)

/**
 * strokeWidth and radius are in pixels, and the colours are ARGB ints, not resource ids. Each call
 * gives the view its own new drawable.
 */
fun setRectangleOutlinedDrawable(view: View, strokeWidth: Int, strokeColor: Int, fillColor: Int, radius: Float) {
    val drawable = GradientDrawable()
    drawable.shape = GradientDrawable.RECTANGLE
    drawable.setStroke(strokeWidth, strokeColor)
    drawable.setColor(fillColor)
    drawable.cornerRadius = radius
    view.background = drawable
}

fun getAvertaRegularFont(activity: Activity): Typeface? = ResourcesCompat.getFont(activity, R.font.averta_regular)

fun getAvertaSemiBoldFont(activity: Activity): Typeface? = ResourcesCompat.getFont(activity, R.font.averta_semibold)
