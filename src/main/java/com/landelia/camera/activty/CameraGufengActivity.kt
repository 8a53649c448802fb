/*
 * Runs a camera screen where the user takes a photo and can put a filter image and stickers over
 * it before it is stored. initViews places a MagicCameraView in the layout and builds the
 * MagicEngine that the flash, switch and shutter buttons drive. The filter and sticker buttons
 * show one of two FilterFragment panels, and onFilterSelected reads isFilterMode to decide whether
 * a chosen position is a filter or a sticker. takePhoto saves the frame and combines it on a
 * worker thread with whatever layers are set. It then records the result path in a PictureModel
 * and finishes the activity.
 */
package com.landelia.camera.activty

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import com.landelia.camera.App
import com.landelia.camera.R
import com.landelia.camera.ViewIds
import com.landelia.camera.download.FileNameUtils
import com.landelia.camera.download.ImageLists
import com.landelia.camera.download.ImageUtils
import com.landelia.camera.base.BaseActivity
import com.landelia.camera.base.BaseFragment
import com.landelia.camera.entity.PictureModel
import com.landelia.camera.fragment.FilterFragment
import com.landelia.camera.view.sticker.StickerDrawable
import com.landelia.camera.view.sticker.StickerView
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton
import com.zero.magicshow.common.entity.MagicShowResultEntity
import com.zero.magicshow.common.utils.SavePictureTask
import com.zero.magicshow.core.MagicEngine
import com.zero.magicshow.core.widget.MagicCameraView
import java.io.File
import java.util.LinkedList

class CameraGufengActivity : BaseActivity() {
    /**
     * Null until initViews builds it. takePhoto dereferences it with !!, so the shutter works only
     * after initViews has run.
     */
    private var cameraController: MagicEngine? = null
    /**
     * Toggled by btn_flash. It starts false, so the first tap turns the flash on.
     */
    private var flashOn = false

    /**
     * Each panel is created on first use and reused afterwards, so switchFragment can show an
     * already added instance instead of adding it again.
     */
    private var stickerFragment: FilterFragment? = null
    private var filterFragment: FilterFragment? = null
    /**
     * The panel now shown in fl_make_model. switchFragment hides it when a different panel is
     * shown.
     */
    private var currentFragment: BaseFragment? = null
    /**
     * Decides what onFilterSelected does with a position: true after showFilterFragment, false
     * after showStickerFragment.
     */
    private var isFilterMode = false

    private val fragmentStack = LinkedList<BaseFragment>()
    /**
     * -1 means no filter chosen. Otherwise it is an index into ImageLists.getKlvjingResIds(), and it
     * is set only while in filter mode.
     */
    private var filterPosition = -1

    override fun getLayoutId(): Int {
        return R.layout.activity_camera_gufeng
    }

    /**
     * Builds the filter panel with the list from ImageLists.getSlvjingResIds() under the
     * "datalist" key, shows it, and switches onFilterSelected to filter mode.
     */
    private fun showFilterFragment() {
        val fragment: FilterFragment
        if (filterFragment == null) {
            fragment = FilterFragment()
            val args = Bundle()
            args.putIntegerArrayList("datalist", ImageLists.getSlvjingResIds())
            fragment.arguments = args
            this.filterFragment = fragment
        } else {
            fragment = filterFragment!!
        }
        switchFragment(fragment)
        fragmentStack.addLast(fragment)
        isFilterMode = true
    }

    /**
     * Works like showFilterFragment, but uses the sticker list from getKtiezhiResIds() and turns
     * filter mode off, so later selections add stickers.
     */
    private fun showStickerFragment() {
        val fragment: FilterFragment
        if (stickerFragment == null) {
            fragment = FilterFragment()
            val args = Bundle()
            args.putIntegerArrayList("datalist", ImageLists.getKtiezhiResIds())
            fragment.arguments = args
            this.stickerFragment = fragment
        } else {
            fragment = stickerFragment!!
        }
        switchFragment(fragment)
        fragmentStack.addLast(fragment)
        isFilterMode = false
    }

