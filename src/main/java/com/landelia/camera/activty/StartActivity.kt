/*
 * Entry screen that either waits on AgreementDialog or moves straight on to LauncherActivity. When
 * the dialog is up, the listener decides: agreeing opens LauncherActivity and disagreeing only
 * closes this screen. Every path ends by finishing this activity.
 */
package com.landelia.camera.activty

import com.landelia.camera.R
import com.landelia.camera.base.BaseActivity
import com.landelia.camera.view.AgreementDialog
import org.jetbrains.anko.startActivity

class StartActivity : BaseActivity() {
    override fun getLayoutId(): Int {
        return R.layout.activity_start
    }

    override fun initView() {
        // When no dialog is shown, go on to the launcher straight away.
        if (!AgreementDialog.showIfNeeded(this, object : AgreementDialog.OnAgreementListener {
                override fun onAgree() {
                    startActivity<LauncherActivity>()
                    finish()
                }

                override fun onDisagree() {
                    finish()
                }
            })) {
            startActivity<LauncherActivity>()
            finish()
        }
    }
}
