package com.solvilin.client.extensions

/**
 * The app's two brand colours as colour strings for Color.parseColor.
 */
object ColorHelper {
    var primaryColor = "#1F4E79"
    var secondaryColor = "#00897B"
}
