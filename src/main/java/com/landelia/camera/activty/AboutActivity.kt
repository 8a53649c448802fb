/*
 * Text screen filled from string resources: BaseActivity inflates activity_text, and initViews()
 * hands the about title and body to showText(), which PrivacyActivity reuses with its own strings.
 */
package com.landelia.camera.activty

import android.widget.TextView
import com.landelia.camera.R
import com.landelia.camera.ViewIds
import com.landelia.camera.base.BaseActivity
import com.qmuiteam.qmui.widget.QMUITopBarLayout

/**
 * A screen of text under a top bar with a back button.
 */
open class AboutActivity : BaseActivity() {
    override fun getLayoutId(): Int {
        return R.layout.activity_text
    }

    override fun initViews() {
        showText(R.string.about, R.string.about_text)
    }

    /**
     * Both arguments are string resource ids, not text.
     */
    protected fun showText(title: Int, text: Int) {
        val topBar = findViewById<QMUITopBarLayout>(ViewIds.topBar)
        topBar.addLeftBackImageButton().setOnClickListener { finish() }
        topBar.setTitle(getString(title))
        findViewById<TextView>(R.id.text).setText(text)
    }
}
