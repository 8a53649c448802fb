/*
 * Base for the screens: onCreate() sets the layout and fills mActivity and mContext before
 * initView(), so subclass setup can find views and use both fields. The platform's
 * onPostCreate(Bundle) forwards to the no-argument hook, which startAction() calls again; a single
 * progress dialog is held in progressDialog.
 */
package com.landelia.camera.base

import android.app.Activity
import android.app.ProgressDialog
import android.content.Context
import android.os.Bundle
import androidx.fragment.app.FragmentActivity

/**
 * Sets the screen's layout from getLayoutId(), then runs its setup: initView(), which by default
 * runs initViews().
 */
abstract class BaseActivity : FragmentActivity() {
    protected lateinit var mActivity: Activity
    protected lateinit var mContext: Context
    private var progressDialog: ProgressDialog? = null

    /**
     * Called from onCreate() before mActivity and mContext are set, so an override can't use them.
     */
    abstract fun getLayoutId(): Int

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(getLayoutId())
        mActivity = this
        mContext = this
        initView()
    }

    open fun initView() {
        initViews()
    }

    open fun initViews() {
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        onPostCreate()
    }

    /**
     * Runs once the screen is set up, and again on each startAction().
     */
    open fun onPostCreate() {
    }

    /**
     * Acts on the choice that a screen has just stored. The ad stand-in shows nothing before it, so
     * this goes straight on to onPostCreate().
     */
    open fun startAction() {
        onPostCreate()
    }

    /**
     * Called once the start-up permission request is answered, granted or not.
     */
    open fun onPermissionsRequested() {
    }

    fun showProgress(text: String) {
        // Dismisses any earlier dialog first, so repeated calls never stack dialogs.
        hideProgress()
        progressDialog = ProgressDialog.show(this, null, text)
    }

    fun hideProgress() {
        progressDialog?.dismiss()
        progressDialog = null
    }
}
