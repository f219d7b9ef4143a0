/*
 * Shows the video index in two lists: the series in a horizontal row, and the articles, which come
 * as a JSON string inside the same result and are parsed with Gson. lazyLoadData asks
 * VideoIndexViewModel for the index, and its result fills both adapters. Tapping an article opens
 * XjcActivity with the item as "data". A long press asks for storage permission and, once it is
 * granted, saves the pressed view as an image.
 */
package com.jz.jzdj.ui.video

import android.Manifest
import android.view.View
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.google.gson.Gson
import com.jz.jzdj.App
import com.jz.jzdj.R
import com.jz.jzdj.base.BaseVmFragment
import com.jz.jzdj.model.bean.video.XjcBean
import com.jz.jzdj.ui.account.ConsumerCallbackRouter
import com.jz.jzdj.viewmode.video.VideoIndexViewModel
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import permission.PermissionRequest
import unnamed.ActivityHelper
import unnamed.showToast

/**
 * 小剧场: the series of the video index and the articles; an article opens XjcActivity, a long
 * press saves it to the gallery.
 */
class XjcFragment : BaseVmFragment<VideoIndexViewModel>() {
    private val videoIndexAdapter = VideoIndexAdapter()
    private val xjcAdapter = XjcAdapter()

    override fun layoutRes(): Int = R.layout.fragment_xjc

    override fun viewModelClass(): Class<VideoIndexViewModel> = VideoIndexViewModel::class.java

    override fun initView() {
        super.initView()
        showTitle("小剧场")
        requireView().findViewById<RecyclerView>(R.id.rv_index).apply {
            layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
            adapter = videoIndexAdapter
        }
        requireView().findViewById<RecyclerView>(R.id.rv_xjc).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = xjcAdapter
        }
        xjcAdapter.setOnItemClickListener(ConsumerCallbackRouter(this, 2))
        xjcAdapter.setOnItemLongClickListener { _, view, _ ->
            saveToGallery(view)
            // Returning true consumes the long press, so no item click follows it.
            true
        }
    }

    override fun observe() {
        super.observe()
        mViewModel.videoIndexResult.observe(viewLifecycleOwner) {
            videoIndexAdapter.setList(it?.list)
            // xjc_list is JSON text read as a list of XjcBean through XjcListTypeReference's type;
            // a null result or a null field clears that list.
            xjcAdapter.setList(it?.xjc_list?.let { json -> Gson().fromJson<List<XjcBean>>(json, XjcListTypeReference().type) })
        }
    }

    override fun lazyLoadData() {
        mViewModel.getVideoIndex(mapOf())
    }

    // storage permission
    private fun saveToGallery(view: View) {
        PermissionRequest(this)
            .request(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
            .subscribe { result ->
                when {
                    // The save runs in the view lifecycle's scope, so it is cancelled when the
                    // fragment's view is destroyed.
                    result.granted -> viewLifecycleOwner.lifecycleScope.launch { saveImageFromView(this@XjcFragment, view) }
                    // A plain denial only toasts; any other result shows a dialog whose confirm
                    // button goes to OpenAppSettingsAction.
                    result.denied -> App.instance.showToast("拒绝存储权限不能使用该功能")
                    else -> showConfirmDialog("请开存储权限", "取消", "确认", NoOpAction, OpenAppSettingsAction(this))
                }
            }
    }

    //保存图片: on the main thread, where the view may be drawn
    fun saveImage29(view: View) = saveViewToGallery(view, this)

    /**
     * Launching on MainScope puts the toast on the main thread, so this can be called from a
     * background coroutine.
     */
    fun showSaveToast(showMsg: String) = MainScope().launch {
        Toast.makeText(requireActivity(), showMsg, Toast.LENGTH_SHORT).show()
    }

    companion object {
        @JvmStatic
        fun onItemClick(fragment: XjcFragment, adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
            ActivityHelper.startActivity(XjcActivity::class.java, mapOf("data" to adapter.getItem(position)))
        }
    }
}
