// Stand-in for QMUI's QMUIAlphaImageButton (com.qmuiteam.qmui): the served QMUI lacks the other
// names the app calls, so its widgets are replaced here. A plain ImageButton.
package com.qmuiteam.qmui.alpha

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageButton

class QMUIAlphaImageButton @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    ImageButton(context, attrs)
