/*
 * Lets the user pick one stored picture from a three-column grid and returns it to the caller.
 * initViews sets up the top bar and grid, then asks for permission to read storage. Only a full
 * grant leads to loadPictures, which reads pictures on a worker thread and fills the grid on the
 * UI thread. Taps toggle selection in PictureAdapter, and the done button passes the selected
 * PictureModel back as the "picture" extra.
 */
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
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.XXPermissions
import com.qmuiteam.qmui.widget.QMUITopBarLayout
import com.qmuiteam.qmui.widget.dialog.QMUIDialog
import java.util.ArrayList

class PickerPicturesActivity : BaseActivity() {

    private var adapter: PictureAdapter? = null

    override fun getLayoutId(): Int {
        return R.layout.activity_picker_pictures
    }

    /**
     * A denial and a partial grant both show the same dialog and leave the grid empty, while the
     * activity stays open.
     */
    private fun requestStoragePermission() {
        val permissionBuilder = XXPermissions.with(this)
        permissionBuilder.permission(arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE))
        permissionBuilder.request(object : OnPermissionCallback {
            override fun onDenied(deniedPermissions: List<String>, hasPermanentDenied: Boolean) {
                val builder = QMUIDialog.MessageDialogBuilder(this@PickerPicturesActivity)
                builder.setMessage("未授予相应权限，功能无法使用！")
                builder.addAction("确定"
                ) { dialog, index -> dialog.dismiss() }
                builder.show()
            }
            override fun onGranted(grantedPermissions: List<String>, isAll: Boolean) {
                // Pictures load only when isAll is true. A partial grant gets the same message as
                // onDenied.
                if (isAll) {
                    loadPictures()
                } else {
                    val builder = QMUIDialog.MessageDialogBuilder(this@PickerPicturesActivity)
                    builder.setMessage("未授予相应权限，功能无法使用！")
                    builder.addAction("确定"
                    ) { dialog, index -> dialog.dismiss() }
                    builder.show()
                }
            }
        })
    }

    override fun initViews() {
        findViewById<QMUITopBarLayout>(ViewIds.topbar).setTitle("选择图片")
        findViewById<QMUITopBarLayout>(ViewIds.topbar).addLeftBackImageButton().setOnClickListener { finish() }
        val rightAction = findViewById<QMUITopBarLayout>(ViewIds.topbar).addRightTextButton("完成", R.id.qmui_dialog_edit_right_icon)
        rightAction.setOnClickListener { returnSelectedPicture() }

        findViewById<RecyclerView>(ViewIds.recycler_pictures_picker).setLayoutManager(GridLayoutManager(this, 3))
        val animator = findViewById<RecyclerView>(ViewIds.recycler_pictures_picker).getItemAnimator()
        (animator as SimpleItemAnimator).setSupportsChangeAnimations(false)
        requestStoragePermission()
    }

    /**
     * The progress stays shown until PictureLoader calls back. Adapter work is posted to the UI
     * thread because onLoaded can arrive on the worker.
     */
    private fun loadPictures() {
        showProgress("")
        val thread = Thread {
            PictureLoader.load(this@PickerPicturesActivity, object : PictureLoadCallback {
                override fun onLoaded(pictures: ArrayList<PictureModel>) {
                    runOnUiThread {
                        hideProgress()
                        // A failure while building the adapter is only printed: the progress is
                        // already hidden and the grid stays empty.
                        try {
                            adapter = PictureAdapter(pictures)
                            adapter?.setOnItemClickListener(object : OnItemClickListener {
                                override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                                    // Uses the activity's adapter field, not the callback
                                    // parameter of the same name.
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

    /**
     * With no adapter or no selection (a negative index), the activity finishes without setResult,
     * so the caller gets RESULT_CANCELED and no extra.
     */
    private fun returnSelectedPicture() {
        if (adapter != null) {
            val index = adapter!!.getSelectedIndex()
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
