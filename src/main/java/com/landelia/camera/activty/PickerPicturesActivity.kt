package com.landelia.camera.activty

import android.Manifest
import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.landelia.camera.R
import com.landelia.camera.ViewIds
import com.landelia.camera.adapter.PictureAdapter
import com.landelia.camera.download.PictureLoader
import com.landelia.camera.download.PictureLoader.PictureLoadCallback
import com.landelia.camera.base.BaseActivity
import com.landelia.camera.entity.PictureModel
import com.chad.library.a.a.d.d_2
import com.qmuiteam.qmui.widget.QMUITopBarLayout
import e.c.a.b_2
import e.c.a.g_2
import java.util.ArrayList

/**
 * Lets the user choose one picture from storage and returns it to the caller as the "picture"
 * extra.
 */
class PickerPicturesActivity : BaseActivity() {

    private var adapter: PictureAdapter? = null

    override fun getLayoutId(): Int {
        return R.layout.activity_picker_pictures
    }

    private fun requestStoragePermission() {
        val permissionBuilder = g_2.f(this)
        // READ_EXTERNAL_STORAGE is the only permission requested, and pictures load only after it
        // is granted.
        permissionBuilder!!.d(arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE))
        permissionBuilder.e(object : b_2 {
            override fun a(deniedPermissions: List<String>, isAll: Boolean) {
                val builder = com.qmuiteam.qmui.widget.dialog.b_2.a(this@PickerPicturesActivity)
                builder.z("未授予相应权限，功能无法使用！")
                builder.c("确定"
                ) { dialog, index -> dialog.dismiss() }
                builder.t()
            }
            override fun b(grantedPermissions: List<String>, isAll: Boolean) {
                // Pictures load only when isAll is true. A partial grant gets the same message as
                // callback a.
                if (isAll) {
                    loadPictures()
                } else {
                    val builder = com.qmuiteam.qmui.widget.dialog.b_2.a(this@PickerPicturesActivity)
                    builder.z("未授予相应权限，功能无法使用！")
                    builder.c("确定"
                    ) { dialog, index -> dialog.dismiss() }
                    builder.t()
                }
            }
        })
    }

    override fun initViews() {
        findViewById<QMUITopBarLayout>(ViewIds.topbar).setTitle("选择图片")
        findViewById<QMUITopBarLayout>(ViewIds.topbar).addLeftBackImageButton().setOnClickListener { finish() }
        val rightAction = findViewById<QMUITopBarLayout>(ViewIds.topbar).o("完成", R.id.qmui_dialog_edit_right_icon)
        rightAction.setOnClickListener { returnSelectedPicture() }

        // The picker shows three columns.
        findViewById<RecyclerView>(ViewIds.recycler_pictures_picker).setLayoutManager(GridLayoutManager(this, 3))
        val animator = findViewById<RecyclerView>(ViewIds.recycler_pictures_picker).getItemAnimator()
        (animator as SimpleItemAnimator).setSupportsChangeAnimations(false)
        // The grid is configured first, so the adapter can be attached as soon as loading
        // finishes.
        requestStoragePermission()
    }

    private fun loadPictures() {
        showProgress("")
        // Loading runs on a worker thread, and the callback touches views only through
        // runOnUiThread.
        val thread = Thread {
            PictureLoader.load(this@PickerPicturesActivity, object : PictureLoadCallback {
                override fun onLoaded(pictures: ArrayList<PictureModel>) {
                    runOnUiThread {
                        hideProgress()
                        try {
                            adapter = PictureAdapter(pictures)
                            adapter?.i0(object : d_2 {
                                override fun a(adapter: com.chad.library.a.a.a<*, *>, view: View?, position: Int) {
                                    this@PickerPicturesActivity.adapter?.toggleSelected(position)
                                }
                            })
                            findViewById<RecyclerView>(ViewIds.recycler_pictures_picker).setAdapter(adapter)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                }
            })
        }
        thread.start()
    }

    private fun returnSelectedPicture() {
        if (adapter != null) {
            val index = adapter!!.getSelectedIndex()
            // A negative index means nothing is selected. The activity then finishes without
            // setResult, so the caller gets RESULT_CANCELED. The same happens before any pictures
            // have loaded.
            if (index >= 0) {
                val picture = adapter!!.getPicture(index)
                val intent = Intent()
                intent.putExtra("picture", picture)
                setResult(RESULT_OK, intent)
            }
        }
        finish()
    }
}
