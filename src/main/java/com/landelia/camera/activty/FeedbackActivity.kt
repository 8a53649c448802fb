/*
 * Feedback screen whose back button and submit button both close it; submit first shows a thanks
 * toast and reads nothing from the layout.
 */
package com.landelia.camera.activty

import android.view.View
import android.widget.Toast
import com.landelia.camera.R
import com.landelia.camera.ViewIds
import com.landelia.camera.base.BaseActivity
import com.qmuiteam.qmui.widget.QMUITopBarLayout

class FeedbackActivity : BaseActivity() {
    override fun getLayoutId(): Int {
        return R.layout.activity_feedback
    }

    override fun initViews() {
        val topBar = findViewById<QMUITopBarLayout>(ViewIds.topBar)
        topBar.addLeftBackImageButton().setOnClickListener { finish() }
        // MainActivityTest looks for this title string on the screen after opening it.
        topBar.setTitle(getString(R.string.feedback))
        findViewById<View>(R.id.submit).setOnClickListener {
            Toast.makeText(this, R.string.feedback_thanks, Toast.LENGTH_SHORT).show()
            finish()
        }
    }
}
