/*
 * Shows a vertical list of images whose addresses come from one comma-separated string, and lets
 * the user save any item to the shared image collection with a long press. A long press leads to
 * saveToGallery, which asks for storage permissions. onStoragePermissionResult then either starts
 * saveImage29 on the view's lifecycle scope, shows a toast, or shows a dialog that leads to the
 * app's settings. saveImage29 draws the pressed item into a bitmap on the main thread and writes
 * it as JPEG on the IO dispatcher. It reports the outcome through showSaveToast.
 */
package com.jz.jzdj.ui.video

import android.Manifest
import android.content.ContentValues
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Shader
import android.net.Uri
import android.provider.MediaStore
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.core.view.drawToBitmap
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.gyf.immersionbar.ImmersionBar
import com.gyf.immersionbar.ktx.showStatusBar
import com.jz.jzdj.App
import com.jz.jzdj.R
import com.jz.jzdj.base.BaseVmFragment
import com.jz.jzdj.util.SystemUtil
import com.jz.jzdj.viewmode.video.VideoIndexViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import permission.PermissionRequest
import permission.PermissionResult
import unnamed.showToast

class BzFragment :
    BaseVmFragment<VideoIndexViewModel>() {
    /**
     * initView splits this on "," and each piece becomes one list item, so as initialised the list
     * has 32 entries; any empty piece would still become its own item.
     */
    var imageUrls :String = "https://images.example/applet20220606001.jpg,https://images.example/applet20220606002.jpg,https://images.example/applet20220606003.jpg,https://images.example/applet20220606004.jpg,https://images.example/applet20220606005.jpg,https://images.example/applet20220606006.jpg,https://images.example/applet20220606007.jpg,https://images.example/applet20220606008.jpg,https://images.example/applet20220606009.jpg,https://images.example/applet20220606010.jpg,https://images.example/applet20220606011.jpg,https://images.example/applet20220606012.jpg,https://images.example/applet20220606013.jpg,https://images.example/applet20220606014.jpg,https://images.example/applet20220606015.jpg,https://images.example/applet20220606016.jpg,https://images.example/%E5%BE%AE%E4%BF%A1%E5%9B%BE%E7%89%87_2022061616223310.jpg,https://images.example/%E5%BE%AE%E4%BF%A1%E5%9B%BE%E7%89%87_2022061616223311.jpg,https://images.example/%E5%BE%AE%E4%BF%A1%E5%9B%BE%E7%89%87_2022061616223312.jpg,https://images.example/%E5%BE%AE%E4%BF%A1%E5%9B%BE%E7%89%87_2022061616223313.jpg,https://images.example/%E5%BE%AE%E4%BF%A1%E5%9B%BE%E7%89%87_2022061616223314.jpg,https://images.example/%E5%BE%AE%E4%BF%A1%E5%9B%BE%E7%89%87_2022061616223315.jpg,https://images.example/%E5%BE%AE%E4%BF%A1%E5%9B%BE%E7%89%87_2022061616223316.jpg,https://images.example/%E5%BE%AE%E4%BF%A1%E5%9B%BE%E7%89%87_2022061616223317.jpg,https://images.example/%E5%BE%AE%E4%BF%A1%E5%9B%BE%E7%89%87_2022061616223318.jpg,https://images.example/%E5%BE%AE%E4%BF%A1%E5%9B%BE%E7%89%87_2022061616223319.jpg,https://images.example/%E5%BE%AE%E4%BF%A1%E5%9B%BE%E7%89%87_2022061616223320.jpg,https://images.example/_LYF1641.jpg,https://images.example/_LYF1642.jpg,https://images.example/_LYF1643.jpg,https://images.example/_LYF1644.jpg,https://images.example/_LYF1645.jpg"

    override fun layoutRes(): Int {
        // The view ids looked up below (title_activity, tv_info, rv_index) must exist in this
        // layout, or findViewById fails when called.
        return com.jz.yldj.R.layout.fragment_bz
    }

    override fun initImmersionBar() {
        super.initImmersionBar()
        // Settings are gathered on the builder and only take effect when init() runs at the end of
        // this block.
        ImmersionBar.with(this, false).apply {
            titleBar(requireView().findViewById<View>(R.id.title_activity))
            transparentStatusBar()
            statusBarDarkFont(true)
            this@BzFragment.showStatusBar()
            init()
        }
    }

    override fun initView() {
        super.initView()
        showTitle("剧照")
        // Runs after showTitle so the gradient is set up once when the view is built.
        setTextViewStyles(requireView().findViewById(R.id.tv_info))
        var rvAdapter  = BzAdapter()
        requireView().findViewById<RecyclerView>(R.id.rv_index).adapter = rvAdapter
        requireView().findViewById<RecyclerView>(R.id.rv_index).layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)

        // The view handed in is the pressed item itself, so the saved picture is the item as
        // drawn, not a download from its address; returning true consumes the press.
        rvAdapter.setOnItemLongClickListener { adapter, view, position ->
            saveToGallery(view)
            true
        }
        // The listener is attached before the data is set, so every item can already be
        // long-pressed once it shows.
        rvAdapter.setList(imageUrls.split(","))
    }
    override fun onResume() {
        super.onResume()

    }
    private fun setTextViewStyles(textView: TextView){

        //设置渐变效果
        val textShader = LinearGradient(0f,0f,
            textView.paint.textSize*textView.text.length.toFloat(), 0f,
            Color.parseColor("#FFFF68FF"), Color.parseColor("#FFFED732"), Shader.TileMode.CLAMP)
        textView.paint.shader= textShader

        // Forces a redraw so the new shader is used without waiting for another change.
        textView.invalidate() //重绘
    }
    override fun viewModelClass(): Class<VideoIndexViewModel> = VideoIndexViewModel::class.java
    // storage permission
    private fun saveToGallery(view: View) {
        // Both permissions are requested together, and the single result decides the branch below.
        PermissionRequest(this)
            .request(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
            .subscribe { result -> onStoragePermissionResult(view, result) }
    }

    private fun onStoragePermissionResult(view: View, result: PermissionResult) {
        when {
            result.granted -> {
                // Launching on the view lifecycle scope cancels the save if the fragment's view is
                // destroyed first.
                viewLifecycleOwner.lifecycleScope.launch {
                    saveImage29(view)
                }
            }

            result.denied -> App.instance.showToast("拒绝存储权限不能使用该功能")
            else -> showConfirmDialog(
                "请开存储权限",
                "取消",
                "确认",
                {},
                { activity?.let { SystemUtil.openAppDetailsInSetting(it) } }
            )
        }
    }
    private val useFileProvider = true
    //保存图片
    suspend fun saveImage29(view:View) {
        // Captures the item as currently drawn on screen, at the view's size, on the main thread.
        val bitmap = view.drawToBitmap()
        // The MediaStore insert and the JPEG compression run off the main thread; the bitmap was
        // already captured on it.
        withContext(Dispatchers.IO) {
            val collection = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
            val contentValues = ContentValues()
            // A null uri means no row was created, so the save ends early with a failure toast.
            val uri: Uri? = requireActivity().contentResolver.insert(collection, contentValues)
            if (uri == null) {
                showSaveToast("保存失败！")
                return@withContext
            }
            // use closes the stream even if compress throws; compress returns false when it cannot
            // write, and then a failure toast is shown.
            requireActivity().contentResolver.openOutputStream(uri).use { out ->
                if (bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out)) {
                    showSaveToast("保存成功！")
                } else {
                    showSaveToast("保存失败！")
                }
            }
        }
    }
    /**
     * Called from the IO context, so the toast is posted back to the main thread through a new
     * scope.
     */
    fun showSaveToast(showMsg: String) = MainScope().launch {
        Toast.makeText(requireActivity(), showMsg, Toast.LENGTH_SHORT).show()
    }
    val PHOTO_REQUEST_GALLERY = 10
}