    /**
     * Draws bitmapF over bitmapB through ImageUtils.combineBitmap. When bitmapB is larger in
     * either dimension, bitmapF is first stretched on each axis to bitmapB's size. A 4000x3000
     * photo with a 1000x750 overlay scales it by 4.0 and 4.0, and with a 5000x1000 overlay by 0.8
     * and 3.0. If bitmapB is no larger in both dimensions, bitmapF is passed unchanged.
     */
    private fun combineBitmap(bitmapB: Bitmap, bitmapF: Bitmap): Bitmap {
        var bitmap: Bitmap
        Log.d("Q_TAG", "takePhoto:bitmapB.size=" + bitmapB.width + "_" + bitmapB.height)
        Log.d("Q_TAG", "takePhoto:bitmapF.size=" + bitmapF.width + "_" + bitmapF.height)
        if (bitmapB.width > bitmapF.width || bitmapB.height > bitmapF.height) {
            val matrix = Matrix()
            matrix.postScale(bitmapB.width.toFloat() / bitmapF.width,
                    bitmapB.height.toFloat() / bitmapF.height)
            bitmap = Bitmap.createBitmap(bitmapF, 0, 0, bitmapF.width, bitmapF.height, matrix, true)
            Log.d("Q_TAG", "takePhoto:resizeBmp.size=" + bitmap.width + "_" + bitmap.height)
            bitmap = ImageUtils.combineBitmap(bitmapB, bitmap)
        } else {
            bitmap = ImageUtils.combineBitmap(bitmapB, bitmapF)
        }
        return bitmap
    }

    /**
     * Saves the current frame to a new .jpg in the app save path. onSaved then picks one of four
     * outputs from two facts: whether filterPosition is -1 and whether the sticker view has
     * stickers. Each of the first three checks returns, so the last block runs only for a filter
     * with stickers.
     */
    private fun takePhoto() {
        val picPath = App.getContext().getSavePath()
        val fileName = FileNameUtils.getFileName() + ".jpg"
        val pictureFile = File(picPath, fileName)
        showProgress("正在处理图片……")
        cameraController!!.savePicture(pictureFile, object : SavePictureTask.OnPictureSaveListener {
            override fun onSaved(imageFile: MagicShowResultEntity) {
                val pictureModel = PictureModel()
                if (filterPosition == -1) {
                    val stickerView = findViewById<StickerView>(ViewIds.sticker_view)
                    if (!stickerView.hasSticker()) {
                        // No filter and no stickers: the raw photo is kept.
                        hideProgress()
                        // The path comes from the save result rather than pictureFile, and the
                        // captured file is kept.
                        pictureModel.setPath(imageFile.filePath)
                        pictureModel.save()
                        finish()
                        return
                    }
                }
                if (filterPosition != -1) {
                    val stickerView = findViewById<StickerView>(ViewIds.sticker_view)
                    if (!stickerView.hasSticker()) {
                        // A filter and no stickers: the photo with the filter over it.
                        // Decoding, combining and writing full-size bitmaps runs off the UI
                        // thread. View changes are posted back with runOnUiThread.
                        object : Thread() {
                            override fun run() {
                                // The captured photo is the base and the filter resource at
                                // filterPosition is drawn over it, the same image shown as the
                                // preview background in onFilterSelected.
                                val combineBitmap = combineBitmap(BitmapFactory.decodeFile(imageFile.filePath), BitmapFactory.decodeResource(resources, ImageLists.getKlvjingResIds()[filterPosition]))
                                pictureModel.setPath(ImageUtils.saveBitmap(this@CameraGufengActivity, combineBitmap))
                                // Only the combined image written by ImageUtils.saveBitmap is
                                // kept; the raw capture file is removed.
                                pictureFile.delete()
                                pictureModel.save()
                                runOnUiThread {
                                    // Once the file and model are saved, the UI thread finishes
                                    // the activity, hides the progress and resets the sticker
                                    // view.
                                    finish()
                                    hideProgress()
                                    findViewById<StickerView>(ViewIds.sticker_view).clear()
                                    findViewById<StickerView>(ViewIds.sticker_view).setLocked(false)
                                }
                            }
                        }.start()
                        return
                    }
                }
                if (filterPosition == -1) {
                    val stickerView = findViewById<StickerView>(ViewIds.sticker_view)
                    if (stickerView.hasSticker()) {
                        // Stickers and no filter: the photo with the stickers over it.
                        // The view stays locked while the worker renders it, and is unlocked only
                        // in the UI block after saving.
                        findViewById<StickerView>(ViewIds.sticker_view).setLocked(true)
                        object : Thread() {
                            override fun run() {
                                // createBitmap renders the sticker layer, which combineBitmap
                                // stretches to the photo's size when the photo is larger.
                                val combineBitmap = combineBitmap(BitmapFactory.decodeFile(imageFile.filePath), findViewById<StickerView>(ViewIds.sticker_view).createBitmap())
                                pictureModel.setPath(ImageUtils.saveBitmap(this@CameraGufengActivity, combineBitmap))
                                pictureFile.delete()
                                pictureModel.save()
                                runOnUiThread {
                                    finish()
                                    hideProgress()
                                    findViewById<StickerView>(ViewIds.sticker_view).clear()
                                    findViewById<StickerView>(ViewIds.sticker_view).setLocked(false)
                                }
                            }
                        }.start()
                        return
                    }
                }
                // A filter and stickers: the photo, the filter, then the stickers.
                object : Thread() {
                    override fun run() {
                        // The filter is merged first so the stickers end up on top. bitmap1 is
                        // then the base for the second merge.
                        val bitmap1 = combineBitmap(BitmapFactory.decodeFile(imageFile.filePath), BitmapFactory.decodeResource(resources, ImageLists.getKlvjingResIds()[filterPosition]))
                        val bitmap2 = findViewById<StickerView>(ViewIds.sticker_view).createBitmap()
                        val combineBitmap = combineBitmap(bitmap1, bitmap2)
                        pictureModel.setPath(ImageUtils.saveBitmap(this@CameraGufengActivity, combineBitmap))
                        pictureFile.delete()
                        pictureModel.save()
                        runOnUiThread {
                            finish()
                            hideProgress()
                            findViewById<StickerView>(ViewIds.sticker_view).clear()
                            findViewById<StickerView>(ViewIds.sticker_view).setLocked(false)
                        }
                    }
                }.start()
            }
        })
    }

