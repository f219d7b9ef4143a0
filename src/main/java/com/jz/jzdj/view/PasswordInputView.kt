/*
 * Turns an EditText into a six-digit numeric password field that draws its own cells. The text
 * itself is hidden, and onDraw strokes six equal cells and fills a dot in the first length() of
 * them. Each text change that brings the length to six passes the text to the OnCompleteListener,
 * if one is set.
 */
package com.jz.jzdj.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.text.InputFilter
import android.text.InputType
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatEditText

/**
 * A 6-digit password field drawn as six cells with a dot per typed digit; the sixth digit hands the
 * password to the OnCompleteListener.
 */
class PasswordInputView(context: Context, attrs: AttributeSet? = null) : AppCompatEditText(context, attrs) {
    interface OnCompleteListener {
        fun onComplete(text: String)
    }

    private var onCompleteListener: OnCompleteListener? = null
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { strokeWidth = 2f }

    init {
        // The length filter caps input at six, which is the only length that triggers onComplete.
        filters = arrayOf(InputFilter.LengthFilter(6))
        inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_VARIATION_PASSWORD
        isCursorVisible = false
        // The text is made transparent and the cursor hidden, so only the drawn cells and dots
        // show.
        setTextColor(Color.TRANSPARENT)
        background = null
    }

    fun setOnCompleteListener(listener: OnCompleteListener?) {
        onCompleteListener = listener
    }

    override fun onTextChanged(text: CharSequence?, start: Int, lengthBefore: Int, lengthAfter: Int) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter)
        // This fires when the sixth digit lands, and again each time a deleted digit is typed
        // back.
        if (text?.length == 6) onCompleteListener?.onComplete(text.toString())
    }

    override fun onDraw(canvas: Canvas) {
        // For a width of 600: cell = 100, cell i spans x from 100i+1 to 100(i+1)-1, and its dot
        // sits at x = 100i+50 with radius 12.5.
        val cell = width / 6f
        paint.color = Color.GRAY
        for (i in 0 until 6) {
            paint.style = Paint.Style.STROKE
            canvas.drawRect(i * cell + 1, 1f, (i + 1) * cell - 1, height - 1f, paint)
            if (i < length()) {
                paint.style = Paint.Style.FILL
                canvas.drawCircle(i * cell + cell / 2, height / 2f, cell / 8, paint)
            }
        }
    }
}
