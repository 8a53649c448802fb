/*
 * Wallpaper screen that shows three WallpaperFragment pages in a pager, one for each "type" value
 * 0, 1 and 2. A radio group drives the pager, with each radio button selecting the page at its
 * position, and the back button closes the screen.
 */
package com.landelia.camera.activty

import android.os.Bundle
import android.widget.RadioGroup
import androidx.fragment.app.Fragment
import com.landelia.camera.R
import com.landelia.camera.ViewIds
import com.landelia.camera.adapter.WallpaperPagerAdapter
import com.landelia.camera.base.BaseActivity
import com.landelia.camera.fragment.WallpaperFragment
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton
import com.qmuiteam.qmui.widget.QMUIViewPager

class BizhiActivity : BaseActivity() {

    override fun initViews() {
        //返回
        findViewById<QMUIAlphaImageButton>(ViewIds.back).setOnClickListener {
            finish()
        }
        findViewById<RadioGroup>(ViewIds.radioGroup).setOnCheckedChangeListener(object : RadioGroup.OnCheckedChangeListener{
            override fun onCheckedChanged(group: RadioGroup?, checkedId: Int) {
                // radio1, radio2 and radio3 map to pages 0, 1 and 2. Any other checked id leaves
                // the current page unchanged.
                when (checkedId) {
                    R.id.radio1 -> {
                        findViewById<QMUIViewPager>(ViewIds.viewPager).currentItem = 0
                    }
                    R.id.radio2 -> {
                        findViewById<QMUIViewPager>(ViewIds.viewPager).currentItem = 1
                    }
                    R.id.radio3 -> {
                        findViewById<QMUIViewPager>(ViewIds.viewPager).currentItem = 2
                    }
                }
            }
        })
        // List order sets page order, so the fragment at index n carries type n and matches the
        // radio button that selects page n.
        val fragments = ArrayList<Fragment>()
        fragments.add(WallpaperFragment().apply {
            arguments = Bundle().apply {
                putInt("type", 0)
            }
        })
        fragments.add(WallpaperFragment().apply {
            arguments = Bundle().apply {
                putInt("type", 1)
            }
        })
        fragments.add(WallpaperFragment().apply {
            arguments = Bundle().apply {
                putInt("type", 2)
            }
        })
        // The adapter receives the list in this order, and the pager shows page 0 until a radio
        // button changes it.
        findViewById<QMUIViewPager>(ViewIds.viewPager).adapter = WallpaperPagerAdapter(supportFragmentManager, fragments)

    }

    override fun getLayoutId(): Int {
        return R.layout.activity_bizhi
    }
}
