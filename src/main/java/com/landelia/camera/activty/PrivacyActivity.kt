/*
 * Reuses AboutActivity's layout and showText(), picking the strings by the type extra that start()
 * puts in the intent.
 */
package com.landelia.camera.activty

import android.app.Activity
import com.landelia.camera.R
import org.jetbrains.anko.startActivity

/**
 * The privacy policy ("type" 0) or the user agreement ("type" 1).
 */
class PrivacyActivity : AboutActivity() {
    override fun initViews() {
        // Any other value, or no extra at all, shows the privacy policy.
        if (intent.getIntExtra("type", 0) == 1) {
            showText(R.string.user_agreement, R.string.user_agreement_text)
        } else {
            showText(R.string.privacy_policy, R.string.privacy_policy_text)
        }
    }

    companion object {
        fun start(activity: Activity, type: Int) {
            activity.startActivity<PrivacyActivity>("type" to type)
        }
    }
}
