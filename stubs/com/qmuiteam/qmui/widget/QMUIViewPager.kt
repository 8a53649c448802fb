// Stand-in for QMUI's QMUIViewPager (com.qmuiteam.qmui): a plain ViewPager.
package com.qmuiteam.qmui.widget

import android.content.Context
import android.util.AttributeSet
import androidx.viewpager.widget.ViewPager

class QMUIViewPager @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    ViewPager(context, attrs)
