/*
 * Pass-through screen: after BaseActivity sets activity_start, initViews() starts MainActivity and
 * finishes, so backing out of the menu doesn't return here.
 */
package com.landelia.camera.activty

import com.landelia.camera.MainActivity
import com.landelia.camera.R
import com.landelia.camera.base.BaseActivity
import org.jetbrains.anko.startActivity

/**
 * The screen after the agreement: it leads on to the main menu.
 */
class LauncherActivity : BaseActivity() {
    override fun getLayoutId(): Int {
        return R.layout.activity_start
    }

    override fun initViews() {
        startActivity<MainActivity>()
        finish()
    }
}
