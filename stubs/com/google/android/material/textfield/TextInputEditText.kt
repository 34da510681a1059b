// Stand-in for Material Components' TextInputEditText: a plain platform EditText, without Material's resources and themes.
package com.google.android.material.textfield

import android.content.Context
import android.util.AttributeSet
import android.widget.EditText

open class TextInputEditText(context: Context, attrs: AttributeSet?) : EditText(context, attrs)
