/*
 * A plain AppCompatTextView subclass with the two-argument constructor that layout inflation
 * calls.
 */
package com.solvilin.client.view.widgets

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

class ToolBarTextView(context: Context, attrs: AttributeSet?) : AppCompatTextView(context, attrs)
