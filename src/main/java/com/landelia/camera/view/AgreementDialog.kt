/*
 * Consent lives in the private preferences file agreement under the key agreed: showIfNeeded()
 * returns false at once when it is set, otherwise shows a dialog that back and outside taps can't
 * dismiss and returns true, leaving the caller to wait for the listener. Agree stores the flag
 * before onAgree(), so later launches skip the dialog; disagree stores nothing, so it shows again.
 */
package com.landelia.camera.view

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import com.landelia.camera.R

/**
 * The user agreement and privacy policy, shown on a first launch until the user agrees.
 */
object AgreementDialog {
    private const val PREFERENCES = "agreement"
    private const val AGREED = "agreed"

    interface OnAgreementListener {
        fun onAgree()
        fun onDisagree()
    }

    /**
     * Shows the dialog unless the user has already agreed, and returns whether it showed.
     */
    fun showIfNeeded(activity: Activity, listener: OnAgreementListener): Boolean {
        val preferences = activity.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE)
        if (preferences.getBoolean(AGREED, false)) {
            return false
        }
        AlertDialog.Builder(activity)
            .setTitle(R.string.agreement_title)
            .setMessage(R.string.agreement_message)
            .setCancelable(false)
            .setPositiveButton(R.string.agree) { _, _ ->
                preferences.edit().putBoolean(AGREED, true).apply()
                listener.onAgree()
            }
            .setNegativeButton(R.string.disagree) { _, _ -> listener.onDisagree() }
            .show()
        return true
    }
}
