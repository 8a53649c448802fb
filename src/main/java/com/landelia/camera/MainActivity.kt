/*
 * Main menu screen: on setup it starts ad loading and a banner, creates the cache directory on a
 * worker thread, wires the menu buttons and asks for storage permissions. The camera and wallpaper
 * buttons record the tapped view in selectedView and call startAction. onPostCreate then posts a
 * check on that field. It asks for camera and storage permissions before opening the camera
 * screen, or opens the wallpaper screen directly.
 */
package com.landelia.camera

import android.Manifest
import android.view.View
import android.widget.FrameLayout
import android.widget.Toast
import com.landelia.camera.activty.AboutActivity
import com.landelia.camera.activty.BizhiActivity
import com.landelia.camera.activty.CameraGufengActivity
import com.landelia.camera.activty.FeedbackActivity
import com.landelia.camera.activty.PrivacyActivity
import com.landelia.camera.activty.ProductActivity
import com.landelia.camera.ad.AdManager
import com.landelia.camera.ad.PermissionManager
import com.landelia.camera.base.BaseActivity
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.Permission
import com.hjq.permissions.XXPermissions
import org.jetbrains.anko.startActivity
import java.io.File

class MainActivity : BaseActivity() {

    /**
     * Last tapped of the camera and wallpaper buttons. It stays null until one is tapped, and
     * while null the posted check in onPostCreate opens nothing.
     */
    private var selectedView: View? = null

    override fun onPostCreate() {
        super.onPostCreate()
        // Posting to the camera button's queue delays the check until the current message is
        // handled. The comparison is by reference against the two button instances.
        findViewById<QMUIAlphaImageButton>(ViewIds.camera).post {
            if (selectedView == findViewById<QMUIAlphaImageButton>(ViewIds.camera)) {
                requestCameraPermission()
            } else if (selectedView == findViewById<QMUIAlphaImageButton>(ViewIds.bizhi)) {
                startActivity<BizhiActivity>()
            }
        }
    }

    override fun initViews() {
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
        // The activity is set before each AdManager call, so loading and the banner both use this
        // screen.
        AdManager.getInstance().apply { setActivity(this@MainActivity); loadAd() }
        AdManager.getInstance().apply { setActivity(this@MainActivity); showBanner(findViewById<FrameLayout>(ViewIds.bannerView)) }
        createAppDirectory()
        bindButtonListeners()
        findViewById<QMUIAlphaImageButton>(ViewIds.camera).setOnClickListener {
            selectedView = it
            startAction()
        }
        findViewById<QMUIAlphaImageButton>(ViewIds.bizhi).setOnClickListener {
            selectedView = it
            startAction()
        }
        requestStoragePermission()
    }


    private fun createAppDirectory() {
        // The directory check and creation run off the main thread so they do not hold up setup.
        Thread(CacheDirCreator).start()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_main
    }

    /**
     * Singleton runnable, so every start of createAppDirectory reuses this one instance. The !!
     * assertion throws if App.getContext() returns null. mkdirs also creates missing parent
     * folders, and its result is not checked.
     */
    private object CacheDirCreator : Runnable {
        override fun run() {
            val path = App.getContext()!!.getCachePath()
            val cacheDir = File(path)
            if (!cacheDir.exists()) {
                cacheDir.mkdirs()
            }
        }
    }

    /**
     * 绑定button点击事件
     */
    private fun bindButtonListeners() {
        findViewById<QMUIAlphaImageButton>(ViewIds.product).setOnClickListener {
            startActivity<ProductActivity>()
        }
        findViewById<QMUIAlphaImageButton>(ViewIds.feedback).setOnClickListener {
            startActivity<FeedbackActivity>()
        }
        findViewById<QMUIAlphaImageButton>(ViewIds.about).setOnClickListener {
            startActivity<AboutActivity>()
        }
        findViewById<QMUIAlphaImageButton>(ViewIds.privacy).setOnClickListener {
            // The privacy button passes 0 and the user agreement button below passes 1 to the same
            // screen.
            PrivacyActivity.start(mActivity, 0)
        }
        findViewById<QMUIAlphaImageButton>(ViewIds.userAgreement).setOnClickListener {
            PrivacyActivity.start(mActivity, 1)
        }
    }


    /**
     * 申请所需权限
     */
    private fun requestStoragePermission() {
        val permissions = XXPermissions.with(mActivity)
        permissions.permission(*Permission.Group.STORAGE)
        permissions.request(object : OnPermissionCallback {
            // Both outcomes run the same two steps, so the following work goes ahead whether or
            // not storage access was granted.
            override fun onGranted(grantedPermissions: List<String>, allGranted: Boolean) {
                onPermissionsRequested()
                PermissionManager.get().requestPermissionIfNecessary(mContext)
            }

            override fun onDenied(deniedPermissions: List<String>, hasPermanentDenied: Boolean) {
                onPermissionsRequested()
                PermissionManager.get().requestPermissionIfNecessary(mContext)
            }
        })
    }

    /**
     * 申请拍照相关权限
     */
    private fun requestCameraPermission() {
        val permissions = XXPermissions.with(mActivity)
        // Storage is requested again together with the camera, so the camera screen needs all
        // three permissions.
        permissions.permission(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
        permissions.request(object : OnPermissionCallback {
            override fun onGranted(grantedPermissions: List<String>?, allGranted: Boolean) {
                // allGranted is false when only some permissions were granted. The camera screen
                // opens only when all three are held, and otherwise a short toast is shown.
                if (allGranted) {
                    startActivity<CameraGufengActivity>()
                } else {
                    Toast.makeText(mActivity, "未获取到相关权限，此功能无法使用", Toast.LENGTH_SHORT).show()
                }
            }

            override fun onDenied(deniedPermissions: List<String>?, hasPermanentDenied: Boolean) {
                Toast.makeText(mActivity, "未获取到相关权限，此功能无法使用", Toast.LENGTH_SHORT).show()
            }
        })
    }

}
