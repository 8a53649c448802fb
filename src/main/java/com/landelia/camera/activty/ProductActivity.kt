/*
 * Shows every stored PictureModel row, highest id first, in a three-column grid with 14dp spacing,
 * and opens ImgDetailActivity when a cell is tapped. initView loads the rows through LitePal and
 * hands them to the adapter. It then copies each row's path into imagePaths in the same order, so
 * a click position indexes the same picture in both. Views come through getCachedView, which keeps
 * findViewById results in viewCache.
 */
package com.landelia.camera.activty

import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.landelia.camera.R
import com.landelia.camera.ViewIds
import com.landelia.camera.adapter.ImageAdapter
import com.landelia.camera.base.BaseActivity
import com.landelia.camera.decoration.GridSpacingItemDecoration
import com.landelia.camera.entity.PictureModel
import com.qmuiteam.qmui.widget.QMUITopBarLayout
import com.qmuiteam.qmui.util.QMUIDisplayHelper
import org.jetbrains.anko.startActivity
import org.litepal.LitePal

class ProductActivity : BaseActivity() {
    private lateinit var adapter: ImageAdapter
    private var viewCache: HashMap<Int, View?>? = null

    override fun getLayoutId(): Int {
        return R.layout.activity_product
    }

    /**
     * Filled in adapter order after loading, so index n is the path of the picture in grid cell n;
     * the whole list goes to the detail screen.
     */
    private val imagePaths = ArrayList<String>()
    override fun initView() {
        (getCachedView(ViewIds.topBar) as QMUITopBarLayout).addLeftBackImageButton().setOnClickListener {
            finish()
        }
        (getCachedView(ViewIds.topBar) as QMUITopBarLayout).setTitle("我的作品")
        adapter = ImageAdapter()
        (getCachedView(ViewIds.list) as RecyclerView).layoutManager = GridLayoutManager(mContext, 3)
        (getCachedView(ViewIds.list) as RecyclerView).addItemDecoration(
            GridSpacingItemDecoration(
                3, QMUIDisplayHelper.dp2px(
                    mContext,
                    14
                ), QMUIDisplayHelper.dp2px(
                    mContext, 14
                )
            )
        )
        // The tapped position is sent with the full path list so the detail screen can start at
        // that picture; position 0 is the row with the highest id.
        adapter.setOnItemClickListener { _, _, position ->
            startActivity<ImgDetailActivity>(
                "position" to position, "imgList" to imagePaths, "isProduct" to true
            )
        }
        (getCachedView(ViewIds.list) as RecyclerView).adapter = adapter
        // "id desc" puts newer rows first: rows with ids 1, 2 and 3 show as 3, 2, 1.
        val list =
            LitePal.order("id desc")
                .find(PictureModel::class.java)
        adapter.setList(list)
        for (model in list) {
            imagePaths.add(model.path)
        }
    }

    // Looks views up once by id and keeps them for later calls.
    fun getCachedView(id: Int): View? {
        // The map is created on the first lookup rather than when the activity is built.
        if (viewCache == null) {
            viewCache = HashMap()
        }
        var view = viewCache!![id]
        // A stored null counts as missing, so an id that findViewById cannot resolve is looked up
        // again on every call.
        if (view == null) {
            view = findViewById<View>(id)
            viewCache!![id] = view
        }
        return view
    }
}
