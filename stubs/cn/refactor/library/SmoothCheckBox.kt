// Stand-in for the SmoothCheckBox library, which no registry here serves: a plain CheckBox whose
// own click toggles it and whose isChecked reads and sets it.
package cn.refactor.library

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatCheckBox

class SmoothCheckBox(context: Context, attrs: AttributeSet?) : AppCompatCheckBox(context, attrs)
