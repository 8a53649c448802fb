/*
 * Shows a six-column grid of filters, taken from the integer list in the "datalist" argument, and
 * passes the tapped position to the host CameraGufengActivity. The close button asks the same
 * activity to hide the container the fragment sits in.
 */
package com.landelia.camera.fragment

import androidx.recyclerview.widget.GridLayoutManager
import com.landelia.camera.R
import com.landelia.camera.activty.CameraGufengActivity
import com.landelia.camera.adapter.FilterAdapter
import com.landelia.camera.base.BaseFragment
import com.landelia.camera.decoration.GridSpacingItemDecoration
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.qmuiteam.qmui.util.QMUIDisplayHelper
import android.view.View
import kotlinx.android.synthetic.main.fragment_filter.*

class FilterFragment: BaseFragment() {

    // Taken from the host, so Android can rebuild the fragment with no arguments.
    private val cameraActivity get() = activity as CameraGufengActivity

    private lateinit var adapter: FilterAdapter

    // list and close are synthetic lookups into fragment_filter, so the view must already be
    // inflated when this runs.
    override fun setupViews() {
        super.setupViews()
        adapter = FilterAdapter()
        list.layoutManager = GridLayoutManager(activity, 6)
        // The span count matches the six columns; both spacings are 14 dp converted to pixels for
        // this screen.
        list.addItemDecoration(GridSpacingItemDecoration(6, QMUIDisplayHelper.dp2px(activity, 14), QMUIDisplayHelper.dp2px(activity, 14)))
        adapter.setOnItemClickListener(object : OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                // position indexes the datalist order, so tapping the third cell sends 2.
                cameraActivity.onFilterSelected(position)
            }
        })
        list.adapter = adapter
        adapter.setList(arguments?.getIntegerArrayList("datalist"))

        close.setOnClickListener {
            cameraActivity.hideFragmentContainer()
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_filter
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
