/*
 * Checks StartActivity's agreement dialog under Robolectric. Agreeing finishes it and starts
 * LauncherActivity, whose own started intent then opens MainActivity, and a later start shows no
 * dialog and goes straight to LauncherActivity. Refusing finishes it without starting anything,
 * and the dialog shows again on the next start.
 */
package com.landelia.camera

import android.app.AlertDialog
import android.content.DialogInterface
import com.landelia.camera.activty.LauncherActivity
import com.landelia.camera.activty.StartActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class StartActivityTest {

    /**
     * The latest dialog shown since the last ShadowDialog.reset, or null when none was shown.
     */
    private fun agreementDialog() = ShadowDialog.getLatestDialog() as AlertDialog?

    @Test
    fun firstLaunchAgreeLeadsToMainMenuAndIsRemembered() {
        val start = Robolectric.buildActivity(StartActivity::class.java).setup().get()
        val dialog = agreementDialog()!!
        assertTrue(dialog.isShowing)
        println("Screen: StartActivity, dialog: " + texts(dialog.window!!.decorView).first { it.isNotEmpty() })
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        settle()
        assertTrue(start.isFinishing)
        val launcherIntent = shadowOf(start).nextStartedActivity
        assertEquals(LauncherActivity::class.java.name, launcherIntent.component!!.className)
        // Each screen is built from the intent the one before it started, so the chain carries the
        // app's own extras.
        val launcher = Robolectric.buildActivity(LauncherActivity::class.java, launcherIntent).setup().get()
        val mainIntent = shadowOf(launcher).nextStartedActivity
        val main = Robolectric.buildActivity(MainActivity::class.java, mainIntent).setup().get()
        println("Screen reached: " + main.javaClass.simpleName + " " + texts(main.window.decorView))

        // Clears the first start's dialog, so the null check below sees only a dialog that the
        // second start would show.
        ShadowDialog.reset()
        val again = Robolectric.buildActivity(StartActivity::class.java).setup().get()
        assertNull(agreementDialog())
        assertEquals(LauncherActivity::class.java.name, shadowOf(again).nextStartedActivity.component!!.className)
    }

    @Test
    fun disagreeClosesWithoutGoingOnAndAsksAgainNextTime() {
        val start = Robolectric.buildActivity(StartActivity::class.java).setup().get()
        agreementDialog()!!.getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        settle()
        assertTrue(start.isFinishing)
        assertNull(shadowOf(start).nextStartedActivity)

        ShadowDialog.reset()
        Robolectric.buildActivity(StartActivity::class.java).setup()
        assertTrue(agreementDialog()!!.isShowing)
    }
}
