// Stand-in for QMUI's QMUITopBarLayout (com.qmuiteam.qmui): a row with a back button on the left,
// the title, and text buttons on the right. o(text, id) is the obfuscated addRightTextButton.
package com.qmuiteam.qmui.widget

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView

class QMUITopBarLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {
    private val title = TextView(context)

    init {
        title.setTextColor(Color.WHITE)
        title.textSize = 18f
        title.gravity = Gravity.CENTER
        addView(title, LayoutParams(0, LayoutParams.MATCH_PARENT, 1f))
    }

    fun setTitle(text: String): TextView {
        title.text = text
        return title
    }

    fun addLeftBackImageButton(): Button = addButton("返回", 0)

    fun o(text: String, id: Int): Button = addButton(text, childCount).also { it.id = id }

    private fun addButton(text: String, index: Int): Button {
        val button = Button(context)
        button.text = text
        addView(button, index)
        return button
    }
}