    /**
     * Adds the fragment to fl_make_model on first use, or shows it if already added, and hides the
     * previous panel in the same transaction. The container is made visible 100 ms later, which
     * undoes hideFragmentContainer.
     */
    private fun switchFragment(fragment: BaseFragment) {
        val transaction = supportFragmentManager.beginTransaction()
        if (fragment.isAdded) {
            transaction.show(fragment)
        } else {
            transaction.add(R.id.fl_make_model, fragment)
        }
        if (currentFragment != null && currentFragment != fragment) {
            transaction.hide(currentFragment!!)
        }
        currentFragment = fragment
        transaction.commit()
        findViewById<FrameLayout>(ViewIds.fl_make_model).postDelayed({ findViewById<FrameLayout>(ViewIds.fl_make_model).visibility = View.VISIBLE }, 100)
    }

    /**
     * Clears fl_camera before adding a new MagicCameraView, so the container holds a single
     * preview. The engine is built on that view before the buttons that use it are bound.
     */
    override fun initViews() {
        findViewById<FrameLayout>(ViewIds.fl_camera).removeAllViews()
        val cameraView = MagicCameraView(this@CameraGufengActivity)
        findViewById<FrameLayout>(ViewIds.fl_camera).addView(cameraView)
        cameraController = MagicEngine.Builder().build(cameraView)
        bindClickListeners()
    }

    private fun bindClickListeners() {
        findViewById<QMUIAlphaImageButton>(ViewIds.btn_back).setOnClickListener { finish() }
        findViewById<QMUIAlphaImageButton>(ViewIds.btn_take_photo).setOnClickListener { takePhoto() }
        findViewById<QMUIAlphaImageButton>(ViewIds.btn_switch_camera).setOnClickListener { cameraController?.switchCamera() }
        findViewById<QMUIAlphaImageButton>(ViewIds.btn_filter).setOnClickListener { showFilterFragment() }
        findViewById<QMUIAlphaImageButton>(ViewIds.btn_sticker).setOnClickListener { showStickerFragment() }
        // The icon shows the opposite of the state: light_off while the flash is on, light_on
        // while it is off.
        findViewById<QMUIAlphaImageButton>(ViewIds.btn_flash).setOnClickListener {
            flashOn = !flashOn
            if (flashOn) {
                cameraController?.turnOnFlash()
                findViewById<QMUIAlphaImageButton>(ViewIds.btn_flash).setImageResource(R.mipmap.light_off)
            } else {
                cameraController?.turnOffFlash()
                findViewById<QMUIAlphaImageButton>(ViewIds.btn_flash).setImageResource(R.mipmap.light_on)
            }
        }
    }

    /**
     * Takes a position from the shown panel, which must be a valid index of the list it reads. In
     * filter mode it is stored in filterPosition and that image becomes iv_filter's background.
     * Otherwise a sticker from getKtiezhiResIds() is added to the sticker view and filterPosition
     * is left unchanged.
     */
    fun onFilterSelected(position: Int) {
        if (isFilterMode) {
            filterPosition = position
            findViewById<ImageView>(ViewIds.iv_filter).setBackgroundResource(ImageLists.getKlvjingResIds()[position])
        } else {
            findViewById<StickerView>(ViewIds.sticker_view).addSticker(StickerDrawable(resources.getDrawable(ImageLists.getKtiezhiResIds()[position])))
        }
    }

    /**
     * Collapses the panel container with GONE; the next switchFragment makes it visible again.
     */
    fun hideFragmentContainer() {
        findViewById<FrameLayout>(ViewIds.fl_make_model).visibility = View.GONE
    }
}
